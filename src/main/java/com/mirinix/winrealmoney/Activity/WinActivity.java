/*
 * Shows the result screen after a quiz level is won: the saved coin balance, plus the coins and
 * money earned, which arrive as intent extras, with buttons to go home or play again. onCreate
 * sets window flags, registers this activity as every AppLovin interstitial listener, opens the
 * local database, binds views in setId, shows a native ad in googleNative and then wires clicks in
 * setOnClick. setId has to run first because the ad call and the click wiring use the views it
 * finds. Play again may first top up the stored questions through AlertUtils, then hands the level
 * extras to PlayQuizActivity. Home and back both open LevelActivity and close this screen, and an
 * AppLovin load failure makes it load a Google interstitial instead.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Helper.DatabaseHandler;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;

public class WinActivity extends AppCompatActivity implements AppLovinAdLoadListener,
        AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdVideoPlaybackListener {


    private LinearLayout llBack;
    private SessionManager sessionManager;
    private TextView tvCoin, tvWinCoin, tvWinMoney, tvHome, tvPlayAgain;
    private DatabaseHandler db;
    /**
     * Container the native ad is drawn into; it is assigned in setId, so it is null before that
     * runs.
     */
    FrameLayout googleNative;
    /**
     * AppLovin interstitial dialog; its load, display, click and video callbacks all come back to
     * this activity.
     */
    private AppLovinInterstitialAdDialog interstitialAd;
    /**
     * Google interstitial, created only in failedToReceiveAd, so it stays null until AppLovin
     * reports a failure.
     */
    InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win);
        try {
            // The system bar background flag needs API 21, so it is added only from Lollipop up;
            // any exception is printed and the screen carries on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // This call replaces the mode set on the line above, so the keyboard stays hidden and the
        // window pans rather than resizes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        sessionManager = new SessionManager();
        // The same activity is passed as each listener below, so every AppLovin callback in this
        // class is reached through this dialog.
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        interstitialAd.setAdLoadListener(this);
        interstitialAd.setAdDisplayListener(this);
        interstitialAd.setAdClickListener(this);
        interstitialAd.setAdVideoPlaybackListener(this);
        db = new DatabaseHandler(WinActivity.this);
        // Views must be bound before the native ad and the click listeners use them.
        setId();
        AlertUtils.showGoogleNativeAd(WinActivity.this,googleNative);
        setOnClick();
    }

    private void setId() {

        googleNative = (FrameLayout) findViewById(R.id.googleNative);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        tvCoin.setText(SessionManager.getCoin(this));
        tvWinCoin = (TextView) findViewById(R.id.tvWinCoin);
        // The launching intent must carry extras, because getExtras() returns null without them
        // and this call would then fail.
        tvWinCoin.setText(getIntent().getExtras().getString("total_coin"));
        tvWinMoney = (TextView) findViewById(R.id.tvWinMoney);
        tvHome = (TextView) findViewById(R.id.tvHome);
        tvPlayAgain = (TextView) findViewById(R.id.tvPlayAgain);
        // The currency sign follows the saved country: the rupee sign for India in any letter
        // case, the dollar sign for anything else, so Money "10" shows as "$ 10" outside India.
        if (sessionManager.getCountry(WinActivity.this).equalsIgnoreCase("india")) {
            tvWinMoney.setText("\u20B9 "+getIntent().getExtras().getString("Money"));
        } else {
            tvWinMoney.setText("$ "+getIntent().getExtras().getString("Money"));
        }
    }

    private void setOnClick() {

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled for 500 ms so a double tap cannot start the next activity
                // twice.
                tvHome.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvHome.setEnabled(true);
                    }
                }, 500);
                startActivity(new Intent(WinActivity.this,LevelActivity.class));
                // Finishing here means back from LevelActivity does not return to this screen.
                finish();
            }
        });
        tvPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPlayAgain.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvPlayAgain.setEnabled(true);
                    }
                }, 500);

                // With no saved language, questions are counted under the fixed key "1"; otherwise
                // they are counted under the saved language id.
                if (sessionManager.getIsLang(WinActivity.this).length() == 0) {
                    // If fewer questions are stored than the ad count setting, more are fetched
                    // and saved using the incoming "que_count"; for example, 3 stored against an
                    // ad count of 5 triggers a fetch. parseInt throws if the setting is not a
                    // number.
                    if (db.getAllQueTotal("1", "generalQuiz").size() < Integer.parseInt(sessionManager.getAdCount(WinActivity.this))) {
                        AlertUtils.SaveQue_Api(WinActivity.this, sessionManager, db, "generalQuiz", getIntent().getExtras().getString("que_count"), "https://quizapi.example/API_QP_29_01/api/level_quiz_question_display.php");
                    }
                } else {
                    if (db.getAllQueTotal(sessionManager.getIsLang(WinActivity.this), "generalQuiz").size() < Integer.parseInt(sessionManager.getAdCount(WinActivity.this))) {
                        AlertUtils.SaveQue_Api(WinActivity.this, sessionManager, db, "generalQuiz", getIntent().getExtras().getString("que_count"), "https://quizapi.example/API_QP_29_01/api/level_quiz_question_display.php");
                    }
                }

                // The level details, question level and coin total are passed on unchanged, so
                // PlayQuizActivity restarts the same level.
                startActivity(new Intent(WinActivity.this, PlayQuizActivity.class)
                        .putExtra("level_details", getIntent().getSerializableExtra("level_details"))
                        .putExtra("queLevel", getIntent().getSerializableExtra("queLevel"))
                        .putExtra("total_coin", getIntent().getExtras().getString("total_coin"))

                );
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
       // Back always goes to the level list rather than the previous screen, and it finishes this
       // one.
       startActivity(new Intent(WinActivity.this, LevelActivity.class));
       finish();
    }

    /**
     * The AppLovin callbacks are left empty; only a load failure is acted on.
     */
    @Override
    public void adReceived(AppLovinAd appLovinAd) {

    }
    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {
    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {
    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {
    }

    /**
     * Falls back to a Google interstitial when AppLovin reports no ad; the error code i is not
     * used.
     */
    @Override
    public void failedToReceiveAd(int i) {

        mInterstitialAd = new InterstitialAd(WinActivity.this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Load ads into Interstitial Ads
        mInterstitialAd.loadAd(adRequest);

        // Shows the fallback ad as soon as it reports loaded; if it does not load, nothing is
        // shown.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
    }

}
