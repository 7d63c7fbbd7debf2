/*
 * Lists app updates fetched from the backend, marks the new ones, and shows the user's coin
 * balance with a link to ConvertActivity. onCreate locks the screen to portrait, binds views in
 * setId and wires taps in setOnClick. When online, it also calls web_API_Updates and loads a
 * native ad into googleNative. web_API_Updates posts the user's id, email and country from
 * SessionManager and blocks the screen with a progress dialog until a response or error arrives.
 * It then fills the RecyclerView through UpdateActivityAdapter or shows tvNoData. showDialog and
 * closeDialog share pDilog, so showDialog must run before either listener fires.
 */
package com.mirinix.winrealmoney.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdView;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Model.LeaderBoardModel;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class UpdateActivity extends AppCompatActivity {

    private RecyclerView rvStore;
    /**
     * Rebuilt on every load and passed directly to the adapter.
     */
    private ArrayList<LeaderBoardModel> updateModels;
    private AdView mAdView;
    SessionManager sessionManager;
    private ImageView ivBack;
    RelativeLayout rlCoin;
    private TextView  tvCoin,tvNoData;
    /**
     * Created anew by each showDialog call; closeDialog dismisses whichever dialog it currently
     * holds.
     */
    private ProgressDialog pDilog;
    private ProgressBar rvProgressBar;
    FrameLayout googleNative;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Must be created before setId, which reads the coin balance from it.
        sessionManager=new SessionManager();
        try {
            setId();
            setOnClick();
            if (AlertUtils.isNetworkAvaliable(this)) {
                web_API_Updates();
                // The native ad is requested only on the online path; offline, only the toast
                // appears.
                AlertUtils.showGoogleNativeAd(this, googleNative);
            } else {
                AlertUtils.SHOW_TOAST(this, "something went wrong with your internet");
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    private void web_API_Updates() {
        // The dialog cannot be cancelled by the user, so both listeners below have to close it or
        // the screen stays blocked.
        showDialog();
        updateModels = new ArrayList<>();
        RequestQueue requestQueue = AlertUtils.getRequestQueue(this);
        StringRequest updatesRequest = new StringRequest(Request.Method.POST, "https://app-backend.example/API_QP_29_01/api/jnik_updates.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Closed before parsing so that the dialog goes away even when the body
                        // turns out to be malformed.
                        closeDialog();
                        try {
                            // A "[" in the body means an update list; anything else is read as an
                            // object whose message fills tvNoData.
                            if (response.toString().contains("[")) {
                                JSONArray jsonArray = new JSONArray(response.toString());

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    // Each element supplies title, description and status;
                                    // optString turns a missing key into an empty string.
                                    JSONObject object = jsonArray.optJSONObject(i);
                                    LeaderBoardModel leaderBoardModel = new LeaderBoardModel();
                                    leaderBoardModel.setStrName(object.optString("title"));
                                    leaderBoardModel.setStrDis(object.optString("description"));
                                    leaderBoardModel.setStrStatus(object.optString("status"));
                                    updateModels.add(leaderBoardModel);
                                }

                                if (updateModels.size() > 0) {
                                    rvProgressBar.setVisibility(View.GONE);
                                    tvNoData.setVisibility(View.GONE);
                                    rvStore.setVisibility(View.VISIBLE);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(UpdateActivity.this);
                                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    rvStore.setLayoutManager(layoutManager);

                                    rvStore.setAdapter(new UpdateActivityAdapter(UpdateActivity.this, updateModels));
                                } else {
                                    rvProgressBar.setVisibility(View.GONE);
                                    rvStore.setVisibility(View.GONE);
                                    tvNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                rvProgressBar.setVisibility(View.GONE);
                                rvStore.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                                JSONObject jsonObject = new JSONObject(response.toString());
                                tvNoData.setText(jsonObject.optString("message"));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On malformed JSON only the spinner is hidden; the list and the
                            // no-data label keep their previous visibility.
                            rvProgressBar.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                closeDialog();
                rvProgressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The session's user id is sent under the key username, with the email and country
                // alongside.
                params.put("username", sessionManager.getUserID(UpdateActivity.this));
                params.put("txtemail", sessionManager.getEmail(UpdateActivity.this));
                params.put("user_country", sessionManager.getCountry(UpdateActivity.this));
                return params;
            }
        };
        requestQueue.add(updatesRequest);
    }

    /**
     * Binds the views, starts the banner ad and fills the coin label; it must run before
     * setOnClick, which uses ivBack and rlCoin.
     */
    private void setId() {
        googleNative = (FrameLayout)  findViewById(R.id.googleNative);
        mAdView = (AdView) findViewById(R.id.adView);
        try {
            AlertUtils.GoogleAd(mAdView);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        tvNoData= (TextView)findViewById(R.id.tvNoData);
        rlCoin= (RelativeLayout) findViewById(R.id.rlCoin);
        ivBack= (ImageView) findViewById(R.id.ivBack);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        rvProgressBar = (ProgressBar) findViewById(R.id.rvProgressBar);
        rvStore = (RecyclerView) findViewById(R.id.rvStore);

        // Empty shows nothing, up to seven characters shows as stored, and eight or more is shown
        // in crores; for example, "12345678" divided by 10,000,000 is 1.2345678, shown as "1.23
        // Cr.".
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
                tvCoin.setText(formatter.format(lastBalance / 10000000) + " Cr.");
            }
        }

    }
    private void setOnClick() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rlCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fade_in starts at once, and ConvertActivity opens 130 ms later after
                // clearAnimation stops it, so the tap gets brief feedback first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlCoin.clearAnimation();
                        startActivity(new Intent(UpdateActivity.this, ConvertActivity.class));
                        // Must follow startActivity to replace the default transition with the
                        // slide animation.
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                }, 130);

                Animation myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
                rlCoin.startAnimation(myFadeInAnimation);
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
        super.onBackPressed();
        // Called after super so that the slide-back animation replaces the default one for the
        // closing transition.
        overridePendingTransition(R.anim.slide_in_leader_onback, R.anim.slide_out_leader_onback);
    }

    private void closeDialog() {
        // Dismisses the dialog that showDialog created; both request listeners call this once per
        // request.
        pDilog.dismiss();
    }

    private void showDialog() {
        // A new dialog for each request.
        pDilog = new ProgressDialog(this);
        pDilog.setMessage("Please Wait...");
        pDilog.setCancelable(false);
        pDilog.show();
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
