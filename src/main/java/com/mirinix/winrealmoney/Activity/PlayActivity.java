/*
 * Runs one timed quiz round of two-option questions read from a local database, scored by a server
 * and broken up by interstitial ads. onCreate shows a startup ad, then web_APi_Maintenance asks
 * the server for timing, the live-user count, the ad interval and a maintenance flag. Unless
 * maintenance is flagged, web_API_Que_Save loads a batch into questionModelSave, downloading first
 * if too few rows exist, and starts MyCountDownTimer on index 0, the question on screen. onOption
 * posts each correct answer and advances, while a wrong answer, a timeout or back reports
 * "complete_round" and opens ResultActivity. Every showAdsFix taps an AppLovin interstitial pauses
 * play, and its hidden or failed callback re-enters the maintenance check, which reloads the
 * batch.
 */
package com.mirinix.winrealmoney.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Helper.DatabaseHandler;
import com.mirinix.winrealmoney.Model.QuestionSaveModel;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import static com.mirinix.winrealmoney.AppUtils.AlertUtils.GoogleAd;
import static com.mirinix.winrealmoney.AppUtils.AlertUtils.SHOW_TOAST;
import static com.mirinix.winrealmoney.AppUtils.AlertUtils.SaveQue_Api;
import static com.mirinix.winrealmoney.AppUtils.AlertUtils.isNetworkAvaliable;
import static com.mirinix.winrealmoney.AppUtils.AlertUtils.showLiveQuizUser;
import static com.mirinix.winrealmoney.AppUtils.AlertUtils.web_API_get_coin;
import static com.mirinix.winrealmoney.Model.SessionManager.getAdCount;
import static com.mirinix.winrealmoney.Model.SessionManager.getCoin;
import static com.mirinix.winrealmoney.Model.SessionManager.getCountry;
import static com.mirinix.winrealmoney.Model.SessionManager.getDeviceId;
import static com.mirinix.winrealmoney.Model.SessionManager.getIsLang;
import static com.mirinix.winrealmoney.Model.SessionManager.getIsScore;
import static com.mirinix.winrealmoney.Model.SessionManager.getUserID;
import static com.mirinix.winrealmoney.Model.SessionManager.setAdCount;

/**
 * The AppLovin listener interfaces let every interstitial created in show_Maintenance_Dialog and
 * onOption report back here; of their callbacks, only adHidden and failedToReceiveAd change the
 * flow of play.
 */
public class PlayActivity extends AppCompatActivity implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdVideoPlaybackListener {

    /**
     * Local question store; a row is deleted when its question is answered, times out or is
     * abandoned, so the stored count decides whether web_API_Que_Save must download more.
     */
    DatabaseHandler db;
    private TextView tvOptionOne, tvQuestion, tvOptionTwo, tvCounter, tvLiveUser, tvCorerct, tvCoin;
    private LinearLayout llBack;
    private ProgressDialog pd;
    /**
     * Current batch, with index 0 as the question on screen; the correct-answer handlers remove
     * index 0 only after the server replies, and every report of the current question reads its id
     * from there.
     */
    List<QuestionSaveModel> questionModelSave = new ArrayList<QuestionSaveModel>();
    /**
     * Starts as the stored coin balance parsed in setId and grows by each earn_point; tvCoin shows
     * the stored total from the server instead of this value.
     */
    float point = 0.0f;
    /**
     * Sum of earn_point over this round; mirrored into the session score, which onCreate resets to
     * "0", and sent back as round_point with each answer.
     */
    float score = 0.0f;
    /**
     * Sent as end_level; it grows by one per correct answer unless the server answers "stop",
     * which replaces it with start_level, and a Success of 0 with a smaller end_level_count resets
     * it to 0.
     */
    int level_count = 0;
    private SessionManager sessionManager;
    /**
     * showAds counts taps since the last interstitial; showAdsFix is both the batch size read from
     * the database and the tap count that triggers an interstitial, 5 until que_slab replaces it;
     * second is the number tvCounter shows when a question starts.
     */
    int showAds = 0, showAdsFix = 5, second = 5;
    /**
     * Duration of each MyCountDownTimer, replaced by que_seconds_mili; optInt yields 0 for a
     * missing key, which makes the next timer finish at once and end the round.
     */
    int mili_second = 5000;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Null until web_API_Que_Save shows the first question, so each cancel reached before that
     * throws NullPointerException, which every caller catches.
     */
    MyCountDownTimer myCountDownTimer;
    /**
     * Delay in milliseconds before the next question appears after a correct answer: 200 on the
     * normal path; the ad path sets 400.
     */
    int timer;

