/*
 * Shows the user's referral screen: the referral message, referral ID and coin balance read from
 * SessionManager, with buttons to share a referral text through the system chooser, copy a similar
 * text to the clipboard, or open InvitHistoryActivity. onCreate sets up the window and starts
 * Unity Ads. It then calls setId before setOnClick, because the click handlers use the views that
 * setId looks up. Each button disables itself on tap and re-enables from a delayed Handler
 * callback, which drops repeat taps during that delay. The Google banner in mAdView follows the
 * activity's pause, resume and destroy calls.
 */
package com.mirinix.winrealmoney.Activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.text.DecimalFormat;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class InviteActivity extends AppCompatActivity implements AppLovinAdLoadListener, AppLovinAdDisplayListener,
        AppLovinAdClickListener, AppLovinAdVideoPlaybackListener {
    Button tvInvite, tvViewInvite, tvCopyLink;
    private LinearLayout llBack;
    private TextView tvCoin, tvRule, tvRefer;
    private AdView mAdView;
    FrameLayout googleNative;
    InterstitialAd mInterstitialAd;
    float r = 0;
    SessionManager sessionManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that views inflated by this activity get the
        // fonts Calligraphy is configured with.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Fullscreen with system bar backgrounds is requested only on Lollipop and later; any
        // exception from the window calls is printed and the screen still loads.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        sessionManager = new SessionManager();
        final String lang = Locale.getDefault().getDisplayLanguage();
        UnityAdsListener listener = new UnityAdsListener();
        // Unity Ads is initialized with the game ID string resource. The "video" placement is
        // shown only if the SDK already reports ready at this point, and UnityAdsListener ignores
        // every callback.
        UnityAds.initialize(this, getResources().getString(R.string.UnityAdsGameId), listener);
        if (UnityAds.isReady())
            UnityAds.show(this, "video");


        // A NullPointerException from a missing view is printed and stops the rest of this setup,
        // so setOnClick and the native ad are skipped and later fields such as mAdView can stay
        // null.
        try {
            setId();
            setOnClick();
            AlertUtils.showGoogleNativeAd(InviteActivity.this, googleNative);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
    }

    private void setId() {

        googleNative = (FrameLayout) findViewById(R.id.googleNative);

        tvRule = (TextView) findViewById(R.id.tvRule);
        // The refer message and refer ID are read from SessionManager once, when the screen is
        // built; nothing here refreshes them while it stays open.
        tvRule.setText(sessionManager.getRefermsg(InviteActivity.this));
        tvRefer = (TextView) findViewById(R.id.tvRefer);
        tvRefer.setText(sessionManager.getReferId(InviteActivity.this));
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        tvInvite = (Button) findViewById(R.id.tvInvite);
        tvViewInvite = (Button) findViewById(R.id.tvViewInvite);
        tvCopyLink = (Button) findViewById(R.id.tvCopyLink);
        mAdView = (AdView) findViewById(R.id.adView);
        // Loads a banner into mAdView through AlertUtils; the lifecycle methods below pause,
        // resume and destroy the same view.
        AlertUtils.GoogleAd(mAdView);

        // The balance string picks one of three displays by its length: empty shows blank, up to
        // seven characters is shown as is, and eight or more is parsed and divided by ten million.
        // For example "12345678" becomes 1.2345678 and is shown as "1.23 Cr.".
        if (sessionManager.getCoin(InviteActivity.this).length() == 0) {
            tvCoin.setText("");
        } else if (sessionManager.getCoin(InviteActivity.this).length() < 8) {
            tvCoin.setText(sessionManager.getCoin(InviteActivity.this));
        } else {
            // Large balances are shown in crores
            final float lastBalance = Float.parseFloat(sessionManager.getCoin(InviteActivity.this));
            // The pattern keeps at most two decimals and drops trailing zeros, so 20000000 becomes
            // 2.0 and shows as "2 Cr.".
            DecimalFormat df = new DecimalFormat("#.##");
            tvCoin.setText(df.format(lastBalance / 10000000) + " Cr.");
        }

    }

    private void setOnClick() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button is disabled at once and re-enabled 300 ms later, so taps in between
                // do nothing. The share intent is built and launched 230 ms after the tap, while
                // the bounce animation plays.
                tvInvite.setEnabled(false);
                final Intent sendIntent = new Intent();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Win Money Real Cash ");
                            // The shared text holds the referral ID and referral link as
                            // SessionManager returns them when the delayed runnable runs,
                            // separated by blank lines.
                            sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application with" +
                                    "\n\nReferral Code : " + sessionManager.getReferId(InviteActivity.this) + "\n\n" + sessionManager.getReferLink(InviteActivity.this) + "\n\n");
                            // The chooser lets the user pick the target app each time; any
                            // exception from building or starting it is printed and the tap has no
                            // further effect.
                            startActivity(Intent.createChooser(sendIntent, "choose one"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 230);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvInvite.setEnabled(true);
                    }
                }, 300);
                Animation animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                tvInvite.startAnimation(animBounce);
            }
        });
        tvCopyLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This text matches the shared one except for a single newline before the referral
                // code. It is copied at once, and the toast and re-enabling follow 230 ms later.
                // Disabling happens after posting, but still within the same click, so no second
                // tap can get in first.
                final String text = ("\nLet me recommend you this application with" +
                        "\nReferral Code : " + sessionManager.getReferId(InviteActivity.this) + "\n\n" + sessionManager.getReferLink(InviteActivity.this) + "\n\n");
                setCopyText(text);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertUtils.SHOW_TOAST(InviteActivity.this, "Copy Share Link with Referral Link");
                        tvCopyLink.setEnabled(true);

                    }
                }, 230);

                tvCopyLink.setEnabled(false);
                Animation animBounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                tvCopyLink.startAnimation(animBounce);

            }
        });

        tvViewInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvViewInvite.setEnabled(false);
                // The alpha goes from 0.7 to 1.0 once over 80 ms, a short blink; the history
                // screen opens after the same 80 ms, so the blink finishes first.
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(80); //You can manage the blinking time with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                tvViewInvite.startAnimation(anim);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvViewInvite.setEnabled(true);
                        Intent intent = new Intent(InviteActivity.this, InvitHistoryActivity.class);
                        startActivity(intent);
                    }
                }, 80);

            }
        });
    }

    /**
     * Passed to UnityAds.initialize; all four callbacks are empty, so readiness, start, finish and
     * error events are ignored.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState)
        {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s)
        {
        }
    }

    private void setCopyText(String text) {

        // Before Honeycomb only the older android.text.ClipboardManager exists, and it takes plain
        // text directly; later versions store a ClipData labeled "Copied Text" as the primary
        // clip.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
            clipboard.setText(text);

        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);

        }

    }

    /**
     * The AppLovin load, display, click and video callbacks below are all empty; the activity
     * receives these events and takes no action.
     */
    @Override
    public void adReceived(AppLovinAd ad) {
    }

    @Override
    public void failedToReceiveAd(int errorCode) { //Ad not available (ie. Unfilled)
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
    }

    @Override
    public void adHidden(AppLovinAd ad) {
    }

    @Override
    public void adClicked(AppLovinAd ad) {
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {
    }

    @Override

    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so the custom exit animation applies to the finish that
        // super triggers.
        overridePendingTransition(R.anim.onback_in, R.anim.onback_out);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // mAdView stays null if setId failed before assigning it, hence the null checks here and
        // in onDestroy and onResume.
        if (mAdView != null)
            mAdView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
        if (mAdView != null)
            mAdView.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null)
            mAdView.resume();
    }



}
