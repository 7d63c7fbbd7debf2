/*
 * Shows a ranked list of users fetched from the server, either a paid-member board or a
 * coins-and-money board. onCreate picks the title and endpoint, binds views in setId, wires the
 * back button, and then starts the request if the network is available. The response is parsed
 * into LeaderBoardModel rows, which go to LeaderBoardAdapter together with ten rank drawables; an
 * empty list or a non-success reply shows the no-data view instead. setId must run before the
 * request, because its callbacks touch rvProgressBar, tvNoData and rvStore, and showDialog must
 * run before closeDialog, because pDilog is only created there.
 */
package com.mirinix.winrealmoney.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.mirinix.winrealmoney.Adapter.LeaderBoardAdapter;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Model.LeaderBoardModel;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LeaderBoardActivity extends AppCompatActivity {

    private LinearLayout llBack;
    private TextView tvLevelName, tvCoin,tvNoData;
    private RecyclerView rvStore;
    private ArrayList<LeaderBoardModel> leaderModels;
    private ProgressBar rvProgressBar;
    SessionManager sessionManager;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private ProgressDialog pDilog;
    /**
     * Ten rank drawables, ordered rank 1 to 10, assigned only when the response has at least one
     * row.
     */
    int[] rankImages;
    /**
     * Set in onCreate from the intent and read when the request is built in web_API_LeaderBoard.
     */
    String strUrl;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any layout is inflated, lets Calligraphy apply
        // its custom fonts to every view of this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board);
        try {
            // On Lollipop and above the window draws the system bar backgrounds and goes
            // fullscreen; any failure is only logged so the screen still opens.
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
        // This call replaces the mode set on the line before, so the mode that takes effect is
        // keyboard hidden plus adjust-resize.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The mere presence of an extras bundle selects the paid board; none of the extras'
        // contents are read, and an intent with no extras gets the coin board.
        if (getIntent().getExtras() != null) {
            tvLevelName = (TextView) findViewById(R.id.tvLevelName);
            tvLevelName.setText("Top Paid B20 Member");


            strUrl = "https://quizserver.example/API_QP_29_01/api/leaderboard_paid.php";
        } else {
            tvLevelName = (TextView) findViewById(R.id.tvLevelName);
            tvLevelName.setText("Current B20 Coins & Money");

            strUrl = "https://quizserver.example/API_QP_29_01/api/leaderboard.php";
        }


        // Created before setId, which reads the stored coin value from it; getParams later reads
        // the user id and country from it too.
        sessionManager = new SessionManager();
        String lang = Locale.getDefault().getDisplayLanguage();

        try {

            setId();
            setOnClick();

            // Without a network only a toast appears, and the list is never requested.
            if (AlertUtils.isNetworkAvaliable(LeaderBoardActivity.this)) {
                web_API_LeaderBoard();
            } else {
                AlertUtils.SHOW_TOAST(LeaderBoardActivity.this, "something went wrong with your internet");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts the user name and country to strUrl with a blocking progress dialog; both the success
     * and error listeners dismiss the dialog.
     */
    private void web_API_LeaderBoard() {
        showDialog();
        // A fresh list on every call keeps rows from an earlier response out of the new one.
        leaderModels = new ArrayList<>();
        RequestQueue requestQueue = AlertUtils.getRequestQueue(LeaderBoardActivity.this);
        StringRequest leaderBoardRequest = new StringRequest(Request.Method.POST, strUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The dialog is dismissed before parsing, so it closes even when the JSON is
                    // malformed.
                    closeDialog();
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // optInt gives 0 for a missing key, so only an explicit Success of 1 reaches
                    // the list; anything else shows the server's message.
                    if (jsonObject.optInt("Success") == 1) {
                        // optString returns the JSON text of an array value, so this parses either
                        // a real array or a string-encoded one; a missing key yields "" and throws
                        // JSONException.
                        JSONArray jsonArray = new JSONArray(jsonObject.optString("leaderboard"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject row = jsonArray.optJSONObject(i);
                            LeaderBoardModel leaderModel = new LeaderBoardModel();

                            // The model's id field receives the user's country, not an id.
                            leaderModel.setStrId(row.optString("user_country"));
                            leaderModel.setStrName(row.optString("user_name"));
                            leaderModel.setStrProfile(row.optString("user_image_path"));
                            leaderModel.setStrTotalEarn(row.optString("user_money"));
                            leaderModel.setStrTOtal_Coin(row.optString("user_coin"));
                            leaderModels.add(leaderModel);
                        }
                        if (leaderModels.size() > 0) {
                            rvProgressBar.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.GONE);
                            rvStore.setVisibility(View.VISIBLE);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(LeaderBoardActivity.this);
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            rvStore.setLayoutManager(layoutManager);
                            // Passed with the rows to the adapter so the top entries can show rank
                            // badges 1 to 10.
                            rankImages = new int[]{R.drawable.rank_1, R.drawable.rank_2, R.drawable.rank_3, R.drawable.rank_4, R.drawable.rank_5, R.drawable.rank_6, R.drawable.rank_7, R.drawable.rank_8, R.drawable.rank_9, R.drawable.rank_10};
                            rvStore.setAdapter(new LeaderBoardAdapter(LeaderBoardActivity.this, leaderModels, rankImages));
                        } else {
                            rvProgressBar.setVisibility(View.GONE);
                            rvStore.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        }


                    }else {
                        rvProgressBar.setVisibility(View.GONE);
                        rvStore.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        tvNoData.setText(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    rvProgressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the dialog and spinner go away with no message shown.
                closeDialog();
                rvProgressBar.setVisibility(View.GONE);

            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                params.put("username", sessionManager.getUserID(LeaderBoardActivity.this));
                params.put("user_country", sessionManager.getCountry(LeaderBoardActivity.this));
                return params;
            }
        };
        requestQueue.add(leaderBoardRequest);
    }


    /**
     * Binds the views used by the response handlers and starts the banner ad.
     */
    private void setId() {
        mAdView = (AdView) findViewById(R.id.adView);

        llBack = (LinearLayout) findViewById(R.id.llBack);

        // A NullPointerException while loading the ad is logged so the rest of the binding still
        // runs.
        try {
            AlertUtils.GoogleAd(mAdView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        tvNoData = (TextView) findViewById(R.id.tvNoData);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        rvProgressBar = (ProgressBar) findViewById(R.id.rvProgressBar);
        rvStore = (RecyclerView) findViewById(R.id.rvStore);


        if (sessionManager.getCoin(LeaderBoardActivity.this).length() == 0) {
            tvCoin.setText("");
        } else {
            tvCoin.setText(sessionManager.getCoin(LeaderBoardActivity.this));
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


    /**
     * The banner ad is paused here, resumed in onResume and destroyed in onDestroy; the null
     * checks cover a screen where setId never ran.
     */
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
        // Plays the leaderboard slide-out animation after the activity finishes.
        overridePendingTransition(R.anim.slide_in_leader_onback,R.anim.slide_out_leader_onback);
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
        Runtime.getRuntime().gc();
    }

    /**
     * Requires showDialog to have run first, since pDilog is only created there.
     */
    private void closeDialog() {
        pDilog.dismiss();
    }

    private void showDialog() {
        // A new dialog on each request; it cannot be cancelled, so the user waits for the response
        // or error listener.
        pDilog = new ProgressDialog(LeaderBoardActivity.this);
        pDilog.setMessage("Please Wait...");
        pDilog.setCancelable(false);
        pDilog.show();
    }

}
