/*
 * Lists the languages returned by a server call in a vertical RecyclerView through
 * LanguageScreenAdapter, with the coin balance and a back control above. onCreate configures the
 * window and starts the StartApp SDK without its splash. It then looks up views in setId, wires
 * the back button and, when a network is available, loads the native ad and posts the language
 * request. The response fills languageModels and swaps the progress bar for the list. The Google
 * banner follows the activity's pause, resume and destroy calls.
 */
package com.mirinix.winrealmoney.Activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mirinix.winrealmoney.Adapter.LanguageScreenAdapter;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Model.LanguageModel;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageScreenActivity extends AppCompatActivity {
    private AdView mAdView;
    FrameLayout googleNative;
    private InterstitialAd mInterstitialAd;
    private RecyclerView rvLanguage;
    private ProgressBar rvProgressBar;
    private LinearLayoutManager mLinearLayoutManager;
    private LinearLayout llBack;
    private ProgressDialog pDilog;
    private TextView tvCoin;
    SessionManager sessionManager;
    private ArrayList<LanguageModel> languageModels;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // Portrait lock is applied inside the Lollipop check, so earlier versions keep the
                // default orientation.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        //Start APP Implemented
        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        // Disables the StartApp splash ad after the SDK is initialized above.
        StartAppAd.disableSplash();

        sessionManager = new SessionManager();
        // setId assigns rvProgressBar and the other views before setOnClick and the network branch
        // use them.
        setId();
        setOnClick();
        // Without a network, the native ad and the language request are both skipped; the progress
        // bar is hidden and only a toast appears.
        if (AlertUtils.isNetworkAvaliable(this)) {
            AlertUtils.showGoogleNativeAd(this, googleNative);
            web_API_Language();
        } else {
            rvProgressBar.setVisibility(View.GONE);
            AlertUtils.SHOW_TOAST(this, "something went wrong with your internet");
        }


    }

    private void setId() {

        googleNative = (FrameLayout) findViewById(R.id.googleNative);

        // Google AdMob Banner Ads implemented
        mAdView = (AdView) findViewById(R.id.adView);

        // A NullPointerException from loading the banner is printed so that the remaining views
        // are still looked up.
        try {
            AlertUtils.GoogleAd(mAdView);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }

        llBack = (LinearLayout) findViewById(R.id.llBack);
        rvLanguage = (RecyclerView) findViewById(R.id.rvLanguage);
        rvProgressBar = (ProgressBar) findViewById(R.id.rvProgressBar);

        tvCoin = (TextView) findViewById(R.id.tvCoin);
        // Unlike the invite screen, the balance is shown exactly as stored, with no crore
        // formatting for long values.
        if (sessionManager.getCoin(LanguageScreenActivity.this).length() == 0) {
            tvCoin.setText("");
        } else {
            tvCoin.setText(sessionManager.getCoin(LanguageScreenActivity.this));
        }

    }

    private void setOnClick() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the custom slide animation applies to the finish that super
        // triggers.
        overridePendingTransition(R.anim.slide_in_lang, R.anim.slide_out_lang);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null checks guard the banner calls in case mAdView was not found in the layout.
        if (mAdView != null)
            mAdView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdView != null)
            mAdView.destroy();
        Runtime.getRuntime().gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null)
            mAdView.resume();
    }


    private void web_API_Language() {
        // A new list is created on every call, so a repeated request replaces earlier results
        // rather than appending to them.
        languageModels = new ArrayList<>();
        // A POST with no body parameters. Volley delivers both listeners on the main thread, so
        // they can update views directly.
        StringRequest request = new StringRequest(Request.Method.POST, "https://app-server.example/API_QP_29_01/api/language_display.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // The "languages" value is read as text and reparsed. If the key is missing,
                    // the empty string fails to parse and the JSONException below is handled.
                    JSONArray jsonArray = new JSONArray(jsonObject.optString("languages"));
                    // Each element supplies id, country_flag and name; optString yields an empty
                    // string for any missing key, so an item can have blank fields.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                        LanguageModel languageModel = new LanguageModel();
                        languageModel.setId(jsonObject1.optString("id"));
                        languageModel.setStrImage(jsonObject1.optString("country_flag"));
                        languageModel.setCountry_name(jsonObject1.optString("name"));
                        languageModels.add(languageModel);
                    }
                    // An empty array leaves the progress bar visible and the list hidden, with no
                    // toast.
                    if (languageModels.size() > 0) {
                        rvProgressBar.setVisibility(View.GONE);
                        rvLanguage.setVisibility(View.VISIBLE);
                        // The layout manager and adapter are set only once data exists, and the
                        // adapter receives this same list instance.
                        mLinearLayoutManager = new LinearLayoutManager(LanguageScreenActivity.this);
                        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        rvLanguage.setLayoutManager(mLinearLayoutManager);
                        rvLanguage.setAdapter(new LanguageScreenAdapter(LanguageScreenActivity.this, languageModels));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure is handled like a network failure: the spinner is hidden and
                    // the same toast is shown.
                    rvProgressBar.setVisibility(View.GONE);
                    AlertUtils.SHOW_TOAST(LanguageScreenActivity.this, "something went wrong with your internet");
                }
            }
        }, new Response.ErrorListener() {
            // A failed request hides the progress bar and shows the same toast as a missing network.
            @Override
            public void onErrorResponse(VolleyError error) {
                rvProgressBar.setVisibility(View.GONE);
                AlertUtils.SHOW_TOAST(LanguageScreenActivity.this, "something went wrong with your internet");
            }
        });
        RequestQueue requestQueue = AlertUtils.getRequestQueue(this);
        requestQueue.add(request);
    }

    private void closeDialog() {
        // Requires showDialog to have run first, since pDilog is assigned only there.
        pDilog.dismiss();
    }

    private void showDialog() {
        // Creates a new dialog on each call that back cannot dismiss; closeDialog dismisses only
        // the most recent one.
        pDilog = new ProgressDialog(LanguageScreenActivity.this);
        pDilog.setMessage("Please Wait...");
        pDilog.setCancelable(false);
        pDilog.show();
    }
}
