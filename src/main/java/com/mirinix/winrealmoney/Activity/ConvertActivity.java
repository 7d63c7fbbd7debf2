/*
 * Lets the user turn earned coins into money. On creation it binds the views and, if a network is
 * available, sends Volley POST requests for the country-specific conversion rate, the list of past
 * conversions and a maintenance flag. A text watcher previews the money value of the typed coin
 * amount from the fetched rate. The convert button checks that amount against the coin balance
 * held by SessionManager, may play a Unity video ad, and posts the conversion. A successful reply
 * updates the stored balances and reloads the history. A maintenance reply can cover the screen
 * with a dialog that cannot be cancelled and that returns the user to HomeActivity.
 */
package com.mirinix.winrealmoney.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mirinix.winrealmoney.Adapter.ConvertHistoryAdapte;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.AppUtils.NestedListView;
import com.mirinix.winrealmoney.Model.BeginnerLevelModel;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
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

public class ConvertActivity extends AppCompatActivity {

    FrameLayout googleNative;
    private AdView mAdView;
    ProgressDialog pDilog;
    private LinearLayout llBack;
    private EditText etConvPoint;
    private Button tvConvert;
    private TextView tvCoin, tvLiveCoin, tvLiveRupee;
    private String convert_p;
    private NestedListView lvHistory;
    private ProgressBar rvProgressBar;
    SessionManager sessionManager;
    /**
     * Only declared here and given zero. This class never reads it or writes to it again.
     */
    float r = 0;
    private TextView tvNoHistory;
    /**
     * Filled by web_convert_message from the reply for the user's country. The text watcher
     * divides by convert_point, so the preview is only meaningful once that reply has arrived.
     */
    private float convert_point, convert_rs;
    private TextView tvMoney;
    /**
     * Backs the history list. web_API_Claim_History replaces it with a new list on every call, so
     * reloading after a conversion rebuilds the list instead of appending to it.
     */
    ArrayList<BeginnerLevelModel> beginnerLevelModels;
    private InterstitialAd mInterstitialAd;
    /**
     * Created at field initialisation with this activity. onPause, onResume and onDestroy pass
     * lifecycle events to it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that views inflated by this activity pick up
        // its font setup.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert);
        // Only on Lollipop and above, the window draws behind the system bars and goes fullscreen.
        // Any exception here is logged, and setup carries on.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // This call replaces the mode set on the line above. The keyboard stays hidden at start,
        // and the window pans rather than resizes when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        IUnityAdsListener listener = new UnityAdsListener();
        // Starts Unity Ads with the game id stored in resources. The ad is ready or not later,
        // when the convert button checks UnityAds.isReady.
        UnityAds.initialize(this, getResources().getString(R.string.UnityAdsGameId), listener);

        sessionManager = new SessionManager();
        try {
            // Must run before the requests below, because their callbacks write to the views it
            // looks up. It also reads sessionManager, which is assigned just above.
            setId();
            if (AlertUtils.isNetworkAvaliable(ConvertActivity.this)) {
                web_convert_message("convert");
                AlertUtils.showGoogleNativeAd(ConvertActivity.this, googleNative);
                web_API_Claim_History();
                web_APi_Maintenance();
                // Registered only on the online branch. When there is no network at start, the
                // text watcher and the convert and back listeners are never attached for this
                // instance.
                setOnClick();
            } else {
                AlertUtils.SHOW_TOAST(ConvertActivity.this, "something went wrong with your internet");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void web_convert_message(final String strMessageType) {
        final Date date = new Date();
        // Formatted with the device's default time zone and locale when the request is built, not
        // when it is sent.
        final String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        RequestQueue requestQueue = AlertUtils.getRequestQueue(ConvertActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/API_QP_29_01/api/get_message.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            switch (jsonObject.optInt("Success")) {
                                case 1:
                                    // Country is matched without regard to case. "INDIA" takes the
                                    // _in fields and the rupee sign; any other country takes the
                                    // _us fields and the dollar sign.
                                    if (sessionManager.getCountry(ConvertActivity.this).equalsIgnoreCase("INDIA")) {
                                        // The limit is parsed into a float for the preview
                                        // arithmetic and also kept as the raw string in convert_p,
                                        // which is later sent back as convert_rate_coin.
                                        convert_point = Float.parseFloat(jsonObject.optString("limit_point_in"));
                                        convert_p = jsonObject.optString("limit_point_in");
                                        convert_rs = Float.parseFloat(jsonObject.optString("convert_rs_in"));
                                        tvLiveCoin.setText(convert_p);
                                        tvLiveRupee.setText("\u20B9" + convert_rs);
                                    } else {
                                        convert_point = Float.parseFloat(jsonObject.optString("limit_point_us"));
                                        convert_p = jsonObject.optString("limit_point_us");
                                        convert_rs = Float.parseFloat(jsonObject.optString("convert_rs_us"));
                                        tvLiveCoin.setText(convert_p);
                                        tvLiveRupee.setText("$" + convert_rs);
                                    }
                                    // Any Success value other than 1 leaves the rate fields and
                                    // labels unchanged.
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertUtils.SHOW_TOAST(ConvertActivity.this, "Something went wrong with your internet");
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", sessionManager.getUserID(ConvertActivity.this));
                params.put("current_time", currentTime);
                params.put("message_type", strMessageType);
                // The same country value chooses between the _in and _us fields in the reply, so
                // it should match what the server expects for that choice.
                params.put("country", sessionManager.getCountry(ConvertActivity.this));
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }

    private void web_APi_Maintenance() {
        RequestQueue requestQueueMaintenance = AlertUtils.getRequestQueue(this);
        StringRequest stringRequestMaintenance = new StringRequest(Request.Method.POST, "https://api.example/API_QP_29_01/api/maintenance_api.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Only the first object of the array is read; any further entries are
                            // ignored.
                            JSONArray jsonMaintenance = new JSONArray(response.toString());
                            // "convert" and "both" mean the convert screen is under maintenance
                            switch (jsonMaintenance.optJSONObject(0).optString("flag_text")) {
                                case "convert":
                                    // Orientation is locked to portrait before the dialog is
                                    // shown, so the full-screen dialog layout is laid out only in
                                    // portrait.
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    show_Maintenance_Dialog(jsonMaintenance.optJSONObject(0).optString("time"), jsonMaintenance.optJSONObject(0).optString("message"));
                                    break;

                                case "ok":
                                    // "ok", and any flag text not listed here, leave the screen
                                    // usable.
                                    break;

                                case "both":
                                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                    show_Maintenance_Dialog(jsonMaintenance.optJSONObject(0).optString("time"), jsonMaintenance.optJSONObject(0).optString("message"));
                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            // Network or server errors are ignored, so the screen stays usable when the
            // maintenance check fails.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueueMaintenance.add(stringRequestMaintenance);
    }

    private void show_Maintenance_Dialog(String strTime, String strMessage) {
        final Dialog maintenanceDialog = new Dialog(this, R.style.PauseDialog);
        maintenanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        maintenanceDialog.setContentView(R.layout.maintance_dialog);
        // Together with setCanceledOnTouchOutside(false) further down, neither the back key nor a
        // tap outside closes the dialog. It closes only through the OK button or the timer.
        maintenanceDialog.setCancelable(false);
        // A fully transparent window background, so only the panel image loaded below is visible
        // around the content.
        maintenanceDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        maintenanceDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout llBackDialog = (LinearLayout) maintenanceDialog.findViewById(R.id.llBackDialog);
        TextView tvTitle = (TextView) maintenanceDialog.findViewById(R.id.tvTitle);
        TextView tvTimer = (TextView) maintenanceDialog.findViewById(R.id.tvTimer);
        TextView tvOk = (TextView) maintenanceDialog.findViewById(R.id.tvOk);
        CountdownView countdownView = (CountdownView) maintenanceDialog.findViewById(R.id.cv_countdownViewTest21);
        // The tag is not read anywhere in this class.
        countdownView.setTag("test21");
        tvTitle.setText(strMessage);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maintenanceDialog.dismiss();
                startActivity(new Intent(ConvertActivity.this, HomeActivity.class));
                finish();
            }
        });

        // The server's "time" value is read as a duration in milliseconds. The same value drives
        // both the on-screen CountdownView and the CountDownTimer below, so the display reaches
        // zero at about the moment the dialog closes. For example, "60000" shows a one-minute
        // countdown.
        long timeMillis = Long.parseLong(strTime);
        countdownView.start(timeMillis);
        // The tick method is empty; only onFinish matters. When the timer ends, the dialog closes
        // and the user is left on the convert screen.
        new CountDownTimer(timeMillis, 500) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                maintenanceDialog.dismiss();
            }
        }.start();
        try {
            // The panel background comes from a PNG in the assets rather than a drawable resource.
            // If reading it fails, the error is logged and the dialog shows without the panel
            // image.
            AssetManager asset = getAssets();
            InputStream imAssetPanel = asset.open("images/logout_panel.png");
            Drawable drawablePanel = Drawable.createFromStream(imAssetPanel, null);
            llBackDialog.setBackgroundDrawable(drawablePanel);
            imAssetPanel.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        maintenanceDialog.setCanceledOnTouchOutside(false);
        maintenanceDialog.setCancelable(false);
        maintenanceDialog.show();
    }


    private void web_API_Claim_History() {
        // A new list is made before the request is sent, so a second call made while the first is
        // still in flight switches the field to the newer list.
        beginnerLevelModels = new ArrayList<BeginnerLevelModel>();
        RequestQueue requestQueue = AlertUtils.getRequestQueue(ConvertActivity.this);
        StringRequest obRequest = new StringRequest(Request.Method.POST, "https://api.example/API_QP_29_01/api/convert_history.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonRootObject = new JSONObject(response.toString());
                            // Success 0 means the server has no history for this user. The
                            // progress bar is then swapped for the "No History Found" text.
                            switch (jsonRootObject.optInt("Success")) {
                                case 0:
                                    rvProgressBar.setVisibility(View.GONE);
                                    tvNoHistory.setVisibility(View.VISIBLE);
                                    tvNoHistory.setText("No History Found...");
                                    break;

                                case 1:
                                    // The "convert" field is read as a string and parsed again as
                                    // its own JSON array. A missing or malformed field therefore
                                    // ends in the JSONException catch, and the progress bar stays
                                    // visible.
                                    JSONArray jsonArray = new JSONArray(jsonRootObject.optString("convert"));
                                    if (jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                                            BeginnerLevelModel beans = new BeginnerLevelModel();
                                            // Each row keeps the coin amount, the money amount and
                                            // the server's timestamp. The model's setters are
                                            // named for other screens, but ConvertHistoryAdapte
                                            // reads them back for this list.
                                            beans.setStrClaim(jsonObject.optString("convert_coin"));
                                            beans.setStrPreRupess(jsonObject.optString("convert_money"));
                                            beans.setStrClaim_Date(jsonObject.optString("current_date_time"));
                                            beginnerLevelModels.add(beans);
                                        }
                                        // The adapter is attached only when at least one row was
                                        // parsed. Because the list is rebuilt each time, a reload
                                        // after a conversion shows the full updated history.
                                        if (beginnerLevelModels.size() > 0) {
                                            rvProgressBar.setVisibility(View.GONE);
                                            tvNoHistory.setVisibility(View.GONE);
                                            lvHistory.setVisibility(View.VISIBLE);

                                            ConvertHistoryAdapte convertHistoryAdapte = new ConvertHistoryAdapte(ConvertActivity.this, beginnerLevelModels);
                                            lvHistory.setAdapter(convertHistoryAdapte);
                                        }
                                    } else {
                                        rvProgressBar.setVisibility(View.GONE);
                                        tvNoHistory.setVisibility(View.VISIBLE);
                                        tvNoHistory.setText("No History Found...");
                                    }
                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the spinner is hidden. Neither the empty-history text
                // nor the list is shown.
                rvProgressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", sessionManager.getUserID(ConvertActivity.this));
                // This request sends the country under the key user_country, whereas the other
                // requests on this screen use the key country.
                params.put("user_country", sessionManager.getCountry(ConvertActivity.this));
                return params;
            }
        };
        requestQueue.add(obRequest);
    }

    private void setId() {
        googleNative = (FrameLayout) findViewById(R.id.googleNative);
        lvHistory = (NestedListView) findViewById(R.id.lvHistory);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tvConvert = (Button) findViewById(R.id.tvConvert);
        tvNoHistory = (TextView) findViewById(R.id.tvNoHistory);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        tvLiveCoin = (TextView) findViewById(R.id.tvLiveCoin);
        tvLiveRupee = (TextView) findViewById(R.id.tvLiveRupee);
        etConvPoint = (EditText) findViewById(R.id.etConvPoint);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        rvProgressBar = (ProgressBar) findViewById(R.id.rvProgressBar);
        mAdView = (AdView) findViewById(R.id.adView);
        // Loads a banner ad into the AdView from the layout. mAdView is then paused, resumed and
        // destroyed with the activity lifecycle.
        AlertUtils.GoogleAd(mAdView);

        // The stored coin balance is a string, and its character count picks the format. An empty
        // string shows a blank label, and fewer than eight characters are shown as they are. Eight
        // or more characters are parsed and divided by 10,000,000 with up to two decimals. For
        // example, "123456789" becomes 12.3456789, shown as "12.35 Cr.".
        if (sessionManager.getCoin(ConvertActivity.this).length() == 0) {
            tvCoin.setText("");
        } else if (sessionManager.getCoin(ConvertActivity.this).length() < 8) {
            tvCoin.setText(sessionManager.getCoin(ConvertActivity.this));
        } else {
            // large balances are shown in crores
            float lastBalance = Float.parseFloat(sessionManager.getCoin(ConvertActivity.this));
            DecimalFormat df = new DecimalFormat("#.##");
            tvCoin.setText(df.format(lastBalance / 10000000) + " Cr.");
        }

    }


    private void setOnClick() {

        etConvPoint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher reads the EditText's current text rather than the CharSequence
                // argument, and trims it before parsing.
                try {
                    if (etConvPoint.getText().toString().trim().length() > 0) {
                        // Money = coins × convert_rs / convert_point. With a rate of 1000 coins to
                        // 10 and an input of 250, this gives 250 × 10 / 1000 = 2.5, shown as
                        // "2.5".
                        float rupee = Float.parseFloat(etConvPoint.getText().toString().trim()) * convert_rs / convert_point;
                        // The US symbols force a '.' decimal separator. The convert button later
                        // parses this label with Float.parseFloat, which does not accept a comma.
                        DecimalFormat df = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.US));
                        tvMoney.setText("" + df.format(rupee));
                    } else {
                        tvMoney.setText("");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // Input that does not parse as a float clears both the field and the preview.
                    // Clearing the field calls this watcher again, this time with empty text.
                    etConvPoint.setText("");
                    tvMoney.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etConvPoint.getText().toString().trim().length() > 0) {

                } else {
                    // This repeats the clearing of the preview for empty input after every edit,
                    // on top of the empty branch in onTextChanged.
                    tvMoney.setText("");
                }
            }
        });


        tvConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation myAnim = AnimationUtils.loadAnimation(ConvertActivity.this, R.anim.bubble_effect);
                tvConvert.startAnimation(myAnim);
                // The button is disabled at once to stop repeated taps. Each rejection branch
                // below turns it back on, and so do the reply and error handlers of
                // web_API_convert_point.
                tvConvert.setEnabled(false);
                // Checks run in this order: a positive coin amount in the field, a positive money
                // preview, a network connection, and finally a stored balance at least as large as
                // the amount.
                if (etConvPoint.getText().toString().trim().length() > 0 && Float.parseFloat(etConvPoint.getText().toString().trim()) > 0) {
                    if (Float.parseFloat(tvMoney.getText().toString().trim()) > 0) {
                        if (AlertUtils.isNetworkAvaliable(ConvertActivity.this)) {
                            // The balance test compares floats parsed from the stored string. An
                            // empty stored balance counts as not enough coins.
                            if (sessionManager.getCoin(ConvertActivity.this).length() > 0 && Float.parseFloat(sessionManager.getCoin(ConvertActivity.this)) >= Float.parseFloat(etConvPoint.getText().toString().trim())) {
                                showDialog();
                                // The progress dialog is shown and dismissed on both branches
                                // before anything else happens. When an ad is ready, the "video"
                                // placement is shown over the activity.
                                if (UnityAds.isReady()) {
                                    closeDialog();
                                    UnityAds.show(ConvertActivity.this, "video");
                                } else closeDialog();

                                // The conversion request is sent straight away, whether or not an
                                // ad was shown. The ad listener does nothing, so the ad's outcome
                                // never delays or blocks the conversion.
                                web_API_convert_point(etConvPoint.getText().toString().trim(), tvMoney.getText().toString().trim());
                            } else {
                                tvConvert.setEnabled(true);
                                AlertUtils.SHOW_TOAST(ConvertActivity.this, "Your Have Not Enough Coins");
                            }
                        } else {
                            tvConvert.setEnabled(true);
                            AlertUtils.SHOW_TOAST(ConvertActivity.this, "Something went wrong with your internet");
                        }
                    } else {
                        tvConvert.setEnabled(true);
                        AlertUtils.SHOW_TOAST(ConvertActivity.this, "Please Enter Valid Coin");
                    }
                } else {
                    tvConvert.setEnabled(true);
                    AlertUtils.SHOW_TOAST(ConvertActivity.this, "Please Enter Valid Coin");
                }
            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void web_API_convert_point(final String strPoint, final String strMoney) {
        final Date date = new Date();
        final String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
        RequestQueue requestQueue = AlertUtils.getRequestQueue(ConvertActivity.this);
        StringRequest obRequest = new StringRequest(Request.Method.POST, "https://api.example/API_QP_29_01/api/convert_coin.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Both fields are cleared as soon as any reply arrives, before the body is
                        // parsed. A rejected conversion therefore also empties the input.
                        etConvPoint.setText("");
                        tvMoney.setText("");
                        try {
                            JSONObject jsonRootObject = new JSONObject(response.toString());
                            switch (jsonRootObject.optInt("Success")) {
                                case 0:
                                    // On a rejection, the server's message is shown as a toast and
                                    // the button is turned back on. The stored balance is not
                                    // changed.
                                    tvConvert.setEnabled(true);
                                    AlertUtils.SHOW_TOAST(ConvertActivity.this, jsonRootObject.optString("message"));
                                    break;

                                case 1:
                                    // On success the history is fetched again, so the new
                                    // conversion appears in the list.
                                    web_API_Claim_History();
                                    // A second re-enable is scheduled 300 ms later. The button is
                                    // already turned on at the end of this case, so the delayed
                                    // one only has an effect if something disables the button
                                    // again during those 300 ms.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvConvert.setEnabled(true);
                                        }
                                    }, 300);
                                    AlertUtils.SHOW_TOAST(ConvertActivity.this, jsonRootObject.optString("message"));
                                    // The balance label shows the raw user_coin string. It skips
                                    // the "Cr." formatting that setId applies to long balances,
                                    // which returns only when the screen is opened again.
                                    tvCoin.setText(jsonRootObject.optString("user_coin"));
                                    // Coins and money from the server replace the values in
                                    // SessionManager. Other screens that read SessionManager, and
                                    // the next balance check here, see the updated amounts.
                                    sessionManager.setCoin(ConvertActivity.this, jsonRootObject.optString("user_coin"));
                                    sessionManager.setRupee(ConvertActivity.this,jsonRootObject.optString("user_money"));
                                    tvConvert.setEnabled(true);
                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the button is turned back on. The input stays as typed,
                // so the user can try again.
                tvConvert.setEnabled(true);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", sessionManager.getUserID(ConvertActivity.this));
                params.put("convert_rs", strMoney);
                params.put("convert_coin", strPoint);
                // Sends back the rate the preview used: the raw limit string and convert_rs as a
                // float string. This lets the server see which rate the client applied.
                params.put("convert_rate_coin", convert_p);
                params.put("convert_rate_rs", "" + convert_rs);
                params.put("current_time", currentTime);
                params.put("country", sessionManager.getCountry(ConvertActivity.this));
                return params;
            }
        };
        requestQueue.add(obRequest);
    }

    private void closeDialog() {
        // Dismisses the dialog from the most recent showDialog call. It must follow showDialog,
        // because pDilog is unset until then.
        pDilog.dismiss();
    }

    private void showDialog() {
        // A new ProgressDialog is created on every call, and it replaces the reference kept in
        // pDilog.
        pDilog = new ProgressDialog(ConvertActivity.this);
        pDilog.setMessage("Please Wait...");
        pDilog.setCancelable(false);
        pDilog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation is applied after the activity finishes, so it replaces the default
        // exit transition.
        overridePendingTransition(R.anim.slide_in_convert_onback, R.anim.slide_out_convert_onback);
    }

    @Override
    protected void onPause() {
        startAppAd.onPause();
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // The StartApp ad is paused here, as in onPause, before the activity is destroyed.
        startAppAd.onPause();
        super.onDestroy();
        // Asks the runtime to run garbage collection; the JVM is free to ignore the request.
        Runtime.getRuntime().gc();
        if (mAdView != null) {
            // The banner is destroyed after super.onDestroy. The null check covers an AdView that
            // setId never found.
            mAdView.destroy();
        }
    }

    @Override
    protected void onResume() {
        // StartApp resumes before super.onResume and the banner resumes after it, the reverse of
        // the order used in onPause.
        startAppAd.onResume();
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Passed to UnityAds.initialize. Every callback is empty, so ad readiness, start, finish and
     * errors do not change anything on this screen.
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
}
