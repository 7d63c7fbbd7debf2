/*
 * Runs one timed quiz level. It reads the level settings from the launching intent, checks a
 * server maintenance flag, copies saved questions from the local database into a working table and
 * shows them one at a time. startTimer shows each question, and the four option listeners judge
 * the answer. A correct answer leads to the reward dialog and setOnStart_Counter, which advances
 * the shared indexes p, qp and p_coin. A wrong answer leads to the explanation dialog, whose exits
 * open the lose screen. Interstitials from several ad SDKs run at start, at breaks and after every
 * strQueAds answer dialogs, and they gate the continue buttons.
 */
package com.mirinix.winrealmoney.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.CBLocation;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Helper.DatabaseHandler;
import com.mirinix.winrealmoney.Model.QueLevelModel;
import com.mirinix.winrealmoney.Model.QuestionModel;
import com.mirinix.winrealmoney.Model.QuestionModel1;
import com.mirinix.winrealmoney.Model.QuestionSaveModel;
import com.mirinix.winrealmoney.Model.QuestionServer;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;
import com.rxandroidnetworking.RxANRequest;
import com.rxandroidnetworking.RxAndroidNetworking;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity implements the four AppLovin listener interfaces itself, so every AppLovin
 * interstitial created here reports to the callbacks at the end of the class. Most of those
 * callbacks re-enable the ivContinue field after a delay.
 */
