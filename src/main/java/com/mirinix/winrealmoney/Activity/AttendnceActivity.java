/*
 * Shows a grid of daily attendance rewards and lets the user claim the current day's coins, with
 * interstitial ads shown around each tap. On create it starts several ad SDKs and binds the views,
 * then, when online, posts to a maintenance endpoint; a "both" or "attend" flag opens a blocking
 * countdown dialog, and any other reply loads the day list. The list reply fills storeModels and
 * strClickStatus, which the inner adapter reads to decide for each cell whether the collect button
 * or the claimed mark shows and whether it is enabled. A collect tap shows a progress dialog and
 * an ad, waits two seconds, posts the claim, saves the returned coin and money in SessionManager,
 * and reloads the list.
 */
package com.mirinix.winrealmoney.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Model.LeaderBoardModel;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Implements the AppLovin listener interfaces so the interstitial created in onCreate reports back
 * to this activity; of these callbacks only failedToReceiveAd does anything.
 */
public class AttendnceActivity extends AppCompatActivity implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdVideoPlaybackListener {
    /**
     * Rebuilt as a new list at the start of each web_Attendance_API call, so a reload after a
     * claim replaces the rows rather than appending to them; the adapter holds this same list.
     */
    private ArrayList<LeaderBoardModel> storeModels;
    private ProgressBar rvProgressBar;
    private TextView tvNoData, tvCoin, tvRule;
    private RecyclerView rvAttend;
    /**
     * Holds only the latest ProgressDialog made by showDialog, and closeDialog dismisses whichever
     * one this points at.
     */
    private ProgressDialog pDilog;
    private LinearLayout llBack;
    private AdView mAdView;
    private AppLovinInterstitialAdDialog interstitialAd;
    /**
     * The "click_status" value from the last list reply. The adapter compares it with "1" on every
     * bind, and the list callback assigns it before building the adapter.
     */
    private String strClickStatus = "";


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so the custom fonts from the layouts apply to
        // this activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    SessionManager sessionManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendnce);

        try {
            // Full-screen and system-bar flags are set only on API 21 and later; any exception is
            // logged and the screen still opens.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // This call replaces the previous one, so the mode in effect is a hidden keyboard with
        // adjust-pan.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();

        // The SDK is initialized before the interstitial is created from its instance; the
        // listeners are attached below and show() follows at once, so an ad is requested as the
        // screen opens.
        AppLovinSdk.initializeSdk(this);
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);

        Chartboost.startWithAppId(this, getResources().getString(R.string.chartBoostId), getResources().getString(R.string.appSignature));
        Chartboost.onCreate(this);
        // Initializing Ads SDK
        UnityAdsListener unityAdsListener = new UnityAdsListener();
        UnityAds.initialize(this, getResources().getString(R.string.UnityAdsGameId), unityAdsListener);

        // AdColony is configured with the same zone id that setAds requests from later.
        AdColony.configure(this, getString(R.string.YOUR_ADCOLONY_APP_ID), getString(R.string.ZONE_ID_1));


        interstitialAd.setAdLoadListener(this);
        interstitialAd.setAdDisplayListener(this);
        interstitialAd.setAdClickListener(this);
        interstitialAd.setAdVideoPlaybackListener(this);
        interstitialAd.show();

        // Must be assigned before setId, which reads the stored coin through it.
        sessionManager = new SessionManager();

