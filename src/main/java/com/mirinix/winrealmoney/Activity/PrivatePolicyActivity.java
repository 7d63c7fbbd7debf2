/*
 * Shows the privacy policy page in a WebView when the network is available, and a toast otherwise.
 * The header shows the stored coin balance, abbreviated to crores once it reaches eight
 * characters. A banner ad is loaded whose pause, resume and destroy calls follow the activity
 * lifecycle. The base context is wrapped by Calligraphy so that its font handling applies to this
 * screen's views.
 */
package com.mirinix.winrealmoney.Activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.text.DecimalFormat;
import java.util.Locale;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PrivatePolicyActivity extends AppCompatActivity {

    LinearLayout llBack;
    private TextView tvCoin;
    WebView webView;
    SessionManager sessionManager;
    private AdView mAdView;
    @Override
    protected void attachBaseContext(Context newBase) {
        // This must happen in attachBaseContext, before any view is inflated, for the wrapped
        // context to reach the layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_policy);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Fullscreen is set only on Lollipop and later, the same branch as the system-bar
                // flag.
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // This replaces the mode from the line above, leaving a hidden keyboard with panning.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // StartApp is initialized before disableSplash is called.
        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        sessionManager = new SessionManager();
        Locale.getDefault().getDisplayLanguage();

        // A NullPointerException from any of these steps is printed and the remaining steps are
        // skipped. If setId throws, the back button gets no listener and the page is not loaded.
        try {
            setId();
            setOnClick();
            if(AlertUtils.isNetworkAvaliable(this)){
                webView=(WebView)findViewById(R.id.help_webview);
                // JavaScript is enabled before loadUrl, so scripts on the policy page can run.
                webView.getSettings().setJavaScriptEnabled(true);

                webView.loadUrl("https://quizserver.example/quick_predict_api/PrivacyPolicyPage.html");
            }else{
                AlertUtils.SHOW_TOAST(PrivatePolicyActivity.this,"something went wrong with your internet");
            }

        }catch (NullPointerException ne){
            ne.printStackTrace();
        }
    }

    private void setId(){
        mAdView = (AdView) findViewById(R.id.adView);
        try{
            // A NullPointerException from loading the banner is printed, and the rest of setId
            // still runs.
            AlertUtils.GoogleAd(mAdView);
        }
        catch (NullPointerException ne){
            ne.printStackTrace();
        }

        llBack = findViewById(R.id.llBack);

        tvCoin = findViewById(R.id.tvCoin);
        // An empty stored balance shows a blank label.
        if (SessionManager.getCoin(this).length()==0){
            tvCoin.setText("");
        }else {
            // The length counts characters, not digits, so a balance such as "1234567" is shown as
            // stored.
            if (SessionManager.getCoin(this).length() < 8) {
                tvCoin.setText(SessionManager.getCoin(this));
            } else {
                // Long balances are shown in crores
                float lastBalance = Float.parseFloat(SessionManager.getCoin(this));


                DecimalFormat formatter = new DecimalFormat("#.##");

                tvCoin.setText(formatter.format(lastBalance / 1E07F) + " Cr.");
            }
        }
    }

    private void setOnClick() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivatePolicyActivity.this.onBackPressed();
            }
        });
    }

    @Override

    protected void onPause() {
        super.onPause();
        // The null check covers a layout with no adView, in which case there is no banner to
        // pause.
        if (mAdView != null) {
            mAdView.pause();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is called after super.onBackPressed has finished the activity, so it sets the slide
        // animation for leaving the screen.
        overridePendingTransition(R.anim.slide_in_leader_onback, R.anim.slide_out_leader_onback);
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
        // The collection is only requested once the banner is destroyed, and the runtime may
        // ignore the request.
        Runtime.getRuntime().gc();
    }
}