    /**
     * Recreated each time an AppLovin interstitial is shown, with this activity registered for
     * load, display, click and video events.
     */
    private AppLovinInterstitialAdDialog interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        db = new DatabaseHandler(PlayActivity.this);
        // All ad SDKs are initialised before the readiness check further down decides which
        // startup ad to show.
        AppLovinSdk.initializeSdk(this);
        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        IUnityAdsListener listener = new UnityAdsListener();
        UnityAds.initialize(this, getResources().getString(R.string.UnityAdsGameId), listener);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); // hides keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Clearing the translucent-status flag while drawing system bar backgrounds is what lets
        // setStatusBarColor below take effect on Lollipop and later.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(PlayActivity.this, R.color.statusbar_clr));
        }
        sessionManager = new SessionManager();
        // Resetting the stored score at every launch makes the first answer request send
        // round_point "0" and starts the best-score comparison from this round only.
        sessionManager.setIsScore(PlayActivity.this, "0");
        // Language id defaults to "1" when unset; every database read and request below passes
        // this id.
        if (getIsLang(PlayActivity.this).length() == 0) {
            sessionManager.setIsLang(PlayActivity.this, "1");
        }

        // Without a network nothing is bound or loaded and only a toast appears; pd then stays
        // null, which the catch in onDestroy absorbs when closeDialog fails.
        if (isNetworkAvaliable(PlayActivity.this)) {
            try {
                showDialog();
                // setId must run before setOnClick and before any response handler touches the
                // text views, since both dereference the bound views.
                setId();
                setOnClick();
                // A ready Unity video is shown and the maintenance check waits 1000 ms; otherwise
                // a StartApp ad is shown and the check starts at once. The progress dialog is
                // closed first on both paths because web_APi_Maintenance opens a new one and
                // closeDialog reaches only the latest.
                if (UnityAds.isReady()) {
                    UnityAds.show(this, "video");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            closeDialog();
                            // "Main" makes an "ok" reply load questions without the 150 ms delay
                            // used by the ad callbacks.
                            web_APi_Maintenance("Main");
                        }
                    }, 1000);
                } else {
                    closeDialog();
                    StartAppAd.showAd(this);
                    web_APi_Maintenance("Main");
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            SHOW_TOAST(PlayActivity.this, "Something went wrong with your internet");
        }
    }

    /**
     * Checks server-side play state before each batch. It first tops up the local store when it
     * holds fewer rows than the saved ad count, then posts the user id and country; the reply sets
     * timing, the live-user label and the ad interval, and either opens the maintenance dialog or
     * calls web_API_Que_Save. str_main "Main" from onCreate loads at once, while other values,
     * such as "Cont" from the ad callbacks, wait 150 ms first.
     */
    private void web_APi_Maintenance(String str_main) {
        if (getIsLang(PlayActivity.this).length() == 0) {
            // The saved ad count must be an integer string, since parseInt throws otherwise; with
            // an empty language the count is taken for language "1".
            if (db.getAllQueTotal("1", "truequiz").size() < Integer.parseInt(getAdCount(PlayActivity.this))) {
                SaveQue_Api(PlayActivity.this, sessionManager, db, "truequiz", "", "https://quizapi.example/API_QP_29_01/api/question_display.php");
            }
        } else {
            if (db.getAllQueTotal(getIsLang(PlayActivity.this), "truequiz").size() < Integer.parseInt(getAdCount(PlayActivity.this))) {
                SaveQue_Api(PlayActivity.this, sessionManager, db, "truequiz", "", "https://quizapi.example/API_QP_29_01/api/question_display.php");
            }
        }
        try {
            // Both options stay disabled while the request is in flight, so no tap reaches
            // onOption until web_API_Que_Save re-enables them with a loaded question.
            showDialog();
            tvOptionOne.setEnabled(false);
            tvOptionTwo.setEnabled(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        RequestQueue requestQueue = AlertUtils.getRequestQueue(PlayActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quizapi.example/API_QP_29_01/api/maintenance_api.php", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Missing timing keys become 0 through optInt, so the next question's timer
                    // would run for 0 ms and show 0.
                    mili_second = jsonObject.optInt("que_seconds_mili");
                    second = jsonObject.optInt("que_seconds");
                    // Counts of four or more characters are shown in thousands: "2500" becomes 2.5
                    // K and "12345" becomes 12.345 K; shorter strings are shown as sent.
                    if (jsonObject.optString("live_user").length() >= 4) {
                        float thousands = Float.parseFloat(jsonObject.optString("live_user")) / 1000;
                        tvLiveUser.setText(thousands + " K");
                    } else {
                        tvLiveUser.setText(jsonObject.optString("live_user"));
                    }
                    // Only the literal text "null" keeps the current interval; any other value
                    // becomes both showAdsFix and the stored ad count that the pre-download check
                    // above compares against.
                    if (!jsonObject.optString("que_slab").equalsIgnoreCase("null")) {
                        showAdsFix = Integer.parseInt(jsonObject.optString("que_slab"));
                        setAdCount(PlayActivity.this, jsonObject.optString("que_slab"));
                    }
                    // "play_area" and "both" lock portrait and open the maintenance dialog without
                    // loading questions; "ok" and any other flag close the progress dialog and
                    // load questions.
                    switch (jsonObject.optString("flag_text")) {
                        case "play_area":
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            show_Maintenance_Dialog(jsonObject.optString("time"), jsonObject.optString("message"));
                            break;
                        case "both":
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            show_Maintenance_Dialog(jsonObject.optString("time"), jsonObject.optString("message"));
                            break;
                        case "ok":
                            if (str_main.equals("Main")) {
                                closeDialog();
                                web_API_Que_Save();
                            } else {
                                closeDialog();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        web_API_Que_Save();
                                    }
                                }, 150);
                            }
                            break;
                        default:
                            if (str_main.equals("Main")) {
                                closeDialog();
                                web_API_Que_Save();
                            } else {
                                closeDialog();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        web_API_Que_Save();
                                    }
                                }, 150);
                            }
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not JSON, like a network error below, falls through to
                    // loading questions after 150 ms, so play never waits on a failed check.
                    closeDialog();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            web_API_Que_Save();
                        }
                    }, 150);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                closeDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        web_API_Que_Save();
                    }
                }, 150);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The body carries only the user id and country, under the keys username and
                // user_country.
                params.put("username", getUserID(PlayActivity.this));
                params.put("user_country", getCountry(PlayActivity.this));
                return params;
            }
        };
        // 35-second timeout per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(35000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }

    /**
     * Shows an AppLovin interstitial together with a full-screen, non-cancelable maintenance
     * dialog. Because this activity listens to that ad, closing it or a load failure calls
     * web_APi_Maintenance("Cont") again, so the server is asked anew and another dialog appears
     * for as long as it still flags maintenance. time is a millisecond string; Long.parseLong
     * throws on anything non-numeric.
     */
    private void show_Maintenance_Dialog(String time, String message) {
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(PlayActivity.this), PlayActivity.this);
        interstitialAd.setAdLoadListener(PlayActivity.this);
        interstitialAd.setAdDisplayListener(PlayActivity.this);
        interstitialAd.setAdClickListener(PlayActivity.this);
        interstitialAd.setAdVideoPlaybackListener(PlayActivity.this);
        interstitialAd.show();

        final Dialog maintenanceDialog;
        maintenanceDialog = new Dialog(PlayActivity.this, R.style.PauseDialog);
        maintenanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        maintenanceDialog.setContentView(R.layout.maintance_dialog);
        // The transparent background and match-parent size let the dialog layout cover the whole
        // screen with no frame around it.
        maintenanceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        maintenanceDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tvTitle = (TextView) maintenanceDialog.findViewById(R.id.tvTitle);
        TextView tvOk = (TextView) maintenanceDialog.findViewById(R.id.tvOk);
        CountdownView countdownView = (CountdownView) maintenanceDialog.findViewById(R.id.cv_countdownViewTest21);
        countdownView.setTag("test21");
        tvTitle.setText(message);

        // The OK button is the user's only way out: it dismisses the dialog, opens HomeActivity
        // and finishes this activity.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maintenanceDialog.dismiss();
                startActivity(new Intent(PlayActivity.this, HomeActivity.class));
                finish();
            }
        });
        // One duration drives both the visible countdown and a plain CountDownTimer whose finish
        // dismisses the dialog; onTick stays empty because the CountdownView draws the time.
        // Nothing in this method restarts play after that dismissal.
        long timeMillis = Long.parseLong(time);
        countdownView.start(timeMillis);
        new CountDownTimer(timeMillis, 500) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                maintenanceDialog.dismiss();
            }
        }.start();
        // Neither a touch outside nor the back key dismisses it, so only OK or the timer closes
        // it.
        maintenanceDialog.setCanceledOnTouchOutside(false);
        maintenanceDialog.setCancelable(false);
        maintenanceDialog.show();
    }

    /**
     * Starts play from the local store. With at least showAdsFix rows for the language, the batch
     * is read and its first question shown after short delays; otherwise a download starts and the
     * read waits for it. The first path ends the round only when the batch is empty, while the
     * second also ends it when fewer than showAdsFix rows arrive; both open ResultActivity 500 ms
     * later.
     */
    private void web_API_Que_Save() {
        if (db.getAllQueTotal(getIsLang(PlayActivity.this), "truequiz").size() >= showAdsFix) {
            // The database read and the view updates both run from main-thread Handler posts, 600
            // ms and then 100 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The count is passed as a string, so showAdsFix 5 becomes "5".
                    questionModelSave = db.getAllQue_Save("" + showAdsFix, getIsLang(PlayActivity.this), "truequiz");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                tvOptionOne.setEnabled(true);
                                tvOptionTwo.setEnabled(true);
                                tvCounter.setText("" + second);
                                // A new timer is built per batch with the server's duration and a
                                // 500 ms tick; the answer handlers later restart this same
                                // instance with start().
                                myCountDownTimer = new MyCountDownTimer(mili_second, 500);
                                myCountDownTimer.start();
                                tvQuestion.setText(questionModelSave.get(0).getBrief_question());
                                // nextInt(50) + 1 gives 1 to 50, 25 odd and 25 even, so each
                                // option order is equally likely; an odd value puts option2 first.
                                // Answers are checked by text, so the order never affects scoring.
                                int randomPosition = (new Random().nextInt(50) + 1);
                                if (randomPosition % 2 != 0) {
                                    tvOptionOne.setText(questionModelSave.get(0).getOption2());
                                    tvOptionTwo.setText(questionModelSave.get(0).getOption1());
                                } else {
                                    tvOptionOne.setText(questionModelSave.get(0).getOption1());
                                    tvOptionTwo.setText(questionModelSave.get(0).getOption2());
                                }

                            } catch (NullPointerException n) {
                                n.printStackTrace();
                            } catch (IndexOutOfBoundsException e) {
                                // An empty batch lands here: both options are disabled, a waiting
                                // message appears and the round ends 500 ms later.
                                e.printStackTrace();
                                tvOptionOne.setEnabled(false);
                                tvOptionTwo.setEnabled(false);
                                tvCounter.setText("" + second);
                                tvQuestion.setText("No new Questions available please wait...");
                                tvOptionOne.setText("");
                                tvOptionTwo.setText("");

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(PlayActivity.this, ResultActivity.class));
                                        finish();
                                    }
                                }, 500);
                            }
                        }
                    }, 100);
                }
            }, 600);
        } else {
            // Emptied before the download, so anything that reads index 0 meanwhile, such as the
            // back handlers, gets IndexOutOfBoundsException rather than an earlier question.
            questionModelSave = new ArrayList<QuestionSaveModel>();
            SaveQue_Api(PlayActivity.this, sessionManager, db, "truequiz", "", "https://quizapi.example/API_QP_29_01/api/question_display.php");
            // Runs once after a download finishes. It needs a full batch: with showAdsFix 5 and
            // only 3 stored rows the round ends instead of starting.
            final Runnable readQuestions = new Runnable() {
                @Override
                public void run() {
                    try {
                        questionModelSave = db.getAllQue_Save("" + showAdsFix, getIsLang(PlayActivity.this), "truequiz");
                        if (questionModelSave.size() >= showAdsFix) {
                            tvOptionOne.setEnabled(true);
                            tvOptionTwo.setEnabled(true);
                            tvCounter.setText("" + second);
                            myCountDownTimer = new MyCountDownTimer(mili_second, 500);
                            myCountDownTimer.start();
                            tvQuestion.setText(questionModelSave.get(0).getBrief_question());
                            int randomPosition = (new Random().nextInt(50) + 1);
                            if (randomPosition % 2 != 0) {
                                tvOptionOne.setText(questionModelSave.get(0).getOption2());
                                tvOptionTwo.setText(questionModelSave.get(0).getOption1());
                            } else {
                                tvOptionOne.setText(questionModelSave.get(0).getOption1());
                                tvOptionTwo.setText(questionModelSave.get(0).getOption2());
                            }
                        } else {
                            tvOptionOne.setEnabled(false);
                            tvOptionTwo.setEnabled(false);
                            tvCounter.setText("" + second);
                            tvQuestion.setText("No new Questions available please wait...");
                            tvOptionOne.setText("");
                            tvOptionTwo.setText("");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(new Intent(PlayActivity.this, ResultActivity.class));
                                    finish();
                                }
                            }, 500);
                        }

                    } catch (NullPointerException n) {
                        n.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        tvOptionOne.setEnabled(false);
                        tvOptionTwo.setEnabled(false);
                        tvCounter.setText("" + second);
                        tvQuestion.setText("No new Questions available please wait...");
                        tvOptionOne.setText("");
                        tvOptionTwo.setText("");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(PlayActivity.this, ResultActivity.class));
                                finish();
                            }
                        }, 500);
                    }

                }
            };
            // Read once a question download has stored its rows: the queue reports a request finished right after its reply listener ran.
            AlertUtils.getRequestQueue(PlayActivity.this).addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                // The listener is removed only in a later main-thread post, so this flag keeps a
                // second matching request that finishes in between from running readQuestions
                // again.
                boolean done;

                @Override
                public void onRequestFinished(Request<Object> request) {
                    // Matching is by URL suffix on the shared queue, so the first question-display
                    // request to finish after registration triggers the read, whether it is this
                    // download or the pre-download from web_APi_Maintenance, and whether it
                    // succeeded or failed.
                    if (!done && request.getUrl().endsWith("/question_display.php")) {
                        done = true;
                        final RequestQueue.RequestFinishedListener<Object> listener = this;
                        // The post moves the view updates onto the UI thread and removes the
                        // listener after the queue's own finish callback has returned.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                AlertUtils.getRequestQueue(PlayActivity.this).removeRequestFinishedListener(listener);
                                readQuestions.run();
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void setId() {
        // The banner is loaded first; a NullPointerException from GoogleAd is caught so that
        // binding the other views still happens.
        mAdView = (AdView) findViewById(R.id.adView);
        try {
            GoogleAd(mAdView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        tvOptionOne = (TextView) findViewById(R.id.tvOptionOne);
        tvOptionTwo = (TextView) findViewById(R.id.tvOptionTwo);
        tvQuestion = (TextView) findViewById(R.id.tvQuestion);
        tvOptionOne.setAllCaps(true);
        tvOptionTwo.setAllCaps(true);
        tvCounter = (TextView) findViewById(R.id.tvCounter);
        tvLiveUser = (TextView) findViewById(R.id.tvLiveUser);
        tvCorerct = (TextView) findViewById(R.id.tvCorerct);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        tvCoin.setText(getCoin(PlayActivity.this));
        // The stored coin string must parse as a float or this line throws.
        point = Float.parseFloat(getCoin(PlayActivity.this));

    }

    private void setOnClick() {

        // The back arrow ends the round: the timer stops, the current question is reported as
        // "complete_round" with zero values and deleted locally, and ResultActivity opens after
        // 400 ms. With no current question the report and the delete are skipped, but the exit
        // still happens.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    myCountDownTimer.cancel();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                tvCounter.setText("0");
                try {
                    web_API_get_coin(PlayActivity.this, sessionManager, "0", "0", "complete_round", questionModelSave.get(0).getQueId());
                    db.deleteSaveRow(questionModelSave.get(0).getQueId());
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(PlayActivity.this, ResultActivity.class));
                        finish();
                    }
                }, 400);
            }
        });

    }

    /**
     * Load success and display need no action; play resumes only when the ad is hidden or fails.
     */
    @Override
    public void adReceived(AppLovinAd ad) {

    }

    /**
     * Serves both the maintenance ad and the periodic ad: it closes the progress dialog, shows a
     * StartApp ad and repeats the maintenance check, whose normal reply reloads the batch and
     * builds a new timer. This is how play resumes after the ad pause in onOption.
     */
    @Override
    public void adHidden(AppLovinAd ad) {
        closeDialog();
        StartAppAd.showAd(this);
        web_APi_Maintenance("Cont");

    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        closeDialog();
        StartAppAd.showAd(this);
        web_APi_Maintenance("Cont");
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {

    }

    /**
     * Handles a tap on either option view, chosen by id. A correct tap posts the answer, and the
     * reply deletes the question, updates level, coins and score, then shows the next question or,
     * every showAdsFix taps, an interstitial. A wrong tap ends the round.
     */
    public void onOption(View v) {
        switch (v.getId()) {
            case R.id.tvOptionOne:
                if (isNetworkAvaliable(PlayActivity.this)) {
                    // Every tap, right or wrong, counts toward the next interstitial.
                    showAds++;
                    // setAllCaps changes only how the text is drawn; getText still returns the
                    // original, so the trimmed comparison with getCorrectAns sees the stored
                    // casing.
                    if (tvOptionOne.getText().toString().trim().equals(questionModelSave.get(0).getCorrectAns().trim())) {
                        tvOptionOne.setBackgroundColor(Color.parseColor("#32a91e"));
                        tvOptionOne.setEnabled(false);
                        tvOptionTwo.setEnabled(false);

                        // A short pulse from 0.7 to full opacity over 500 ms, not repeated.
                        Animation anim = new AlphaAnimation(0.7f, 1.0f);
                        anim.setDuration(500);
                        anim.setInterpolator(new LinearInterpolator());
                        anim.setRepeatCount(0);
                        v.startAnimation(anim);

                        Date myDate = new Date();
                        // 12-hour clock with an AM/PM marker, giving times such as "02:05:00 PM";
                        // the second format keeps only year, month and day. Both are taken at tap
                        // time.
                        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
                        final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                        final String date = format.format(myDate);
                        final String today = dayFormat.format(myDate);

                        RequestQueue requestQueue = AlertUtils.getRequestQueue(PlayActivity.this);
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quizapi.example/API_QP_29_01/api/get_play_que_flag_new.php", new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.toString());
                                    try {
                                        // The question leaves the store and the list only after
                                        // the server replies; if the list is already empty the
                                        // batch is read again from the database.
                                        db.deleteSaveRow(questionModelSave.get(0).getQueId());
                                        questionModelSave.remove(0);
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                        questionModelSave = new ArrayList<QuestionSaveModel>();
                                        questionModelSave = db.getAllQue_Save("" + showAdsFix, getIsLang(PlayActivity.this), "truequiz");
                                    }
                                    // When the tap count reaches showAdsFix, no next question is
                                    // shown here: the interstitial plays, the timer stops, and
                                    // adHidden or failedToReceiveAd resumes play through
                                    // web_APi_Maintenance with a fresh batch. With showAdsFix 5,
                                    // the fifth counted tap shows the ad and resets showAds to 0.
                                    if (showAds == showAdsFix) {
                                        showDialog();
                                        timer = 400;
                                        showAds = 0;
                                        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(PlayActivity.this), PlayActivity.this);
                                        interstitialAd.setAdLoadListener(PlayActivity.this);
                                        interstitialAd.setAdDisplayListener(PlayActivity.this);
                                        interstitialAd.setAdClickListener(PlayActivity.this);
                                        interstitialAd.setAdVideoPlaybackListener(PlayActivity.this);
                                        interstitialAd.show();

                                        try {
                                            myCountDownTimer.cancel();
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        timer = 200;
                                        // Otherwise, after 200 ms, the same timer restarts from
                                        // its full duration and the next question appears in a
                                        // fresh random order, with the pressed option's background
                                        // set back.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvOptionOne.setEnabled(true);
                                                tvOptionTwo.setEnabled(true);
                                                tvCounter.setText("" + second);
                                                myCountDownTimer.start();
                                                try {
                                                    tvOptionOne.setBackgroundColor(Color.parseColor("#bcbaba"));
                                                    tvQuestion.setText(questionModelSave.get(0).getBrief_question());
                                                    int randomPosition = (new Random().nextInt(50) + 1);
                                                    if (randomPosition % 2 != 0) {
                                                        tvOptionOne.setText(questionModelSave.get(0).getOption2());
                                                        tvOptionTwo.setText(questionModelSave.get(0).getOption1());
                                                    } else {
                                                        tvOptionOne.setText(questionModelSave.get(0).getOption1());
                                                        tvOptionTwo.setText(questionModelSave.get(0).getOption2());
                                                    }

                                                } catch (IndexOutOfBoundsException e) {
                                                    // An exhausted batch shows a waiting message with
                                                    // empty options while both stay enabled.
                                                    e.printStackTrace();
                                                    tvQuestion.setText("Please Wait...");
                                                    tvOptionOne.setText("");
                                                    tvOptionTwo.setText("");
                                                }
                                            }
                                        }, timer);
                                    }

                                    // optInt yields 0 for missing keys, so a reply with neither
                                    // Success nor end_level_count resets any positive level to 0.
                                    if (jsonObject.optInt("Success") == 0) {
                                        if (level_count > jsonObject.optInt("end_level_count")) {
                                            level_count = 0;
                                        }
                                    }
                                    // The server's total_point becomes the stored coin balance,
                                    // shown in tvCoin a few lines below.
                                    sessionManager.setCoin(PlayActivity.this, jsonObject.optString("total_point"));
                                    // "stop" sets the level to start_level, which must be an
                                    // integer string; any other level_name adds one. Either way
                                    // point grows by earn_point, with "0" taken when the key is
                                    // absent.
                                    if (jsonObject.optString("level_name").equals("stop")) {
                                        point += Float.parseFloat(jsonObject.optString("earn_point", "0"));
                                        level_count = Integer.parseInt(jsonObject.optString("start_level"));
                                    } else {
                                        level_count++;
                                        point += Float.parseFloat(jsonObject.optString("earn_point", "0"));
                                    }
                                    tvCoin.setText(getCoin(PlayActivity.this));
                                    // Score grows only by a present, numeric earn_point: 2.0 plus
                                    // "1.5" gives 3.5, stored as "3.5" and sent as round_point
                                    // with the next answer.
                                    if (jsonObject.optString("earn_point").length() > 0) {
                                        try {
                                            float scoreF = Float.parseFloat(jsonObject.optString("earn_point"));
                                            score = score + scoreF;
                                            sessionManager.setIsScore(PlayActivity.this, "" + score);
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // The best score is set on first use and afterwards raised
                                    // only when this round's score exceeds it.
                                    if (sessionManager.getIsBestScore(PlayActivity.this).length() == 0) {
                                        sessionManager.setIsBestScore(PlayActivity.this, "" + score);
                                    } else if (score > Float.parseFloat(sessionManager.getIsBestScore(PlayActivity.this))) {
                                        sessionManager.setIsBestScore(PlayActivity.this, "" + score);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A failed request leaves both options disabled with a message and
                                // no timer running, so back is then the only way to leave.
                                tvOptionOne.setEnabled(false);
                                tvOptionTwo.setEnabled(false);
                                tvQuestion.setText("Something wrong please try again");
                                tvOptionOne.setText("");
                                tvOptionTwo.setText("");

                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("user_id", getUserID(PlayActivity.this));
                                params.put("device_id", SessionManager.getDeviceId(PlayActivity.this));
                                params.put("language_id", getIsLang(PlayActivity.this));
                                params.put("current_time", date);
                                params.put("end_level", String.valueOf(level_count));
                                params.put("que_status", "1");
                                params.put("question_id", questionModelSave.get(0).getQueId());
                                params.put("round_point", getIsScore(PlayActivity.this));
                                params.put("today_date", today);
                                params.put("enter_point", "no_update");
                                return params;
                            }

                            @Override
                            public Priority getPriority() {
                                return Priority.HIGH;
                            }
                        };
                        // Timeout of 350 seconds per attempt, with Volley's default retries and
                        // backoff.
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(350000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        requestQueue.add(stringRequest);
                        try {
                            // The timer stops once the answer is sent, so a timeout cannot end the
                            // round while the reply is pending.
                            myCountDownTimer.cancel();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A wrong answer marks the tapped option, disables both, deletes and
                        // reports the question, and opens ResultActivity after 400 ms; the "Try
                        // Again" text is scheduled 1500 ms out.
                        tvOptionOne.setBackgroundColor(Color.parseColor("#bb2045"));
                        tvOptionOne.setEnabled(false);
                        tvOptionTwo.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvQuestion.setText("Try Again");
                                tvOptionOne.setText("");
                                tvOptionTwo.setText("");
                            }
                        }, 1500);

                        db.deleteSaveRow(questionModelSave.get(0).getQueId());
                        try {
                            myCountDownTimer.cancel();
                            tvCounter.setText("0");
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        web_API_get_coin(PlayActivity.this, sessionManager, "0", "0", "complete_round", questionModelSave.get(0).getQueId());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Removal waits for the exit runnable, so the report sent above
                                // still reads its question id from index 0.
                                questionModelSave.remove(0);
                                startActivity(new Intent(PlayActivity.this, ResultActivity.class));
                                finish();
                            }
                        }, 400);

                    }
                } else {
                    SHOW_TOAST(PlayActivity.this, "Something went wrong with your internet");
                }
                break;
            case R.id.tvOptionTwo:
                // Same flow as the first option, except that both options are disabled before the
                // comparison, the level reset runs before the row is deleted, and the stored score
                // is written even when earn_point is absent or not numeric.
                if (isNetworkAvaliable(PlayActivity.this)) {
                    tvOptionOne.setEnabled(false);
                    tvOptionTwo.setEnabled(false);
                    showAds++;
                    if (tvOptionTwo.getText().toString().trim().equals(questionModelSave.get(0).getCorrectAns().trim())) {
                        tvOptionTwo.setBackgroundColor(Color.parseColor("#32a91e"));
                        Animation anim = new AlphaAnimation(0.7f, 1.0f);
                        anim.setDuration(500);
                        anim.setInterpolator(new LinearInterpolator());
                        anim.setRepeatCount(0);
                        v.startAnimation(anim);
                        Date myDate = new Date();
                        // 24-hour clock with no AM/PM marker, giving times such as "14:05:00".
                        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                        final String date = format.format(myDate);
                        final String today = dayFormat.format(myDate);
                        RequestQueue requestQueue = AlertUtils.getRequestQueue(PlayActivity.this);
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quizapi.example/API_QP_29_01/api/get_play_que_flag_new.php", new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.toString());
                                    if (jsonObject.optInt("Success") == 0) {
                                        if (level_count > jsonObject.optInt("end_level_count")) {
                                            level_count = 0;
                                        }
                                    }
                                    try {
                                        db.deleteSaveRow(questionModelSave.get(0).getQueId());
                                        questionModelSave.remove(0);
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                        questionModelSave = new ArrayList<QuestionSaveModel>();
                                        questionModelSave = db.getAllQue_Save("" + showAdsFix, getIsLang(PlayActivity.this), "truequiz");
                                    }

                                /*Ads_Show*/
                                    if (showAds == showAdsFix) {
                                        showDialog();
                                        showAds = 0;
                                        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(PlayActivity.this), PlayActivity.this);
                                        interstitialAd.setAdLoadListener(PlayActivity.this);
                                        interstitialAd.setAdDisplayListener(PlayActivity.this);
                                        interstitialAd.setAdClickListener(PlayActivity.this);
                                        interstitialAd.setAdVideoPlaybackListener(PlayActivity.this);
                                        interstitialAd.show();
                                        timer = 400;
                                        try {
                                            myCountDownTimer.cancel();
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        timer = 200;
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvOptionOne.setEnabled(true);
                                                tvOptionTwo.setEnabled(true);
                                                tvCounter.setText("" + second);
                                                myCountDownTimer.start();
                                                tvOptionTwo.setBackgroundColor(Color.parseColor("#bcbaba"));
                                                tvQuestion.setText(questionModelSave.get(0).getBrief_question());
                                                int randomPosition = (new Random().nextInt(50) + 1);
                                                if (randomPosition % 2 != 0) {
                                                    tvOptionOne.setText(questionModelSave.get(0).getOption2());
                                                    tvOptionTwo.setText(questionModelSave.get(0).getOption1());
                                                } else {
                                                    tvOptionOne.setText(questionModelSave.get(0).getOption1());
                                                    tvOptionTwo.setText(questionModelSave.get(0).getOption2());
                                                }
                                            }
                                        }, timer);
                                    }
                                    sessionManager.setCoin(PlayActivity.this, jsonObject.optString("total_point"));
                                    if (jsonObject.optString("level_name").equals("stop")) {
                                        // start_level must be an integer string; any other
                                        // level_name adds one instead.
                                        level_count = Integer.parseInt(jsonObject.optString("start_level"));
                                        point += Float.parseFloat(jsonObject.optString("earn_point", "0"));
                                    } else {
                                        level_count++;
                                        point += Float.parseFloat(jsonObject.optString("earn_point", "0"));
                                    }
                                    tvCoin.setText(getCoin(PlayActivity.this));
                                    if (jsonObject.optString("earn_point").length() > 0) {
                                        try {
                                            float scoreF = Float.parseFloat(jsonObject.optString("earn_point"));
                                            score = score + scoreF;
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    // Written after every successful reply, so round_point in the
                                    // next request always carries the latest round total.
                                    sessionManager.setIsScore(PlayActivity.this, score + "");
                                    if (sessionManager.getIsBestScore(PlayActivity.this).length() == 0) {
                                        sessionManager.setIsBestScore(PlayActivity.this, "" + score);
                                    } else if (score > Float.parseFloat(sessionManager.getIsBestScore(PlayActivity.this))) {
                                        sessionManager.setIsBestScore(PlayActivity.this, "" + score);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                tvOptionOne.setEnabled(false);
                                tvOptionTwo.setEnabled(false);
                                tvQuestion.setText("Something wrong please try again");
                                tvOptionOne.setText("");
                                tvOptionTwo.setText("");

                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("user_id", getUserID(PlayActivity.this));
                                params.put("device_id", SessionManager.getDeviceId(PlayActivity.this));
                                params.put("current_time", date);
                                params.put("end_level", String.valueOf(level_count));
                                params.put("que_status", "1");
                                params.put("language_id", getIsLang(PlayActivity.this));
                                params.put("question_id", questionModelSave.get(0).getQueId());
                                params.put("round_point", getIsScore(PlayActivity.this));
                                params.put("today_date", today);
                                params.put("enter_point", "no_update");
                                return params;
                            }

                            @Override
                            public Priority getPriority() {
                                return Priority.HIGH;
                            }
                        };
                        stringRequest.setRetryPolicy(new DefaultRetryPolicy(350000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        requestQueue.add(stringRequest);
                        try {
                            myCountDownTimer.cancel();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Wrong answer on the second option: same exit as the first, with the
                        // report and the delete reading index 0 before the deferred removal.
                        tvOptionTwo.setBackgroundColor(Color.parseColor("#bb2045"));
                        tvOptionOne.setEnabled(false);
                        tvOptionTwo.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvQuestion.setText("Try Again");
                                tvOptionOne.setText("");
                                tvOptionTwo.setText("");
                            }
                        }, 1500);
                        db.deleteSaveRow(questionModelSave.get(0).getQueId());
                        try {
                            myCountDownTimer.cancel();
                            tvCounter.setText("0");
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        web_API_get_coin(PlayActivity.this, sessionManager, "0", "0", "complete_round", questionModelSave.get(0).getQueId());
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Removal happens inside the exit runnable, after the report above
                                // has read the question id.
                                questionModelSave.remove(0);
                                startActivity(new Intent(PlayActivity.this, ResultActivity.class));
                                finish();
                            }
                        }, 400);
                    }
                } else {
                    SHOW_TOAST(PlayActivity.this, "Something went wrong with your internet");
                }
                break;
        }
    }

    /**
     * Round timer for the current question; a correct answer stops it and restarts it, and
     * finishing ends the round.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors, so 4600 ms left shows "4"; the 500 ms tick refreshes the
            // number about twice a second.
            long seconds = (millisUntilFinished / 1000);
            tvCounter.setText(String.valueOf(seconds));
        }

        @Override
        public void onFinish() {
            tvCounter.setText("0");
            try {
                web_API_get_coin(PlayActivity.this, sessionManager, "0", "0", "complete_round", questionModelSave.get(0).getQueId());
                db.deleteSaveRow(questionModelSave.get(0).getQueId());
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(PlayActivity.this, ResultActivity.class));
                    finish();
                }
            }, 400);
        }
    }

    /**
     * super is not called, so back never simply closes the screen; it stops the timer, deletes and
     * reports the current question, and opens ResultActivity after 400 ms.
     */
    @Override
    public void onBackPressed() {
        try {
            myCountDownTimer.cancel();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        try {
            db.deleteSaveRow(questionModelSave.get(0).getQueId());
            web_API_get_coin(PlayActivity.this, sessionManager, "0", "0", "complete_round", questionModelSave.get(0).getQueId());
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(PlayActivity.this, ResultActivity.class));
                finish();
            }
        }, 400);
    }

    @Override
    protected void onPause() {
        // The banner is paused while the activity is not in front and resumed in onResume.
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests a garbage collection before closing the progress dialog; closeDialog throws
        // NullPointerException when no dialog was ever created, and the catch absorbs it.
        Runtime.getRuntime().gc();
        try {
            closeDialog();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (mAdView != null) {
            mAdView.destroy();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

    }

    /**
     * Keeps the live-user report to one "1" per start, while onStop clears it and sends "0", so
     * each visible period sends one matching pair.
     */
    private boolean liveUserReported = false;

    @Override
    protected void onStart() {
        super.onStart();

        if (!liveUserReported) {
            liveUserReported = true;
            showLiveQuizUser(this, getUserID(PlayActivity.this), "1", SessionManager.getCountry(PlayActivity.this), "quiz", "https://quizapi.example/API_QP_29_01/api/live_user_quiz.php");
        }
        // Chartboost gets the lifecycle call it needs alongside the live-user report.
        Chartboost.onStart(PlayActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        liveUserReported = false;
        // Marks the user as no longer live in the quiz on every stop.
        showLiveQuizUser(this, getUserID(PlayActivity.this), "0", SessionManager.getCountry(PlayActivity.this), "quiz", "https://quizapi.example/API_QP_29_01/api/live_user_quiz.php");
        Chartboost.onStop(PlayActivity.this);
    }

    /**
     * Supplies the listener that UnityAds.initialize requires; every callback is empty, so
     * onCreate checks UnityAds.isReady itself instead of waiting for onUnityAdsReady.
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
     * Each call creates a new dialog and overwrites pd, so closeDialog can reach only the newest
     * one; calls must be paired with closeDialog before the next showDialog.
     */
    private void showDialog(){
        pd = new ProgressDialog(this);
        pd.setMessage("Please Wait...");
        pd.setCancelable(false);
        pd.show();
    }
    /**
     * Closes the newest progress dialog; when none has been created yet pd is null and this throws
     * NullPointerException.
     */
    private void closeDialog(){
        pd.dismiss();
        pd.cancel();
    }

    /**
     * Clicks and video progress need no handling; only the hidden and failure callbacks affect
     * play.
     */
    @Override
    public void adClicked(AppLovinAd ad) {

    }

    @Override
    public void videoPlaybackBegan(AppLovinAd ad) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {

    }
}
