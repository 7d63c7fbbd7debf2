/*
 * Static helpers for the app's screens: toasts and logging, a connectivity check, ad loading, text
 * justification, and fire-and-forget HTTP calls that post form fields built from SessionManager
 * values and caller arguments. Every Volley request goes through the one queue returned by
 * getRequestQueue; the question sync instead uses RxAndroidNetworking with an RxJava subscription
 * delivered on the main thread. Replies are parsed as JSON with a numeric Success code, and on
 * success the methods write coins, money or profile fields back into SessionManager, or question
 * rows into DatabaseHandler. The social sign-up flow casts its Context to Activity to finish it,
 * so callers must pass an Activity there; network errors are mostly ignored.
 */
package com.mirinix.winrealmoney.AppUtils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build.VERSION_CODES;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.mirinix.winrealmoney.Activity.HomeActivity;
import com.mirinix.winrealmoney.Activity.TearmAndConditionActivity;
import com.mirinix.winrealmoney.Activity.WithDrawActivity;
import com.mirinix.winrealmoney.Helper.DatabaseHandler;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;
import com.mirinix.winrealmoney.SignUpActivity;
import com.rxandroidnetworking.RxAndroidNetworking;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AlertUtils {
    public static final String VALID_EMAIL = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";
    /**
     * Shared by all callers and created on first use by getRequestQueue; that method is
     * synchronized, so two threads cannot each build a queue.
     */
    private static RequestQueue requestQueue;

    /** The app's one Volley queue: each new queue starts its own dispatcher threads, which nothing stops. */
    public static synchronized RequestQueue getRequestQueue(Context context) {
        // Built from the application context, not the caller's, so the queue held in this static
        // field keeps no Activity alive after it is destroyed.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Writes at error level under one fixed tag, so all messages sent through here can be filtered
     * together in logcat.
     */
    public static void loge(String c){
        Log.e("Log Of RealCash :: ", c);
    }
    /**
     * Keeps a short toast on screen for about five seconds: the timer re-shows the same Toast on
     * each one-second tick and cancels it when the 5000 ms run ends. CountDownTimer posts through
     * a Handler on the calling thread, so this must be called from a thread with a Looper,
     * normally the main thread; any exception is printed and swallowed.
     */
    public static void SHOW_TOAST(final Context context, String msg){
        try {
            final Toast mToastToShow;
            mToastToShow = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            CountDownTimer toastCountDown;
            toastCountDown = new CountDownTimer(5000, 1000 /*Tick duration*/) {
                public void onTick(long millisUntilFinished) {
                    mToastToShow.show();
                }
                // Cancelling at the end removes the toast even if the last show is still within
                // its own display time.
                public void onFinish() {
                    mToastToShow.cancel();
                }
            };
            // Show the toast and starts the countdown
            mToastToShow.show();
            toastCountDown.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * True when either the mobile or the Wi-Fi network reports CONNECTED. Each type is looked up
     * twice, with the null check first because getNetworkInfo returns null on devices that lack
     * that network type; only these two types are consulted.
     */
    public static boolean isNetworkAvaliable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        return (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED)
                || (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Loads a default ad request into an AdView that the caller has already set up with its ad
     * unit and size; the view shows the ad itself once it loads.
     */
    public static void GoogleAd(AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Posts a finished sub-level to the server with sublevelflag true, the sub-level and category
     * ids, coins and money won, and the session's user, email, language and country. On Success 1
     * the returned coin and money balances are saved to the session; in every parsed case the
     * server message is toasted.
     */
    public static void web_API_Open_Level(final Context context, final String enforce, final String subLevel_id, final SessionManager sessionManager, final String participateCoin,
                                          final String currentTime, final String entryPoint, final String strTotalCoin, final String winMoney, final String categoryId) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quiz-api.example/API_QP_29_01/api/level_quiz_complete.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // Success is read with optInt, so a missing or non-numeric field reads as 0
                    // and lands in the else branch, which still shows the server message.
                    if (jsonObject.optInt("Success") == 1) {
                        SHOW_TOAST(context, jsonObject.optString("message"));
                        // The balances are stored as the strings the server returned, with no
                        // local arithmetic.
                        sessionManager.setCoin(context, jsonObject.optString("user_coin"));
                        sessionManager.setRupee(context, jsonObject.optString("user_money"));
                    } else {
                        SHOW_TOAST(context, jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network and HTTP errors are dropped: no toast and no session change.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            // Volley calls getParams when it builds the request body, so the session values are
            // read at send time, not when web_API_Open_Level was called.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", sessionManager.getUserID(context));
                params.put("user_email", sessionManager.getEmail(context));
                params.put("sublevelflag", "true");
                params.put("sublevel_id", subLevel_id);
                // With an empty stored language both checks hold and "1" is sent; any other stored
                // value, such as "2", is sent unchanged.
                if (sessionManager.getIsLang(context).length() == 0) {
                    if (sessionManager.getIsLang(context).equals("")) {
                        params.put("language_id", "1");
                    } else {
                        params.put("language_id", sessionManager.getIsLang(context));
                    }
                } else {
                    params.put("language_id", sessionManager.getIsLang(context));
                }
                params.put("category_id", categoryId);
                params.put("win_coin", strTotalCoin);
                params.put("win_money", winMoney);
                params.put("total_questions", participateCoin);
                params.put("user_country", sessionManager.getCountry(context));
                return params;
            }
        };
        getRequestQueue(context).add(stringRequest);
    }


    /**
     * Posts the user's current question state (question id, status, end level, entry point and
     * session score) with the device id and the current time and date. The reply is not read.
     */
    public static void web_API_get_coin(final Context mContext, final SessionManager sessionManager, final String end_level, final String que_status, final String enter_point, final String strQuestionId) {
        Date now = new Date();
        final SimpleDateFormat sdfTimeDT, sdfDateDT;
        // 12-hour clock with an AM/PM marker, for example 03:05 PM; SimpleDateFormat uses the
        // device's default time zone and locale, so the marker text follows the locale.
        sdfTimeDT = new SimpleDateFormat("hh:mm a");
        sdfDateDT = new SimpleDateFormat("yyyy-MM-dd");
        final String DateToStr, startDate;
        // Both strings are fixed here, before the request is queued, so a retry resends the same
        // time and date instead of fresh ones.
        DateToStr = sdfTimeDT.format(now); // Current time
        startDate = sdfDateDT.format(now); // Current Date
        String url = "https://quiz-api.example/API_QP_29_01/api/get_play_que_flag_new.php";
        RequestQueue MyRequestQueue = getRequestQueue(mContext);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            // The reply body is ignored; the call only reports state to the server.
            @Override
            public void onResponse(String response) {
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", sessionManager.getUserID(mContext));
                params.put("device_id", sessionManager.getDeviceId(mContext));
                // language_id goes out exactly as stored, with no "1" default applied as in the
                // other requests.
                params.put("language_id", sessionManager.getIsLang(mContext));
                params.put("current_time", DateToStr);
                params.put("end_level", end_level);
                params.put("que_status", que_status);
                params.put("question_id", strQuestionId);
                // round_point is the score currently held in SessionManager, read when Volley
                // builds the body.
                params.put("round_point", sessionManager.getIsScore(mContext));
                params.put("today_date", startDate);
                params.put("enter_point", enter_point);
                return params;
            }
        };
        // Initial timeout 350000 ms; with Volley's default of one retry and a backoff multiplier
        // of 1, the retry waits 350000 + 350000 × 1 = 700000 ms, so the request can stay pending
        // for about seventeen and a half minutes.
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                350000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Sends one answered question to url through RxAndroidNetworking and, when the server accepts
     * it, passes the question id to the database handler and refreshes the coin and money
     * balances.
     */
    public static void Sync_insert_Que(final String questionFlag, final String QueId, final String UserCountry, final String syncStatus, final String correctAns, final String questionDate,
                                       final String userId, final String userEmail, final String enterStatus, final Context context, final DatabaseHandler db,
                                       final SessionManager sessionManager, final String subLevelId, final String categoryId, final String WinCoin, final TextView textView, final String quizType, final String url) {
        String strLang;
        // An empty stored language is replaced by "1" and written back to SessionManager, so later
        // calls also see "1".
        if (sessionManager.getIsLang(context).length() == 0) {
            sessionManager.setIsLang(context, "1");
            strLang = "1";
        } else {
            strLang = sessionManager.getIsLang(context);
        }
        // RxAndroidNetworking performs the POST and parses the body as a JSONObject; nothing is
        // sent until subscribe is called below.
        RxAndroidNetworking.post(url)
                .addBodyParameter("user_country", sessionManager.getCountry(context))
                .addBodyParameter("device_id", sessionManager.getDeviceId(context))
                .addBodyParameter("user_id", userId)
                .addBodyParameter("user_email", userEmail)
                .addBodyParameter("question_flag", questionFlag)
                .addBodyParameter("question_id", QueId)
                .addBodyParameter("sync_status", syncStatus)
                .addBodyParameter("questiondate", questionDate)
                .addBodyParameter("win_coin", WinCoin)
                .addBodyParameter("language_id", strLang)
                .addBodyParameter("user_country", sessionManager.getCountry(context))
                .build()
                .getJSONObjectObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JSONObject>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Network or parse failures end here and are ignored, so the database and
                    // session are left as they were.
                    @Override
                    public void onError(Throwable e) {

                    }

                    // Runs on the main thread because of observeOn, which is what lets it write
                    // SessionManager and show a toast.
                    @Override
                    public void onNext(JSONObject response) {
                        // Only Success 1 passes QueId to db.deleteResponseOk and updates the
                        // balances; any other code shows a toast with the text "N".
                        if (response.optInt("Success") == 1) {
                            db.deleteResponseOk(QueId);
                            sessionManager.setCoin(context, response.optString("user_coin"));
                            sessionManager.setRupee(context, response.optString("user_money"));
                        } else {
                            SHOW_TOAST(context, "N");
                        }
                    }
                });

    }

    /**
     * Registers or signs in a social account on the server, stores the returned profile in
     * SessionManager, and then either sends the user to HomeActivity or first asks for a country
     * and age when the returned country_status is "0". Context is cast to Activity and finished on
     * navigation, so it must be an Activity.
     */
    public static void web_APi_SignUp_Social(final Context context, final String gName, final String gMail, final String gId, final String profile, final String deviceId, final String refer_code, final String strSocial, final SessionManager sessionManager, final String strPlay_id, final ProgressDialog progressDialog,
                                             final String sFirebsaeId, final GoogleApiClient mGoogleApiClient, final String strDeviceId) {

        // A dialog owned by this call is shown now and dismissed from the first response callback
        // or from the error listener.
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please Wait...");
        dialog.show();
        Date now = new Date();
        SimpleDateFormat sdfTimeDT;
        // 24-hour login timestamp in the device's time zone, fixed before queuing so that retries
        // resend the same value.
        sdfTimeDT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String DateToStr;
        DateToStr = sdfTimeDT.format(now); // Current time
        String url = "https://quiz-api.example/API_QP_29_01/api/social_signup.php";
        RequestQueue MyRequestQueue = getRequestQueue(context);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @RequiresApi(api = VERSION_CODES.ECLAIR)
            @Override
            public void onResponse(String response) {
                AlertUtils.loge("SocialLogin: " + response.toString());
                // The dialog is dismissed before parsing, so it closes on any reply, including one
                // that fails to parse.
                dialog.dismiss();
                dialog.hide();
                try {
                    final JSONObject jsonObject = new JSONObject(response.toString());
                    // Codes 1 and 2 both store the returned user profile, and only code 2 also
                    // stores user_country; any other code signs out of Google and shows the server
                    // message.
                    if (jsonObject.optInt("Success") == 1) {
                        try {
                            SHOW_TOAST(context, jsonObject.optString("message"));
                            // The user object is re-parsed from its string form; a missing or
                            // malformed user throws JSONException, caught just below, which skips
                            // all navigation.
                            JSONObject user = new JSONObject(jsonObject.optString("user"));

                            sessionManager.setUserID(context, user.optString("user_id"));
                            sessionManager.setEmail_(context, user.optString("email_id"));
                            sessionManager.setDeviceId(context, user.optString("device_id"));
                            sessionManager.setProfile_(context, user.optString("user_image_path"));
                            sessionManager.setName_(context, user.optString("user_name"));
                            // refer_code is read from the top-level reply, not from the user
                            // object.
                            sessionManager.setReferId(context, jsonObject.optString("refer_code"));
                            sessionManager.setTerm(context, user.optString("country_status"));
                            sessionManager.setIsLang(context, user.optString("language_id"));
                            sessionManager.setCountryId(context, user.optString("country_id"));
                            sessionManager.setDob(context, user.optString("dob"));
                            sessionManager.setGender(context, user.optString("gender"));
                            sessionManager.setCityName(context, user.optString("city_name"));
                            sessionManager.setCityId(context, user.optString("city_id"));
                            sessionManager.setStateId(context, user.optString("state_id"));
                            sessionManager.setStateName(context, user.optString("state_name"));
                            // country_status, stored as the term flag, decides the next screen:
                            // "0" fetches the country list and asks the user to choose, and any
                            // other value goes straight to HomeActivity.
                            if (sessionManager.getTerm(context).equals("0")) {
                                // Filled by the country reply; country and countryId are parallel
                                // lists, so index i of one matches index i of the other.
                                final ArrayList<String> country = new ArrayList<>();
                                final ArrayList<String> countryId = new ArrayList<>();
                                final ArrayList<String> age_list = new ArrayList<>();
                                // The user id was just written to the session above, so getParams
                                // sends the new id.
                                RequestQueue MyRequestQueue = getRequestQueue(context);
                                StringRequest MyStringRequest = new StringRequest(Request.Method.POST, "https://quiz-api.example/API_QP_29_01/api/get_country.php", new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(final String response) {
                                        try {
                                            final JSONObject jsonObject = new JSONObject(response.toString());
                                            if (jsonObject.optInt("Success") == 1) {
                                                // country is itself parsed from a string field; each
                                                // element adds its name and its id to the two lists
                                                // in the same order.
                                                JSONArray jsonArray = new JSONArray(jsonObject.optString("country"));
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    country.add(jsonArray.optJSONObject(i).optString("name"));
                                                    countryId.add(jsonArray.optJSONObject(i).optString("country_id"));
                                                }
                                                // The dialog is built only when at least one country
                                                // came back; an empty list leaves the user on the
                                                // current screen with the progress dialog already
                                                // gone.
                                                if (country.size() > 0) {
                                                    // Six fixed age buckets for the second menu; the
                                                    // chosen text is passed on unchanged.
                                                    age_list.add("below 5");
                                                    age_list.add("5-12");
                                                    age_list.add("13-17");
                                                    age_list.add("18-24");
                                                    age_list.add("25-34");
                                                    age_list.add("35 above");
                                                    // A one-element array lets the anonymous menu
                                                    // listener store the chosen id, since a captured
                                                    // local must be effectively final.
                                                    final String[] strCountryId = new String[1];
                                                    final Dialog BackDialog = new Dialog(context, R.style.PauseDialog);
                                                    // Inflate and set the layout for the dialog
                                                    BackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    BackDialog.setContentView(R.layout.country_dialog);
                                                    // A transparent background and full-window size let
                                                    // the country_dialog layout draw its own frame over
                                                    // the whole screen.
                                                    BackDialog.getWindow().setBackgroundDrawable(
                                                            new ColorDrawable(Color.parseColor("#00000000")));
                                                    BackDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                                    final TextView etCountry = (TextView) BackDialog.findViewById(R.id.etCountry);
                                                    final TextView etAge = (TextView) BackDialog.findViewById(R.id.etAge);
                                                    // The confirm button is the view with id tvNo in
                                                    // country_dialog.
                                                    TextView tvYes = (TextView) BackDialog.findViewById(R.id.tvNo);
                                                    TextView tvTitle = (TextView) BackDialog.findViewById(R.id.tvTitle);
                                                    tvTitle.setText("Select Your Country");
                                                    etCountry.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            PopupMenu popup = new PopupMenu(context, v);
                                                            for (int i = 0; i < country.size(); i++) {
                                                                // Each menu item's id is its list index, which is
                                                                // how the click handler finds the matching id.
                                                                // Example: countries [A, B] with ids [7, 9];
                                                                // choosing B gives item id 1, so countryId.get(1)
                                                                // yields 9.
                                                                popup.getMenu().add(0, i, 0, country.get(i));
                                                            }
                                                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                                                public boolean onMenuItemClick(MenuItem item) {
                                                                    etCountry.setText(item.getTitle());
                                                                    // The chosen id is saved to SessionManager
                                                                    // immediately, before the user confirms.
                                                                    strCountryId[0] = countryId.get(item.getItemId());
                                                                    sessionManager.setCountryId(context, strCountryId[0]);
                                                                    return true;
                                                                }
                                                            });
                                                            popup.show();
                                                        }
                                                    });
                                                    etAge.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            PopupMenu popup = new PopupMenu(context, v);
                                                            for (int i = 0; i < age_list.size(); i++) {
                                                                popup.getMenu().add(0, i, 0, age_list.get(i));
                                                            }
                                                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                                                public boolean onMenuItemClick(MenuItem item) {
                                                                    etAge.setText(item.getTitle());
                                                                    return true;
                                                                }
                                                            });
                                                            popup.show();
                                                        }
                                                    });
                                                    tvYes.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // Both a country and an age must be chosen;
                                                            // otherwise the dialog stays open and a toast asks
                                                            // for both.
                                                            if (etCountry.getText().toString().trim().length() > 0 && etAge.getText().toString().trim().length() > 0) {
                                                                BackDialog.dismiss();
                                                                // TearmAndConditionActivity receives the chosen
                                                                // names, the id and first = countryIn; the calling
                                                                // Activity is then finished.
                                                                context.startActivity(new Intent(context, TearmAndConditionActivity.class)
                                                                        .putExtra("country", etCountry.getText().toString().trim())
                                                                        .putExtra("age", etAge.getText().toString().trim())
                                                                        .putExtra("first", "countryIn")
                                                                        .putExtra("country_id", strCountryId[0]));
                                                                ((Activity) context).finish();
                                                            } else {
                                                                SHOW_TOAST(context, "Please Select above both option");
                                                            }
                                                        }
                                                    });
                                                    // Neither back nor an outside touch closes it, so
                                                    // the only way out is a valid confirmation.
                                                    BackDialog.setCanceledOnTouchOutside(false);
                                                    BackDialog.setCancelable(false);
                                                    BackDialog.show();
                                                }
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
                                        Map<String, String> params = new HashMap<String, String>();
                                        // get_country is called with product_id 0 and the user id
                                        // just stored.
                                        params.put("product_id", "0");
                                        params.put("user_id", sessionManager.getUserID(context));
                                        return params;
                                    }
                                };
                                MyRequestQueue.add(MyStringRequest);
                            } else {
                                // from_middle and to_middle animate the switch into HomeActivity
                                // before the sign-up screen is finished.
                                ActivityOptions options = ActivityOptions.makeCustomAnimation(context, R.anim.from_middle, R.anim.to_middle);
                                context.startActivity(new Intent(context, HomeActivity.class), options.toBundle());
                                ((Activity) context).finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (jsonObject.optInt("Success") == 2) {
                        // Same flow as code 1, except that the profile parse here is guarded only
                        // by the outer catch and user_country is also saved.
                        SHOW_TOAST(context, jsonObject.optString("message"));
                        JSONObject user = new JSONObject(jsonObject.optString("user"));
                        sessionManager.setUserID(context, user.optString("user_id"));
                        sessionManager.setEmail_(context, user.optString("email_id"));
                        sessionManager.setDeviceId(context, user.optString("device_id"));
                        sessionManager.setProfile_(context, user.optString("user_image_path"));
                        sessionManager.setName_(context, user.optString("user_name"));
                        sessionManager.setCountry(context, user.optString("user_country"));
                        sessionManager.setReferId(context, jsonObject.optString("refer_code"));
                        sessionManager.setTerm(context, user.optString("country_status"));
                        sessionManager.setIsLang(context, user.optString("language_id"));
                        sessionManager.setCountryId(context, user.optString("country_id"));
                        sessionManager.setDob(context, user.optString("dob"));
                        sessionManager.setGender(context, user.optString("gender"));
                        sessionManager.setCityName(context, user.optString("city_name"));
                        sessionManager.setCityId(context, user.optString("city_id"));
                        sessionManager.setStateId(context, user.optString("state_id"));
                        sessionManager.setStateName(context, user.optString("state_name"));
                        if (sessionManager.getTerm(context).equals("0")) {
                            final ArrayList<String> country = new ArrayList<>();
                            final ArrayList<String> countryId = new ArrayList<>();
                            final ArrayList<String> age_list = new ArrayList<>();
                            RequestQueue MyRequestQueue = getRequestQueue(context);
                            StringRequest MyStringRequest = new StringRequest(Request.Method.POST, "https://quiz-api.example/API_QP_29_01/api/get_country.php", new Response.Listener<String>() {
                                @Override
                                public void onResponse(final String response) {
                                    try {
                                        final JSONObject jsonObject = new JSONObject(response.toString());
                                        if (jsonObject.optInt("Success") == 1) {
                                            JSONArray jsonArray = new JSONArray(jsonObject.optString("country"));
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                country.add(jsonArray.optJSONObject(i).optString("name"));
                                                countryId.add(jsonArray.optJSONObject(i).optString("country_id"));
                                            }
                                            if (country.size() > 0) {
                                                age_list.add("below 5");
                                                age_list.add("5-12");
                                                age_list.add("13-17");
                                                age_list.add("18-24");
                                                age_list.add("25-34");
                                                age_list.add("35 above");
                                                final String[] strCountryId = new String[1];
                                                final Dialog BackDialog = new Dialog(context, R.style.PauseDialog);
                                                // Inflate and set the layout for the dialog
                                                BackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                BackDialog.setContentView(R.layout.country_dialog);
                                                BackDialog.getWindow().setBackgroundDrawable(
                                                        new ColorDrawable(Color.parseColor("#00000000")));
                                                BackDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                                final TextView etCountry = (TextView) BackDialog.findViewById(R.id.etCountry);
                                                TextView tvYes = (TextView) BackDialog.findViewById(R.id.tvNo);
                                                TextView tvTitle = (TextView) BackDialog.findViewById(R.id.tvTitle);
                                                final TextView etAge = (TextView) BackDialog.findViewById(R.id.etAge);
                                                tvTitle.setText("Select Your Country");
                                                etCountry.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        PopupMenu popup = new PopupMenu(context, v);
                                                        for (int i = 0; i < country.size(); i++) {
                                                            popup.getMenu().add(0, i, 0, country.get(i));
                                                        }
                                                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                                            public boolean onMenuItemClick(MenuItem item) {
                                                                etCountry.setText(item.getTitle());
                                                                strCountryId[0] = countryId.get(item.getItemId());
                                                                sessionManager.setCountryId(context, strCountryId[0]);
                                                                return true;
                                                            }
                                                        });

                                                        popup.show();
                                                    }
                                                });
                                                etAge.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        PopupMenu popup = new PopupMenu(context, v);
                                                        for (int i = 0; i < age_list.size(); i++) {
                                                            popup.getMenu().add(0, i, 0, age_list.get(i));
                                                        }
                                                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                                            public boolean onMenuItemClick(MenuItem item) {
                                                                etAge.setText(item.getTitle());
                                                                return true;
                                                            }
                                                        });
                                                        popup.show();
                                                    }
                                                });
                                                tvYes.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Unlike the code 1 dialog, only a country is
                                                        // required here, so age may be passed on as an empty
                                                        // string.
                                                        if (etCountry.getText().toString().trim().length() > 0) {
                                                            BackDialog.dismiss();
                                                            context.startActivity(new Intent(context, TearmAndConditionActivity.class)
                                                                    .putExtra("country", etCountry.getText().toString().trim())
                                                                    .putExtra("age", etAge.getText().toString().trim())
                                                                    .putExtra("first", "countryIn")
                                                                    .putExtra("country_id", strCountryId[0]));
                                                            ((Activity) context).finish();
                                                        } else {
                                                            SHOW_TOAST(context, "Please Enter your Country");
                                                        }
                                                    }
                                                });
                                                BackDialog.setCanceledOnTouchOutside(false);
                                                BackDialog.setCancelable(false);
                                                BackDialog.show();
                                            }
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
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("product_id", "0");
                                    params.put("user_id", sessionManager.getUserID(context));
                                    return params;
                                }
                            };
                            MyRequestQueue.add(MyStringRequest);
                        } else {
                            ActivityOptions options = ActivityOptions.makeCustomAnimation(context, R.anim.from_middle, R.anim.to_middle);
                            context.startActivity(new Intent(context, HomeActivity.class), options.toBundle());
                            ((Activity) context).finish();
                        }
                    } else {
                        // A rejected sign-up also signs out of Google, so the Google session does
                        // not stay signed in after the server refused the account.
                        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                                new ResultCallback<Status>() {
                                    @Override
                                    public void onResult(@NonNull Status status) {
                                    }
                                });
                        dialog.dismiss();
                        dialog.hide();
                        SHOW_TOAST(context, jsonObject.optString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the dialog is closed; nothing is shown to the user.
                dialog.dismiss();
                dialog.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_name", gName);
                params.put("email_id", gMail);
                params.put("account_type", strSocial);
                params.put("login_time", DateToStr);
                params.put("txtrefercode", refer_code);
                params.put("device_id", strDeviceId);
                params.put("enter", "app");
                // user_country is always the literal text null here; in the code 2 branch the
                // country is then taken from the reply.
                params.put("user_country", "null");
                // token_id is read from SessionManager at send time, not from the sFirebsaeId
                // argument.
                params.put("token_id", sessionManager.getFireBaseId_(context));
                // An empty profile URL is sent as the text null rather than as an empty field.
                if (profile.length() == 0) {
                    params.put("image_url", "null");
                } else {
                    params.put("image_url", profile);
                }
                return params;
            }

            // Accept asks for JSON; the Content-Type matches the form encoding StringRequest uses
            // for getParams.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                params.put("Content-Type", "application/x-www-form-urlencoded");
                return params;
            }
        };
        // 35000 ms first timeout; with Volley's default single retry and multiplier 1, the retry
        // gets 35000 + 35000 × 1 = 70000 ms.
        MyStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                35000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Sends the logout request behind a progress dialog; for the logout option it then signs out
     * of Google, wipes local data and restarts at SignUpActivity.
     */
    private static void webApiLogOut(final String nUserid, final String email, final SessionManager sessionManager, final Context mContext, final ProgressDialog dialog, final String opt, final String enterStatus, final GoogleApiClient mGoogleApiClient, final DatabaseHandler db) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        // opt picks the message: "logout" thanks for the visit, and anything else, such as the
        // "rate" value passed from the rating listener, thanks for rating.
        if (opt.equals("logout")) {
            progressDialog.setMessage("Thanks For Visit...");

        } else {
            progressDialog.setMessage("Thanks For Rating...");
        }

        progressDialog.show();
        Date now = new Date();
        SimpleDateFormat sdfTimeDT;
        sdfTimeDT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final String DateToStr;
        DateToStr = sdfTimeDT.format(now); // Current time
        String url = "https://quiz-api.example/API_QP_29_01/api/logout.php";
        RequestQueue MyRequestQueue = getRequestQueue(mContext);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // dismiss is wrapped because dismissing a dialog whose window is already gone
                    // throws IllegalArgumentException.
                    progressDialog.dismiss();
                    // Only the logout path clears local state, and only after the Google sign-out
                    // result arrives: the database is deleted, the session cleared and
                    // SignUpActivity started as a new task with the back stack cleared. The rate
                    // path has already cleared the session in logout's rating listener.
                    if (opt.equals("logout")) {
                        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                db.deleteDataBase(mContext);
                                sessionManager.logOut(mContext);
                                mContext.startActivity(new Intent(mContext, SignUpActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            }
                        });

                    }

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // A failed request closes the dialog but leaves the user signed in on the
                    // device.
                    progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", nUserid);
                params.put("current_time", DateToStr);
                params.put("email", email);
                // soundstatus is always sent as 0.
                params.put("soundstatus", "0");
                return params;
            }
        };
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Creates a fresh interstitial on each call, requests an ad and shows it as soon as onAdLoaded
     * fires; if loading fails, nothing happens.
     */
    public static void GoogoleInterstialAdd(Context mContext) {
        final InterstitialAd mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mContext.getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialGoogle(mInterstitialAd);
            }
        });
    }

    /**
     * isLoaded guards show, which is meant to be called only on an ad that has finished loading.
     */
    private static void showInterstitialGoogle(InterstitialAd mInterstitialAd) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    /**
     * Downloads a batch of questions from url and stores each one in DatabaseHandler under the
     * current user id and language, tagged with quiz_enter; questionCount tells the server how
     * many to send.
     */
    public static void SaveQue_Api(final Context mContext, final SessionManager sessionManager, final DatabaseHandler db, final String quiz_enter, final String questionCount,final String url) {
        RequestQueue MyRequestQueue = getRequestQueue(mContext);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    if (jsonObject.optInt("Success") == 1) {
                        // questions arrives as a string field and is parsed again; a missing field
                        // throws JSONException, and nothing is stored.
                        JSONArray jsonArray = new JSONArray(jsonObject.optString("questions"));

                        // generalQuiz questions keep all four options and the explanation; every
                        // other quiz type stores only two options, fills the third and fourth with
                        // "0" and uses a fixed not-found text as the explanation.
                        if (quiz_enter.equalsIgnoreCase("generalQuiz")) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json_data = jsonArray.optJSONObject(i);
                                // An empty stored language is saved as "1", matching the
                                // language_id default sent in getParams.
                                if (sessionManager.getIsLang(mContext).length() == 0) {
                                    // question_id fills both of the first two arguments of
                                    // addQuestion_Save.
                                    db.addQuestion_Save(json_data.optString("question_id"), json_data.optString("question_id"), json_data.optString("brief_question"),
                                            json_data.optString("option_1"), json_data.optString("option_2"), json_data.optString("option_3"), json_data.optString("option_4"),
                                            json_data.optString("correct_answer"), "1", sessionManager.getUserID(mContext), quiz_enter, json_data.optString("explanation"));

                                } else {
                                    db.addQuestion_Save(json_data.optString("question_id"), json_data.optString("question_id"), json_data.optString("brief_question"),
                                            json_data.optString("option_1"), json_data.optString("option_2"), json_data.optString("option_3"), json_data.optString("option_4"),
                                            json_data.optString("correct_answer"), sessionManager.getIsLang(mContext), sessionManager.getUserID(mContext), quiz_enter, json_data.optString("explanation"));

                                }
                            }
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json_data = jsonArray.optJSONObject(i);
                                if (sessionManager.getIsLang(mContext).length() == 0) {
                                    db.addQuestion_Save(json_data.optString("question_id"), json_data.optString("question_id"), json_data.optString("brief_question"),
                                            json_data.optString("option_1"), json_data.optString("option_2"), "0", "0",
                                            json_data.optString("correct_answer"), "1", sessionManager.getUserID(mContext), quiz_enter, "Not Found");

                                } else {
                                    db.addQuestion_Save(json_data.optString("question_id"), json_data.optString("question_id"), json_data.optString("brief_question"),
                                            json_data.optString("option_1"), json_data.optString("option_2"), "0", "0",
                                            json_data.optString("correct_answer"), sessionManager.getIsLang(mContext), sessionManager.getUserID(mContext), quiz_enter, "not found");

                                }
                            }
                        }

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
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", sessionManager.getUserID(mContext));
                params.put("txtemail", sessionManager.getEmail(mContext));
                params.put("device_id", sessionManager.getDeviceId(mContext));
                params.put("question_count", questionCount);
                params.put("user_country", sessionManager.getCountry(mContext));
                // Same default as the stored rows: an empty stored language requests language 1.
                if (sessionManager.getIsLang(mContext).length() == 0) {
                    params.put("language_id", "1");
                } else {
                    params.put("language_id", sessionManager.getIsLang(mContext));
                }
                return params;
            }
        };
        MyRequestQueue.add(MyStringRequest);
    }

    /**
     * Spreads each line except the last to the full TextView width by swapping every space for a
     * transparent ImageSpan of computed width. It uses the text's current line breaks, so the
     * TextView must already hold its final text.
     */
    public static void justify(final TextView textView)
    {
        // Guards the posted runnable so that the spans are built at most once.
        final AtomicBoolean isJustify = new AtomicBoolean(false);

        final String textString = textView.getText().toString();

        final TextPaint textPaint = textView.getPaint();

        final SpannableStringBuilder builder = new SpannableStringBuilder();

        // Posting defers the work until after the view has been measured and laid out, when
        // getLineCount, getWidth and getLayout return real values.
        textView.post(new Runnable(){
            @Override
            public void run() {
                if(!isJustify.get()){

                    final int lineCount = textView.getLineCount();
                    final int textViewWidth = textView.getWidth();

                    for (int i = 0; i < lineCount; i++) {

                        final int lineStart = textView.getLayout().getLineStart(i);
                        final int lineEnd = textView.getLayout().getLineEnd(i);
                        String lineString = textString.substring(lineStart, lineEnd);
                        // The last line is appended unchanged, so it stays left-aligned as in
                        // normal justified text, and the loop stops there.
                        if (i == lineCount - 1) {
                            builder.append(new SpannableString(lineString));
                            break;
                        }

                        String trimmedLineString = lineString.trim();
                        // Width of the line's characters with every space removed, measured with
                        // the TextView's own paint so the result matches what is drawn.
                        String removedSpacesLineString = lineString.replaceAll(" ","");
                        float removedSpacesLineStringWidth = textPaint.measureText(removedSpacesLineString);
                        // Spaces inside the trimmed line are the gaps to widen; for example "the
                        // quick brown fox " trims to 19 characters and has 16 without spaces,
                        // giving 3 gaps.
                        int gapCount = trimmedLineString.length() - removedSpacesLineString.length();

                        // Leftover width shared per gap, truncated to whole pixels: a 300 px view
                        // with 240 px of letters and 3 gaps gives (300 − 240) / 3 = 20 px per gap.
                        int wordSpacing = (int) ((textViewWidth - removedSpacesLineStringWidth) / gapCount);

                        SpannableString spannableString = new SpannableString(lineString);
                        for (int j = 0; j < trimmedLineString.length(); j++) {
                            char c = trimmedLineString.charAt(j);
                            if (c == ' ') {
                                // A fully transparent drawable whose bounds give it the gap width
                                // and zero height; the ImageSpan draws it in place of the space
                                // character.
                                Drawable drawable = new ColorDrawable(0x00ffffff);
                                drawable.setBounds(0, 0, wordSpacing, 0);

                                ImageSpan span = new ImageSpan(drawable);
                                spannableString.setSpan(span, j, j + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        builder.append(spannableString);
                    }

                    // The rebuilt text replaces the original, and the flag blocks a second pass.
                    textView.setText(builder);
                    isJustify.set(true);
                }

            }

        });
    }


    /**
     * Posts the user id, enter flag, play type and country to url; the reply and any error are
     * ignored, so the caller gets no confirmation.
     */
    public static void showLiveQuizUser(final Context context, final String userId, final String userStatus, final String strCountry, final String strplay_type, final String url) {
        RequestQueue MyRequestQueue = getRequestQueue(context);
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", userId);
                params.put("enter_flag", userStatus);
                params.put("play_type", strplay_type);
                params.put("user_country", strCountry);
                return params;
            }
        };
        MyRequestQueue.add(MyStringRequest);
    }


    /**
     * Shows a full-screen rating dialog with a native ad and three ways out: Cancel closes it, Log
     * Out runs the logout request, and any rating change signs the user out locally and then opens
     * the store page.
     */
    public static void logout(final Context mContext, final String email, final String nUserid, final SessionManager sessionManager, final GoogleApiClient mGoogleApiClient, final DatabaseHandler db) {
        final Dialog rateDialog = new Dialog(mContext, R.style.PauseDialog);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#00000000")));
        rateDialog.setContentView(R.layout.rate_dialog);
        rateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout googleNative = (FrameLayout) rateDialog.findViewById(R.id.googleNative);
        // The ad loads asynchronously and fills googleNative when ready, so the dialog shows
        // without waiting for it.
        showGoogleNativeAd(mContext, googleNative);
        final TextView tvCancel = (TextView) rateDialog.findViewById(R.id.tvCancel);
        final TextView tvLogOut = (TextView) rateDialog.findViewById(R.id.tvLogOut);
        RatingBar bar = (RatingBar) rateDialog.findViewById(R.id.ratingBar1);
        tvLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Handler handler = new Handler();
                // The 230 ms delay lets the bubble_effect animation, started just below, play on
                // the button before the dialog closes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rateDialog.dismiss();
                        // Passes null for the dialog argument and the current time in milliseconds
                        // as enterStatus.
                        AlertUtils.webApiLogOut(nUserid, email, sessionManager, mContext, null, "logout", String.valueOf(System.currentTimeMillis()), mGoogleApiClient, db);
                    }
                }, 230);
                Animation a = AnimationUtils.loadAnimation(mContext, R.anim.bubble_effect);
                tvLogOut.startAnimation(a);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rateDialog.dismiss();
                    }
                }, 230);
                Animation a = AnimationUtils.loadAnimation(mContext, R.anim.bubble_effect);
                tvCancel.startAnimation(a);
            }
        });
        // Perform on rating change
        bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            // The local session is cleared and SignUpActivity started before the server logout
            // request is queued, so the store page opens over a signed-out app whether or not that
            // request succeeds.
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // link and market are read before sessionManager.logOut and kept in finals for the
                // delayed runnable.
                final String link = sessionManager.getLink(mContext);
                final String market = sessionManager.getMarket(mContext);
                sessionManager.logOut(mContext);
                rateDialog.dismiss();
                mContext.startActivity(new Intent(mContext, SignUpActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                AlertUtils.webApiLogOut(nUserid, email, sessionManager, mContext, null, "rate", String.valueOf(System.currentTimeMillis()), mGoogleApiClient, db);
                final Handler handler = new Handler();
                // After 100 ms the market URI is tried first; resolveActivity returning null means
                // no app can handle it, so the plain link is used instead.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                        try {

                            viewIntent.setData(Uri.parse(market));

                            if (viewIntent.resolveActivity(mContext.getPackageManager()) == null) viewIntent.setData(Uri.parse(link));
                            mContext.startActivity(viewIntent);

                        } catch (Exception e) {
                            // Any failure to start the viewer, such as no app for the fallback
                            // link, ends in a toast rather than a crash.
                            e.printStackTrace();
                            Toast.makeText(mContext,
                                    "Could not open Android market, please install the app.", Toast.LENGTH_SHORT).show();

                        }
                    }
                }, 100);
            }
        });
        // Unlike the country dialog, back and an outside touch close this one.
        rateDialog.setCancelable(true);
        rateDialog.show();
    }


    /**
     * Requests one native ad for the google_native unit and, when a content ad arrives, inflates
     * nativeads, fills it and puts it in googleNative.
     */
    public static void showGoogleNativeAd(final Context mContext, final FrameLayout googleNative) {
        AdLoader.Builder builder = new AdLoader.Builder(mContext, mContext.getString(R.string.google_native));
        // OnAppInstallAdLoadedListener implementation.
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            // App-install ads are accepted by the loader but not displayed; only content ads fill
            // the frame.
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
            }
        });
        builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {
                // Inflated with no parent, then added after googleNative's old children are
                // removed, so a later load replaces the ad instead of stacking it.
                NativeContentAdView contentAdView = (NativeContentAdView) LayoutInflater.from(mContext)
                        .inflate(R.layout.nativeads, null);
                populateContentAdView(ad, contentAdView);
                // setNativeAd comes after populateContentAdView because the asset views must be
                // registered first for clicks and impressions to be tracked.
                contentAdView.setNativeAd(ad);
                googleNative.removeAllViews();
                googleNative.addView(contentAdView);
            }
        });
        // Video assets start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            // Load failures are ignored, and the frame keeps whatever it already showed.
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();
        adLoader.loadAd(new PublisherAdRequest.Builder().build());
    }

    /**
     * Looks up the views in the nativeads layout, registers them with the NativeContentAdView as
     * headline, media, body, call-to-action and advertiser, and copies the ad's text into them;
     * the media view gets its content from the SDK.
     */
    private static void populateContentAdView(NativeContentAd nativeContentAd,
                                              NativeContentAdView adView) {

        TextView tvHeading = (TextView) adView.findViewById(R.id.ad_headline);
        tvHeading.setText(nativeContentAd.getHeadline());
        adView.setHeadlineView(tvHeading);
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.findViewById(R.id.ad_body)).setText(nativeContentAd.getBody());
        ((TextView) adView.findViewById(R.id.ad_call_to_action)).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.findViewById(R.id.ad_advertiser)).setText(nativeContentAd.getAdvertiser());
    }

    /**
     * Shows an interstitial before opening WithDrawActivity: the screen opens when the ad is
     * closed, or right after a StartAppAd fallback if the ad fails to load. The caller supplies
     * the InterstitialAd, and this method sets its ad unit and listener.
     */
    public static void showWithdraw(final Context mContext, final InterstitialAd mInterstitialAd) {
        mInterstitialAd.setAdUnitId(mContext.getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                StartAppAd.showAd(mContext);
                mContext.startActivity(new Intent(mContext, WithDrawActivity.class));
            }

            @Override
            public void onAdClosed() {
                mContext.startActivity(new Intent(mContext, WithDrawActivity.class));
            }
        });
    }


}
