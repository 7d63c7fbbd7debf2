// Stand-in for the AppLovin SDK: no ad fills here, show() reports the load as failed.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/**
 * Never shows an ad: show() only posts a load failure, and the display, click and video listeners
 * are dropped.
 */
public class AppLovinInterstitialAdDialog {
    private AppLovinAdLoadListener loadListener;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> loadListener.failedToReceiveAd(204)); // no fill
    }
}
