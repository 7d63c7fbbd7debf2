/*
 * Loads a list of terms from the backend and, when the screen is opened from the country step,
 * lets the user accept them. onCreate sets up the window and the StartApp SDK. setId then binds
 * the views, picks which header and submit row to show from the intent extras and fills the coin
 * label. setOnClick wires the back and submit taps, and web_API_Tearm loads the terms into the
 * RecyclerView. Accepting calls web_api_Term_Aprrove, which posts the country, country id and age
 * from the extras, stores the returned values in the session and moves on to EditProfileActivity.
 * The listeners and the response handler use the views bound in setId, so setId must run first.
 */
package com.mirinix.winrealmoney.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdView;
import com.mirinix.winrealmoney.Adapter.TermsActivityAdapter;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Model.LeaderBoardModel;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class TearmAndConditionActivity extends AppCompatActivity {
    private LinearLayout llTop, llBack, llSubmit;
    private TextView tvSubmit, tvCoin,tvNoData;
    private ProgressBar rvProgressBar;
    CheckBox checkbox;
    private RecyclerView rvStore;
    /**
     * Rebuilt on each terms load and handed to TermsActivityAdapter directly, not as a copy.
     */
    private ArrayList<LeaderBoardModel> termModels;
    SessionManager sessionManager;
    private AdView mAdView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy lets its font settings apply to the views
        // that setContentView inflates later.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tearm_and_condition);
        try {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS needs API 21, so the window flags are set only on
            // Lollipop and later; any failure is logged and the screen still loads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // StartApp is initialised with the app id from resources, and its splash ad is turned off
        // so it does not cover this screen.
        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        // The session manager must exist before setId, which reads the coin balance from it.
        sessionManager = new SessionManager();

        Locale.getDefault().getDisplayLanguage();
        try {
            // setId runs first because setOnClick and the response listener use the views it
            // binds; a NullPointerException from any of these steps is only logged, leaving the
            // screen partly set up.
            setId();
            setOnClick();
            if (AlertUtils.isNetworkAvaliable(this)) {
                web_API_Tearm();
            } else {
                AlertUtils.SHOW_TOAST(this, "something went wrong with your internet");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void web_API_Tearm() {
        // A fresh list on every call keeps a repeated load from appending to earlier results.
        termModels = new ArrayList<>();
        RequestQueue requestQueue = AlertUtils.getRequestQueue(this);
        // A POST with no parameters; the body is read either as a JSON array of terms or as a JSON
        // object carrying a message.
        StringRequest termsRequest = new StringRequest(Request.Method.POST, "https://app-backend.example/API_QP_29_01/api/term_condition.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A "[" anywhere in the body is taken to mean a terms array; a body
                            // such as {"message":"No data"} has none, so it goes to the else
                            // branch and its message is shown in tvNoData.
                            if (response.toString().contains("[")) {
                                JSONArray jsonArray = new JSONArray(response.toString());

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    // Each element is read as an object with term_id, term_topic
                                    // and term_descrpition; optString turns a missing key into an
                                    // empty string.
                                    JSONObject object = jsonArray.optJSONObject(i);
                                    LeaderBoardModel leaderBoardModel = new LeaderBoardModel();
                                    leaderBoardModel.setStrId(object.optString("term_id"));
                                    leaderBoardModel.setStrName(object.optString("term_topic"));
                                    leaderBoardModel.setStrDis(object.optString("term_descrpition"));


                                    termModels.add(leaderBoardModel);
                                }

                                // Only a non-empty list swaps the progress bar for the list; an
                                // empty array leaves every view as it was.
                                if (termModels.size() > 0) {
                                    rvProgressBar.setVisibility(View.GONE);
                                    tvNoData.setVisibility(View.GONE);
                                    rvStore.setVisibility(View.VISIBLE);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(TearmAndConditionActivity.this);
                                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    rvStore.setLayoutManager(layoutManager);

                                    rvStore.setAdapter(new TermsActivityAdapter(TearmAndConditionActivity.this, termModels));
                                }
                            } else {
                                rvProgressBar.setVisibility(View.GONE);
                                rvStore.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                                JSONObject jsonObject = new JSONObject(response.toString());
                                tvNoData.setText(jsonObject.optString("message"));
                            }

                        } catch (JSONException e) {
                            // A malformed body is only logged, and the views keep their current
                            // state.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the spinner is hidden; no message is shown.
                rvProgressBar.setVisibility(View.GONE);
            }
        });

        requestQueue.add(termsRequest);
    }

    /**
     * Binds the views, sets the header and submit row from the intent extras, starts the banner ad
     * and fills the coin label.
     */
    private void setId() {
        mAdView = (AdView) findViewById(R.id.adView);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        llSubmit = (LinearLayout) findViewById(R.id.llSubmit);
        llTop = (LinearLayout) findViewById(R.id.llTop);

        if (getIntent().getExtras() != null) {
            try {
                // getString returns null when "In" is missing, so equals throws and the catch
                // below checks the "first" extra instead; "Signup" hides both rows, and any other
                // "In" value shows only the header.
                if (getIntent().getExtras().getString("In").equals("Signup")) {
                    llTop.setVisibility(View.GONE);
                    llSubmit.setVisibility(View.GONE);
                } else {
                    llTop.setVisibility(View.VISIBLE);
                    llSubmit.setVisibility(View.GONE);
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
                // The submit row appears only when "first" is "countryIn", and that is the one
                // path that reaches web_api_Term_Aprrove.
                if (getIntent().getExtras().getString("first").equals("countryIn")) {
                    llTop.setVisibility(View.GONE);
                    llSubmit.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Without extras there is no country or age to approve, so the terms are only shown.
            llTop.setVisibility(View.GONE);
            llSubmit.setVisibility(View.GONE);
        }
        try {
            // A NullPointerException while loading the banner is logged so that the rest of setId
            // still runs.
            AlertUtils.GoogleAd(mAdView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        tvNoData= (TextView)findViewById(R.id.tvNoData);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        rvProgressBar = (ProgressBar) findViewById(R.id.rvProgressBar);
        rvStore = (RecyclerView) findViewById(R.id.rvStore);

        // The stored balance string sets the label: empty shows nothing, up to seven characters
        // shows as stored, and eight or more is divided by 10,000,000.
        if(sessionManager.getCoin(this).length()==0)
        {
            tvCoin.setText("");
        }else {
            if(sessionManager.getCoin(this).length()<8)
            {
                tvCoin.setText(sessionManager.getCoin(this));
            }else {
                // Large balances are shown in crores
                float lastBalance = Float.parseFloat(sessionManager.getCoin(this));
                DecimalFormat formatter = new DecimalFormat("#.##");
                // For example, "123456789" parses to about 123456792 as a float; dividing gives
                // 12.3457, which "#.##" formats as "12.35 Cr.".
                tvCoin.setText(formatter.format(lastBalance / 10000000) + " Cr.");
            }
        }

    }

    /**
     * Wires the back and submit taps; the views it uses must already be bound by setId.
     */
    private void setOnClick() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 0.7-to-1.0 fade lasts 500 ms, and the check is posted with the same delay,
                // so the tap feedback ends before the next step begins.
                Animation animation = new AlphaAnimation(0.7F, 1.0F);
                animation.setDuration(500);
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatCount(0);
                tvSubmit.startAnimation(animation);
                // A Handler made on the UI thread posts to the main looper, so the runnable may
                // touch views and start the request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The checkbox is read when the runnable runs, 500 ms after the tap, not
                        // at the moment of the tap.
                        if (checkbox.isChecked()) {
                            web_api_Term_Aprrove();
                        } else {
                            AlertUtils.SHOW_TOAST(TearmAndConditionActivity.this, "Please Accept Our Terms & Conditions");
                        }
                    }
                }, 500);
            }
        });


    }

    /**
     * Posts the user's country choice with country_status 1. On Success 1 it saves the returned
     * status and country, then opens EditProfileActivity.
     */
    private void web_api_Term_Aprrove() {
        RequestQueue requestQueue = AlertUtils.getRequestQueue(this);
        StringRequest updateReq = new StringRequest(Request.Method.POST, "https://app-backend.example/API_QP_29_01/api/update_country.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject;
                            jsonObject = new JSONObject(response.toString());
                            // Any Success value other than 1, including a missing key read as 0,
                            // does nothing and leaves the user on this screen.
                            if (jsonObject.optInt("Success") == 1) {
                                sessionManager.setTerm(TearmAndConditionActivity.this, jsonObject.optString("country_status"));
                                sessionManager.setCountry(TearmAndConditionActivity.this, jsonObject.optString("user_country"));
                                // finish closes this screen after EditProfileActivity is started
                                // with Enter=Social, so pressing back does not return here.
                                startActivity(new Intent(TearmAndConditionActivity.this, EditProfileActivity.class)
                                .putExtra("Enter","Social"));
                                // overridePendingTransition applies to the transition just
                                // started, so it must follow startActivity.
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures show the generic internet toast; the checkbox stays checked, so
                // the user can tap submit again.
                AlertUtils.SHOW_TOAST(TearmAndConditionActivity.this, "something went wrong with your internet");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The country, country_id and age come from the launching intent's extras, which
                // are present on the only path that shows the submit row.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", sessionManager.getUserID(TearmAndConditionActivity.this));
                params.put("user_country",getIntent().getExtras().getString("country"));
                params.put("country_id",getIntent().getExtras().getString("country_id"));
                params.put("age",getIntent().getExtras().getString("age"));
                // country_status is always sent as "1", the value this screen uses for acceptance.
                params.put("country_status","1");
                return params;
            }
        };
        requestQueue.add(updateReq);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The banner's pause, resume and destroy follow the activity's lifecycle and are skipped
        // when the layout has no adView.
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so that the custom slide animation replaces the default one for the
        // closing transition.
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
        // Only a request for garbage collection; the runtime may ignore it.
        Runtime.getRuntime().gc();
    }
}
