/*
 * Level hub screen: it shows live user counts and the current level's reward, and offers two ways
 * into play. onCreate binds views, wires the clicks, loads a native ad and fetches the live stats
 * that fill the text views. The first button tops up the locally cached "truequiz" questions
 * through AlertUtils.SaveQue_Api when fewer than the stored ad count are cached, then opens
 * PlayActivity. The second button posts a level-details request; on success it tops up the
 * "generalQuiz" cache, builds the level and question lists, sums their coins and hands all three
 * to PlayQuizActivity before finishing. sessionManager and db must exist before setId and the
 * click handlers, which read both.
 */
package com.mirinix.winrealmoney.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdView;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Helper.DatabaseHandler;
import com.mirinix.winrealmoney.Model.QueLevelModel;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelActivity extends AppCompatActivity {

    private RelativeLayout rlPlay, rlQuizPlay;
    private TextView tvLiveTrue, tvLiveQuiz, tvCoin, tvMoney, tvLevelCoin, tvQue, tvRs;
    private LinearLayout llBack;
    FrameLayout googleNative;
    private DatabaseHandler db;
    AdView adView;
    SessionManager sessionManager;

    /**
     * Holds the single level-details entry from the server; it is rebuilt on every quiz tap and
     * sent as an intent extra.
     */
    ArrayList<QueLevelModel> queLevelModelArrayList;
    /**
     * Holds one name/coin entry per quiz question. Both lists go through the Serializable overload
     * of putExtra, so QueLevelModel has to be serializable.
     */
    ArrayList<QueLevelModel> queLevelModelArrayList1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Created before setId, which reads the country, money and coin values, and before any
        // click can read the language and ad count.
        sessionManager = new SessionManager();
        db = new DatabaseHandler(this);
        setId();
        setOnClick();
        // googleNative is bound in setId, so the native ad can only be shown after it.
        AlertUtils.showGoogleNativeAd(LevelActivity.this,googleNative);
        // The live-stats request is sent once per creation and carries no body parameters.
        web_Api_LiveUser();
    }

    private void web_Api_LiveUser() {
        RequestQueue MyRequestQueue = AlertUtils.getRequestQueue(this);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, "https://quizserver.example/API_QP_29_01/api/level_live_user.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Any Success value other than 1 leaves the text views as the layout defines
                    // them.
                    if (jsonObject.optInt("Success") == 1) {

                        tvLiveTrue.setText(jsonObject.optString("live_user")+" USERS");
                        tvLiveQuiz.setText(jsonObject.optString("live_user_quiz")+" USERS");
                        tvQue.setText(jsonObject.optString("question_name"));
                        tvLevelCoin.setText(jsonObject.optString("question_coin"));

                        // A case-insensitive "india" shows the rupee reward from earn_rs; any
                        // other country shows earn_dollar with a dollar sign. For example, "INDIA"
                        // gets "₹ " plus earn_rs.
                        if (sessionManager.getCountry(LevelActivity.this).equalsIgnoreCase("india")) {
                            tvRs.setText("₹ " + jsonObject.optString("earn_rs"));
                        } else {
                            tvRs.setText("$ " + jsonObject.optString("earn_dollar"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request the screen is only locked to portrait; the stats stay
                // unfilled.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        MyRequestQueue.add(MyStringRequest);
    }


    private void setId() {
        googleNative = (FrameLayout) findViewById(R.id.googleNative);
        adView = (AdView) findViewById(R.id.adView);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        AlertUtils.GoogleAd(adView);

        rlPlay = (RelativeLayout) findViewById(R.id.rlPlay);
        rlQuizPlay = (RelativeLayout) findViewById(R.id.rlQuizPlay);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvLiveTrue = (TextView) findViewById(R.id.tvLiveTrue);
        tvLiveQuiz = (TextView) findViewById(R.id.tvLiveQuiz);
        tvLevelCoin = (TextView) findViewById(R.id.tvLevelCoin);
        tvQue = (TextView) findViewById(R.id.tvQue);
        tvRs = (TextView) findViewById(R.id.tvRs);

        // Both branches show the same getRupee value; only the currency symbol depends on the
        // country.
        if (sessionManager.getCountry(LevelActivity.this).equalsIgnoreCase("india")) {
            tvMoney.setText("₹ " + sessionManager.getRupee(LevelActivity.this));
        } else {
            tvMoney.setText("$ " + sessionManager.getRupee(LevelActivity.this));
        }

        tvCoin = (TextView) findViewById(R.id.tvCoin);
        tvCoin.setText(sessionManager.getCoin(LevelActivity.this));

    }


    private void setOnClick() {

        rlPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty language setting is looked up as language "1", the same default that
                // getParams sends. For example, with an ad count of "10", seven cached questions
                // trigger a fetch and ten do not. The ad count must be a decimal integer string,
                // otherwise parseInt throws.
                if (sessionManager.getIsLang(LevelActivity.this).length() == 0) {
                    if (db.getAllQueTotal("1", "truequiz").size() < Integer.parseInt(sessionManager.getAdCount(LevelActivity.this))) {
                        // The true quiz always asks for "5" questions, unlike the general quiz,
                        // which uses the server's question_count.
                        AlertUtils.SaveQue_Api(LevelActivity.this, sessionManager, db, "truequiz", "5", "https://quizserver.example/API_QP_29_01/api/question_display.php");
                    }
                } else {
                    if (db.getAllQueTotal(sessionManager.getIsLang(LevelActivity.this), "truequiz").size() < Integer.parseInt(sessionManager.getAdCount(LevelActivity.this))) {
                        AlertUtils.SaveQue_Api(LevelActivity.this, sessionManager, db, "truequiz", "5", "https://quizserver.example/API_QP_29_01/api/question_display.php");
                    }
                }

                // Both buttons stay disabled for 300 ms, so a quick double tap cannot start two
                // plays or requests; the 100 ms fade from 0.7 to full opacity is the press
                // feedback.
                rlPlay.setEnabled(false);
                rlQuizPlay.setEnabled(false);

                final Animation myAnim = new AlphaAnimation(0.7f, 1.0f);
                myAnim.setDuration(100);
                myAnim.setInterpolator(new LinearInterpolator());
                myAnim.setRepeatCount(0);
                rlPlay.startAnimation(myAnim);

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlPlay.setEnabled(true);
                        rlQuizPlay.setEnabled(true);
                    }
                }, 300);

                startActivity(new Intent(LevelActivity.this, PlayActivity.class));

            }
        });

        rlQuizPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rlQuizPlay.setEnabled(false);
                rlPlay.setEnabled(false);

                final Animation myAnim = new AlphaAnimation(0.7f, 1.0f);
                myAnim.setDuration(100);
                myAnim.setInterpolator(new LinearInterpolator());
                myAnim.setRepeatCount(0);
                rlQuizPlay.startAnimation(myAnim);

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlQuizPlay.setEnabled(true);
                        rlPlay.setEnabled(true);
                    }
                }, 300);

                // The request is sent right away, and the buttons are re-enabled after 300 ms
                // whether or not it has answered.
                web_api_level();

            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void web_api_level() {

        // Both lists are recreated per tap, so a repeated tap does not carry over entries from an
        // earlier response.
        queLevelModelArrayList = new ArrayList<>();
        queLevelModelArrayList1 = new ArrayList<>();

        RequestQueue MyRequestQueue = AlertUtils.getRequestQueue(this);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, "https://quizserver.example/API_QP_29_01/api/level_details.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response.toString());


                    // Only Success values 1 and 0 are handled; any other value does nothing.
                    switch (jsonObject.optInt("Success")) {

                        case 1:
                            JSONArray jsonArray = new JSONArray(jsonObject.optString("level_details"));
                            // Only the first level_details entry is used for the cache top-up and
                            // the level model.
                            JSONObject jsonObject1 = jsonArray.optJSONObject(0);
                            if (sessionManager.getIsLang(LevelActivity.this).length() == 0) {
                                // The general quiz asks for the server's question_count, and the
                                // cache threshold is again the stored ad count, with empty
                                // language read as "1".
                                if (db.getAllQueTotal("1", "generalQuiz").size() < Integer.parseInt(sessionManager.getAdCount(LevelActivity.this))) {
                                    AlertUtils.SaveQue_Api(LevelActivity.this, sessionManager, db, "generalQuiz", jsonObject1.optString("question_count"), "https://quizserver.example/API_QP_29_01/api/level_quiz_question_display.php");
                                }
                            } else {
                                if (db.getAllQueTotal(sessionManager.getIsLang(LevelActivity.this), "generalQuiz").size() < Integer.parseInt(sessionManager.getAdCount(LevelActivity.this))) {
                                    AlertUtils.SaveQue_Api(LevelActivity.this, sessionManager, db, "generalQuiz", jsonObject1.optString("question_count"), "https://quizserver.example/API_QP_29_01/api/level_quiz_question_display.php");
                                }
                            }
                            QueLevelModel queLevelModel = new QueLevelModel();
                            queLevelModel.setQuestion_name(jsonObject1.optString("question_name"));
                            queLevelModel.setQuestion_count(jsonObject1.optString("question_count"));
                            queLevelModel.setEarn_rs(jsonObject1.optString("earn_rs"));
                            queLevelModel.setEarn_dollar(jsonObject1.optString("earn_dollar"));
                            queLevelModel.setTotal_seconds(jsonObject1.optString("total_seconds"));
                            queLevelModel.setAds_count(jsonObject1.optString("ads_count"));
                            queLevelModel.setBreak_count(jsonObject1.optString("break_count"));
                            queLevelModel.setBreak_time(jsonObject1.optString("break_time"));
                            queLevelModelArrayList.add(queLevelModel);

                            JSONArray queDetails = new JSONArray(jsonObject.optString("que_details"));
                            int totalCoin = 0;
                            // Each question_coin must be an integer string; optString gives "" for
                            // a missing key, which makes parseInt throw NumberFormatException. For
                            // example, coins "10", "20" and "5" give totalCoin 35, sent as the
                            // string "35".
                            for (int i = 0; i < queDetails.length(); i++) {
                                JSONObject jsonObject2 = queDetails.optJSONObject(i);
                                QueLevelModel queLevelModel1 = new QueLevelModel();
                                totalCoin += Integer.parseInt(jsonObject2.optString("question_coin"));
                                queLevelModel1.setQuestion_name_quiz(jsonObject2.optString("question_name_quiz"));
                                queLevelModel1.setQuestion_coin(jsonObject2.optString("question_coin"));
                                queLevelModelArrayList1.add(queLevelModel1);

                            }
                            // The level list always holds one entry at this point, so the launch
                            // depends on que_details being non-empty; otherwise the screen stays
                            // as it is.
                            if (queLevelModelArrayList.size() != 0 && queLevelModelArrayList1.size() != 0) {
                                startActivity(new Intent(LevelActivity.this, PlayQuizActivity.class).putExtra("level_details", queLevelModelArrayList).putExtra("queLevel", queLevelModelArrayList1).putExtra("total_coin", "" + totalCoin));
                                // Finishing here means back from the quiz does not return to this
                                // screen.
                                finish();
                            }


                            break;
                        case 0:

                            // Success 0 surfaces the server's own message.
                            AlertUtils.SHOW_TOAST(LevelActivity.this, jsonObject.optString("message"));
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every network or HTTP failure shows the same generic toast.
                AlertUtils.SHOW_TOAST(LevelActivity.this, "Something went wrong");
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                params.put("user_id", sessionManager.getUserID(LevelActivity.this));
                params.put("user_email", sessionManager.getEmail(LevelActivity.this));
                params.put("device_id", sessionManager.getDeviceId(LevelActivity.this));
                params.put("user_country", sessionManager.getCountry(LevelActivity.this));
                if (sessionManager.getIsLang(LevelActivity.this).length() == 0) {
                    params.put("language_id", "1");
                } else {
                    params.put("language_id", sessionManager.getIsLang(LevelActivity.this));
                }
                return params;
            }
        };
        MyRequestQueue.add(MyStringRequest);
    }


    @Override
    public void onBackPressed() {
        // Back always starts HomeActivity and finishes this screen instead of returning to the
        // previous activity.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
