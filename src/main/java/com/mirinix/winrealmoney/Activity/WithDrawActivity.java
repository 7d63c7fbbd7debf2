/*
 * Runs the withdrawal screen. On opening it checks a server maintenance flag, then either shows a
 * maintenance countdown or goes through a four-digit security pin step. A valid pin loads the
 * payout message and limits, the withdrawal history and the saved payout detail. After that the
 * user can save one payout detail or ask for a withdrawal. Each server exchange is a Volley POST
 * whose JSON `Success` field picks the branch, and the handlers share the activity's view fields,
 * the cached limit and charge strings, and the balance kept in `SessionManager`.
 */
package com.mirinix.winrealmoney.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mirinix.winrealmoney.Adapter.WithdrawHistoryAdapter;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.AppUtils.AsteriskPasswordTransformationMethod;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.Model.WithDrawHistory;
import com.mirinix.winrealmoney.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The activity is its own AppLovin listener for load, display, click and video playback, so the
 * interstitial built in show_Maintenance_Dialog reports back here. Only failedToReceiveAd does
 * anything with those callbacks.
 */
public class WithDrawActivity extends AppCompatActivity implements AppLovinAdLoadListener, AppLovinAdDisplayListener,
        AppLovinAdClickListener, AppLovinAdVideoPlaybackListener {

    private InterstitialAd mInterstitialAd;

    private RecyclerView rvWithDrawHistory;
    float r = 0;
    private ProgressBar pdWithdraw;
    private AdView mAdView;
    private ProgressDialog pd;
    /**
     * Views bound once in setId. Network callbacks later write to these same fields, so setId must
     * run before any request is queued.
     */
    private TextView tvHelp, tvWithdraw, tvSubmit, tvSubmitPayPal, tvWithNoHistory, tvAdmin, tvCoin, tvMoney, tvTotal, tvMessage,
            tvMessageReject;
    private EditText etPayPal, etWithdraw, etPaytm;
    private LinearLayout llBack, llWithdraw, llPayPal, llPaytm;
    private AppLovinInterstitialAdDialog interstitialAd;
    /**
     * Replaced with a new list on each web_withdraw_history call, so a reload never adds rows on
     * top of earlier ones.
     */
    private ArrayList<WithDrawHistory> withDrawHistoryArrayList;
    /**
     * Admin charge percentage for the user's country, filled by web_withdraw_message. It stays
     * null until that call succeeds, and the amount watcher reads it on every edit.
     */
    private String strAdmin;
    /**
     * Minimum withdrawal for the user's country, filled by web_withdraw_message. The withdraw
     * button refuses to go on while it is still null.
     */
    private String strWithdrawLimit;
    FrameLayout googleNative;
    /**
     * Created in onCreate before setId, because setId already reads the country, balance and coin
     * count through it.
     */
    SessionManager sessionManager;

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with Calligraphy so the custom fonts apply to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        // Asks for full screen and drawn system bar backgrounds only on Lollipop and later, where
        // that flag exists. Any failure here is printed and the screen goes on as it is.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The second setSoftInputMode call replaces the first one's value, so the window ends up
        // with adjust-pan only.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        // The Unity Ads SDK has to be initialised here, because the withdraw button and
        // failedToReceiveAd later check UnityAds.isReady before showing a video.
        UnityAdsListener unityAdsListener = new UnityAdsListener();
        UnityAds.initialize(this, getResources().getString(R.string.UnityAdsGameId), unityAdsListener);
        sessionManager = new SessionManager();
        try {
            // Views are bound before the network check so the balance, coins and country-specific
            // layout show even when offline. Click handlers are only attached when the network is
            // available.
            setId();
            if (AlertUtils.isNetworkAvaliable(this)) {
                web_APi_Maintenance();
                AlertUtils.showGoogleNativeAd(this, googleNative);
                setOnClick();
            } else {
                AlertUtils.SHOW_TOAST(this, "something went wrong with your internet");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides what follows once the screen opens. The response's flag_text value "withdraw" or
     * "both" locks the screen to portrait and shows the maintenance dialog. "ok" and any other
     * value, including an empty one, go on to the pin step. A network error only closes the
     * progress dialog and shows a toast, which leaves the screen without a pin dialog.
     */
    private void web_APi_Maintenance() {
        showDialog();
        RequestQueue requestQueue = AlertUtils.getRequestQueue(WithDrawActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/API_QP_29_01/api/maintenance_api.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            closeDialog();
                            JSONObject jRes = new JSONObject(response.toString());
                            // optString returns an empty string when flag_text is absent, so a
                            // response without the key falls to the default branch and behaves
                            // like "ok".
                            switch (jRes.optString("flag_text")) {
                                case "withdraw":
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    show_Maintenance_Dialog(jRes.optString("time"), jRes.optString("message"));
                                    break;
                                case "ok":
                                    // A cached pin state of "1" opens the set-pin form, and any
                                    // other non-empty value opens the enter-pin form. If
                                    // getCheckPin returns null, calling length throws, and the
                                    // catch below asks the server instead.
                                    try {

                                        // A stored pin state avoids asking the server again
                                        if (sessionManager.getCheckPin(WithDrawActivity.this).length() > 0)
                                            switch (sessionManager.getCheckPin(WithDrawActivity.this)) {
                                                case "1":
                                                    Show_Pin_Dialog("1");
                                                    break;
                                                default:
                                                    Show_Pin_Dialog("0");
                                                    break;
                                            }
                                        else {
                                            web_API_Check_Pin();
                                        }

                                    } catch (NullPointerException e) {
                                        // Reaching here means the stored pin state could not be
                                        // read, so the server is asked for it.
                                        e.printStackTrace();
                                        web_API_Check_Pin();
                                    }

                                    break;
                                // Behaves the same as "withdraw": the portrait lock comes first,
                                // then the maintenance dialog with the server's time and message.
                                case "both":
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    show_Maintenance_Dialog(jRes.optString("time"), jRes.optString("message"));
                                    break;
                                // Repeats the "ok" branch, so unknown flag values never block the
                                // user with a maintenance dialog.
                                default:
                                    try {

                                        if (sessionManager.getCheckPin(WithDrawActivity.this).length() > 0)
                                            switch (sessionManager.getCheckPin(WithDrawActivity.this)) {
                                                case "1":
                                                    Show_Pin_Dialog("1");
                                                    break;
                                                default:
                                                    Show_Pin_Dialog("0");
                                                    break;
                                            }
                                        else {
                                            web_API_Check_Pin();
                                        }

                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                        web_API_Check_Pin();
                                    }

                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                closeDialog();
                AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Something went wrong with your internet");
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Builds the full-screen pin dialog in one of two modes. With "1" both pin fields and a submit
     * button are shown, and the pin is stored through the set endpoint once the two entries match.
     * With any other value only the pin field is shown, and the check request fires as soon as
     * four characters are typed. Either way, a successful response inside web_Api_Submit_Pin
     * closes the dialog and loads the rest of the screen.
     */
    private void Show_Pin_Dialog(final String strPinStatus) {
        final Dialog BackDialog = new Dialog(this, R.style.PauseDialog);
        BackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        BackDialog.setContentView(R.layout.set_pin_dialog);
        // The later setCancelable(true) and setCanceledOnTouchOutside(true) calls replace this
        // value, so the shown dialog can be cancelled.
        BackDialog.setCancelable(false);
        BackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#5432c1")));
        BackDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        final EditText etPin = (EditText) BackDialog.findViewById(R.id.etPin);
        LinearLayout llPin = (LinearLayout) BackDialog.findViewById(R.id.llPin);
        LinearLayout llConfirmPin = (LinearLayout) BackDialog.findViewById(R.id.llConfirmPin);
        final EditText etConfirmPin = (EditText) BackDialog.findViewById(R.id.etConfirmPin);
        final TextView tvSubmit = (TextView) BackDialog.findViewById(R.id.tvSubmit);
        TextView tvSecurity = (TextView) BackDialog.findViewById(R.id.tvSecurity);
        final TextView tvPinText = (TextView) BackDialog.findViewById(R.id.tvPinText);

        // Looks the frame up on the activity rather than the dialog, so the native ad goes into
        // the main layout behind the dialog.
        FrameLayout google = (FrameLayout) findViewById(R.id.googleNative);
        AlertUtils.showGoogleNativeAd(this, google);

        final TextView tvForgot = (TextView) BackDialog.findViewById(R.id.tvForgot);


        // Both fields mask each typed digit with an asterisk instead of the default dot.
        etPin.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        etConfirmPin.setTransformationMethod(new AsteriskPasswordTransformationMethod());

        // ORs in the underline flag so the link-like text keeps its other paint flags.
        tvForgot.setPaintFlags(tvForgot.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // "1" sets a new pin, anything else asks for the existing one
        switch (strPinStatus) {
            // Set-pin mode. The forgot link and status line are hidden, because there is no old
            // pin to recover or reject yet.
            case "1":
                tvForgot.setVisibility(View.GONE);
                tvPinText.setVisibility(View.GONE);
                llConfirmPin.setVisibility(View.VISIBLE);
                llPin.setVisibility(View.VISIBLE);
                tvSecurity.setText("Set 4 Digit Security Pin");
                tvSubmit.setText("SUMBIT");
                break;
            default:
                llConfirmPin.setVisibility(View.GONE);
                tvPinText.setVisibility(View.VISIBLE);
                tvForgot.setVisibility(View.VISIBLE);
                llPin.setVisibility(View.VISIBLE);
                tvSubmit.setText("GO");
                // In enter-pin mode the button is hidden, since the watcher below submits on its
                // own at four characters.
                tvSubmit.setVisibility(View.GONE);
                tvSecurity.setText("Enter 4 Digit Security Pin");

                etPin.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Clears the server's error text as soon as the user edits below four
                        // characters, so an old "wrong pin" message does not stay beside a new
                        // attempt.
                        if (etPin.getText().toString().trim().length() < 4) {
                            tvPinText.setText("");
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // Submits when the trimmed text is exactly four characters. Typing "1234"
                        // sends one request, and deleting to "123" and retyping the "4" sends
                        // another.
                        if (etPin.getText().toString().trim().length() == 4) {
                            web_Api_Submit_Pin("https://api.example/API_QP_29_01/api/profile_password_get.php",
                                    etPin.getText().toString().trim(), BackDialog, tvPinText);
                        }
                    }
                });
                break;

        }


        // A back key press closes the dialog and leaves the activity through onBackPressed.
        BackDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    BackDialog.dismiss();
                    onBackPressed();
                }
                // Returning true for back consumes the event, so the dialog's own cancel handling
                // does not also run. Other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        tvForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // Disables the link for the 500 ms of the blink animation, so a double tap
                        // cannot open two mail composers.
                        tvForgot.setEnabled(false);
                        Animation anim = new AlphaAnimation(0.7f, 1.0f);
                        anim.setDuration(500); //You can manage the blinking time with this parameter
                        anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                tvForgot.startAnimation(anim);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvForgot.setEnabled(true);
                    }
                }, 500);

                // Opens a mailto composer with the subject carrying the app version, and the body
                // carrying the stored email and a request id made by appending the user id to a
                // fixed prefix. The catch keeps the activity alive when no app can handle the
                // intent.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + "support@mail.example"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "LOST PIN" +
                            " ( Quick Predict : " + sessionManager.get_Version(WithDrawActivity.this) + " )");
                    intent.putExtra(Intent.EXTRA_TEXT, "Hello , \nEmail ID : "
                            + sessionManager.getEmail(WithDrawActivity.this)
                            + "\n\nRequest Id: 2359" + sessionManager.getUserID(WithDrawActivity.this)
                            + "\n\n I Request You to Change My Four Digit Security Pin"
                            + " \n\nThank You");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled for one second after each tap, which is longer than its
                // 500 ms blink, to cut down on repeated submits.
                tvSubmit.setEnabled(false);
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(500); //You can manage the blinking time with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                tvSubmit.startAnimation(anim);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSubmit.setEnabled(true);
                    }
                }, 1000);


                // Set mode needs both fields non-empty and equal after trimming. For example,
                // "1234" and "1234" post to the set endpoint, while "1234" and "1243" only show a
                // mismatch toast. Length is not checked here, so any non-empty matching text is
                // sent.
                switch (strPinStatus) {
                    case "1":
                        if (etPin.getText().toString().trim().length() > 0 &&
                                etConfirmPin.getText().toString().trim().length() > 0) {
                            if (etPin.getText().toString().trim().equals(etConfirmPin.getText().toString().trim())) {
                                web_Api_Submit_Pin("https://api.example/API_QP_29_01/api/profile_password_set.php",
                                        etPin.getText().toString().trim(), BackDialog, tvPinText);
                            } else {
                                AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Confirm Pin Not Match");
                            }
                        } else {
                            AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Please Enter Pin");

                        }
                        break;
                    default:
                        // Enter mode sends any non-empty pin through this button too, although the
                        // button is hidden and the watcher normally submits first.
                        if (etPin.getText().toString().trim().length() > 0) {
                            web_Api_Submit_Pin("https://api.example/API_QP_29_01/api/profile_password_get.php",
                                    etPin.getText().toString().trim(), BackDialog, tvPinText);
                        } else {
                            AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Please Enter Pin");

                        }
                        break;
                }
            }
        });


        // These later calls decide the final behaviour: a touch outside or the system cancel
        // closes the dialog without loading withdrawal data.
        BackDialog.setCanceledOnTouchOutside(true);
        BackDialog.setCancelable(true);
        BackDialog.show();
    }

    /**
     * Posts the pin with the user's id, email and country to strUrl, which is the set or the check
     * endpoint depending on the caller. A network error is ignored, so the dialog stays open and
     * the user can type again.
     */
    private void web_Api_Submit_Pin(String strUrl, final String strPin,
                                 final Dialog BackDialog, final TextView tvPinText) {
        RequestQueue requestQueue = AlertUtils.getRequestQueue(WithDrawActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, strUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jRes = new JSONObject(response.toString());
                            // optInt gives 0 when Success is missing or not a number, so any such
                            // reply takes the default branch and shows the server message.
                            switch (jRes.optInt("Success")) {
                                case 1:
                                    // Caches the returned pin state, so the next opening can skip
                                    // web_API_Check_Pin and pick the dialog mode from the session.
                                    sessionManager.setCheckPin(WithDrawActivity.this, jRes.optString("psw_status"));
                                    // These three loads run in parallel and are only started after
                                    // a correct pin. Until web_withdraw_message answers,
                                    // strWithdrawLimit and strAdmin stay null.
                                    web_withdraw_message("withdraw");
                                    web_withdraw_history();
                                    web_api_get_bank_detail();
                                    // The dialog is dismissed only on success, which keeps the
                                    // rest of the screen hidden behind it until the pin is
                                    // accepted.
                                    BackDialog.dismiss();


                                    break;
                                default:
                                    // Shows the server's reason in the status line. In enter-pin
                                    // mode the watcher clears it again once the pin drops below
                                    // four characters.
                                    tvPinText.setText(jRes.optString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("user_id", sessionManager.getUserID(WithDrawActivity.this));
                param.put("user_email", sessionManager.getEmail(WithDrawActivity.this));
                param.put("user_country", sessionManager.getCountry(WithDrawActivity.this));
                param.put("user_password", strPin);
                param.put("login_type", "app");
                return param;
            }
        };
        requestQueue.add(stringRequest);
    }


    /**
     * Asks the server whether a pin exists yet when nothing usable is cached. Its psw_status is
     * stored, then "1" opens the set-pin form and any other value opens the enter-pin form. A
     * failed request or a Success other than 1 opens no dialog.
     */
    private void web_API_Check_Pin() {
        RequestQueue requestQueue = AlertUtils.getRequestQueue(WithDrawActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/API_QP_29_01/api/profile_password_check.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jRes = new JSONObject(response.toString());
                            switch (jRes.optInt("Success")) {
                                case 1:
                                    // Stored before the dialog opens, so a later return to this
                                    // screen reads it from the session instead of asking again.
                                    sessionManager.setCheckPin(WithDrawActivity.this, jRes.optString("psw_status"));
                                    switch (jRes.optString("psw_status")) {
                                        case "1":
                                            Show_Pin_Dialog("1");
                                            break;
                                        default:
                                            Show_Pin_Dialog("0");
                                            break;
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("user_id", sessionManager.getUserID(WithDrawActivity.this));
                param.put("user_email", sessionManager.getEmail(WithDrawActivity.this));
                param.put("user_country", sessionManager.getCountry(WithDrawActivity.this));
                return param;
            }
        };
        requestQueue.add(stringRequest);
    }

    /**
     * Shows an AppLovin interstitial and a non-cancelable maintenance dialog. The dialog's
     * countdown runs for strTime milliseconds, and the dialog is dismissed when the countdown ends
     * or when OK is tapped. OK also opens HomeActivity and finishes this activity, so the user
     * cannot reach the withdrawal form during maintenance.
     */
    private void show_Maintenance_Dialog(String strTime, String strMessage) {
        // The activity registers itself for all four listener types, so a load failure reaches
        // failedToReceiveAd and its fallback.
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        interstitialAd.setAdLoadListener(this);
        interstitialAd.setAdDisplayListener(this);
        interstitialAd.setAdClickListener(this);
        interstitialAd.setAdVideoPlaybackListener(this);
        // Shown before the dialog is built; the maintenance dialog is created right after
        // regardless of whether an ad is available.
        interstitialAd.show();
        final Dialog maintenanceDialog = new Dialog(this, R.style.PauseDialog);
        maintenanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        maintenanceDialog.setContentView(R.layout.maintance_dialog);
        maintenanceDialog.setCancelable(false);
        maintenanceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        maintenanceDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        LinearLayout llBackDialog = (LinearLayout) maintenanceDialog.findViewById(R.id.llBackDialog);
        TextView tvTitle = (TextView) maintenanceDialog.findViewById(R.id.tvTitle);
        TextView tvTimer = (TextView) maintenanceDialog.findViewById(R.id.tvTimer);
        TextView tvOk = (TextView) maintenanceDialog.findViewById(R.id.tvOk);
        final CountdownView countdownView = (CountdownView) maintenanceDialog.findViewById(R.id.cv_countdownViewTest21);
        countdownView.setTag("test21");
        tvTitle.setText(strMessage);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maintenanceDialog.dismiss();
                startActivity(new Intent(WithDrawActivity.this, HomeActivity.class));
                finish();
            }
        });

        // strTime must be a plain integer string of milliseconds. Long.parseLong throws
        // NumberFormatException for anything else, and the caller only catches JSONException. For
        // example, "90000" gives a 90-second countdown.
        long timeMillis = Long.parseLong(strTime);
        // The countdown view and the CountDownTimer below get the same duration, so the visible
        // timer reaches zero when the dialog closes.
        countdownView.start(timeMillis);

        // Closes the dialog once the maintenance time is over
        new CountDownTimer(timeMillis, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                maintenanceDialog.dismiss();
            }

        }.start();

        // try-with-resources closes the asset stream once the drawable is decoded. If the asset
        // cannot be opened, the panel keeps its layout background.
        try (InputStream panel = getAssets().open("images/logout_panel.png")) {
            llBackDialog.setBackgroundDrawable(Drawable.createFromStream(panel, null));

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Repeats the non-cancelable settings just before show, so only the OK button or the timer
        // can close it.
        maintenanceDialog.setCanceledOnTouchOutside(false);
        maintenanceDialog.setCancelable(false);
        maintenanceDialog.show();
    }

    /**
     * Receives Unity Ads callbacks. Every method is empty, so ad start, finish and error leave
     * this screen unchanged.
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
     * Attaches the handlers for the amount field and the buttons. It is only called when the
     * network is available at creation, so offline these controls do nothing when tapped.
     */
    private void setOnClick() {
        // Recomputes the admin charge and the net amount on each keystroke from the typed amount
        // and strAdmin, and writes them into tvAdmin and tvTotal. The withdraw button later sends
        // those same label texts as the request amounts.
        etWithdraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    // Worked example with strAdmin "5" and input "200": floAdmin = 200 * 5 / 100 =
                    // 10 and floAmount = 190, shown as "₹ 10" and "₹ 190.0" for India, or with "$"
                    // elsewhere.
                    if (etWithdraw.getText().toString().trim().length() > 0) {
                        float floWithdraw = Float.parseFloat(etWithdraw.getText().toString().trim());
                        // If web_withdraw_message has not answered yet, strAdmin is null.
                        // Float.parseFloat(null) then throws NullPointerException, which the
                        // general catch below prints, leaving the labels as they were.
                        float floCharge = Float.parseFloat(strAdmin);
                        float floAdmin = (floWithdraw * floCharge) / 100;
                        // The US symbols force '.' as the decimal separator in the charge text,
                        // which the request's getParams later sends on. The total uses Float's own
                        // toString and so always shows at least one decimal.
                        DecimalFormat df = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US));
                        float floAmount = floWithdraw - floAdmin;

                        if (sessionManager.getCountry(WithDrawActivity.this).equalsIgnoreCase("INDIA")) {
                            tvAdmin.setText("₹ " + df.format((floAdmin)));
                            tvTotal.setText("₹ " + (floAmount));

                        } else {
                            tvAdmin.setText("$ " + df.format((floAdmin)));
                            tvTotal.setText("$ " + (floAmount));
                        }
                    } else {
                        tvAdmin.setText("");
                        tvTotal.setText("");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    etWithdraw.setText("");
                    tvAdmin.setText("");
                    tvTotal.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also blanks both labels after the user deletes everything, so no charge from an
                // earlier amount is left showing.
                if (etWithdraw.getText().toString().trim().length() <= 0) {
                    tvAdmin.setText("");
                    tvTotal.setText("");
                }
            }
        });

        // Validates in order: a payout detail must exist, an amount must be typed, the limit must
        // be loaded, the stored balance must cover the amount, and the amount must reach the
        // limit. Each rejection re-enables the button and shows a toast. On success the button
        // stays disabled until the withdraw response handler re-enables it.
        tvWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(100); //You can manage the blinking time with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                tvWithdraw.startAnimation(anim);
                tvWithdraw.setEnabled(false);

                // A payout detail counts as present when either payout field holds any text, and
                // web_api_get_bank_detail fills the matching field from the server.
                if (etPaytm.getText().toString().trim().length() == 0 && etPayPal.getText().
                        toString().trim().length() == 0) {
                    tvWithdraw.setEnabled(true);
                    AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Please Enter Valid Payout Detail");
                } else {
                    if (etWithdraw.getText().toString().trim().length() == 0) {
                        tvWithdraw.setEnabled(true);
                        AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Please Enter Valid Amount");
                    } else if (strWithdrawLimit == null) {
                        tvWithdraw.setEnabled(true);
                        AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Something went wrong with your internet");
                    } else {
                        // Compares against the balance kept in the session, which the withdraw
                        // response updates. With a stored "150" and an amount of "200" this shows
                        // the not-enough-money toast. An empty stored balance also fails this
                        // check.
                        if (sessionManager.getRupee(WithDrawActivity.this).length() > 0 && Float.parseFloat(sessionManager.getRupee(WithDrawActivity.this)) >= Float.parseFloat(etWithdraw.getText().toString().trim())) {
                            // With strWithdrawLimit "100", an amount of "100" passes because the
                            // check is inclusive, while "99.5" is refused.
                            if (Float.parseFloat(etWithdraw.getText().toString().trim()) >= Float.parseFloat(strWithdrawLimit)) {
                                // The progress dialog is closed straight away on both branches. A
                                // Unity video plays only if one is ready, and the request below is
                                // sent either way.
                                showDialog();
                                if (UnityAds.isReady()) {
                                    closeDialog();
                                    UnityAds.show(WithDrawActivity.this, "video");
                                } else {
                                    closeDialog();
                                }

                                // The withdraw type follows the country. The net total and charge
                                // are passed as the label texts with their currency symbol, and
                                // getParams strips it.
                                if (sessionManager.getCountry(WithDrawActivity.this).equalsIgnoreCase("india")) {
                                    web_api_withdraw_request("paytm", tvTotal.getText().toString().trim(), tvAdmin.getText().toString().trim(),
                                            etWithdraw.getText().toString().trim());
                                } else {
                                    web_api_withdraw_request("paypal", tvTotal.getText().toString().trim(), tvAdmin.getText().toString().trim(),
                                            etWithdraw.getText().toString().trim());
                                }
                            } else {
                                tvWithdraw.setEnabled(true);
                                AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Please Enter Amount Above Our Limit");
                            }
                        } else {
                            tvWithdraw.setEnabled(true);
                            AlertUtils.SHOW_TOAST(WithDrawActivity.this, "You Don't Have Enough Money");
                        }
                    }
                }
            }
        });

        tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvHelp.setEnabled(false);
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(500); //You can manage the blinking time with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                tvHelp.startAnimation(anim);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvHelp.setEnabled(true);
                    }
                }, 500);

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + "support@mail.example"));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "CHANGE PAYOUT DETAIL" +
                            " ( Quick Predict : " + sessionManager.get_Version(WithDrawActivity.this) + " )");
                    intent.putExtra(Intent.EXTRA_TEXT, "Hello , \nEmail ID : "
                            + sessionManager.getEmail(WithDrawActivity.this)
                            + "\n\nRequest Id: 1278" + sessionManager.getUserID(WithDrawActivity.this)
                            + "\n\n I Request You to Reset My Payout Detail"
                            + " \n\nThank You");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Saves the India payout number. It needs exactly ten characters after trimming; for
        // example, an entry of nine characters only gets the validation toast. The button is
        // disabled until web_api_set_bank_detail answers.
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlertUtils.isNetworkAvaliable(WithDrawActivity.this)) {
                    Animation anim = new AlphaAnimation(0.7f, 1.0f);
                    anim.setDuration(80); //You can manage the blinking time with this parameter
                    anim.setInterpolator(new LinearInterpolator());
                    anim.setRepeatCount(0);
                    tvSubmit.startAnimation(anim);

                    if (etPaytm.getText().toString().trim().length() == 10) {
                        tvSubmit.setEnabled(false);
                        // The bank-account arguments are sent empty, and only the payout id and
                        // entry type carry data.
                        web_api_set_bank_detail("", "", "", "", "", ""
                                , etPaytm.getText().toString().trim(), "paytm");
                    } else {
                        AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Please Enter Valid Paytm Number");
                    }
                } else {
                    tvSubmit.setEnabled(true);
                    AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Something went wrong with your internet");
                }
            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Saves the payout email for other countries after a regex check, then disables tvSubmit,
        // which is the button web_api_set_bank_detail re-enables.
        tvSubmitPayPal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(80); //You can manage the blinking time with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                tvSubmitPayPal.startAnimation(anim);
                if (AlertUtils.isNetworkAvaliable(WithDrawActivity.this)) {
                    if (etPayPal.getText().toString().trim().length() == 0) {
                        AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Please Enter Paypal ID");
                    } else {
                        if (etPayPal.getText().toString().trim().matches("^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$")) {
                            tvSubmit.setEnabled(false);
                            web_api_set_bank_detail("", "", "", "", "", ""
                                    , etPayPal.getText().toString().trim(), "paypal");
                        } else {
                            AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Please Enter Correct Paypal ID");
                        }
                    }
                } else {
                    tvSubmit.setEnabled(true);
                    AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Something went wrong with your internet");
                }
            }
        });
    }

    /**
     * Posts the payout detail with a local timestamp and the user's id and country. Any answer
     * closes the progress dialog, re-enables tvSubmit and toasts the server message. On success
     * the bank detail is reloaded so the form switches to the withdrawal view.
     */
    private void web_api_set_bank_detail(final String strBankName, final String strAcNo,
                                         final String strAcName, final String strIfscCode, final String strContact,
                                         final String strMobNo, final String strPayoutId,
                                         final String strEntery) {
        showDialog();
        Date c = new Date();
        // The pattern has no time zone or locale, so the time is formatted in the device's default
        // zone, for example "2024-01-31 18:05:09".
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String currentDateand_Time = df1.format(c);
        RequestQueue queue = AlertUtils.getRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.example/API_QP_29_01/api/set_bank_detail.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        closeDialog();
                        tvSubmit.setEnabled(true);
                        try {
                            JSONObject jRes = new JSONObject(response.toString());
                            switch (jRes.optInt("Success")) {
                                case 1:
                                    AlertUtils.SHOW_TOAST(WithDrawActivity.this, jRes.optString("message"));
                                    web_api_get_bank_detail();
                                    break;
                                default:
                                    AlertUtils.SHOW_TOAST(WithDrawActivity.this, jRes.optString("message"));
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                closeDialog();
                tvSubmit.setEnabled(true);
                AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Something went wrong with your internet");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("user_id", sessionManager.getUserID(WithDrawActivity.this));
                param.put("bank_name", strBankName);
                param.put("ac_number", strAcNo);
                param.put("ac_name", strAcName);
                param.put("ifasc_code", strIfscCode);
                param.put("mobile_num", strMobNo);
                param.put("contact_person", strContact);
                param.put("current_time", currentDateand_Time);
                param.put("entery", strEntery);
                // The same payout value goes into both paypal_id and paytm_no. The entry parameter
                // tells which kind it is.
                param.put("paypal_id", strPayoutId);
                param.put("paytm_no", strPayoutId);
                param.put("country", sessionManager.getCountry(WithDrawActivity.this));
                return param;
            }
        };
        queue.add(sr);
    }


    /**
     * Sends the withdrawal with the net total, the admin charge, the raw amount typed, the type
     * and a local timestamp. Success refreshes the history, clears the amount field, shows and
     * stores the new balance from user_money, and re-enables the withdraw button after 300 ms.
     * Success 0 re-enables it at once and shows the message. Any other value leaves it disabled.
     */
    private void web_api_withdraw_request(final String strType, final String strTotal, final String strAdminCharge,
                                          final String strWithdraw) {

        Date c = new Date();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String currentDateand_Time = df1.format(c);
        RequestQueue queue = AlertUtils.getRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.example/API_QP_29_01/api/withdraw_request.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jRes = new JSONObject(response.toString());
                            switch (jRes.optInt("Success")) {
                                case 1:
                                    web_withdraw_history();
                                    etWithdraw.setText("");
                                    // Looks tvMoney up again instead of using the field; both
                                    // refer to the same view id.
                                    TextView tvMoney = (TextView) findViewById(R.id.tvMoney);
                                    if (sessionManager.getCountry(WithDrawActivity.this).equalsIgnoreCase("INDIA")) {
                                        // This format uses the default locale, so the display may
                                        // show a ',' decimal separator. For example user_money
                                        // "95.12345" becomes "95.123". A missing user_money gives
                                        // an empty string, and Float.parseFloat then throws
                                        // NumberFormatException, which this JSONException catch
                                        // does not handle.
                                        tvMoney.setText("₹ " + new DecimalFormat("#.###")
                                                .format(Float.parseFloat(jRes.optString("user_money"))));
                                    } else {
                                        tvMoney.setText("$ " + new DecimalFormat("#.###")
                                                .format(Float.parseFloat(jRes.optString("user_money"))));
                                    }

                                    // The stored copy uses US symbols so the balance check in the
                                    // withdraw button can parse it with Float.parseFloat on every
                                    // locale.
                                    sessionManager.setRupee(WithDrawActivity.this,
                                            new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US)).format(Float.parseFloat(jRes.optString("user_money"))));
                                    // Re-enables the button after a short delay, which keeps a
                                    // fast second tap from sending the same request again.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvWithdraw.setEnabled(true);
                                        }
                                    }, 300);
                                    AlertUtils.SHOW_TOAST(WithDrawActivity.this, jRes.optString("message"));
                                    break;
                                case 0:
                                    tvWithdraw.setEnabled(true);
                                    AlertUtils.SHOW_TOAST(WithDrawActivity.this, jRes.optString("message"));
                                    break;
                                // Any Success value other than 0 or 1 changes nothing, so the
                                // withdraw button stays disabled until the screen is reopened.
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            // On a network error only the button is re-enabled; no toast is shown and the history
            // is not reloaded.
            @Override
            public void onErrorResponse(VolleyError error) {
                tvWithdraw.setEnabled(true);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("user_id", sessionManager.getUserID(WithDrawActivity.this));
                // The currency symbol is removed from the label texts that the amount watcher
                // built, so the server gets the numbers. For example "₹ 10" becomes " 10".
                if (sessionManager.getCountry(WithDrawActivity.this).equalsIgnoreCase("india")) {
                    param.put("withdraw_request", strTotal.replace("₹", ""));
                    param.put("admin_charge", strAdminCharge.replace("₹", ""));
                } else {
                    param.put("withdraw_request", strTotal.replace("$", ""));
                    param.put("admin_charge", strAdminCharge.replace("$", ""));
                }
                param.put("withdraw_amount", strWithdraw);
                param.put("withdraw_type", strType);
                param.put("current_time", currentDateand_Time);
                param.put("country", sessionManager.getCountry(WithDrawActivity.this));
                return param;
            }
        };
        queue.add(sr);
    }

    /**
     * Binds every view and fills what comes from the session alone: the balance with ₹ or $, the
     * payout form that matches the country, the banner ad and the coin count. The country string
     * is compared case-insensitively here and everywhere else, so "India" and "INDIA" both select
     * the India layout.
     */
    private void setId() {
        googleNative = (FrameLayout) findViewById(R.id.googleNative);
        rvWithDrawHistory = (RecyclerView) findViewById(R.id.rvWithDrawHistory);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tvWithNoHistory = (TextView) findViewById(R.id.tvWithNoHistory);
        tvTotal = (TextView) findViewById(R.id.tvTotal);
        tvAdmin = (TextView) findViewById(R.id.tvAdmin);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        tvMoney = (TextView) findViewById(R.id.tvMoney);

        // Shows the stored balance before any request returns. A successful withdrawal later
        // updates it.
        if (sessionManager.getCountry(this).equalsIgnoreCase("india")) {
            tvMoney.setText("₹ " + sessionManager.getRupee(this));
        } else {
            tvMoney.setText("$ " + sessionManager.getRupee(this));
        }

        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvHelp = (TextView) findViewById(R.id.tvHelp);
        tvMessageReject = (TextView) findViewById(R.id.tvMessageReject);
        tvWithdraw = (TextView) findViewById(R.id.tvWithdraw);
        tvSubmit = (TextView) findViewById(R.id.tvSubmit);
        tvSubmitPayPal = (TextView) findViewById(R.id.tvSubmitPayPal);
        etPayPal = (EditText) findViewById(R.id.etPayPal);
        etWithdraw = (EditText) findViewById(R.id.etWithdraw);
        etPaytm = (EditText) findViewById(R.id.etPaytm);
        llPayPal = (LinearLayout) findViewById(R.id.llPayPal);
        llWithdraw = (LinearLayout) findViewById(R.id.llWithdraw);
        llPaytm = (LinearLayout) findViewById(R.id.llPaytm);
        // Shows one payout form by country at start. web_api_get_bank_detail later decides whether
        // that form or the withdrawal form stays visible.
        if (sessionManager.getCountry(this).equalsIgnoreCase("india")) {
            llPayPal.setVisibility(View.GONE);
            llPaytm.setVisibility(View.VISIBLE);
        } else {
            llPayPal.setVisibility(View.VISIBLE);
            llPaytm.setVisibility(View.GONE);
        }
        pdWithdraw = (ProgressBar) findViewById(R.id.pdWithdraw);
        mAdView = (AdView) findViewById(R.id.adView);
        AlertUtils.GoogleAd(mAdView);

        // Counts of up to seven characters are shown as stored. At eight or more they are divided
        // by 10000000.
        if (sessionManager.getCoin(this).length() == 0) {
            tvCoin.setText("");
        } else {
            if (sessionManager.getCoin(this).length() < 8) {
                tvCoin.setText(sessionManager.getCoin(this));
            } else {
                // Large coin counts are shown in crores
                float lastBalance = Float.parseFloat(sessionManager.getCoin(this));
                // For example a stored coin count of "123456789" gives 12.3456789, formatted with
                // at most two decimals as "12.35 Cr.".
                DecimalFormat df = new DecimalFormat("#.##");
                tvCoin.setText((df.format((lastBalance / 10000000))) + " Cr.");
            }
        }
    }

    /**
     * Fetches the country's payout message, minimum withdrawal and admin charge percentage. The
     * withdraw button and the amount watcher both rely on the two cached strings it sets. Errors
     * and Success values other than 1 leave them unchanged, which means null on first load.
     */
    private void web_withdraw_message(final String strMessageType) {
        Date c = new Date();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String currentDateand_Time = df1.format(c);
        RequestQueue queue = AlertUtils.getRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.example/API_QP_29_01/api/get_message.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jRes = new JSONObject(response.toString());
                            switch (jRes.optInt("Success")) {
                                case 1:
                                    // The country picks the _in or _us keys. optString returns an
                                    // empty string for a missing key, and the amount watcher and
                                    // withdraw button would then fail to parse it.
                                    if (sessionManager.getCountry(WithDrawActivity.this).equalsIgnoreCase("INDIA")) {
                                        tvMessage.setText(jRes.optString("message_in"));
                                        strWithdrawLimit = jRes.optString("limit_point_in");
                                        strAdmin = jRes.optString("admin_charge_in");
                                    } else {
                                        tvMessage.setText(jRes.optString("message_us"));
                                        strWithdrawLimit = jRes.optString("limit_point_us");
                                        strAdmin = jRes.optString("admin_charge_us");
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("user_id", sessionManager.getUserID(WithDrawActivity.this));
                param.put("current_time", currentDateand_Time);
                param.put("message_type", strMessageType);
                param.put("country", sessionManager.getCountry(WithDrawActivity.this));
                return param;
            }
        };
        queue.add(sr);
    }


    /**
     * Loads the saved payout detail and decides which form the screen shows. If a detail is saved
     * it is copied into the payout field and the withdrawal form is shown. If no detail is saved,
     * or Success is 0, the payout entry form is shown instead. It also re-enables the withdraw
     * button and closes the progress dialog it opened.
     */
    private void web_api_get_bank_detail() {
        showDialog();
        Date c = new Date();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String currentDateand_Time = df1.format(c);
        RequestQueue queue = AlertUtils.getRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.example/API_QP_29_01/api/get_bank_detail.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Re-enables the withdraw button on any successful reply, whatever its
                        // Success value, and not on network errors.
                        tvWithdraw.setEnabled(true);
                        closeDialog();
                        try {
                            JSONObject jRes = new JSONObject(response.toString());
                            switch (jRes.optInt("Success")) {
                                case 1:
                                    if (sessionManager.getCountry(WithDrawActivity.this).equalsIgnoreCase("india")) {
                                        // A JSON null comes back from optString as the text
                                        // "null", which is taken to mean no payout number is saved
                                        // yet.
                                        if (jRes.optString("paytm_no").equalsIgnoreCase("null")) {
                                            llPaytm.setVisibility(View.VISIBLE);
                                            llWithdraw.setVisibility(View.GONE);
                                        } else {
                                            llWithdraw.setVisibility(View.VISIBLE);
                                            etPaytm.setText(jRes.optString("paytm_no"));
                                            llPaytm.setVisibility(View.GONE);
                                        }
                                        // A paytm_status of "0" with a non-empty reject_message
                                        // shows that reason. With an empty message the text is
                                        // cleared, but the view keeps whatever visibility it had.
                                        if (jRes.optString("paytm_status").equals("0")) {
                                            if (jRes.optString("reject_message").length() != 0) {
                                                tvMessageReject.setVisibility(View.VISIBLE);
                                                tvMessageReject.setText(jRes.optString("reject_message"));
                                            } else {
                                                tvMessageReject.setText("");
                                            }
                                        } else {
                                            tvMessageReject.setVisibility(View.GONE);
                                        }
                                    } else {
                                        // Outside India the no-history text is made visible on
                                        // both branches. web_withdraw_history, which is requested
                                        // at the same time, sets the final state of that text and
                                        // the progress bar.
                                        if (jRes.optString("paypal_id").equalsIgnoreCase("null")) {
                                            llPayPal.setVisibility(View.VISIBLE);
                                            llWithdraw.setVisibility(View.GONE);
                                            tvWithNoHistory.setVisibility(View.VISIBLE);
                                            pdWithdraw.setVisibility(View.GONE);
                                        } else {

                                            etPayPal.setText(jRes.optString("paypal_id"));
                                            llPayPal.setVisibility(View.GONE);
                                            llWithdraw.setVisibility(View.VISIBLE);
                                            tvWithNoHistory.setVisibility(View.VISIBLE);
                                            pdWithdraw.setVisibility(View.GONE);
                                        }
                                    }
                                    break;
                                // No saved detail: the entry form replaces the withdrawal form and
                                // the history progress bar is hidden.
                                case 0:
                                    if (sessionManager.getCountry(WithDrawActivity.this).equalsIgnoreCase("india")) {
                                        llPaytm.setVisibility(View.VISIBLE);
                                        tvWithNoHistory.setVisibility(View.VISIBLE);
                                        llWithdraw.setVisibility(View.GONE);
                                        pdWithdraw.setVisibility(View.GONE);

                                    } else {
                                        llPayPal.setVisibility(View.VISIBLE);
                                        tvWithNoHistory.setVisibility(View.VISIBLE);
                                        llWithdraw.setVisibility(View.GONE);
                                        pdWithdraw.setVisibility(View.GONE);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            // Only the progress dialog is closed on error, so the withdraw button keeps its
            // enabled state and both forms keep their visibility.
            @Override
            public void onErrorResponse(VolleyError error) {
                closeDialog();
                AlertUtils.SHOW_TOAST(WithDrawActivity.this, "Something went wrong with your internet");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("user_id", sessionManager.getUserID(WithDrawActivity.this));
                param.put("current_time", currentDateand_Time);
                param.put("country", sessionManager.getCountry(WithDrawActivity.this));
                return param;
            }
        };
        queue.add(sr);
    }


    /**
     * Fetches past withdrawals and shows them in the RecyclerView through a new
     * WithdrawHistoryAdapter. An empty array and Success 0 both show the no-history text. A
     * network error only hides the progress bar.
     */
    private void web_withdraw_history() {

        withDrawHistoryArrayList = new ArrayList<>();
        Date c = new Date();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String currentDateand_Time = df1.format(c);
        RequestQueue queue = AlertUtils.getRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST, "https://api.example/API_QP_29_01/api/withdraw_history.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jRes = new JSONObject(response.toString());
                            switch (jRes.optInt("Success")) {
                                case 1:
                                    // The withdraw value is read as a string and parsed again. A
                                    // missing key yields an empty string, which throws
                                    // JSONException and is only printed.
                                    JSONArray jArray = new JSONArray(jRes.optString("withdraw"));
                                    if (jArray.length() > 0) {
                                        // Each entry's six fields are copied as strings, and
                                        // missing fields become empty strings through optString.
                                        for (int woh = 0; woh < jArray.length(); woh++) {
                                            WithDrawHistory withDrawHistory = new WithDrawHistory();
                                            withDrawHistory.setStrAmount(jArray.optJSONObject(woh).optString("withdraw_amount"));
                                            withDrawHistory.setStrStatus(jArray.optJSONObject(woh).optString("withdraw_status"));
                                            withDrawHistory.setStrType(jArray.optJSONObject(woh).optString("withdraw_type"));
                                            withDrawHistory.setStrDate(jArray.optJSONObject(woh).optString("current_date_time"));
                                            withDrawHistory.setStrAdmin(jArray.optJSONObject(woh).optString("admin_charge"));
                                            withDrawHistory.setStrRequest(jArray.optJSONObject(woh).optString("withdraw_request"));
                                            withDrawHistoryArrayList.add(withDrawHistory);
                                        }
                                        // A new layout manager and adapter are set on every load,
                                        // so a refresh after a withdrawal fully replaces the list
                                        // shown.
                                        LinearLayoutManager manager = new LinearLayoutManager(WithDrawActivity.this);
                                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                                        rvWithDrawHistory.setLayoutManager(manager);
                                        pdWithdraw.setVisibility(View.GONE);
                                        rvWithDrawHistory.setVisibility(View.VISIBLE);
                                        tvWithNoHistory.setVisibility(View.GONE);
                                        WithdrawHistoryAdapter withdrawHistoryAdapter = new WithdrawHistoryAdapter(WithDrawActivity.this, withDrawHistoryArrayList);
                                        rvWithDrawHistory.setAdapter(withdrawHistoryAdapter);
                                    } else {
                                        pdWithdraw.setVisibility(View.GONE);
                                        rvWithDrawHistory.setVisibility(View.GONE);
                                        tvWithNoHistory.setVisibility(View.VISIBLE);
                                    }

                                    break;
                                // The server reporting no history gets the same display as an
                                // empty array.
                                case 0:
                                    pdWithdraw.setVisibility(View.GONE);
                                    rvWithDrawHistory.setVisibility(View.GONE);
                                    tvWithNoHistory.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdWithdraw.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("user_id", sessionManager.getUserID(WithDrawActivity.this));
                param.put("current_time", currentDateand_Time);
                param.put("country", sessionManager.getCountry(WithDrawActivity.this));
                return param;
            }
        };
        queue.add(sr);
    }

    /**
     * Creates a new ProgressDialog on each call and keeps only the latest in pd. closeDialog
     * therefore closes whichever was shown last.
     */
    private void showDialog() {
        pd = new ProgressDialog(this);
        pd.setMessage("Please Wait...");
        pd.show();
    }

    /**
     * pd must already hold a dialog from showDialog; it is null before the first call.
     */
    private void closeDialog() {
        pd.dismiss();
        pd.cancel();
    }

    /**
     * AppLovin calls this when the maintenance interstitial fails to load. A ready Unity video is
     * shown instead, and otherwise a Google interstitial is requested through AlertUtils.
     */
    @Override
    public void failedToReceiveAd(int i) {

        if (UnityAds.isReady()) {
            UnityAds.show(WithDrawActivity.this, "video");
        } else {
            AlertUtils.GoogoleInterstialAdd(WithDrawActivity.this);
        }
    }

    /**
     * Adds the custom exit animation after the normal back handling. The pin dialog's back key and
     * the back arrow both go through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.onback_in, R.anim.onback_out);
    }

    /**
     * The remaining AppLovin callbacks are required by the implemented interfaces and are left
     * empty, so showing, hiding or clicking the ad does not change this screen.
     */
    @Override
    public void adReceived(AppLovinAd appLovinAd) {

    }

    @Override
    public void adDisplayed(AppLovinAd appLovinAd) {

    }

    @Override
    public void adHidden(AppLovinAd appLovinAd) {

    }

    @Override
    public void adClicked(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {

    }

    @Override
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double v, boolean b) {

    }
}
