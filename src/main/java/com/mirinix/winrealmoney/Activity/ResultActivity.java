/*
 * Shows the result after a completed quiz round: the stored coin balance and the round's score. An
 * interstitial is loaded and shown as soon as it arrives, with a StartApp ad shown instead if it
 * fails to load. Banner and native ads are also filled. On creation the local "truequiz" question
 * store is topped up from the server when it holds fewer questions than a stored threshold. Home
 * opens LevelActivity and Play opens PlayActivity, each after an 80 ms press animation, while back
 * keeps the default behaviour.
 */
package com.mirinix.winrealmoney.Activity;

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
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Helper.DatabaseHandler;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class ResultActivity extends AppCompatActivity {

    private LinearLayout llBack;
    private TextView tvWinCoin,tvHome,tvPlay,tvCoin;
    AdView adView;
    private InterstitialAd mInterstitialAd;
    SessionManager sessionManager;
    private DatabaseHandler db;
    FrameLayout googleNative;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // StartApp is initialized here, before the interstitial request, because its showAd is the
        // fallback when that request fails.
        StartAppSDK.init(this, getString(R.string.start_app_id), false);
        StartAppAd.disableSplash();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The outcome of loadAd above arrives through this listener.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On a failed load, a StartApp ad is shown in place of the interstitial.
                StartAppAd.showAd(ResultActivity.this);
            }

            @Override
            public void onAdLoaded() {
                // The interstitial is shown as soon as it loads, on top of this screen.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        sessionManager = new SessionManager();
        db = new DatabaseHandler(this);
        // Fetch more questions when the local store is running low
        if (sessionManager.getIsLang(this).length() == 0) {
            if (db.getAllQueTotal("1", "truequiz").size() < Integer.parseInt(SessionManager.getAdCount(this))) {
                AlertUtils.SaveQue_Api(this,sessionManager,db,"truequiz","", "https://quizserver.example/API_QP_29_01/api/question_display.php");
            }
        } else {
            if (db.getAllQueTotal(sessionManager.getIsLang(this), "truequiz").size() < Integer.parseInt(SessionManager.getAdCount(this))) {
                AlertUtils.SaveQue_Api(this,sessionManager,db,"truequiz","", "https://quizserver.example/API_QP_29_01/api/question_display.php");
            }
        }
        // setId must run first: it assigns googleNative for the native ad call and the views that
        // setOnClick uses.
        setId();
        setOnClick();
        AlertUtils.showGoogleNativeAd(ResultActivity.this, googleNative);

    }

    @Override
    public void onBackPressed() {
        // Only the default behaviour runs, so back returns to the previous activity instead of
        // opening LevelActivity.
        super.onBackPressed();
    }

    private void setId() {
        googleNative = findViewById(R.id.googleNative);
        adView = findViewById(R.id.adView);
        llBack = findViewById(R.id.llBack);
        // The banner is loaded as soon as its view is found.
        AlertUtils.GoogleAd(adView);

        tvWinCoin = findViewById(R.id.tvWinCoin);
        tvHome = findViewById(R.id.tvHome);
        tvPlay = findViewById(R.id.tvPlay);
        tvCoin = findViewById(R.id.tvCoin);
        tvCoin.setText(SessionManager.getCoin(this));
        // The stored score may carry a ".0" suffix, which is removed before parsing. For example,
        // "150.0" becomes "150" and shows 150. A value that is still not an integer after removal
        // throws NumberFormatException.
        tvWinCoin.setText(""+(Integer.parseInt(SessionManager.getIsScore(this).replace(".0", ""))) );
    }

    private void setOnClick(){
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResultActivity.this.onBackPressed();
            }
        });

        tvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button stays disabled until the delayed step runs, so a second tap during
                // the 80 ms wait cannot post another launch.
                tvHome.setEnabled(false);

                // Alpha goes from 0.7 to 1 over 80 ms, a single brief fade that marks the press.
                Animation buttonAnimation = new AlphaAnimation(0.7F, 1F);
                buttonAnimation.setDuration(80);
                buttonAnimation.setInterpolator(new LinearInterpolator());
                buttonAnimation.setRepeatCount(0);
                tvHome.startAnimation(buttonAnimation);

                final Handler handler = new Handler();
                // The delay matches the 80 ms animation, so navigation starts only after the fade
                // has finished.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvHome.setEnabled(true);
                        startActivity(new Intent(ResultActivity.this,LevelActivity.class));
                        finish();
                    }
                }, 80);


            }
        });

        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This follows the same press flow as Home: disable, an 80 ms fade, then re-enable
                // and navigate once the fade ends.
                tvPlay.setEnabled(false);

                Animation buttonAnimation = new AlphaAnimation(0.7F, 1F);
                buttonAnimation.setDuration(80);
                buttonAnimation.setInterpolator(new LinearInterpolator());
                buttonAnimation.setRepeatCount(0);
                tvPlay.startAnimation(buttonAnimation);

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvPlay.setEnabled(true);
                        // Play opens PlayActivity with no extras, then finishes this screen.
                        startActivity(new Intent(ResultActivity.this, PlayActivity.class));
                        finish();
                    }
                }, 80);


            }
        });
    }
}
