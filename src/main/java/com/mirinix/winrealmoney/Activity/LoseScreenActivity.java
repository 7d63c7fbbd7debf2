/*
 * Shows the screen after a lost quiz round. It displays the stored coin balance and the round's
 * temporary coins, plays a Unity video ad if one is ready, and fills a native ad slot. Home and
 * back both replace this screen with LevelActivity. Play Again first tops up the local
 * "generalQuiz" question store when it holds fewer questions than a stored threshold, then
 * relaunches PlayQuizActivity with the level extras this screen received. Play Again reads those
 * extras from the launching intent, so that intent needs a non-null extras bundle.
 */
package com.mirinix.winrealmoney.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Helper.DatabaseHandler;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class LoseScreenActivity extends AppCompatActivity {

    private LinearLayout llBack;
    private DatabaseHandler db;
    private TextView tvCoin,tvWinCoin,tvHome,tvPlayAgain;
    private SessionManager sessionManager;
    FrameLayout googleNative;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lose_screen);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // This call replaces the mode set on the line above, so the window ends up with the
        // keyboard hidden and panning on.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        sessionManager = new SessionManager();
        IUnityAdsListener listener = new UnityAdsListener();
        // The listener's callbacks are all empty, so initialization results and ad events cause no
        // reaction here.
        UnityAds.initialize(LoseScreenActivity.this, getResources().getString(R.string.UnityAdsGameId), listener);
        // Readiness is checked only once, right after initialize. An ad is shown only if one is
        // already available at this moment, because nothing shows one later when it becomes ready.
        if (UnityAds.isReady()) {
            UnityAds.show(LoseScreenActivity.this, "video");
        }
        db = new DatabaseHandler(this);
        // setId must run before the native ad call and setOnClick, because it assigns googleNative
        // and the views that get click listeners.
        setId();
        AlertUtils.showGoogleNativeAd(LoseScreenActivity.this, googleNative);
        setOnClick();
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen. It opens LevelActivity and finishes this
        // one, so this screen leaves the back stack.
        startActivity(new Intent(LoseScreenActivity.this, LevelActivity.class));
        finish();
    }

    private void setId(){

        googleNative = findViewById(R.id.googleNative);

        llBack = findViewById(R.id.llBack);

        tvCoin = findViewById(R.id.tvCoin);
        tvCoin.setText(SessionManager.getCoin(this));

        tvWinCoin = findViewById(R.id.tvWinCoin);
        tvWinCoin.setText(SessionManager.getCoin_Temp(this));

        tvHome = findViewById(R.id.tvHome);
        tvPlayAgain = findViewById(R.id.tvPlayAgain);
    }

    private void setOnClick() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoseScreenActivity.this.onBackPressed();
            }
        });

        tvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled for 500 ms so that a quick double tap cannot start the
                // next activity twice.
                tvHome.setEnabled(false);

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvHome.setEnabled(true);
                    }
                }, 500);

                startActivity(new Intent(LoseScreenActivity.this,LevelActivity.class));
                finish();
            }
        });


        tvPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPlayAgain.setEnabled(false);

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvPlayAgain.setEnabled(true);
                    }
                }, 500);

                // Fetch more questions when the local store is running low
                if (SessionManager.getIsLang(LoseScreenActivity.this).length() == 0) {
                    // With no language stored, language key "1" is used. The threshold is parsed
                    // from a stored string, so a non-numeric value throws NumberFormatException.
                    // For example, 12 stored questions against a threshold of 20 gives 12 < 20,
                    // and the fetch runs.
                    if (db.getAllQueTotal("1", "generalQuiz").size() < Integer.parseInt(SessionManager.getAdCount(LoseScreenActivity.this))) {
                        // The fetch gets its question count from the "que_count" extra of the
                        // intent that opened this screen.
                        AlertUtils.SaveQue_Api(LoseScreenActivity.this, sessionManager, db, "generalQuiz", getIntent().getExtras().getString("que_count"), "https://quizserver.example/API_QP_29_01/api/level_quiz_question_display.php");
                    }
                } else {
                    // Same check as above, but keyed by the stored language.
                    if (db.getAllQueTotal(SessionManager.getIsLang(LoseScreenActivity.this), "generalQuiz").size() < Integer.parseInt(SessionManager.getAdCount(LoseScreenActivity.this))) {
                        AlertUtils.SaveQue_Api(LoseScreenActivity.this, sessionManager, db, "generalQuiz", getIntent().getExtras().getString("que_count"), "https://quizserver.example/API_QP_29_01/api/level_quiz_question_display.php");
                    }
                }

                // The level details, question level and total coin extras are passed on unchanged,
                // so PlayQuizActivity restarts the same level.
                startActivity(new Intent(LoseScreenActivity.this,PlayQuizActivity.class).putExtra("level_details",getIntent().getSerializableExtra("level_details")).putExtra("queLevel",getIntent().getSerializableExtra("queLevel")).putExtra("total_coin",getIntent().getExtras().getString("total_coin")));
                finish();
            }
        });

    }

    /**
     * UnityAds.initialize needs a listener. This one implements every callback as a no-op.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
    }
}
