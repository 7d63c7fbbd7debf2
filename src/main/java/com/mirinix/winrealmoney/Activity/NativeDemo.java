/*
 * Loads a single native ad through an AdLoader and places it in a FrameLayout. The builder
 * collects a listener per ad format, muted-video options and a failure listener, and nothing is
 * requested until loadAd runs. A content ad is inflated from the nativeads layout, filled by
 * populateContentAdView and replaces whatever the frame holds. The app-install callback is empty,
 * so an ad of that format is not shown. A failed load shows a toast with the error code.
 */
package com.mirinix.winrealmoney.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.mirinix.winrealmoney.R;

public class NativeDemo extends AppCompatActivity {

    private static String LOG_TAG = "EXAMPLE";
    VideoController mVideoController;
    NativeExpressAdView mAdView;
    private PublisherAdView mPublisherAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_demo);



        // The builder is bound to this activity and the given ad unit id. Each forXxx call below
        // adds a format that the same request may return.
        AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-3940256099942544/2247696110");

        builder.forAppInstallAd(
                new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    }
                });

        builder.forContentAd(
                new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd ad) {
                        // The frame is looked up on each callback rather than cached.
                        FrameLayout frameLayout =
                                findViewById(R.id.framlayout);
                        NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                                .inflate(R.layout.nativeads, null);
                        populateContentAdView(ad, adView);
                        // Asset views are registered in populateContentAdView before setNativeAd,
                        // so the ad is bound to a fully populated view.
                        adView.setNativeAd(ad);
                        // Existing children are cleared first, so a later load replaces the
                        // previous ad instead of stacking next to it.
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);

                    }
                });

        // Video assets in the native ad start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The numeric error code from the SDK is shown as is.
                Toast.makeText(NativeDemo.this, "Failed to load native ad: " + errorCode, Toast.LENGTH_SHORT).show();
            }
        }).build();

        // This starts the request. All listeners and options above must already be set on the
        // builder, since build() fixes them.
        adLoader.loadAd(new PublisherAdRequest.Builder().build());

    }

    /**
     * Fills the inflated ad layout from the ad's assets. Each view is registered with the ad view
     * so that the SDK knows which view shows which asset.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        TextView textView = (TextView)adView.findViewById(R.id.ad_headline);
        // Some assets are guaranteed to be in every NativeContentAd.
        textView.setText(nativeContentAd.getHeadline());
        adView.setHeadlineView(textView);

        // The media view only needs registering, because its content comes from the ad through the
        // SDK rather than from text set here.
        MediaView mediaView = (MediaView)adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.findViewById(R.id.ad_body)).setText(nativeContentAd.getBody());
        ((TextView) adView.findViewById(R.id.ad_call_to_action)).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.findViewById(R.id.ad_advertiser)).setText(nativeContentAd.getAdvertiser());
    }
}