public class PlayQuizActivity extends AppCompatActivity implements AppLovinAdLoadListener, AppLovinAdDisplayListener,
        AppLovinAdClickListener, AppLovinAdVideoPlaybackListener {
    /**
     * The StartApp initialization task is posted to newHandler. The reference is kept so
     * onBackPressed and onDestroy can remove the task if it has not run yet.
     */
    Runnable runnable;
    Dialog BreakDialog;
    boolean Exit = false;
    Handler newHandler;
    /**
     * Set to true when an answer dialog launches an ad through showRandomAds. adHidden reads it to
     * decide whether to chain more ads and then sets it back to false. Starting a break also sets
     * it to false.
     */
    boolean enterAds = false;
    private TextView tvMoney, tvW, tvScore, tvLiveUser, tvCoin;
    private TextView tvCounter;
    private ImageView ivBack;
    private TextView tvQue, tvAnsOne, tvAnsTwo, tvAnsThree, tvAnsFour, tvLifeLine;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * Rows of the working question table, read back with db.getAllQue and indexed by qp.
     */
    List<QuestionModel> questionModels;
    ProgressDialog pDilog;
    Dialog ContinueQueDialog,dialogRightAns;
    /**
     * Length of mCountDownTimer. That timer's callbacks are empty, so it only gives the answer
     * handlers a second timer to cancel.
     */
    final int timeToCountDownMilis = 15000;
    /**
     * countDownTimer drives the visible per-question seconds and, when it finishes, the timeout
     * loss. mCountDownTimer is restarted before each question and does nothing on its own.
     */
    private CountDownTimer countDownTimer, mCountDownTimer;
    /**
     * Only index 0 of levelModelArrayList is read, for the level settings. levelModelArrayList1
     * holds one entry per question, and its coin value is read at index p_coin.
     */
    ArrayList<QueLevelModel> levelModelArrayList, levelModelArrayList1;
    /**
     * mp plays the correct-answer sound, mp1 the wrong-answer sound and mp3 the countdown. The
     * answer handlers release and recreate all three on every answer.
     */
    MediaPlayer mp, mp1, mp3;
    /**
     * p starts at -1 and rises by one per correct answer, so the question number shown is p + 2.
     * qp indexes questionModels and goes back to 0 whenever the working table is reloaded. p_coin
     * indexes levelModelArrayList1 and is never reset. pd is only incremented.
     */
    int p = -1, qp = 0, p_coin = 0, pd = 0;
    List<QuestionModel1> questionModels1;
    /**
     * size receives the number of saved rows copied in the last load. part_ads_load counts answer
     * dialogs, correct and wrong alike, since the last ad was triggered.
     */
    int size = 0, part_ads_load = 0;
    /**
     * strquestionflag is written with every question recorded by addQuestion_Offnet. strQueSlab
     * keeps the break count as text.
     */
    String strquestionflag = "0", strQueSlab;
    /**
     * l is the running total of coins earned in this level and is stored as the temporary coin
     * value. panelQueFlag equals the level's question count, and panelQue counts correct answers
     * that found completed rows to sync. wrong counts wrong answers.
     */
    int l = 0, questionCount = 0, wrong = 0, panelQueFlag = 0, panelQue = 0;
    /**
     * Rows from the saved-question table for this category and language. They are the source that
     * web_API_Que_Save and the startTimer fallbacks copy into the working table.
     */
    List<QuestionSaveModel> questionModelSave;
    /**
     * AddDialog selects the branch of onBackPressed. firstQueAdd is false only for the first
     * maintenance call, whose progress dialog onCreate already showed.
     */
    boolean AddDialog = false, firstQueAdd = false;
    SessionManager sessionManager;
    DatabaseHandler db;
    /**
     * Buttons of the break dialog. The ad callbacks enable this ivContinue field, not the local
     * button of the same name in setDialogRightQue.
     */
    TextView ivContinue, tvBackin;
    /**
     * Becomes true once the break dialog's back-key notice has been shown. It blocks further
     * notices until that notice's Yes button clears it.
     */
    boolean onBreakBack = false;
    /**
     * Completed answers for the current user, loaded before each sync. Entries with sync status
     * "0" are uploaded and then removed from this list.
     */
    ArrayList<QuestionServer> questionModelsCheck;
    /**
     * strLevelMoney is the level reward in rupees or dollars, chosen by the stored country.
     * strLevelCoin is the total_coin extra, written as the temporary coin value on a win.
     */
    private String strLevelMoney, strLevelCoin;
    /**
     * queSlab_ads is the number of questions between breaks and is compared with qp. Its default
     * of 5 is replaced by break_count when the first maintenance response arrives. strQueAds is
     * the number of answer dialogs per ad, replaced by ads_count in onCreate; a value of 0 turns
     * those ads off.
     */
    int queSlab_ads = 5, strQueAds = 2;
    /**
     * The most recently created AppLovin interstitial dialog. Each ad path overwrites it with a
     * new instance.
     */
    private AppLovinInterstitialAdDialog interstitialAd;

    /**
     * The new base context is wrapped with the Calligraphy wrapper so inflated text views get the
     * app's fonts. MultiDex is installed only after super has attached that base, because
     * getBaseContext returns it only from then on.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
        MultiDex.install(getBaseContext());
    }

    /**
     * Starts the ad SDKs, then reads the level settings from the intent, binds the views and
     * creates the sound players. With a network connection it opens the progress dialog and loads
     * a full-screen Google interstitial. Questions are loaded only from that ad's listener, so
     * play cannot begin until the ad is closed or fails to load. Only NullPointerException and
     * OutOfMemoryError are caught here; any other exception, such as a bad number, leaves
     * onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_quiz);
        AppLovinSdk.initializeSdk(getApplicationContext());

        // Chartboost needs startWithAppId before its lifecycle calls. onStart, onResume, onStop
        // and onDestroy forward to it later in this class.
        Chartboost.startWithAppId(this, getString(R.string.chartBoostId), getString(R.string.appSignature));
        Chartboost.onCreate(this);
        // The listener chains an AdColony request whenever a Unity video finishes; see
        // UnityAdsListener at the end of the class.
        UnityAdsListener listener = new UnityAdsListener();
        UnityAds.initialize(PlayQuizActivity.this, getResources().getString(R.string.UnityAdsGameId), listener);

        try {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, so both window flags are
            // set only on Lollipop or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Each setSoftInputMode call replaces the whole mode, so this second call is the one that
        // takes effect: the keyboard starts hidden and the window pans.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        newHandler = new Handler();
        // The runnable is posted rather than called, so StartApp initializes on the main looper
        // after onCreate returns. Any exception it throws is printed and ignored.
        runnable = new Runnable() {
            public void run() {
                try {
                    StartAppSDK.init(PlayQuizActivity.this.getApplicationContext(), getString(R.string.start_app_id), true);
                    StartAppAd.disableSplash();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        newHandler.post(runnable);

        sessionManager = new SessionManager();
        Locale.getDefault().getDisplayLanguage();
        try {
            // The temporary coin value starts at "0" for each level. setCoin and the win paths
            // overwrite it later.
            SessionManager.setCoin_Temp_(getApplicationContext(), "0");
            // Both level lists arrive as serializable extras. If an extra is missing, the get(0)
            // calls below throw NullPointerException, which the catch at the end of this method
            // absorbs.
            levelModelArrayList = (ArrayList<QueLevelModel>) getIntent().getSerializableExtra("level_details");
            levelModelArrayList1 = (ArrayList<QueLevelModel>) getIntent().getSerializableExtra("queLevel");
            // Integer.parseInt throws NumberFormatException for a non-numeric question_count, and
            // the catch blocks below do not handle that type.
            questionCount = Integer.parseInt(levelModelArrayList.get(0).getQuestion_count());
            // The country comparison ignores case. Any value other than INDIA uses the dollar
            // reward.
            if (SessionManager.getCountry(PlayQuizActivity.this).equalsIgnoreCase("INDIA")) {
                strLevelMoney = levelModelArrayList.get(0).getEarn_rs();
            } else {
                strLevelMoney = levelModelArrayList.get(0).getEarn_dollar();
            }

            strLevelCoin = getIntent().getExtras().getString("total_coin");
            // panelQueFlag comes from the same question_count as questionCount. setDialogRightQue
            // compares it with panelQue to pick the sync flag.
            panelQueFlag = Integer.parseInt(levelModelArrayList.get(0).getQuestion_count());
            strQueAds = Integer.parseInt(levelModelArrayList.get(0).getAds_count());
            // setId must run before setOnClick, because the listeners are attached to the views
            // that setId looks up.
            setId();
            setOnClick();
            mp = MediaPlayer.create(getApplicationContext(), R.raw.correct_tap);
            mp1 = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer_sound_effect);
            mp3 = MediaPlayer.create(getApplicationContext(), R.raw.countdown_sound);

            // Without a connection only a toast appears. db is not created and no questions load.
            if (AlertUtils.isNetworkAvaliable(getApplicationContext())) {
                db = new DatabaseHandler(this);
                // This progress dialog stays open until the maintenance response closes it.
                // Because firstQueAdd is still false, the first call to web_APi_Maintenance does
                // not open a second one.
                showDialog();
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // Closing the ad starts the maintenance check. A failed load shows a StartApp ad
                // and starts the check anyway. A loaded ad is shown at once, so the check waits
                // for the user to close it.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        web_APi_Maintenance();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        StartAppAd.showAd(PlayQuizActivity.this); // show the ad
                        web_APi_Maintenance();

                    }

                    @Override
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }

                    }
                });
            } else {
                AlertUtils.SHOW_TOAST(getApplicationContext(), "something went wrong with your internet");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts the questions for the level and is called again when the player continues after a
     * break. It posts the user id and country, runs the request on the io scheduler and handles
     * the reply on the main thread. It then updates the live-user label and either loads questions
     * or shows the maintenance dialog. Only the first call skips showing a progress dialog.
     */
    private void web_APi_Maintenance() {
        if (firstQueAdd) {
            showDialog();
        }
        firstQueAdd = true;
        RxANRequest.PostRequestBuilder request = RxAndroidNetworking.post("https://quizserver.example/API_QP_29_01/api/maintenance_api_question.php");
        // The user id and country both come from the stored session, so a change of country
        // between calls changes both the request and the reward currency.
        request.addBodyParameter("user_id", SessionManager.getUserID(getApplicationContext()));
        request.addBodyParameter("user_country", SessionManager.getCountry(getApplicationContext()))
                .build().getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only closes the progress dialog. No question is shown
                        // and nothing retries automatically.
                        closeDialog();
                    }

                    @Override
                    public void onNext(JSONObject response) {
                        // Values of four or more characters are shown in thousands with float
                        // division; for example "12500" becomes "12.5 K" and "1000" becomes "1.0
                        // K". A non-numeric value of that length makes parseFloat throw.
                        if (response.optString("live_user").length() >= 4) {
                            float liveUsers = Float.parseFloat(response.optString("live_user"));
                            float thousands = liveUsers / 1000;
                            tvLiveUser.setText(thousands + " K");
                        } else {
                            tvLiveUser.setText(response.optString("live_user"));
                        }

                        // The break slab is read here rather than in onCreate, so queSlab_ads
                        // holds its default of 5 until the first response arrives.
                        strQueSlab = levelModelArrayList.get(0).getBreak_count();
                        queSlab_ads = Integer.parseInt(levelModelArrayList.get(0).getBreak_count());
                        // "ok" and any flag not listed continue to load questions.
                        // "general_play_area" and "both" lock portrait orientation, close the
                        // progress dialog and show the maintenance dialog instead.
                        switch (response.optString("flag_text")) {
                            case "ok":
                                web_API_Que_Save();
                                break;
                            case "general_play_area":
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                closeDialog();
                                show_Maintenance_Dialog(response.optString("time"), response.optString("message"));

                                break;
                            case "both":
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                closeDialog();
                                show_Maintenance_Dialog(response.optString("time"), response.optString("message"));
                                break;
                            default:
                                web_API_Que_Save();
                                break;
                        }
                    }
                });
    }

    /**
     * Loads saved questions for the "generalQuiz" category, limited by the level's question count,
     * then decides what happens after a 300 ms delay. With at least questionCount rows, it
     * shuffles them, copies them into the working table and shows the first question with qp reset
     * to 0. With fewer rows, it shows a notice and ends the level. Either branch counts as a win
     * when p has reached questionCount.
     */
    private void web_API_Que_Save() {
        // An empty language setting passes "1" as the language argument; otherwise the stored
        // language is passed through.
        if (SessionManager.getIsLang(getApplicationContext()).length() == 0) {
            questionModelSave = db.getAllQue_Save(String.valueOf(questionCount), "1", "generalQuiz");
        } else {
            questionModelSave = db.getAllQue_Save(String.valueOf(questionCount), SessionManager.getIsLang(getApplicationContext()), "generalQuiz");
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Dismissing a progress dialog whose window is already detached throws
                    // IllegalArgumentException, so that case is caught and ignored.
                    closeDialog();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                if (questionModelSave.size() >= questionCount) {
                    // Shuffling changes the order in which the rows are copied into the working
                    // table, and so the order in which the questions appear.
                    Collections.shuffle(questionModelSave);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The timer runs for 15000 ms with empty callbacks. The answer
                            // handlers cancel it together with countDownTimer.
                            mCountDownTimer = new CountDownTimer(timeToCountDownMilis, 70) {

                                @Override
                                public void onTick(long l) {
                                }

                                @Override
                                public void onFinish() {

                                }
                            }.start();
                        }
                    }, 1200);
                    // When p has reached questionCount, the level counts as won: after 1500 ms the
                    // level-open request is sent, the working table is cleared and WinActivity
                    // opens.
                    if (p == questionCount) {

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Any non-negative question_count passes this test. A non-numeric
                                // one throws inside the posted runnable.
                                if (Integer.parseInt(levelModelArrayList.get(0).getQuestion_count()) >= 0) {
                                    if (SessionManager.getCountry(PlayQuizActivity.this).equalsIgnoreCase("INDIA")) {
                                        AlertUtils.web_API_Open_Level(PlayQuizActivity.this, "" + 0, "0", sessionManager, levelModelArrayList.get(0).getQuestion_name(), getIntent().getExtras().getString("question_name"), getIntent().getExtras().getString("level_name"), getIntent().getExtras().getString("total_coin"), levelModelArrayList.get(0).getEarn_rs(), "generalQuiz");
                                    } else {

                                        AlertUtils.web_API_Open_Level(PlayQuizActivity.this, "" + 0, "0", sessionManager, levelModelArrayList.get(0).getQuestion_name(), getIntent().getExtras().getString("question_name"), getIntent().getExtras().getString("level_name"), getIntent().getExtras().getString("total_coin"), levelModelArrayList.get(0).getEarn_dollar(), "generalQuiz");
                                    }

                                }
                                // The working table is cleared before leaving, so the next level
                                // starts from freshly copied rows.
                                db.deleteTable();
                                // The win stores the total_coin extra as the temporary coin value,
                                // replacing whatever setCoin accumulated.
                                SessionManager.setCoin_Temp_(getApplicationContext(), strLevelCoin);
                                // Both level lists and the total_coin extra are passed on so the
                                // win screen gets the same level data this screen received.
                                startActivity(new Intent(getApplicationContext(), WinActivity.class)
                                        .putExtra("Money", strLevelMoney)
                                        .putExtra("que_count", levelModelArrayList.get(0).getQuestion_count())
                                        .putExtra("category_id", "generalQuiz")
                                        .putExtra("total_coin", getIntent().getExtras().getString("total_coin"))
                                        .putExtra("level_details", levelModelArrayList)
                                        .putExtra("queLevel", levelModelArrayList1));
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                finish();
                                System.gc();
                            }
                        }, 1500);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCountDownTimer = new CountDownTimer(timeToCountDownMilis, 70) {

                                    @Override
                                    public void onTick(long l) {
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                }.start();
                            }
                        }, 1200);

                        // Every saved row is copied into the working table and then read back, so
                        // questionModels reflects the table's own order and content. qp is reset
                        // to 0, so the next question comes from the start of the new list.
                        size = questionModelSave.size();
                        for (int i = 0; i < questionModelSave.size(); i++) {
                            db.addQuestion(questionModelSave.get(i).getQueId(), questionModelSave.get(i).getBrief_question(), questionModelSave.get(i).getOption1(), questionModelSave.get(i).getOption2(), questionModelSave.get(i).getOption3(),
                                    questionModelSave.get(i).getOption4(), questionModelSave.get(i).getCorrectAns(), questionModelSave.get(i).getExplaination(), questionModelSave.get(i).getQue_name());
                        }
                        qp = 0;
                        questionModels = db.getAllQue();
                        // Given the size test above, this is false only when questionCount is zero
                        // or less and no rows were found. In that case the load runs again.
                        if (questionModelSave.size() > 0) {
                            startTimer(Integer.parseInt(levelModelArrayList.get(0).getTotal_seconds()));
                        } else {
                            web_API_Que_Save();

                        }
                    }
                } else {
                    // Fewer saved rows than a full level: the option buttons are blanked and a
                    // notice replaces the question. After that the level ends with a win if p
                    // equals questionCount, or with the lose screen after 2000 ms.
                    tvAnsOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.que_option_back));
                    tvAnsTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.que_option_back));
                    tvAnsThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.que_option_back));
                    tvAnsFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.que_option_back));
                    tvQue.setText("No new Questions are availbale for this category. Please wait for some time OR Contact our support team.");
                    tvAnsOne.setText("");
                    tvAnsTwo.setText("");
                    tvAnsThree.setText("");
                    tvAnsFour.setText("");
                    if (p == questionCount) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (Integer.parseInt(levelModelArrayList.get(0).getQuestion_count()) >= 0) {
                                    if (SessionManager.getCountry(PlayQuizActivity.this).equalsIgnoreCase("INDIA")) {
                                        AlertUtils.web_API_Open_Level(PlayQuizActivity.this, "" + 0, "0", sessionManager, levelModelArrayList.get(0).getQuestion_name(), getIntent().getExtras().getString("question_name"), getIntent().getExtras().getString("level_name"), getIntent().getExtras().getString("total_coin"), levelModelArrayList.get(0).getEarn_rs(), "generalQuiz");
                                    } else {

                                        AlertUtils.web_API_Open_Level(PlayQuizActivity.this, "" + 0, "0", sessionManager, levelModelArrayList.get(0).getQuestion_name(), getIntent().getExtras().getString("question_name"), getIntent().getExtras().getString("level_name"), getIntent().getExtras().getString("total_coin"), levelModelArrayList.get(0).getEarn_dollar(), "generalQuiz");
                                    }

                                }
                                db.deleteTable();
                                SessionManager.setCoin_Temp_(getApplicationContext(), strLevelCoin);
                                startActivity(new Intent(getApplicationContext(), WinActivity.class)
                                        .putExtra("Money", strLevelMoney)
                                        .putExtra("que_count", levelModelArrayList.get(0).getQuestion_count())
                                        .putExtra("category_id", "generalQuiz")
                                        .putExtra("total_coin", getIntent().getExtras().getString("total_coin"))
                                        .putExtra("level_details", levelModelArrayList)
                                        .putExtra("queLevel", levelModelArrayList1));
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                finish();
                                System.gc();
                            }
                        }, 1500);
                    } else {
                        // The lose screen receives the same level extras, so it can show or
                        // restart this level.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(getApplicationContext(), LoseScreenActivity.class)
                                        .putExtra("que_count", levelModelArrayList.get(0).getQuestion_count())
                                        .putExtra("category_id", "generalQuiz")
                                        .putExtra("total_coin", getIntent().getExtras().getString("total_coin"))
                                        .putExtra("level_details", levelModelArrayList)
                                        .putExtra("queLevel", levelModelArrayList1));
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                finish();
                                System.gc();
                            }
                        }, 2000);

                    }
                }

            }
        }, 300);
    }

    /**
     * Shows an AppLovin interstitial, then a full-screen dialog with the server message and a
     * countdown of time milliseconds; time must be a decimal long, or parseLong throws. The dialog
     * cannot be cancelled by touch or back. Its Ok button opens HomeActivity and finishes this
     * screen. When the countdown ends, the dialog is only dismissed, and no question has been
     * loaded.
     */
    private void show_Maintenance_Dialog(String time, String message) {
        // The ad's callbacks come back to this activity. Since enterAds is false at this point,
        // adHidden chains further ads when this one closes.
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(PlayQuizActivity.this), this);
        interstitialAd.setAdLoadListener(PlayQuizActivity.this);
        interstitialAd.setAdDisplayListener(PlayQuizActivity.this);
        interstitialAd.setAdClickListener(PlayQuizActivity.this);
        interstitialAd.setAdVideoPlaybackListener(PlayQuizActivity.this);
        interstitialAd.show();
        Dialog maintenanceDialog = new Dialog(this, R.style.PauseDialog);
        maintenanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        maintenanceDialog.setContentView(R.layout.maintance_dialog);
        maintenanceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        maintenanceDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView tvTitle = (TextView) maintenanceDialog.findViewById(R.id.tvTitle);

        TextView tvOk = (TextView) maintenanceDialog.findViewById(R.id.tvOk);
        CountdownView countdownView = (CountdownView) maintenanceDialog.findViewById(R.id.cv_countdownViewTest21);
        countdownView.setTag("test21");
        tvTitle.setText(message);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                maintenanceDialog.dismiss();
                startActivity(new Intent(getApplicationContext(), HomeActivity.class));
                finish();
            }
        });
        long timeMillis = Long.parseLong(time);
        // The countdown view shows the remaining time, and a separate timer of the same length
        // dismisses the dialog, so the two end together.
        countdownView.start(timeMillis);
        new CountDownTimer(timeMillis, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                maintenanceDialog.dismiss();
            }
        }.start();
        maintenanceDialog.setCanceledOnTouchOutside(false);
        maintenanceDialog.setCancelable(false);
        maintenanceDialog.show();
    }


    /**
     * Shows the next question, or wins the level once p equals questionCount - 1. It resets the
     * option buttons, builds the four options in a fixed order, and 1200 ms later enables the
     * buttons and records the question in the database. It then starts the visible countdown of
     * totalSeconds, whose end disables the buttons and opens the lose screen 5000 ms later.
     * Without a network connection it only shows a toast.
     */
    private void startTimer(final int totalSeconds) {
        if (AlertUtils.isNetworkAvaliable(getApplicationContext())) {
            // p starts at -1 and gains one per correct answer. With questionCount 10, for example,
            // lastIndex is 9 and p reaches it after the tenth correct answer, so the win screen
            // opens 500 ms later.
            int lastIndex = questionCount - 1;
            if (p == lastIndex) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Integer.parseInt(levelModelArrayList.get(0).getQuestion_count()) >= 0) {
                            if (SessionManager.getCountry(PlayQuizActivity.this).equalsIgnoreCase("INDIA")) {
                                AlertUtils.web_API_Open_Level(PlayQuizActivity.this, "" + 0, "0", sessionManager, levelModelArrayList.get(0).getQuestion_name(), getIntent().getExtras().getString("question_name"), getIntent().getExtras().getString("level_name"), getIntent().getExtras().getString("total_coin"), levelModelArrayList.get(0).getEarn_rs(), "generalQuiz");
                            } else {

                                AlertUtils.web_API_Open_Level(PlayQuizActivity.this, "" + 0, "0", sessionManager, levelModelArrayList.get(0).getQuestion_name(), getIntent().getExtras().getString("question_name"), getIntent().getExtras().getString("level_name"), getIntent().getExtras().getString("total_coin"), levelModelArrayList.get(0).getEarn_dollar(), "generalQuiz");
                            }

                        }
                        db.deleteTable();
                        SessionManager.setCoin_Temp_(getApplicationContext(), strLevelCoin);
                        startActivity(new Intent(getApplicationContext(), WinActivity.class)
                                .putExtra("Money", strLevelMoney)
                                .putExtra("que_count", levelModelArrayList.get(0).getQuestion_count())
                                .putExtra("category_id", "generalQuiz")
                                .putExtra("total_coin", getIntent().getExtras().getString("total_coin"))
                                .putExtra("level_details", levelModelArrayList)
                                .putExtra("queLevel", levelModelArrayList1));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        finish();
                        System.gc();
                    }
                }, 500);

            } else {
                // The shown number is p + 2; for example, after three correct answers p is 2 and
                // the label reads "₹ 50 = 10 ( 4 )" when strLevelMoney is 50 and questionCount is
                // 10.
                int questionNo = p + 2;
                if (SessionManager.getCountry(getApplicationContext()).equalsIgnoreCase("india")) {
                    tvScore.setText("₹ " + strLevelMoney + " = " + questionCount + " ( " + questionNo + " )");
                } else {
                    tvScore.setText("$ " + strLevelMoney + " = " + questionCount + " ( " + questionNo + " )");
                }

                // The counter shows the full time limit until the countdown starts 1200 ms later.
                // The answer handlers treat only "0" (and, in two of them, "00") as expired.
                tvCounter.setText(levelModelArrayList.get(0).getTotal_seconds());
                tvAnsOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.que_option_back));
                tvAnsTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.que_option_back));
                tvAnsThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.que_option_back));
                tvAnsFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.que_option_back));
                // This stops the infinite pulse that the previous answer left on its chosen
                // button.
                tvAnsOne.clearAnimation();
                tvAnsTwo.clearAnimation();
                tvAnsThree.clearAnimation();
                tvAnsFour.clearAnimation();
                questionModels1 = new ArrayList<>();
                try {
                    questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption1()));
                    questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption2()));
                    questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption3()));
                    questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption4()));
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    if (SessionManager.getIsLang(getApplicationContext()).length() == 0) {
                        questionModelSave = db.getAllQue_Save(String.valueOf(questionCount), "1", "generalQuiz");
                        for (int i = 0; i < questionModelSave.size(); i++) {
                            db.addQuestion(questionModelSave.get(i).getQueId(), questionModelSave.get(i).getBrief_question(), questionModelSave.get(i).getOption1(), questionModelSave.get(i).getOption2(), questionModelSave.get(i).getOption3(),
                                    questionModelSave.get(i).getOption4(), questionModelSave.get(i).getCorrectAns(), questionModelSave.get(i).getExplaination(), questionModelSave.get(i).getQue_name());
                        }
                        questionModels = db.getAllQue();
                        questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption1()));
                        questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption2()));
                        questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption3()));
                        questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption4()));
                    } else {
                        questionModelSave = db.getAllQue_Save(String.valueOf(questionCount), SessionManager.getIsLang(getApplicationContext()), "generalQuiz");
                        for (int i = 0; i < questionModelSave.size(); i++) {
                            db.addQuestion(questionModelSave.get(i).getQueId(), questionModelSave.get(i).getBrief_question(), questionModelSave.get(i).getOption1(), questionModelSave.get(i).getOption2(), questionModelSave.get(i).getOption3(),
                                    questionModelSave.get(i).getOption4(), questionModelSave.get(i).getCorrectAns(), questionModelSave.get(i).getExplaination(), questionModelSave.get(i).getQue_name());
                        }
                        questionModels = db.getAllQue();
                        questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption1()));
                        questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption2()));
                        questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption3()));
                        questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption4()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (SessionManager.getIsLang(getApplicationContext()).length() == 0) {
                        questionModelSave = db.getAllQue_Save(String.valueOf(questionCount), "1", "generalQuiz");
                        for (int i = 0; i < questionModelSave.size(); i++) {
                            db.addQuestion(questionModelSave.get(i).getQueId(), questionModelSave.get(i).getBrief_question(), questionModelSave.get(i).getOption1(), questionModelSave.get(i).getOption2(), questionModelSave.get(i).getOption3(),
                                    questionModelSave.get(i).getOption4(), questionModelSave.get(i).getCorrectAns(), questionModelSave.get(i).getExplaination(), questionModelSave.get(i).getQue_name());
                        }
                        questionModels = db.getAllQue();
                        questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption1()));
                        questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption2()));
                        questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption3()));
                        questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption4()));
                    } else {
                        questionModelSave = db.getAllQue_Save(String.valueOf(questionCount), SessionManager.getIsLang(getApplicationContext()), "generalQuiz");
                        for (int i = 0; i < questionModelSave.size(); i++) {
                            db.addQuestion(questionModelSave.get(i).getQueId(), questionModelSave.get(i).getBrief_question(), questionModelSave.get(i).getOption1(), questionModelSave.get(i).getOption2(), questionModelSave.get(i).getOption3(),
                                    questionModelSave.get(i).getOption4(), questionModelSave.get(i).getCorrectAns(), questionModelSave.get(i).getExplaination(), questionModelSave.get(i).getQue_name());
                        }
                        questionModels = db.getAllQue();
                        questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption1()));
                        questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption2()));
                        questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption3()));
                        questionModels1.add(new QuestionModel1(questionModels.get(qp).getOption4()));
                    }
                }
                tvQue.setText(questionModels.get(qp).getBrief_question());
                tvW.setVisibility(View.VISIBLE);
                // The coin for this question comes from levelModelArrayList1 at p_coin. If the
                // level lists fewer coin entries than questions, get throws here.
                tvW.setText(levelModelArrayList1.get(p_coin).getQuestion_coin());
                // The three swaps give a fixed order, not a random one: [1,2,3,4] becomes
                // [4,2,3,1], then [4,2,1,3], then [4,3,1,2]. So button one shows option 4, button
                // two option 3, button three option 1 and button four option 2.
                Collections.swap(questionModels1, 0, questionModels1.size() - 1);
                Collections.swap(questionModels1, 2, questionModels1.size() - 1);
                Collections.swap(questionModels1, 1, questionModels1.size() - 1);
                tvAnsOne.setText(questionModels1.get(0).getStrOption().trim());
                tvAnsTwo.setText(questionModels1.get(1).getStrOption().trim());
                tvAnsThree.setText(questionModels1.get(2).getStrOption().trim());
                tvAnsFour.setText(questionModels1.get(3).getStrOption().trim());

                // The 1200 ms delay matches the delay before mCountDownTimer restarts, so both
                // timers exist before any button can be tapped.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvAnsOne.setEnabled(true);
                        tvAnsTwo.setEnabled(true);
                        tvAnsThree.setEnabled(true);
                        tvAnsFour.setEnabled(true);
                        // The record date is the current day formatted as day-month-year in the
                        // default locale.
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                        String formattedDate = df.format(c.getTime());
                        // Records the shown question with its options, correct answer, user email
                        // and id, strquestionflag, the coin for p_coin and the date, through the
                        // DatabaseHandler.
                        db.addQuestion_Offnet(questionModels.get(qp).getQueId(), questionModels.get(qp).getBrief_question(), questionModels.get(qp).getOption1(), questionModels.get(qp).getOption2(),
                                questionModels.get(qp).getOption3(), questionModels.get(qp).getOption4(), questionModels.get(qp).getCorrectAns(), SessionManager.getEmail(getApplicationContext()), "1", SessionManager.getUserID(getApplicationContext()), strquestionflag,
                                levelModelArrayList1.get(p_coin).getQuestion_coin(), formattedDate, questionModels.get(qp).getQueName());
                        // Ticks every 500 ms and shows whole seconds by truncation; for example,
                        // 14600 ms left shows "14". The last tick comes with under 1000 ms left
                        // and shows "0", which the answer handlers read as time up.
                        countDownTimer = new CountDownTimer(totalSeconds * 1000, 500) {
                            public void onTick(long millisUntilFinished) {
                                String seconds = String.valueOf(millisUntilFinished / 1000);
                                tvCounter.setText("" + seconds);
                            }

                            // This runs only if no answer handler cancelled the timer. The buttons
                            // are disabled, and 5000 ms later the working table is cleared and the
                            // lose screen opens.
                            public void onFinish() {
                                tvAnsOne.setEnabled(false);
                                tvAnsTwo.setEnabled(false);
                                tvAnsThree.setEnabled(false);
                                tvAnsFour.setEnabled(false);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        db.deleteTable();
                                        startActivity(new Intent(getApplicationContext(), LoseScreenActivity.class)
                                                .putExtra("que_count", levelModelArrayList.get(0).getQuestion_count())
                                                .putExtra("category_id", "generalQuiz")
                                                .putExtra("total_coin", getIntent().getExtras().getString("total_coin"))
                                                .putExtra("level_details", levelModelArrayList)
                                                .putExtra("queLevel", levelModelArrayList1));
                                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                        finish();
                                    }
                                }, 5000);

                            }
                        }.start();
                    }
                }, 1200);
            }
        } else {
            AlertUtils.SHOW_TOAST(getApplicationContext(), "something went wrong with your internet");
        }

    }

    /**
     * Looks up the views, shows the stored coin balance or an empty label, and loads the banner
     * through AlertUtils. The four option buttons start disabled, and startTimer enables them 1200
     * ms after each question is shown.
     */
    private void setId() {
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvW = (TextView) findViewById(R.id.tvWringScore);
        tvScore = (TextView) findViewById(R.id.tvScore);
        tvLiveUser = (TextView) findViewById(R.id.tvLiveUser);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        if (SessionManager.getCoin(getApplicationContext()).length() == 0) {
            tvCoin.setText("");
        } else {
            tvCoin.setText(SessionManager.getCoin(getApplicationContext()));
        }
        mAdView = (AdView) findViewById(R.id.adView);
        AlertUtils.GoogleAd(mAdView);
        tvQue = (TextView) findViewById(R.id.tvQue);
        tvAnsOne = (TextView) findViewById(R.id.tvAnsOne);
        tvAnsTwo = (TextView) findViewById(R.id.tvAnsTwo);
        tvAnsThree = (TextView) findViewById(R.id.tvAnsThree);
        tvAnsFour = (TextView) findViewById(R.id.tvAnsFour);
        tvAnsTwo.setEnabled(false);
        tvAnsThree.setEnabled(false);
        tvAnsFour.setEnabled(false);
        tvAnsOne.setEnabled(false);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvCounter = (TextView) findViewById(R.id.tvCounter);
    }

    /**
     * Attaches the four answer listeners and the back-button listener. The four answer handlers
     * follow the same steps: lock the buttons, drop the question from the saved table, cancel the
     * timers, pause 2500 ms, then go to the reward path or the explanation path.
     */
    private void setOnClick() {
        try {
            tvAnsOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // All four buttons are disabled first, so a second tap cannot start
                        // another evaluation while this one is pending.
                        tvAnsOne.setEnabled(false);
                        tvAnsTwo.setEnabled(false);
                        tvAnsThree.setEnabled(false);
                        tvAnsFour.setEnabled(false);
                        // Without a connection the buttons stay disabled and countDownTimer keeps
                        // running, so the question times out into the lose screen.
                        if (AlertUtils.isNetworkAvaliable(getApplicationContext())) {
                            // The question is removed from the saved table before the timeout
                            // test, so it is not served again even if the tap came too late.
                            db.deleteSaveRow(questionModels.get(qp).getQueId());
                            // A counter of "0" means the last tick has passed. The tap then does
                            // nothing more, and the timer's onFinish leads to the lose screen.
                            if (!tvCounter.getText().toString().trim().equals("0")) {
                                // Both timers are cancelled so the timeout cannot fire during the
                                // 2500 ms evaluation pause.
                                countDownTimer.cancel();
                                mCountDownTimer.cancel();
                                final Animation animation = new AlphaAnimation(1, 0.7f); // Pulse alpha between fully visible and 0.7
                                animation.setDuration(700);
                                animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
                                animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
                                animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in

                                // All three players are released and recreated, so each answer
                                // plays from a fresh player. The countdown sound covers the
                                // lock-in pause.
                                if (mp != null) mp.release();
                                if (mp1 != null) mp1.release();
                                if (mp3 != null) mp3.release();
                                mp = MediaPlayer.create(getApplicationContext(), R.raw.correct_tap);
                                mp1 = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer_sound_effect);
                                mp3 = MediaPlayer.create(getApplicationContext(), R.raw.countdown_sound);
                                mp3.start();
                                // The button text is captured now and compared, trimmed, with the
                                // trimmed correct answer after the 2500 ms pause.
                                final String strAns = tvAnsOne.getText().toString().trim();

                                tvAnsOne.startAnimation(animation);
                                tvAnsOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.lock_answer_btn));

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (strAns.equals(questionModels.get(qp).getCorrectAns().trim())) {
                                            // A correct answer is recorded with "1" as its first
                                            // argument, where a wrong answer uses "0".
                                            db.updateAns("1", "0", questionModels.get(qp).getQueId());
                                            // setCoin runs before the reward dialog, so the stored
                                            // balance already includes this question's coin when
                                            // the dialog appears.
                                            setCoin();
                                            try {
                                                mp.start();
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                            tvAnsOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.correct_que_option_back));

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        // p_coin advances only later in setOnStart_Counter,
                                                        // so the coin shown in the dialog is this question's
                                                        // coin.
                                                        setDialogRightQue(levelModelArrayList1.get(p_coin).getQuestion_coin());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }, 900);
                                        } else {
                                            db.updateAns("0", "0", questionModels.get(qp).getQueId());
                                            // Wrong path: the button shakes, the wrong sound plays
                                            // and the button turns red. 1500 ms later setRightAns
                                            // highlights the right option and leads to the
                                            // explanation dialog.
                                            setError(tvAnsOne);
                                            try {
                                                mp1.start();
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                            tvAnsOne.startAnimation(animation);
                                            tvAnsOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.wrong_que_option_back));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        setRightAns(questionModels.get(qp).getCorrectAns());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }, 1500);
                                        }
                                    }
                                }, 2500);
                            }
                        } else {
                            AlertUtils.SHOW_TOAST(getApplicationContext(), "something went wrong with your internet");
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same steps as the first handler. The difference is that the chosen text is read
            // before the network check, and setCoin runs before the answer is recorded.
            tvAnsTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        final String strAns = tvAnsTwo.getText().toString().trim();
                        tvAnsOne.setEnabled(false);
                        tvAnsTwo.setEnabled(false);
                        tvAnsThree.setEnabled(false);
                        tvAnsFour.setEnabled(false);
                        if (AlertUtils.isNetworkAvaliable(getApplicationContext())) {
                            db.deleteSaveRow(questionModels.get(qp).getQueId());

                            if (!tvCounter.getText().toString().trim().equals("0")) {
                                countDownTimer.cancel();
                                mCountDownTimer.cancel();

                                final Animation animation = new AlphaAnimation(1, 0.7f); // Pulse alpha between fully visible and 0.7
                                animation.setDuration(700);
                                animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
                                animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
                                animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in

                                if (mp != null) mp.release();
                                if (mp1 != null) mp1.release();
                                if (mp3 != null) mp3.release();
                                mp = MediaPlayer.create(getApplicationContext(), R.raw.correct_tap);
                                mp1 = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer_sound_effect);
                                mp3 = MediaPlayer.create(getApplicationContext(), R.raw.countdown_sound);
                                mp3.start();

                                tvAnsTwo.startAnimation(animation);

                                tvAnsTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.lock_answer_btn));

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (strAns.equals(questionModels.get(qp).getCorrectAns().trim())) {
                                            setCoin();
                                            db.updateAns("1", "0", questionModels.get(qp).getQueId());

                                            try {
                                                mp.start();
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                            tvAnsTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.correct_que_option_back));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Unlike the first handler, this call has no try
                                                    // around it, so an exception from setDialogRightQue
                                                    // leaves the posted runnable uncaught.
                                                    setDialogRightQue(levelModelArrayList1.get(p_coin).getQuestion_coin());
                                                }
                                            }, 900);
                                        } else {
                                            db.updateAns("0", "0", questionModels.get(qp).getQueId());

                                            setError(tvAnsTwo);
                                            try {
                                                mp1.start();
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                            tvAnsTwo.startAnimation(animation);
                                            tvAnsTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.wrong_que_option_back));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        setRightAns(questionModels.get(qp).getCorrectAns());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                            }, 1500);
                                        }
                                    }
                                }, 2500);
                            }

                        } else {
                            AlertUtils.SHOW_TOAST(getApplicationContext(), "something went wrong with your internet");
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same steps as the first handler, except that "00" also counts as expired and the
            // timers are cancelled after the sound and animation setup.
            tvAnsThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        tvAnsOne.setEnabled(false);
                        tvAnsTwo.setEnabled(false);
                        tvAnsThree.setEnabled(false);
                        tvAnsFour.setEnabled(false);
                        if (AlertUtils.isNetworkAvaliable(getApplicationContext())) {
                            db.deleteSaveRow(questionModels.get(qp).getQueId());
                            // "00" is the text the break timer writes on its own label. Here both
                            // "0" and "00" on tvCounter block the answer.
                            if (!tvCounter.getText().toString().trim().equals("0") && !tvCounter.getText().toString().trim().equals("00")) {
                                final Animation animation = new AlphaAnimation(1, 0.7f); // Pulse alpha between fully visible and 0.7
                                animation.setDuration(700);
                                animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
                                animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
                                animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in
                                if (mp != null) mp.release();
                                if (mp1 != null) mp1.release();
                                if (mp3 != null) mp3.release();
                                mp = MediaPlayer.create(getApplicationContext(), R.raw.correct_tap);
                                mp1 = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer_sound_effect);
                                mp3 = MediaPlayer.create(getApplicationContext(), R.raw.countdown_sound);
                                mp3.start();


                                tvAnsThree.startAnimation(animation);
                                tvAnsThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.lock_answer_btn));
                                final String strAns = tvAnsThree.getText().toString().trim();
                                countDownTimer.cancel();
                                mCountDownTimer.cancel();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (strAns.equals(questionModels.get(qp).getCorrectAns().trim())) {
                                            db.updateAns("1", "0", questionModels.get(qp).getQueId());
                                            setCoin();
                                            try {
                                                mp.start();
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                            tvAnsThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.correct_que_option_back));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setDialogRightQue(levelModelArrayList1.get(p_coin).getQuestion_coin());
                                                }
                                            }, 900);
                                        } else {
                                            db.updateAns("0", "0", questionModels.get(qp).getQueId());
                                            setError(tvAnsThree);
                                            try {
                                                mp1.start();
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                            tvAnsThree.startAnimation(animation);
                                            tvAnsThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.wrong_que_option_back));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        setRightAns(questionModels.get(qp).getCorrectAns());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, 1500);
                                        }
                                    }
                                }, 2500);
                            }
                        } else {
                            AlertUtils.SHOW_TOAST(getApplicationContext(), "something went wrong with your internet");
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });

            // Same steps as the third handler, including the "00" check. The chosen text is read
            // before the pulse starts.
            tvAnsFour.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        tvAnsOne.setEnabled(false);
                        tvAnsTwo.setEnabled(false);
                        tvAnsThree.setEnabled(false);
                        tvAnsFour.setEnabled(false);
                        if (AlertUtils.isNetworkAvaliable(getApplicationContext())) {
                            db.deleteSaveRow(questionModels.get(qp).getQueId());
                            if (!tvCounter.getText().toString().trim().equals("0") && !tvCounter.getText().toString().trim().equals("00")) {
                                final Animation animation = new AlphaAnimation(1, 0.7f); // Pulse alpha between fully visible and 0.7
                                animation.setDuration(700);
                                animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
                                animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
                                animation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in

                                if (mp != null) mp.release();
                                if (mp1 != null) mp1.release();
                                if (mp3 != null) mp3.release();
                                mp = MediaPlayer.create(getApplicationContext(), R.raw.correct_tap);
                                mp1 = MediaPlayer.create(getApplicationContext(), R.raw.wrong_answer_sound_effect);
                                mp3 = MediaPlayer.create(getApplicationContext(), R.raw.countdown_sound);
                                mp3.start();

                                final String strAns = tvAnsFour.getText().toString().trim();
                                countDownTimer.cancel();
                                mCountDownTimer.cancel();
                                tvAnsFour.startAnimation(animation);
                                tvAnsFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.lock_answer_btn));

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (strAns.equals(questionModels.get(qp).getCorrectAns().trim())) {
                                            db.updateAns("1", "0", questionModels.get(qp).getQueId());
                                            setCoin();
                                            try {
                                                mp.start();
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                            tvAnsFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.correct_que_option_back));

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setDialogRightQue(levelModelArrayList1.get(p_coin).getQuestion_coin());
                                                }
                                            }, 900);
                                        } else {
                                            db.updateAns("0", "0", questionModels.get(qp).getQueId());
                                            setError(tvAnsFour);
                                            try {
                                                mp1.start();
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                            tvAnsFour.startAnimation(animation);
                                            tvAnsFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.wrong_que_option_back));
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        setRightAns(questionModels.get(qp).getCorrectAns());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, 1500);
                                        }
                                    }
                                }, 2500);
                            }
                        } else {
                            AlertUtils.SHOW_TOAST(getApplicationContext(), "something went wrong with your internet");
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });

            // The back arrow opens a confirmation dialog. Yes waits 260 ms for the bubble
            // animation, ends the level and opens the lose screen. No only closes the dialog, and
            // the running timers keep counting.
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog BackDialog = new Dialog(PlayQuizActivity.this, R.style.PauseDialog);
                    BackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    BackDialog.setContentView(R.layout.back_btn_dialog);
                    BackDialog.setCancelable(false);
                    BackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                    BackDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    TextView tvNo, tvYes;
                    tvNo = (TextView) BackDialog.findViewById(R.id.tvNo);
                    tvYes = (TextView) BackDialog.findViewById(R.id.tvYes);
                    // The native ad goes into the googleNative frame of the activity layout, found
                    // with the activity's findViewById, not into the dialog.
                    final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.googleNative);
                    AlertUtils.showGoogleNativeAd(PlayQuizActivity.this, frameLayout);
                    TextView tvTitle = (TextView) BackDialog.findViewById(R.id.tvTitle);
                    tvTitle.setText("Are you Sure Exit Game");
                    tvYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                            tvYes.startAnimation(animation);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BackDialog.dismiss();


                                    // Any of these dialogs or timers can still be null, for
                                    // example ContinueQueDialog before the first correct answer.
                                    // The NullPointerException is caught, and the remaining steps
                                    // inside this try block are skipped.
                                    try {
                                        if (ContinueQueDialog.isShowing()) {
                                            ContinueQueDialog.dismiss();
                                        }

                                        if (dialogRightAns.isShowing()) {
                                            dialogRightAns.dismiss();
                                        }
                                        countDownTimer.cancel();
                                        mCountDownTimer.cancel();
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                    // The working table is cleared, and each player is stopped,
                                    // released and set to null, so onDestroy later skips them.
                                    db.deleteTable();
                                    if (mp != null) {
                                        mp.stop();
                                        mp.release();
                                        mp = null;
                                    }
                                    if (mp1 != null) {
                                        mp1.stop();
                                        mp1.release();
                                        mp1 = null;
                                    }

                                    if (mp3 != null) {
                                        mp3.stop();
                                        mp3.release();
                                        mp3 = null;
                                    }
                                    try {

                                        if (dialogRightAns.isShowing()) {
                                            dialogRightAns.hide();
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }

                                    startActivity(new Intent(getApplicationContext(), LoseScreenActivity.class)
                                            .putExtra("que_count", levelModelArrayList.get(0).getQuestion_count())
                                            .putExtra("category_id", "generalQuiz")
                                            .putExtra("total_coin", getIntent().getExtras().getString("total_coin"))
                                            .putExtra("level_details", levelModelArrayList)
                                            .putExtra("queLevel", levelModelArrayList1));
                                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                    finish();
                                }
                            }, 260);
                        }
                    });
                    tvNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            BackDialog.dismiss();
                            Exit = false;
                        }
                    });
                    // These two calls override the setCancelable(false) above, so tapping outside
                    // or pressing back closes the dialog and play continues.
                    BackDialog.setCanceledOnTouchOutside(true);
                    BackDialog.setCancelable(true);
                    BackDialog.show();
                }
            });

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reward dialog after a correct answer. It first asks AlertUtils to fetch more questions when
     * none are saved for this language and category. It then uploads unsynced completed answers
     * with the coin won. Finally it shows the coin and, every strQueAds dialogs, a random ad that
     * gates the Continue button; Continue leads to setOnStart_Counter.
     */
    private void setDialogRightQue(String strAnsCoin) {
        // Answer dialogs are counted here and in setRightAns. With ads_count 2, for example, every
        // second dialog reaches a count equal to strQueAds, triggers an ad and resets the count to
        // 0.
        part_ads_load++;
        if (SessionManager.getIsLang(getApplicationContext()).length() == 0) {
            if (db.getAllQueTotal("1", "generalQuiz").size() <= 0) {
                AlertUtils.SaveQue_Api(getApplicationContext(), sessionManager, db, "generalQuiz", levelModelArrayList.get(0).getQuestion_count(), "https://quizserver.example/API_QP_29_01/api/level_quiz_question_display.php");
            }
        } else {
            if (db.getAllQueTotal(SessionManager.getIsLang(getApplicationContext()), "generalQuiz").size() <= 0) {
                AlertUtils.SaveQue_Api(getApplicationContext(), sessionManager, db, "generalQuiz", levelModelArrayList.get(0).getQuestion_count(), "https://quizserver.example/API_QP_29_01/api/level_quiz_question_display.php");
            }
        }
        // Every unsynced row is sent through Sync_insert_Que. remove(i--) keeps the index on the
        // element that slid into the freed slot; for example, removing the row at 0 from [a, b]
        // sets i back to 0 so b is checked next.
        questionModelsCheck = db.getAllCompleteQue(SessionManager.getUserID(getApplicationContext()));
        if (questionModelsCheck.size() > 0) {

            // panelQue grows only when there are completed rows to check. Once it reaches
            // panelQueFlag, the level's question count, rows are synced with "true" instead of
            // "false".
            panelQue++;
            if (panelQueFlag <= panelQue) {
                for (int i = 0; i < questionModelsCheck.size(); i++) {
                    if (questionModelsCheck.get(i).getStrSync_status().equals("0")) {
                        AlertUtils.Sync_insert_Que(questionModelsCheck.get(i).getStrQueFlag(), questionModelsCheck.get(i).getStrquestionid(), questionModelsCheck.get(i).getStrsubllevelid(),
                                questionModelsCheck.get(i).getStrSync_status(), questionModelsCheck.get(i).getStrquestionc_id(), questionModelsCheck.get(i).getStrquestiondate(), questionModelsCheck.get(i).getStrUserId(), questionModelsCheck.get(i).getStrEmail(),
                                questionModelsCheck.get(i).getStrLifeLine(), getApplicationContext(), db, sessionManager, "true", questionModelsCheck.get(i).getStrQueName(), strAnsCoin, tvLiveUser, "generalQuiz", "https://quizserver.example/API_QP_29_01/api/level_quiz_question_sync.php");
                        questionModelsCheck.remove(i--);
                    }
                }

            } else {
                for (int i = 0; i < questionModelsCheck.size(); i++) {
                    if (questionModelsCheck.get(i).getStrSync_status().equals("0")) {
                        AlertUtils.Sync_insert_Que(questionModelsCheck.get(i).getStrQueFlag(), questionModelsCheck.get(i).getStrquestionid(), questionModelsCheck.get(i).getStrsubllevelid(),
                                questionModelsCheck.get(i).getStrSync_status(), questionModelsCheck.get(i).getStrquestionc_id(), questionModelsCheck.get(i).getStrquestiondate(), questionModelsCheck.get(i).getStrUserId(), questionModelsCheck.get(i).getStrEmail(),
                                questionModelsCheck.get(i).getStrLifeLine(), getApplicationContext(), db, sessionManager, "false", questionModelsCheck.get(i).getStrQueName(), strAnsCoin, tvLiveUser, "generalQuiz", "https://quizserver.example/API_QP_29_01/api/level_quiz_question_sync.php");
                        questionModelsCheck.remove(i--);

                    }
                }
            }
        }

        ContinueQueDialog = new Dialog(PlayQuizActivity.this, R.style.PauseDialog);
        ContinueQueDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ContinueQueDialog.setContentView(R.layout.que_right_dialog);
        ContinueQueDialog.setCancelable(false);
        ContinueQueDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        ContinueQueDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // These locals shadow the ivContinue field, so the AppLovin and Unity callbacks never
        // touch this button. It is enabled by the else branch below or by showRandomAds' own
        // timers and listeners.
        TextView ivContinue, tvCoinWin;
        ivContinue = (TextView) ContinueQueDialog.findViewById(R.id.ivContinue);
        tvCoinWin = (TextView) ContinueQueDialog.findViewById(R.id.tvCoinWin);
        FrameLayout frameLayout = (FrameLayout) ContinueQueDialog.findViewById(R.id.googleNative);
        AlertUtils.showGoogleNativeAd(PlayQuizActivity.this, frameLayout);
        tvCoinWin.setText(strAnsCoin);
        // nextInt(4) + 1 yields 1 to 4, so this call never reaches the default branch of
        // showRandomAds.
        if (part_ads_load == strQueAds && strQueAds != 0) {
            part_ads_load = 0;
            enterAds = true;
            // While the ad runs, Continue is disabled. showRandomAds enables it again within 5000
            // ms in every case.
            ivContinue.setEnabled(false);
            showRandomAds(new Random().nextInt(4) + 1, ivContinue);

        } else {
            ivContinue.setEnabled(true);
        }

        ivContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The players are stopped and set to null. setRightAns checks mp for null, and the
                // next answer handler recreates all three.
                if (mp != null) {
                    mp.stop();
                    mp.release();
                    mp = null;
                }
                if (mp1 != null) {
                    mp1.stop();
                    mp1.release();
                    mp1 = null;
                }

                if (mp3 != null) {
                    mp3.stop();
                    mp3.release();
                    mp3 = null;
                }
                ContinueQueDialog.dismiss();
                // The 400 ms delay lets the dismissal finish before the next question or a break
                // is set up.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setOnStart_Counter();
                    }
                }, 400);

            }
        });

        ContinueQueDialog.setCanceledOnTouchOutside(false);
        ContinueQueDialog.show();
    }

    /**
     * Shows one full-screen ad chosen by adChoice, with fallbacks when that ad fails. The
     * unconditional 5000 ms task enables tvContinue even if no ad callback fires. Case 1 uses
     * Google with a StartApp fallback, case 2 AppLovin, case 3 Unity or Google then AppLovin, case
     * 4 Google then Chartboost, and default Unity or Chartboost.
     */
    private void showRandomAds(int adChoice, final TextView tvContinue) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tvContinue.setEnabled(true);
            }
        }, 5000);
        switch (adChoice) {
            case 1:
                mInterstitialAd = new InterstitialAd(getApplicationContext());
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // The listener is set after loadAd. A loaded ad is shown, closing it enables the
                // button, and a failed load enables the button after 2000 ms and shows a StartApp
                // ad.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        tvContinue.setEnabled(true);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvContinue.setEnabled(true);
                            }
                        }, 2000);
                        StartAppAd.showAd(PlayQuizActivity.this); // show the ad

                    }

                    @Override
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {

                            mInterstitialAd.show();
                        }
                    }
                });
                break;
            case 2:
                // AppLovin's callbacks go to this activity and act on the ivContinue field, not on
                // tvContinue. This button therefore depends on the 5000 ms timer above.
                interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getApplicationContext()), getApplicationContext());
                interstitialAd.setAdLoadListener(PlayQuizActivity.this);
                interstitialAd.setAdDisplayListener(PlayQuizActivity.this);
                interstitialAd.setAdClickListener(PlayQuizActivity.this);
                interstitialAd.setAdVideoPlaybackListener(PlayQuizActivity.this);
                interstitialAd.show();
                break;
            case 3:
                // If a Unity video is ready, it plays and the button is enabled after 2000 ms.
                // Otherwise a Google interstitial loads, and if that fails an AppLovin
                // interstitial is shown.
                if (UnityAds.isReady()) {
                    UnityAds.show(PlayQuizActivity.this, "video");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvContinue.setEnabled(true);
                        }
                    }, 2000);
                } else {
                    mInterstitialAd = new InterstitialAd(getApplicationContext());
                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            tvContinue.setEnabled(true);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    tvContinue.setEnabled(true);
                                }
                            }, 2000);
                            interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getApplicationContext()), getApplicationContext());
                            interstitialAd.setAdLoadListener(PlayQuizActivity.this);
                            interstitialAd.setAdDisplayListener(PlayQuizActivity.this);
                            interstitialAd.setAdClickListener(PlayQuizActivity.this);
                            interstitialAd.setAdVideoPlaybackListener(PlayQuizActivity.this);
                            interstitialAd.show();

                        }

                        @Override
                        public void onAdLoaded() {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        }
                    });

                }
                break;
            case 4:
                // Case 4 loads a Google interstitial. On failure, Chartboost caches an
                // interstitial for the default location and then asks to show it.
                mInterstitialAd = new InterstitialAd(getApplicationContext());
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        tvContinue.setEnabled(true);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvContinue.setEnabled(true);
                            }
                        }, 2000);
                        Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
                        Chartboost.showInterstitial(CBLocation.LOCATION_DEFAULT);
                    }

                    @Override
                    public void onAdLoaded() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 500);
                        if (mInterstitialAd.isLoaded()) {

                            mInterstitialAd.show();
                        }
                    }
                });
                break;
            default:
                // Reached only for adChoice values outside 1 to 4. It enables the button after
                // 2000 ms and shows Unity if ready, otherwise Chartboost.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvContinue.setEnabled(true);
                    }
                }, 2000);
                if (UnityAds.isReady()) {
                    UnityAds.show(PlayQuizActivity.this, "video");
                } else {
                    Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
                    Chartboost.showInterstitial(CBLocation.LOCATION_DEFAULT);
                }
                break;
        }
    }

    /**
     * Adds this question's coin to the stored balance and to the level total l, then shows the new
     * balance. For example, a stored "120" with a coin of 10 and l at 20 stores "130" and sets the
     * temporary value to 30. With no stored balance, l goes back to 0 and the stored balance
     * becomes just the coin.
     */
    private void setCoin() {
        if (levelModelArrayList.get(0).getQuestion_count().length() > 0) {
            // The coin is read at p_coin, which setOnStart_Counter has not yet advanced for this
            // question. A non-numeric coin makes parseInt throw.
            int questionCoin = Integer.parseInt(levelModelArrayList1.get(p_coin).getQuestion_coin());
            int currentCoins = 0;
            if (SessionManager.getCoin(getApplicationContext()).length() == 0) {
                l = 0;
            } else {
                currentCoins = Integer.parseInt(SessionManager.getCoin(getApplicationContext()));
                l = l + questionCoin;
            }

            int totalCoins = questionCoin + currentCoins;
            SessionManager.setCoin(getApplicationContext(), String.valueOf(totalCoins));
            SessionManager.setCoin_Temp_(getApplicationContext(), String.valueOf(l));
            tvCoin.setText(SessionManager.getCoin(getApplicationContext()));
        }
    }

    /**
     * Plays the shake animation on the chosen wrong button.
     */
    private void setError(TextView tv) {
        Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shake);
        tv.startAnimation(animShake);
    }

    /**
     * Handles a wrong answer. It uploads unsynced rows with coin "0", highlights the correct
     * option and plays the correct sound at once, then opens the explanation dialog after 3500 ms.
     * The dialog's Ok button and its back-key prompt both end on the lose screen, so a wrong
     * answer ends the level.
     */
    private void setRightAns(String strCurrectAns) {
        // Wrong answers count toward the ad interval just like reward dialogs, and they also raise
        // wrong.
        part_ads_load++;
        wrong++;
        // The option texts are captured now, before the 3500 ms delay, for the highlight
        // comparison at the end of this method.
        String strTempOne = tvAnsOne.getText().toString().trim();
        String strTempTwo = tvAnsTwo.getText().toString().trim();
        String strTempThree = tvAnsThree.getText().toString().trim();
        String strTempFour = tvAnsFour.getText().toString().trim();
        questionModelsCheck = db.getAllCompleteQue(SessionManager.getUserID(getApplicationContext()));
        if (questionModelsCheck.size() > 0) {
            for (int i = 0; i < questionModelsCheck.size(); i++) {
                if (questionModelsCheck.get(i).getStrSync_status().equals("0")) {
                    AlertUtils.Sync_insert_Que(questionModelsCheck.get(i).getStrQueFlag(), questionModelsCheck.get(i).getStrquestionid(), questionModelsCheck.get(i).getStrsubllevelid(),
                            questionModelsCheck.get(i).getStrSync_status(), questionModelsCheck.get(i).getStrquestionc_id(), questionModelsCheck.get(i).getStrquestiondate(), questionModelsCheck.get(i).getStrUserId(), questionModelsCheck.get(i).getStrEmail(),
                            questionModelsCheck.get(i).getStrLifeLine(), getApplicationContext(), db, sessionManager, "false", questionModelsCheck.get(i).getStrQueName(), "0", tvLiveUser, "generalQuiz", "https://quizserver.example/API_QP_29_01/api/level_quiz_question_sync.php");
                    questionModelsCheck.remove(i--);
                }
            }
        }


        // The 3500 ms delay keeps the highlighted correct option on screen before the dialog
        // covers it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A one-element array lets the key listener change the flag. It stops a second
                // quit prompt from opening until No resets it.
                final boolean[] backClick = {false};
                dialogRightAns = new Dialog(PlayQuizActivity.this, R.style.PauseDialog);
                dialogRightAns.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogRightAns.setContentView(R.layout.ans_explanation_dialog);
                dialogRightAns.setCancelable(false);
                dialogRightAns.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogRightAns.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                TextView tvExp, tvOk, tvOpps;
                tvExp = (TextView) dialogRightAns.findViewById(R.id.tvExp);
                tvOpps = (TextView) dialogRightAns.findViewById(R.id.tvOpps);
                tvOk = (TextView) dialogRightAns.findViewById(R.id.tvOk);
                FrameLayout frameLayout = (FrameLayout) dialogRightAns.findViewById(R.id.googleNative);
                AlertUtils.showGoogleNativeAd(PlayQuizActivity.this, frameLayout);
                // Same ad interval test as in setDialogRightQue. Here the ad gates the Ok button
                // instead of Continue.
                if (part_ads_load == strQueAds && strQueAds != 0) {
                    part_ads_load = 0;
                    enterAds = true;
                    tvOk.setEnabled(false);
                    showRandomAds(new Random().nextInt(4) + 1, tvOk);

                } else {
                    tvOk.setEnabled(true);
                }
                // An empty explanation hides the text view and shows tvOpps instead.
                if (questionModels.get(qp).getExplaination().length() == 0) {
                    tvExp.setText("Explanations are Not Available");
                    tvOpps.setVisibility(View.VISIBLE);
                    tvExp.setVisibility(View.GONE);
                } else {
                    tvOpps.setVisibility(View.GONE);
                    tvExp.setVisibility(View.VISIBLE);
                    tvExp.setText(questionModels.get(qp).getExplaination());
                }

                // The back key is always consumed, so back never closes this dialog. The prompt's
                // Yes syncs and opens the lose screen without clearing the working table.
                dialogRightAns.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                            if (backClick[0] == false) {
                                backClick[0] = true;
                                new AlertDialog.Builder(PlayQuizActivity.this)
                                        .setMessage("Are You Sure Quit ?")
                                        .setCancelable(true)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();

                                                if (questionModelsCheck.size() > 0) {
                                                    for (int i = 0; i < questionModelsCheck.size(); i++) {
                                                        if (questionModelsCheck.get(i).getStrSync_status().equals("0")) {
                                                            AlertUtils.Sync_insert_Que(questionModelsCheck.get(i).getStrQueFlag(), questionModelsCheck.get(i).getStrquestionid(), questionModelsCheck.get(i).getStrsubllevelid(),
                                                                    questionModelsCheck.get(i).getStrSync_status(), questionModelsCheck.get(i).getStrquestionc_id(), questionModelsCheck.get(i).getStrquestiondate(), questionModelsCheck.get(i).getStrUserId(), questionModelsCheck.get(i).getStrEmail(),
                                                                    questionModelsCheck.get(i).getStrLifeLine(), getApplicationContext(), db, sessionManager, "false", questionModelsCheck.get(i).getStrQueName(), "0", tvLiveUser, "generalQuiz", "https://quizserver.example/API_QP_29_01/api/level_quiz_question_sync.php");
                                                            questionModelsCheck.remove(i--);
                                                        }
                                                    }
                                                }
                                                startActivity(new Intent(getApplicationContext(), LoseScreenActivity.class)
                                                        .putExtra("que_count", levelModelArrayList.get(0).getQuestion_count())
                                                        .putExtra("category_id", "generalQuiz")
                                                        .putExtra("total_coin", getIntent().getExtras().getString("total_coin"))
                                                        .putExtra("level_details", levelModelArrayList)
                                                        .putExtra("queLevel", levelModelArrayList1));
                                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                                                finish();
                                            }
                                        })
                                        .setNegativeButton("No", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                backClick[0] = false;
                                            }
                                        })
                                        .show();
                            }

                            return true;
                        }
                        return false;
                    }
                });

                // Ok syncs any remaining rows, releases the players, clears the working table and
                // opens the lose screen.
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (questionModelsCheck.size() > 0) {
                            for (int i = 0; i < questionModelsCheck.size(); i++) {
                                if (questionModelsCheck.get(i).getStrSync_status().equals("0")) {
                                    AlertUtils.Sync_insert_Que(questionModelsCheck.get(i).getStrQueFlag(), questionModelsCheck.get(i).getStrquestionid(), questionModelsCheck.get(i).getStrsubllevelid(),
                                            questionModelsCheck.get(i).getStrSync_status(), questionModelsCheck.get(i).getStrquestionc_id(), questionModelsCheck.get(i).getStrquestiondate(), questionModelsCheck.get(i).getStrUserId(), questionModelsCheck.get(i).getStrEmail(),
                                            questionModelsCheck.get(i).getStrLifeLine(), getApplicationContext(), db, sessionManager, "false", questionModelsCheck.get(i).getStrQueName(), "0", tvLiveUser, "generalQuiz", "https://quizserver.example/API_QP_29_01/api/level_quiz_question_sync.php");
                                    questionModelsCheck.remove(i--);
                                }
                            }
                        }
                        dialogRightAns.dismiss();
                        if (mp != null) {
                            mp.stop();
                            mp.release();
                            mp = null;
                        }
                        if (mp1 != null) {
                            mp1.stop();
                            mp1.release();
                            mp1 = null;
                        }

                        if (mp3 != null) {
                            mp3.stop();
                            mp3.release();
                            mp3 = null;
                        }
                        db.deleteTable();
                        startActivity(new Intent(getApplicationContext(), LoseScreenActivity.class)
                                .putExtra("que_count", levelModelArrayList.get(0).getQuestion_count())
                                .putExtra("category_id", "generalQuiz")
                                .putExtra("total_coin", getIntent().getExtras().getString("total_coin"))
                                .putExtra("level_details", levelModelArrayList)
                                .putExtra("queLevel", levelModelArrayList1));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        finish();
                        System.gc();
                    }
                });

                dialogRightAns.setCanceledOnTouchOutside(false);
                dialogRightAns.show();
            }
        }, 3500);

        // The two if/else-if pairs are separate. A match among buttons one and two and a match
        // among buttons three and four can therefore both light up. mp is the fresh player the
        // answer handler created, so the correct sound plays.
        if (strTempOne.equals(strCurrectAns)) {
            if (mp != null) {
                mp.start();
            }
            tvAnsOne.setBackgroundDrawable(getResources().getDrawable(R.drawable.correct_que_option_back));
        } else if (strTempTwo.equals(strCurrectAns)) {
            if (mp != null) {
                mp.start();
            }
            tvAnsTwo.setBackgroundDrawable(getResources().getDrawable(R.drawable.correct_que_option_back));
        }

        if (strTempThree.equals(strCurrectAns)) {
            if (mp != null) {
                mp.start();
            }
            tvAnsThree.setBackgroundDrawable(getResources().getDrawable(R.drawable.correct_que_option_back));
        } else if (strTempFour.equals(strCurrectAns)) {
            if (mp != null) {
                mp.start();
            }
            tvAnsFour.setBackgroundDrawable(getResources().getDrawable(R.drawable.correct_que_option_back));
        }

    }

    /**
     * Used for the break dialog. It disables Continue, schedules a 60000 ms fallback that enables
     * it again, and shows an AppLovin interstitial whose callbacks enable ivContinue 7000 ms after
     * they fire. The try blocks cover a null button.
     */
    private void showBreakAd(final TextView tvContinue) {
        try {
            tvContinue.setEnabled(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    tvContinue.setEnabled(true);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 60000);

        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(getApplicationContext()), getApplicationContext());
        interstitialAd.setAdLoadListener(PlayQuizActivity.this);
        interstitialAd.setAdDisplayListener(PlayQuizActivity.this);
        interstitialAd.setAdClickListener(PlayQuizActivity.this);
        interstitialAd.setAdVideoPlaybackListener(PlayQuizActivity.this);
        interstitialAd.show();
    }

    /**
     * Moves to the next question after a correct answer. After 500 ms it either starts a break,
     * when qp reaches queSlab_ads and break_time is "1", or calls startTimer and restarts
     * mCountDownTimer after another 300 ms.
     */
    private void setOnStart_Counter() {
        // All four indexes advance together. Only qp is reset later, when the working table is
        // reloaded.
        p++;
        pd++;
        p_coin++;
        qp++;
        if (ContinueQueDialog.isShowing()) {
            ContinueQueDialog.cancel();

        }
        // The counter reads "0" until startTimer writes the full time limit for the next question.
        tvCounter.setText("0");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, with break_count 5, the fifth correct answer since the last load
                // makes qp 5 and starts a break. The reload after the break resets qp to 0, so the
                // next break comes five answers later.
                if (qp == queSlab_ads) {
                    if (levelModelArrayList.get(0).getBreak_time().equals("1")) {
                        // enterAds is set to false so an AppLovin ad hidden during the break
                        // chains further ads in adHidden.
                        enterAds = false;

                        // More questions are requested when fewer than a full level are saved. The
                        // same check runs again after the working table is cleared.
                        if (SessionManager.getIsLang(getApplicationContext()).length() == 0) {
                            if (db.getAllQueTotal("1", "generalQuiz").size() < questionCount) {
                                AlertUtils.SaveQue_Api(getApplicationContext(), sessionManager, db, "generalQuiz", levelModelArrayList.get(0).getQuestion_count(), "https://quizserver.example/API_QP_29_01/api/level_quiz_question_display.php");
                            }
                        } else {
                            if (db.getAllQueTotal(SessionManager.getIsLang(getApplicationContext()), "generalQuiz").size() < questionCount) {
                                AlertUtils.SaveQue_Api(getApplicationContext(), sessionManager, db, "generalQuiz", levelModelArrayList.get(0).getQuestion_count(), "https://quizserver.example/API_QP_29_01/api/level_quiz_question_display.php");
                            }
                        }
                        // The working table is emptied. After the break, web_APi_Maintenance
                        // copies saved rows into it again.
                        db.deleteTable();
                        BreakDialog = new Dialog(PlayQuizActivity.this, R.style.PauseDialog);
                        BreakDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        BreakDialog.setContentView(R.layout.break_dialog);
                        BreakDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        BreakDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        ivContinue = (TextView) BreakDialog.findViewById(R.id.ivContinue);
                        tvBackin = (TextView) BreakDialog.findViewById(R.id.tvBackin);
                        ivContinue.setEnabled(false);
                        final TextView tvTImer = (TextView) BreakDialog.findViewById(R.id.tvTImer);
                        if (SessionManager.getIsLang(getApplicationContext()).length() == 0) {
                            if (db.getAllQueTotal("1", "generalQuiz").size() < questionCount) {
                                AlertUtils.SaveQue_Api(getApplicationContext(), sessionManager, db, "generalQuiz", levelModelArrayList.get(0).getQuestion_count(), "https://quizserver.example/API_QP_29_01/api/level_quiz_question_display.php");
                            }
                        } else {
                            if (db.getAllQueTotal(SessionManager.getIsLang(getApplicationContext()), "generalQuiz").size() < questionCount) {
                                AlertUtils.SaveQue_Api(getApplicationContext(), sessionManager, db, "generalQuiz", levelModelArrayList.get(0).getQuestion_count(), "https://quizserver.example/API_QP_29_01/api/level_quiz_question_display.php");
                            }
                        }
                        // The break lasts 50000 ms and shows whole seconds every 500 ms. At the
                        // end it shows the continue button, writes "00" and hides tvBackin.
                        new CountDownTimer(50000, 500) {
                            public void onTick(long millisUntilFinished) {
                                String seconds = String.valueOf(millisUntilFinished / 1000);
                                tvTImer.setText("" + seconds);
                            }

                            public void onFinish() {
                                ivContinue.setVisibility(View.VISIBLE);
                                tvTImer.setText("00");
                                tvBackin.setVisibility(View.INVISIBLE);
                            }
                        }.start();
                        // Continue runs the maintenance check again, which reloads questions with
                        // qp at 0 while p and p_coin keep their values.
                        ivContinue.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BreakDialog.dismiss();
                                web_APi_Maintenance();


                            }
                        });
                        // alert is built with create() and never shown, so isShowing is false and
                        // onBreakBack becomes true as soon as the notice opens. Only the notice's
                        // Yes clears it. The back key is always consumed, so the break cannot be
                        // left that way.
                        BreakDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                                    if (onBreakBack == false) {
                                        final AlertDialog alert = new AlertDialog.Builder(PlayQuizActivity.this).create();
                                        AlertDialog.Builder builder = new AlertDialog.Builder(PlayQuizActivity.this);
                                        builder.setMessage("Please Complete This break Time After Continue Game \n    !!Thank You!!   ");
                                        builder.setCancelable(false);
                                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                alert.dismiss();
                                                onBreakBack = false;
                                            }
                                        });

                                        // Showing Alert Message
                                        builder.show();
                                        if (!alert.isShowing()) {
                                            onBreakBack = true;
                                        }

                                    }

                                    return true;
                                }
                                return false;
                            }
                        });
                        BreakDialog.setCanceledOnTouchOutside(false);
                        BreakDialog.setCancelable(false);
                        BreakDialog.show();

                        // The break ad starts 1000 ms after the dialog appears.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showBreakAd(ivContinue);
                            }
                        }, 1000);


                    } else {
                        // With break_time other than "1", the break point is skipped and the next
                        // question shows directly.
                        startTimer(Integer.parseInt(levelModelArrayList.get(0).getTotal_seconds()));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCountDownTimer = new CountDownTimer(timeToCountDownMilis, 70) {

                                    @Override
                                    public void onTick(long l) {
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                }.start();
                            }
                        }, 300);

                    }
                } else {
                    startTimer(Integer.parseInt(levelModelArrayList.get(0).getTotal_seconds()));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCountDownTimer = new CountDownTimer(timeToCountDownMilis, 70) {

                                @Override
                                public void onTick(long l) {
                                }

                                @Override
                                public void onFinish() {

                                }
                            }.start();
                        }
                    }, 300);
                }
            }
        }, 500);
    }


    /**
     * With AddDialog false, back asks for confirmation. Yes removes the pending StartApp task,
     * stops the timers and players, clears the working table and opens the lose screen. With
     * AddDialog true, a dialog with only a Yes button shows a thank-you toast, and play goes on.
     */
    @Override
    public void onBackPressed() {
        if (AddDialog == false) {
            final Dialog BackDialog = new Dialog(PlayQuizActivity.this, R.style.PauseDialog);
            BackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            BackDialog.setContentView(R.layout.back_btn_dialog);
            BackDialog.setCancelable(false);
            BackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            BackDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            TextView tvNo, tvYes;
            tvNo = (TextView) BackDialog.findViewById(R.id.tvNo);
            tvYes = (TextView) BackDialog.findViewById(R.id.tvYes);
            final FrameLayout frameLayout = (FrameLayout) findViewById(R.id.googleNative);
            AlertUtils.showGoogleNativeAd(PlayQuizActivity.this, frameLayout);
            tvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                    tvYes.startAnimation(animation);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Removing the posted StartApp task has an effect only if it has not
                            // run yet.
                            newHandler.removeCallbacks(runnable);
                            BackDialog.dismiss();
                            try {
                                // Before the first question starts, these timers are null, and the
                                // NullPointerException is caught.
                                countDownTimer.cancel();
                                mCountDownTimer.cancel();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            db.deleteTable();
                            if (mp != null) {
                                mp.stop();
                                mp.release();
                                mp = null;
                            }
                            if (mp1 != null) {
                                mp1.stop();
                                mp1.release();
                                mp1 = null;
                            }
                            if (mp3 != null) {
                                mp3.stop();
                                mp3.release();
                                mp3 = null;
                            }
                            // dialogRightAns is null until the first wrong answer, and that case
                            // is caught.
                            try {
                                if (dialogRightAns.isShowing()) {
                                    dialogRightAns.dismiss();
                                    dialogRightAns.hide();
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            startActivity(new Intent(getApplicationContext(), LoseScreenActivity.class)
                                    .putExtra("que_count", levelModelArrayList.get(0).getQuestion_count())
                                    .putExtra("category_id", "generalQuiz")
                                    .putExtra("total_coin", getIntent().getExtras().getString("total_coin"))
                                    .putExtra("level_details", levelModelArrayList)
                                    .putExtra("queLevel", levelModelArrayList1));
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            finish();
                            System.gc();

                        }
                    }, 260);
                }
            });
            tvNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                    tvNo.startAnimation(animation);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BackDialog.dismiss();
                        }
                    }, 260);
                }
            });
            // As in the back-arrow dialog, these calls override setCancelable(false), so tapping
            // outside closes the dialog.
            BackDialog.setCanceledOnTouchOutside(true);
            BackDialog.setCancelable(true);
            BackDialog.show();
        } else {
            final Dialog BackDialog = new Dialog(PlayQuizActivity.this, R.style.PauseDialog);
            BackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            BackDialog.setContentView(R.layout.back_btn_dialog);
            BackDialog.setCancelable(false);
            BackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            BackDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            TextView tvNo, tvYes, tvTitle;
            tvNo = (TextView) BackDialog.findViewById(R.id.tvNo);
            tvNo.setVisibility(View.GONE);
            tvYes = (TextView) BackDialog.findViewById(R.id.tvYes);
            tvTitle = (TextView) BackDialog.findViewById(R.id.tvTitle);
            tvYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                    tvYes.startAnimation(animation);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BackDialog.dismiss();
                            AlertUtils.SHOW_TOAST(getApplicationContext(), "!@! Thank You !@!");
                        }
                    }, 260);
                }
            });

            BackDialog.setCanceledOnTouchOutside(true);
            BackDialog.setCancelable(true);
            BackDialog.show();
        }
    }

    /**
     * Pauses the banner ad while the activity is not in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    /**
     * Releases the players and ad resources and clears the lists. It also removes the pending
     * StartApp task and clears the working table. The first null in the list-clearing try, for
     * example questionModels when no questions loaded, skips the rest of that block. Timer
     * cancellation is in a separate try, so it is still attempted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Chartboost.onDestroy(this);
        if (mp != null) mp.release();
        if (mp1 != null) mp1.release();
        if (mp3 != null) mp3.release();
        // The players are set to null after release, so no later code releases them twice.
        mp = mp1 = mp3 = null;
        try {
            questionModels.clear();
            questionModelSave.clear();
            questionModels1.clear();
            levelModelArrayList.clear();
            levelModelArrayList1.clear();

            if (tvLifeLine != null) {
                tvLifeLine = null;
            }
            if (tvCoin != null) {
                tvCoin = null;
            }
            if (tvMoney != null) {
                tvMoney = null;
            }

            if (BreakDialog != null) {
                BreakDialog = null;
            }
            if (ContinueQueDialog != null) {
                ContinueQueDialog = null;
            }
            if (dialogRightAns != null) {
                dialogRightAns = null;
            }
            newHandler.removeCallbacks(runnable);
            db.deleteTable();
            if (mAdView != null) {
                mAdView.destroy();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // This is kept in its own try so a null timer does not skip the cleanup above, and so
        // cleanup failures do not skip this.
        try {
            countDownTimer.cancel();
            mCountDownTimer.cancel();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        System.gc();
    }

    /**
     * Resumes the banner paused in onPause and forwards the resume to Chartboost.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        Chartboost.onResume(this);
    }

    /**
     * Dismisses the progress dialog most recently created by showDialog. If showDialog has not run
     * yet, pDilog is null and this throws.
     */
    private void closeDialog() {
        pDilog.dismiss();
    }

    /**
     * Each call creates a new non-cancellable progress dialog and replaces the reference, so
     * closeDialog dismisses only the latest one.
     */
    private void showDialog() {
        pDilog = new ProgressDialog(this);
        pDilog.setMessage("Please Wait...");
        pDilog.setCancelable(false);
        pDilog.show();
    }


    /**
     * AppLovin callbacks act on the break dialog's ivContinue. Before the first break it is null,
     * and the posted task catches the resulting exception.
     */
    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ivContinue.setEnabled(true);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 7000);

    }

    /**
     * When an AppLovin ad fails to load, a Unity video plays if one is ready, and otherwise
     * AlertUtils shows a Google interstitial. In both cases ivContinue is enabled 7000 ms later.
     */
    @Override
    public void failedToReceiveAd(int errorCode) {
        if (UnityAds.isReady()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ivContinue.setEnabled(true);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 7000);
            UnityAds.show(PlayQuizActivity.this, "video");
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ivContinue.setEnabled(true);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 7000);
            AlertUtils.GoogoleInterstialAdd(getApplicationContext());
        }
    }

    /**
     * Enables ivContinue 7000 ms after the ad appears, so a break's Continue can come before the
     * 60000 ms fallback in showBreakAd.
     */
    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ivContinue.setEnabled(true);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 7000);
    }

    /**
     * When enterAds is false, as for break and maintenance ads, hiding this ad starts another: a
     * Unity video if ready, otherwise a Google interstitial. That interstitial chains to AdColony,
     * then StartApp or Chartboost. When enterAds is true, the flag is only reset and nothing more
     * is shown.
     */
    @Override
    public void adHidden(AppLovinAd appLovinAd) {
        if (enterAds == false) {
            try {
                // Continue is disabled while the chained ad runs. Both branches below enable it
                // again after 7000 ms.
                ivContinue.setEnabled(false);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (UnityAds.isReady()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UnityAds.show(PlayQuizActivity.this, "video");
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ivContinue.setEnabled(true);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 7000);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ivContinue.setEnabled(true);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 7000);
                // This local interstitial shadows the mInterstitialAd field, so the field keeps
                // the ad from showRandomAds or onCreate.
                final InterstitialAd mInterstitialAd = new InterstitialAd(getApplicationContext());
                mInterstitialAd.setAdUnitId(getApplicationContext().getString(R.string.interstitial_full_screen));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Closing the Google ad requests an AdColony interstitial. If the request
                        // is filled it is shown, and if not a StartApp ad is shown.
                        AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                            @Override
                            public void onRequestFilled(AdColonyInterstitial ad) {
                                ad.show();
                                ad.show();
                            }

                            // Ad request was not filled
                            @Override
                            public void onRequestNotFilled(AdColonyZone zone) {
                                StartAppAd.showAd(getApplicationContext()); // show the ad
                            }
                        };
                        AdColony.requestInterstitial(getString(R.string.ZONE_ID_1), listener);


                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // A failed Google load configures AdColony with the app id and its single
                        // zone. It then shows Unity if ready, or else requests AdColony with a
                        // Chartboost fallback.
                        String app_id = getString(R.string.YOUR_ADCOLONY_APP_ID);
                        String[] all_zone_ids = new String[]{getString(R.string.ZONE_ID_1)};
                        AdColony.configure(PlayQuizActivity.this, app_id, all_zone_ids);

                        if (UnityAds.isReady()) {
                            UnityAds.show(PlayQuizActivity.this, "video");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ivContinue.setEnabled(true);
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 7000);
                        } else {
                            AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                                @Override
                                public void onRequestFilled(AdColonyInterstitial ad) {
                                    ad.show();
                                    ad.show();
                                }

                                // Ad request was not filled
                                @Override
                                public void onRequestNotFilled(AdColonyZone zone) {
                                    Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
                                    Chartboost.showInterstitial(CBLocation.LOCATION_DEFAULT);
                                }
                            };
                            AdColony.requestInterstitial(getString(R.string.ZONE_ID_1), listener);

                        }
                    }

                    @Override
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                });
            }
        } else {
            // An answer-dialog ad has just closed. The flag is reset so the next hidden AppLovin
            // ad follows the chaining path above.
            enterAds = false;
        }
    }

    /**
     * Click and video playback events need no action here.
     */
    @Override
    public void adClicked(AppLovinAd appLovinAd) {
    }

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
    }

    /**
     * Unity callbacks: only onUnityAdsFinish acts. It does so for every finish state, including
     * skipped videos.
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
            try {
                // After a Unity video, an AdColony interstitial is requested. If it is not filled,
                // Chartboost caches and then shows one.
                AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                    @Override
                    public void onRequestFilled(AdColonyInterstitial ad) {
                        ad.show();
                        ad.show();
                    }

                    // Ad request was not filled
                    @Override
                    public void onRequestNotFilled(AdColonyZone zone) {
                        Chartboost.cacheInterstitial(CBLocation.LOCATION_DEFAULT);
                        Chartboost.showInterstitial(CBLocation.LOCATION_DEFAULT);
                    }
                };
                AdColony.requestInterstitial(getString(R.string.ZONE_ID_1), listener);
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // ivContinue is enabled 7000 ms after the video ends, with a null button caught as
            // elsewhere.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ivContinue.setEnabled(true);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 7000);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        }
    }

    /**
     * Makes onStart report the live state only once between stops.
     */
    private boolean liveUserReported = false;

    /**
     * Reports the user as live with "1" through AlertUtils, unless already reported since the last
     * onStop, and forwards the start to Chartboost.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (liveUserReported == false) {
            liveUserReported = true;
            AlertUtils.showLiveQuizUser(getApplicationContext(), SessionManager.getUserID(getApplicationContext()), "1", SessionManager.getCountry(getApplicationContext()), "quiz", "https://quizserver.example/API_QP_29_01/api/live_user_quiz_general.php");
        }
        Chartboost.onStart(this);
    }

    /**
     * Reports the user as no longer live with "0" and clears the flag, so the next onStart reports
     * again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        liveUserReported = false;
        AlertUtils.showLiveQuizUser(getApplicationContext(), SessionManager.getUserID(getApplicationContext()), "0", SessionManager.getCountry(getApplicationContext()), "quiz", "https://quizserver.example/API_QP_29_01/api/live_user_quiz_general.php");
        Chartboost.onStop(this);
    }
}
