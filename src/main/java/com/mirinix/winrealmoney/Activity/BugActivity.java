/*
 * Lets a signed-in user send a bug report to a server as a Volley form POST. onCreate sets up the
 * window and a StartApp interstitial. It then calls setId to bind views and fill the email and
 * coin text from SessionManager, and setOnClick to wire the back row and the submit button. Submit
 * checks that the report text is not blank, shows a blocking progress dialog and queues the
 * request; whichever callback fires dismisses that dialog. The banner AdView is paused, resumed
 * and destroyed along with the activity.
 */
package com.mirinix.winrealmoney.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdView;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BugActivity extends AppCompatActivity {
    private TextView tvCoin;
    private TextView tvUpdate,tvEmail;
    private LinearLayout llBack;
    private EditText etReport,tvContact,tvUsername;
    private ProgressDialog pDilog;
    SessionManager sessionManager;
    private AdView mAdView;
    FrameLayout googleNative;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply custom fonts to views inflated later;
        // this has to happen before setContentView builds the layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bug);
        try {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, hence the version guard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The SDK is initialised before showAd, so an interstitial is requested every time this
        // screen is created.
        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        StartAppAd.showAd(this);
        sessionManager = new SessionManager();
        Locale.getDefault().getDisplayLanguage();

        try {
            // setId must run before setOnClick because the listeners are attached to fields it
            // assigns. If a view is missing, the NullPointerException is printed and the remaining
            // steps in this block are skipped.
            setId();
            setOnClick();
            // The native ad is loaded only when a network is available; otherwise the user just
            // gets a toast.
            if (AlertUtils.isNetworkAvaliable(this)) {
                AlertUtils.showGoogleNativeAd(this, googleNative);
            } else {
                AlertUtils.SHOW_TOAST(this, "something went wrong with your internet");
            }
        }  catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void setId() {
        googleNative = findViewById(R.id.googleNative);
        mAdView = findViewById(R.id.adView);
        try {
            // A failure setting up the banner is caught here so the rest of the views still get
            // bound.
            AlertUtils.GoogleAd(mAdView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        llBack = findViewById(R.id.llBack);
        tvCoin = findViewById(R.id.tvCoin);
        tvUpdate = findViewById(R.id.tvUpdate);
        tvEmail = findViewById(R.id.tvEmail);
        tvEmail.setText(SessionManager.getEmail(this));
        etReport = findViewById(R.id.etReport);
        tvContact = findViewById(R.id.tvContact);
        tvUsername = findViewById(R.id.tvUsername);
        // getCoin must not return null, since length() is called on its result before anything is
        // shown.
        if (SessionManager.getCoin(this).length() == 0) {
            tvCoin.setText("");
        } else {
            tvCoin.setText(SessionManager.getCoin(this));
        }
    }

    private void setOnClick() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed means the override below applies its slide
                // animation.
                onBackPressed();
            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a whitespace-only report such as "   " count as empty, so it
                // shows the toast instead of sending.
                if (etReport.getText().toString().trim().length() >0){
                    // The dialog is non-cancelable and shown before the request is queued, so the
                    // user cannot resubmit until a callback dismisses it.
                    showDialog();
                    // Each tap builds a new request and a new dialog; the request queue is shared.
                    RequestQueue requestQueue = AlertUtils.getRequestQueue(BugActivity.this);
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://bugserver.example/API_QP_29_01/api/admin_bug_report.php", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Dismissing first closes the dialog even when the body is not JSON;
                            // in that case the JSONException is only printed and no toast appears.
                            closeDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                // optBoolean yields false when "error" is absent, so a reply
                                // without that key is treated as success and clears the report
                                // field.
                                if (!jsonObject.optBoolean("error")) {
                                    AlertUtils.SHOW_TOAST(BugActivity.this, jsonObject.optString("message"));
                                    etReport.setText("");
                                    etReport.setHint("Enter Bug");
                                } else {
                                    AlertUtils.SHOW_TOAST(BugActivity.this, jsonObject.optString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Volley calls this on connection failure, timeout or an error HTTP
                            // status; all of them show the same internet message.
                            closeDialog();
                            AlertUtils.SHOW_TOAST(BugActivity.this, "something went wrong with your internet");
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> apiParams = new HashMap<>();
                            apiParams.put("username", SessionManager.getUserID(BugActivity.this));
                            apiParams.put("user_name", tvUsername.getText().toString().trim());
                            apiParams.put("user_email", tvEmail.getText().toString().trim());
                            apiParams.put("user_mobile", tvContact.getText().toString().trim());
                            apiParams.put("user_country", SessionManager.getCountry(BugActivity.this));
                            apiParams.put("bug", etReport.getText().toString().trim());
                            return apiParams;
                        }
                    };
                    // Queuing dispatches the request asynchronously, and the listeners are
                    // delivered back on the main thread.
                    requestQueue.add(stringRequest);
                } else {
                    AlertUtils.SHOW_TOAST(BugActivity.this, "Please Enter Bug Reoport");
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; overridePendingTransition then replaces the default
        // exit animation.
        super.onBackPressed();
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
            // Releases the banner's resources; the null check covers setId never having assigned
            // mAdView.
            mAdView.destroy();
        }
        Runtime.getRuntime().gc();
    }

    /**
     * Relies on showDialog having assigned pDilog earlier in the same submit flow.
     */
    private void closeDialog() {
        pDilog.dismiss();
    }

    private void showDialog() {
        // Each call creates a fresh dialog and overwrites the reference, so closeDialog only
        // dismisses the most recent one.
        pDilog = new ProgressDialog(this);
        pDilog.setMessage("Please Wait...");
        pDilog.setCancelable(false);
        pDilog.show();
    }
}