        try {
            setId();
            setOnClick();
            // With no network only a toast is shown; no request is sent and the grid is never
            // filled.
            if (AlertUtils.isNetworkAvaliable(this)) {

                web_Api_Maintance();

            } else {
                AlertUtils.SHOW_TOAST(this, "something went wrong with your internet");
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        Chartboost.cacheInterstitial("Default");
        Chartboost.showInterstitial("Default");
    }


    /**
     * Checks the server's maintenance flag before any attendance data loads. A progress dialog
     * covers the screen until the reply or error arrives, and the list request is sent only from
     * this reply.
     */
    private void web_Api_Maintance() {
        showDialog();

        RequestQueue queue = AlertUtils.getRequestQueue(this);

        String url = "https://api.example/API_QP_29_01/api/maintenance_api.php";

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    // The progress dialog is closed first, so it is gone whichever branch runs,
                    // including a JSON parse failure.
                    closeDialog();

                    JSONObject jsonObject = new JSONObject(response.toString());
                    String strMaintanceType = jsonObject.optString("flag_text");
                    // "both" and "attend" lock the screen to portrait and open the blocking dialog
                    // with the server's time and message. "ok" and every other value, including a
                    // missing flag (optString gives ""), go on to load the attendance list.
                    switch (strMaintanceType) {

                        case "both":
                            AttendnceActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            show_Maintenance_Dialog(jsonObject.optString("time"), jsonObject.optString("message"));
                            break;
                        case "attend":
                            AttendnceActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            show_Maintenance_Dialog(jsonObject.optString("time"), jsonObject.optString("message"));
                            break;
                        case "ok":
                            web_Attendance_API();

                            break;
                        default:
                            web_Attendance_API();
                            break;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error is handled like maintenance: the same portrait lock
                // and dialog, with a fixed duration string and a fixed contact message.
                closeDialog();
                AttendnceActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                show_Maintenance_Dialog("123456987", "Please Wait Server is under Maintenance \n if you need more information please contact us our support team \n Email Id : support@mail.example \n Number : +91 0000000000");
            }
        });


        // Adding request to request queue
        queue.add(request);

    }

    /**
     * Opens a full-screen, non-cancelable dialog with the message and a countdown. It closes
     * through its OK button, which opens HomeActivity and finishes this screen, or when the timer
     * runs out. time must be a decimal count of milliseconds, for example "60000" for one minute;
     * Long.parseLong throws NumberFormatException on any other text, and nothing in this method
     * catches it.
     */
    private void show_Maintenance_Dialog(String time, String message) {

        final Dialog maintenanceDialog = new Dialog(this, R.style.PauseDialog);
        maintenanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        maintenanceDialog.setContentView(R.layout.maintance_dialog);
        maintenanceDialog.setCancelable(false);
        maintenanceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        maintenanceDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        LinearLayout llBackDialog = (LinearLayout) maintenanceDialog.findViewById(R.id.llBackDialog);
        final TextView tvTitle = (TextView) maintenanceDialog.findViewById(R.id.tvTitle);
        final TextView tvTimer = (TextView) maintenanceDialog.findViewById(R.id.tvTimer);
        final TextView tvOk = (TextView) maintenanceDialog.findViewById(R.id.tvOk);
        CountdownView countdownView = (CountdownView) maintenanceDialog.findViewById(R.id.cv_countdownViewTest21);
        countdownView.setTag("test21");

        tvTitle.setText(message);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maintenanceDialog.dismiss();
                startActivity(new Intent(AttendnceActivity.this, HomeActivity.class));
                finish();
            }
        });

        // One duration drives both the visible CountdownView and a CountDownTimer that acts only
        // on finish. With "60000" the view counts down one minute and the timer then dismisses the
        // dialog, leaving the user on this screen.
        long timeMillis = Long.parseLong(time);
        countdownView.start(timeMillis); // Millisecond

        new CountDownTimer(timeMillis, 500) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                maintenanceDialog.dismiss();
            }
        }.start();

        try {
            // The panel background is loaded from assets; if the file cannot be opened, the
            // IOException is logged and the dialog shows without it.
            InputStream istr = getAssets().open("images/logout_panel.png");
            Drawable d = Drawable.createFromStream(istr, null);
            llBackDialog.setBackgroundDrawable(d);
            istr.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }


        // Outside touches and the back key are both blocked, so only OK or the timer can close the
        // dialog.
        maintenanceDialog.setCanceledOnTouchOutside(false);
        maintenanceDialog.setCancelable(false);

        maintenanceDialog.show();

    }


    /**
     * Binds the activity's views and starts the banner ad. It must run after setContentView and
     * after sessionManager is assigned. An empty stored coin string shows blank text; any other
     * value shows as stored.
     */
    private void setId() {
        mAdView = (AdView) findViewById(R.id.adView);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        try {
            AlertUtils.GoogleAd(mAdView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        tvNoData = (TextView) findViewById(R.id.tvNoData);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        rvProgressBar = (ProgressBar) findViewById(R.id.rvProgressBar);
        rvAttend = (RecyclerView) findViewById(R.id.rvAttend);
        tvRule = (TextView) findViewById(R.id.tvRule);

        if (sessionManager.getCoin(AttendnceActivity.this).length() == 0) {
            tvCoin.setText("");
        } else {
            tvCoin.setText(sessionManager.getCoin(AttendnceActivity.this));
        }

    }


    /**
     * The back area acts exactly like the system back key, so it gets the same slide transition
     * from onBackPressed.
     */
    private void setOnClick() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Posts user_id and user_country and fills the grid from the reply. A body containing "[" is
     * read as the day list; any other body is read for "message", which is shown in tvNoData with
     * the grid hidden. For example, {"click_status":"0","rule":"...","day_details":[{"days":"Day
     * 1","reward":"10"}]} gives one cell in a three-column grid.
     */
    private void web_Attendance_API() {
        storeModels = new ArrayList<>();
        RequestQueue queue = AlertUtils.getRequestQueue(this);

        String url = "https://api.example/API_QP_29_01/api/attendance_display.php";

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response.toString().contains("[")) {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        strClickStatus = jsonObject.optString("click_status");
                        // day_details is read as a string and parsed again. When the key is
                        // missing, optString gives "" and new JSONArray("") throws, which lands in
                        // the catch; the catch only hides the progress bar.
                        JSONArray jsonArray = new JSONArray(jsonObject.optString("day_details"));
                        tvRule.setText(jsonObject.optString("rule"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dayDetail = jsonArray.optJSONObject(i);

                            LeaderBoardModel storeModel = new LeaderBoardModel();

                            storeModel.setStrName(dayDetail.optString("days"));
                            storeModel.setSetReward(dayDetail.optString("reward"));
                            storeModel.setSetBouns(dayDetail.optString("extra_bonus"));
                            storeModel.setSetBonsType(dayDetail.optString("bonus_type"));
                            storeModel.setStrStatus(dayDetail.optString("status"));
                            storeModels.add(storeModel);

                        }

                        // An empty day_details array changes no views: the grid keeps its old
                        // adapter and tvNoData stays as it was.
                        if (storeModels.size() > 0) {
                            rvProgressBar.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.GONE);
                            rvAttend.setVisibility(View.VISIBLE);

                            // A new layout manager and adapter are set on each load, so a reload
                            // after a claim rebinds every cell against the new strClickStatus.
                            GridLayoutManager layoutManager = new GridLayoutManager(AttendnceActivity.this, 3);
                            layoutManager.setOrientation(GridLayoutManager.VERTICAL);

                            rvAttend.setLayoutManager(layoutManager);
                            AttendnceActivityAdapter leaderBoardAdapters = new AttendnceActivityAdapter(AttendnceActivity.this, storeModels);
                            rvAttend.setAdapter(leaderBoardAdapters);
                        }


                    } else {
                        rvProgressBar.setVisibility(View.GONE);
                        rvAttend.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        JSONObject jsonObject = new JSONObject(response.toString());
                        tvNoData.setText(jsonObject.optString("message"));
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    rvProgressBar.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            // On a network error only the progress bar is hidden; no message appears and any
            // earlier grid stays.
            @Override
            public void onErrorResponse(VolleyError error) {
                rvProgressBar.setVisibility(View.GONE);
            }

        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", sessionManager.getUserID(AttendnceActivity.this));
                params.put("user_country", sessionManager.getCountry(AttendnceActivity.this));

                return params;
            }

        };

        // Each attempt gets a 50000 ms timeout, and retry rethrows, so Volley passes the first
        // timeout or error straight to the error listener.
        request.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        // Adding request to request queue
        queue.add(request);

    }

    /**
     * Dismisses the dialog last made by showDialog; pDilog stays null until showDialog has run
     * once.
     */
    private void closeDialog() {
        pDilog.dismiss();
    }

    /**
     * Each call builds a new non-cancelable dialog and overwrites pDilog, so closeDialog reaches
     * only the newest one.
     */
    private void showDialog() {
        pDilog = new ProgressDialog(this);
        pDilog.setMessage("Please Wait...");
        pDilog.setCancelable(false);
        pDilog.show();
    }

    /**
     * Binds one grid cell per day from the shared list. It reads the activity's strClickStatus and
     * calls showDialog, setAds and web_api_Attend_Claim, so it depends on being this activity's
     * inner class.
     */
    private class AttendnceActivityAdapter extends RecyclerView.Adapter<AttendnceActivityAdapter.MyViewHolder> {
        private Context mContext;
        private ArrayList<LeaderBoardModel> leaderBoardModels;


        public AttendnceActivityAdapter(AttendnceActivity context, ArrayList<LeaderBoardModel> storeModels) {
            this.leaderBoardModels = storeModels;
            this.mContext = context;
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // LayoutInflater is responsible for converting the XML layout to a View object
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_attend, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            holder.tvDay.setText(leaderBoardModels.get(position).getStrName());
            holder.tvReward.setText(leaderBoardModels.get(position).getSetReward());
            // With click_status "1", every collect button is dimmed to 0.4 and disabled. Each cell
            // then shows the claimed mark when its status is "2" and the greyed button otherwise.
            if (strClickStatus.equals("1")) {
                holder.tvCollect.setAlpha((float) 0.4);
                holder.tvCollect.setEnabled(false);
                if (leaderBoardModels.get(position).getStrStatus().equals("2")) {
                    holder.tvCorrect.setVisibility(View.VISIBLE);
                    holder.tvCollect.setVisibility(View.GONE);
                } else {
                    holder.tvCorrect.setVisibility(View.GONE);
                    holder.tvCollect.setVisibility(View.VISIBLE);
                }
            } else {
                // In any other case only a day with status "1" gets an enabled collect button;
                // other statuses dim it to 0.7 and disable it, and status "2" swaps it for the
                // claimed mark. For example, click_status "0" with days of status "2", "1" and "0"
                // gives a mark, an active button and a greyed button.
                if (leaderBoardModels.get(position).getStrStatus().equals("1")) {
                    holder.tvCollect.setEnabled(true);
                } else {
                    holder.tvCollect.setAlpha((float) 0.7);
                    holder.tvCollect.setEnabled(false);
                }

                if (leaderBoardModels.get(position).getStrStatus().equals("2")) {
                    holder.tvCorrect.setVisibility(View.VISIBLE);
                    holder.tvCollect.setVisibility(View.GONE);
                } else {
                    holder.tvCorrect.setVisibility(View.GONE);
                    holder.tvCollect.setVisibility(View.VISIBLE);
                }
            }

            // A tap disables the button at once so it cannot fire twice and requests an ad; after
            // 2000 ms it sends the claim. day_count is the one-based position, so the first cell
            // sends "1". The claim callbacks re-enable the button.
            holder.tvCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                    holder.tvCollect.setEnabled(false);
                    setAds();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            web_api_Attend_Claim(leaderBoardModels.get(position).getSetReward(), leaderBoardModels.get(position).getStrName(), String.valueOf(position + 1), leaderBoardModels.get(position).getSetBouns(), leaderBoardModels.get(position).getSetBonsType(), holder.tvCollect);
                        }
                    }, 2000);

                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                    holder.tvCollect.startAnimation(anim);
                }
            });


            // The claimed mark makes no network call. It shows the progress dialog and an ad, then
            // after 2000 ms closes the dialog, re-enables itself and shows the "already claimed"
            // message.
            holder.tvCorrect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                    holder.tvCorrect.setEnabled(false);
                    setAds();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeDialog();
                            holder.tvCorrect.setEnabled(true);
                            setDialog("Your reward is already claimed");
                        }
                    }, 2000);

                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                    holder.tvCorrect.startAnimation(anim);
                }
            });

        }

        @Override
        public int getItemCount() {
            return leaderBoardModels.size();
        }

        /**
         * Holds the four text views of one cell; the bind logic makes exactly one of tvCollect and
         * tvCorrect visible.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView tvDay, tvReward, tvCollect, tvCorrect;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvDay = (TextView) itemView.findViewById(R.id.tvDay);
                tvReward = (TextView) itemView.findViewById(R.id.tvReward);
                tvCollect = (TextView) itemView.findViewById(R.id.tvCollect);
                tvCorrect = (TextView) itemView.findViewById(R.id.tvCorrect);

            }

        }
    }


    /**
     * Sends the claim for one day, with click_status fixed at "1" and the reward and bonus values
     * from that day's model. The caller has already shown the progress dialog and disabled
     * tvCollect, and this method closes that dialog on every reply or error.
     */
    private void web_api_Attend_Claim(String strReward, String dayName, String dayCount, String extraBonus, String strBounsType, TextView tvCollect) {

        RequestQueue queue = AlertUtils.getRequestQueue(this);

        String url = "https://api.example/API_QP_29_01/api/attendance_update.php";

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                closeDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // optBoolean gives false when "error" is missing, so such a reply takes the
                    // success branch. On success the returned coin and money strings are saved to
                    // SessionManager, and the header coin updates before the list reloads.
                    if (!jsonObject.optBoolean("error")) {
                        setDialog(jsonObject.optString("message"));
                        sessionManager.setCoin(AttendnceActivity.this, jsonObject.optString("user_coin"));
                        tvCoin.setText(jsonObject.optString("user_coin"));
                        sessionManager.setRupee(AttendnceActivity.this, jsonObject.optString("user_money"));
                        // On success the button is re-enabled after 350 ms; on an error flag it is
                        // re-enabled at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvCollect.setEnabled(true);
                            }
                        },350);
                    }else{
                        tvCollect.setEnabled(true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after every reply, parsed or not, so the grid picks up the server's new
                // statuses and click_status.
                web_Attendance_API();
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error closes the dialog and re-enables the button but does not reload
                // the list.
                closeDialog();
                rvProgressBar.setVisibility(View.GONE);
                tvCollect.setEnabled(true);

            }

        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", sessionManager.getUserID(AttendnceActivity.this));
                params.put("user_country", sessionManager.getCountry(AttendnceActivity.this));
                params.put("reward", strReward);
                params.put("day_name", dayName);
                params.put("day_count", dayCount);
                params.put("extra_bonus", extraBonus);
                params.put("click_status", "1");
                params.put("bonus_type", strBounsType);

                return params;
            }

        };


        // Same single-attempt policy as the list request: a 50000 ms timeout and a rethrow in
        // place of any retry.
        request.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });


        // Adding request to request queue
        queue.add(request);

    }

    /**
     * Shows a message in a full-screen dialog whose only button is relabelled "OK" and dismisses
     * it. Unlike the maintenance dialog, back or an outside touch also closes it.
     */
    private void setDialog(String strMessage) {

        final Dialog BackDialog = new Dialog(this, R.style.PauseDialog);
        BackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        BackDialog.setContentView(R.layout.spin_offer_dialog);
        BackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        BackDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        TextView tvTitle = (TextView) BackDialog.findViewById(R.id.tvTitle);
        TextView tvCollect = (TextView) BackDialog.findViewById(R.id.tvCollect);
        tvCollect.setText("OK");
        tvTitle.setText(strMessage);

        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackDialog.dismiss();
            }
        });

        BackDialog.setCanceledOnTouchOutside(true);
        BackDialog.setCancelable(true);

        BackDialog.show();
    }

    /**
     * Passed to UnityAds.initialize. Every callback is empty, so Unity ad playback changes nothing
     * on this screen.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    }

    /**
     * The banner ad is paused and resumed along with the activity.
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
        overridePendingTransition(R.anim.slide_in_leader_onback, R.anim.slide_out_leader_onback);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mAdView != null) {
            mAdView.resume();
        }

    }

    /**
     * Releases the banner ad and asks the runtime for a garbage collection as the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mAdView != null) {
            mAdView.destroy();
        }
        Runtime.getRuntime().gc();
    }

    /**
     * Requests an AdColony interstitial from the zone configured in onCreate and shows it when
     * filled. When the request is not filled, it falls back to the Unity Ads "video" placement if
     * one is ready, and to a Chartboost interstitial if not. The result never holds up or changes
     * the claim that follows.
     */
    private void setAds() {

        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                // Ad passed back in request filled callback, ad can now be shown
                ad.show();
                ad.show();
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                if (UnityAds.isReady()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 500);
                    UnityAds.show(AttendnceActivity.this, "video");
                } else {
                    Chartboost.cacheInterstitial("Default");
                    Chartboost.showInterstitial("Default");
                }

            }
        };
        AdColony.requestInterstitial(getString(R.string.ZONE_ID_1), listener);

    }


    /**
     * These AppLovin callbacks are empty; among the interstitial events only failedToReceiveAd
     * acts.
     */
    @Override
    public void adReceived(AppLovinAd appLovinAd) {

    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {

    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {

    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

    }
}
