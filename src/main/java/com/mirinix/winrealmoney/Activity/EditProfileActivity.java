/*
 * Shows and edits the signed-in user's profile. setId fills the views from values kept by
 * SessionManager, and web_Api_State loads the state list for the saved country. Picking a state
 * from a popup calls web_Api_City to load that state's cities. Date of birth comes from a
 * date-picker dialog and gender from a radio group; the choices are held in strStateId, strCityId
 * and strGender until the update button posts everything through web_APi_UpdateProfile. On a
 * successful reply the same values are written back into SessionManager, and an "Enter" extra
 * equal to "Social" both shows the refer-code input and makes the back button open HomeActivity.
 */
package com.mirinix.winrealmoney.Activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.firebase.database.FirebaseDatabase;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileActivity extends AppCompatActivity {
    private TextView tvCountry, tvDob, tvUpdate, tvCity, tvState;
    private LinearLayout llRefer, llBack, llCity;
    private RadioGroup radioGroup;
    private RadioButton male, female;
    private TextView tvUsername, tvEmail, tvCoin;
    private EditText etRefer;
    /**
     * Request code passed to showDialog(int) in selectDate and matched in onCreateDialog to build
     * the date picker.
     */
    private final static int DATE_PICKER_ID = 1;
    /**
     * Date used to open the picker and then updated by pickerListener; month is zero-based as
     * returned by Calendar, so the display adds one.
     */
    int year, month, day;
    private InterstitialAd mInterstitialAd;
    ProgressDialog pDialog;
    SessionManager sessionManager;
    private AdView mAdView;
    /**
     * stateNames and stateIds are parallel lists filled in the same order by web_Api_State, so
     * index i of one matches index i of the other; popup item ids are these indexes.
     */
    ArrayList<String> stateNames = new ArrayList();
    /**
     * city and city_id are parallel in the same way, filled by web_Api_City and indexed by the
     * city popup's item ids.
     */
    ArrayList<String> city = new ArrayList();
    ArrayList<String> stateIds = new ArrayList();
    ArrayList<String> city_id = new ArrayList();
    /**
     * An empty string means no state or city chosen; the update request sends these values as they
     * stand.
     */
    private String strStateId = "", strCityId = "";
    /**
     * Holds "Male", "Female" or "" when no gender was saved and none has been tapped.
     */
    String strGender = "";
    FrameLayout googleNative;
    String refreshedToken;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView adds content, so this call
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit_profile);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // This call replaces the mode set just above, keeping the keyboard hidden at start and
        // panning the layout instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        sessionManager = new SessionManager();
        StartAppSDK.init(this, getString(R.string.start_app_id), true);
        StartAppAd.disableSplash();
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        refreshedToken = "id";
        // The stored value is what web_APi_UpdateProfile later sends as the "token" parameter.
        sessionManager.setFireBaseId_(this, refreshedToken);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener shows the interstitial as soon as it finishes loading, so it appears over
        // this screen without any user action.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();

                }
            }
        });
        try {
            // setId must run before setOnClick because the listeners are attached to the views it
            // looks up; when the network check fails, the views are still filled but no click
            // listeners are attached.
            setId();
            if (AlertUtils.isNetworkAvaliable(this)) {
                web_Api_State();
                setOnClick();
                AlertUtils.showGoogleNativeAd(this, googleNative);
            } else {
                AlertUtils.SHOW_TOAST(this, "Something went wrong with your Internet");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts the saved country id and user id, and on a reply with Success equal to 1 appends each
     * entry's name and state_id to the parallel lists. The lists are not cleared here; onCreate is
     * the only caller.
     */
    private void web_Api_State() {
        RequestQueue requestQueue = AlertUtils.getRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST,
                "https://quizbackend.example/API_QP_29_01/api/get_state.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            if (jsonObject.optInt("Success") == 1) {
                                // optString returns the JSON text of an array value, so this
                                // parses whether the server sends state_list as an array or as a
                                // string holding one.
                                JSONArray jsonArray = new JSONArray(jsonObject.optString("state_list"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    stateNames.add(jsonArray.optJSONObject(i).optString("name"));
                                    stateIds.add(jsonArray.optJSONObject(i).optString("state_id"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Failures are ignored; the state lists stay empty, so a tap on tvState only shows a
            // toast.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> param = new HashMap<>();
                param.put("country_id", sessionManager.getCountryId(EditProfileActivity.this));
                param.put("user_id", sessionManager.getUserID(EditProfileActivity.this));
                return param;
            }

        };
        requestQueue.add(sr);
    }

    /**
     * Posts the currently chosen strStateId and, on success, replaces the city lists and shows the
     * city row. Any other Success value hides the row.
     */
    private void web_Api_City() {
        RequestQueue requestQueue = AlertUtils.getRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST,
                "https://quizbackend.example/API_QP_29_01/api/get_city.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            if (jsonObject.optInt("Success") == 1) {
                                llCity.setVisibility(View.VISIBLE);
                                JSONArray jsonArray = new JSONArray(jsonObject.optString("city_list"));
                                // Replace the cities of a previously selected state
                                city.clear();
                                city_id.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    city.add(jsonArray.optJSONObject(i).optString("name"));
                                    city_id.add(jsonArray.optJSONObject(i).optString("city_id"));
                                }
                            } else {
                                llCity.setVisibility(View.GONE);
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
                // Read at send time, so the state menu must set strStateId before calling
                // web_Api_City.
                param.put("state_id", strStateId);
                param.put("user_id", sessionManager.getUserID(EditProfileActivity.this));
                return param;
            }

        };
        requestQueue.add(sr);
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
        googleNative = (FrameLayout) findViewById(R.id.googleNative);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        male = (RadioButton) findViewById(R.id.male);
        female = (RadioButton) findViewById(R.id.female);
        mAdView = (AdView) findViewById(R.id.adView);
        llRefer = (LinearLayout) findViewById(R.id.llRefer);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        llCity = (LinearLayout) findViewById(R.id.llCity);
        // A saved gender equal to "male" in any letter case checks Male; any other non-empty value
        // checks Female; an empty value leaves both unchecked and strGender empty.
        if (sessionManager.getGender(this).length() != 0) {
            if (sessionManager.getGender(this).equalsIgnoreCase("male")) {
                male.setChecked(true);
                strGender = "Male";
            } else {
                female.setChecked(true);
                strGender = "Female";
            }
        }
        tvState = (TextView) findViewById(R.id.tvState);
        // The literal text "null" is treated like a missing value, so it is never shown as a state
        // name.
        if (sessionManager.getStateName(this).trim().length() != 0 && !sessionManager.getStateName(this).equalsIgnoreCase("null")) {
            tvState.setText(sessionManager.getStateName(this));
            strStateId = sessionManager.getStateId(this);
        }
        tvCity = (TextView) findViewById(R.id.tvCity);
        // With a saved city the row is shown; without one tvCity is disabled until a state is
        // picked, and the state menu enables it again.
        if (sessionManager.getCityName(this).trim().length() != 0 && !sessionManager.getCityName(this).equalsIgnoreCase("null")) {
            tvCity.setText(sessionManager.getCityName(this));
            strCityId = sessionManager.getCityId(this);
            llCity.setVisibility(View.VISIBLE);
        } else {
            tvCity.setEnabled(false);
        }
        tvDob = (TextView) findViewById(R.id.tvDob);
        if (sessionManager.getDob(this).trim().length() != 0 && !sessionManager.getDob(this).equalsIgnoreCase("null")) {
            tvDob.setText(sessionManager.getDob(this));
        }
        tvCountry = (TextView) findViewById(R.id.tvCountry);
        // Logs the saved country before it is shown.
        AlertUtils.loge("SocialLogin1: " + sessionManager.getCountry(this));
        tvCountry.setText(sessionManager.getCountry(this));
        try {
            AlertUtils.GoogleAd(mAdView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        tvUpdate = (TextView) findViewById(R.id.tvUpdate);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        etRefer = (EditText) findViewById(R.id.etRefer);
        tvUsername = (TextView) findViewById(R.id.tvUsername);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        try {
            tvUsername.setText(sessionManager.getName(EditProfileActivity.this));
            tvEmail.setText(sessionManager.getEmail(EditProfileActivity.this));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        try {
            // With no extras the refer input is hidden and the update button shown; "Social" shows
            // both; any other Enter value hides both.
            if (
                    getIntent().getExtras() != null) {

                // When extras exist but have no "Enter" key, getString returns null and equals
                // throws; the catch below then applies the same layout as having no extras.
                if (getIntent().getExtras().getString("Enter").equals("Social")) {
                    etRefer.setVisibility(View.VISIBLE);
                    llRefer.setVisibility(View.VISIBLE);
                    tvUpdate.setVisibility(View.VISIBLE);
                } else {
                    etRefer.setVisibility(View.GONE);
                    llRefer.setVisibility(View.GONE);
                    tvUpdate.setVisibility(View.GONE);
                }
            } else {
                etRefer.setVisibility(View.GONE);
                llRefer.setVisibility(View.GONE);
                tvUpdate.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            etRefer.setVisibility(View.GONE);
            llRefer.setVisibility(View.GONE);
            tvUpdate.setVisibility(View.VISIBLE);
        }
        // Balances shorter than eight characters are shown as stored. Longer ones are divided by
        // 10,000,000 and shown with at most two decimals, e.g. "123456789" gives 12.3456789 and so
        // "12.35 Cr.", and "12345678" gives "1.23 Cr.".
        if (sessionManager.getCoin(this).length() == 0) {
            tvCoin.setText("");
        } else {
            if (sessionManager.getCoin(this).length() < 8) {
                tvCoin.setText(sessionManager.getCoin(EditProfileActivity.this));
            } else {
                float lastBalance = Float.parseFloat(sessionManager.getCoin(this));
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                tvCoin.setText(decimalFormat.format(lastBalance / 10000000) + " Cr.");
            }
        }

    }

    private void setOnClick() {
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Gender follows the label text of the tapped button, so labels other than "Male" count as
        // Female.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int radioButtonID) {
                RadioButton rb = (RadioButton) group.findViewById(radioButtonID);
                // The group reports -1 when the selection is cleared, and then strGender keeps its
                // last value.
                if (null != rb && radioButtonID > -1) {
                    if (rb.getText().equals("Male")) {
                        male.setChecked(true);
                        strGender = "Male";
                    } else {
                        female.setChecked(true);
                        strGender = "Female";
                    }
                }

            }
        });
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Disabling the button blocks repeat taps; it is enabled again when validation
                // fails, when offline, or when the update request answers either way.
                tvUpdate.setEnabled(false);
                // Fades from fully visible to invisible over 150 ms and reverses once, giving a
                // single 300 ms blink.
                Animation anim = new AlphaAnimation(1, 0);
                anim.setDuration(150); //You can manage the blinking time with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(1);
                anim.setRepeatMode(Animation.REVERSE);
                v.startAnimation(anim);
                if (!checkValidation()) {
                    tvUpdate.setEnabled(true);
                } else if (AlertUtils.isNetworkAvaliable(EditProfileActivity.this)) {
                    web_APi_UpdateProfile();
                } else {
                    tvUpdate.setEnabled(true);
                    AlertUtils.SHOW_TOAST(EditProfileActivity.this, "Something went wrong with your internet");
                }
            }
        });
        tvDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDate();
            }
        });
        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is empty until web_Api_State has answered with Success 1.
                if (stateNames.size() != 0) {
                    PopupMenu popupMenu = new PopupMenu(EditProfileActivity.this, view);
                    for (int i = 0; i < stateNames.size(); i++) {
                        // Each item's id is its index i, which onMenuItemClick uses to look up the
                        // matching entry in stateIds.
                        popupMenu.getMenu().add(0, i, 0, stateNames.get(i));
                    }

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(final MenuItem item) {
                            tvState.setText(item.getTitle());
                            // A city chosen for another state no longer applies
                            if (!stateIds.get(item.getItemId()).equals(strStateId)) {
                                tvCity.setText("");
                                strCityId = "";
                            }
                            // Set before web_Api_City, whose request parameters read strStateId
                            // when sent.
                            strStateId = stateIds.get(item.getItemId());
                            web_Api_City();
                            // Enabled here because setId disables tvCity when no city was saved.
                            tvCity.setEnabled(true);
                            return true;
                        }
                    });
                    popupMenu.show();
                } else {
                    AlertUtils.SHOW_TOAST(EditProfileActivity.this, "Something went wrong");
                }
            }
        });
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty until web_Api_City succeeds for a chosen state, so tapping the city before
                // picking a state only shows the toast.
                if (city.size() != 0) {
                    PopupMenu popupMenu = new PopupMenu(EditProfileActivity.this, view);
                    for (int i = 0; i < city.size(); i++) {
                        popupMenu.getMenu().add(0, i, 0, city.get(i));
                    }

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(final MenuItem item) {
                            tvCity.setText(item.getTitle());
                            // The item id is the index into city, and the same index gives the
                            // matching id in city_id.
                            strCityId = city_id.get(item.getItemId());
                            return true;
                        }
                    });
                    popupMenu.show();
                } else {
                    AlertUtils.SHOW_TOAST(EditProfileActivity.this, "Something went wrong");
                }
            }
        });
    }

    /**
     * Seeds the picker with today's date. Android builds a managed dialog through onCreateDialog
     * only on the first showDialog call for an id and reuses it afterwards, so these values take
     * effect only that first time.
     */
    private void selectDate() {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        showDialog(DATE_PICKER_ID);
    }

    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // Formats as day-month-year with month shifted to one-based and a trailing space, e.g.
            // 5 March 1990 arrives as month 2 and shows "5-3-1990 "; the space is trimmed when
            // saved or sent.
            tvDob.setText(new StringBuilder().append(day).append("-").append((month + 1)).append("-").append(year).append(" "));
        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, pickerListener, year, month, day);
                // Capping at the current time keeps future dates out of the picker.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                return datePickerDialog;
            default:
                return null;
        }
    }

    /**
     * Sends the whole profile, plus the refer code when one was typed, and on success stores the
     * chosen values in SessionManager.
     */
    private void web_APi_UpdateProfile() {
        Date date = new Date();
        // The request time is taken when the request is built, in the device's default time zone,
        // e.g. "2000-01-31 14:05:09".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String DateToStr = df.format(date);
        // The progress dialog stays up until one of the two callbacks below closes it.
        showDialog();
        RequestQueue requestQueue = AlertUtils.getRequestQueue(this);
        StringRequest sr = new StringRequest(Request.Method.POST,
                "https://quizbackend.example/API_QP_29_01/api/get_refer_code.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        closeDialog();
                        try {
                            tvUpdate.setEnabled(true);
                            JSONObject jsonObject = new JSONObject(response.toString());
                            // A reply without an "error" key reads as false and counts as success.
                            if (!jsonObject.optBoolean("error")) {
                                // Keep the saved profile, which this screen shows and sends the next time
                                sessionManager.setDob(EditProfileActivity.this, tvDob.getText().toString().trim());
                                sessionManager.setGender(EditProfileActivity.this, strGender);
                                sessionManager.setStateId(EditProfileActivity.this, strStateId);
                                sessionManager.setStateName(EditProfileActivity.this, tvState.getText().toString().trim());
                                sessionManager.setCityId(EditProfileActivity.this, strCityId);
                                sessionManager.setCityName(EditProfileActivity.this, tvCity.getText().toString().trim());
                                // After a successful update the refer input is cleared and hidden.
                                etRefer.setText("");
                                etRefer.setVisibility(View.GONE);
                                llRefer.setVisibility(View.GONE);
                                tvUpdate.setVisibility(View.VISIBLE);
                                AlertUtils.SHOW_TOAST(EditProfileActivity.this, jsonObject.optString("message"));
                            } else {
                                // Server-reported failures show the server's message and leave
                                // SessionManager unchanged.
                                AlertUtils.SHOW_TOAST(EditProfileActivity.this, jsonObject.optString("message"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures release the button and the progress dialog the same way
                // a reply does.
                closeDialog();
                tvUpdate.setEnabled(true);
                AlertUtils.SHOW_TOAST(EditProfileActivity.this, "Something went wrong with your internet");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("user_id", sessionManager.getUserID(EditProfileActivity.this));
                param.put("country", sessionManager.getCountry(EditProfileActivity.this));
                param.put("device_id", sessionManager.getDeviceId(EditProfileActivity.this));
                param.put("message_type", "refer");
                param.put("user_name", sessionManager.getName(EditProfileActivity.this));
                param.put("user_image", sessionManager.getProfile(EditProfileActivity.this));
                param.put("current_time", DateToStr);
                // Each optional field goes out as an empty string when blank, e.g. a date of only
                // spaces is sent as "".
                if (tvDob.getText().toString().trim().length() != 0) {
                    param.put("dob", tvDob.getText().toString().trim());
                } else {
                    param.put("dob", "");
                }
                if (strGender.trim().length() != 0) {
                    param.put("gender", strGender);
                } else {
                    param.put("gender", "");
                }
                if (strStateId.trim().length() != 0) {
                    param.put("state_id", strStateId);
                } else {
                    param.put("state_id", "");
                }
                if (tvState.getText().toString().trim().length() != 0) {
                    param.put("state_name", tvState.getText().toString().trim());
                } else {
                    param.put("state_name", "");
                }
                if (strCityId.trim().length() != 0) {
                    param.put("city_id", strCityId);
                } else {
                    param.put("city_id", "");
                }
                if (tvCity.getText().toString().trim().length() != 0) {
                    param.put("city_name", tvCity.getText().toString().trim());
                } else {
                    param.put("city_name", "");
                }
                param.put("token", sessionManager.getFireBaseId_(EditProfileActivity.this));
                param.put("email_id", sessionManager.getEmail(EditProfileActivity.this));
                // Sent even when the refer input is hidden, in which case it is normally empty.
                param.put("refer_code", etRefer.getText().toString().trim());
                // The name comes from the on-screen username, which checkValidation requires to be
                // non-blank.
                param.put("name", tvUsername.getText().toString().trim());
                AlertUtils.loge("profile: " + param);
                return param;
            }
        };
        requestQueue.add(sr);
    }

    private void showDialog() {
        // A new dialog is created on every call and replaces the field, so closeDialog acts on the
        // latest one.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please Wait...");
        pDialog.show();
    }

    /**
     * Must follow showDialog, since pDialog is only assigned there; its only callers are the
     * callbacks of web_APi_UpdateProfile, which runs showDialog first.
     */
    private void closeDialog() {
        pDialog.dismiss();
        pDialog.hide();
    }


    /**
     * Only the name is required; date of birth, gender, state and city may stay empty.
     */
    private boolean checkValidation() {
        if (tvUsername.getText().toString().trim().length() == 0) {
            AlertUtils.SHOW_TOAST(this, "Please Enter Name");

            return false;
        } else {
            return true;
        }

    }


    /**
     * Pauses the banner ad while the screen is not in the foreground; onResume resumes it.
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
        try {
            if (
                    getIntent().getExtras() != null) {
                // The "Social" entry opens HomeActivity and finishes this screen so back does not
                // return to it. Other cases, including a missing "Enter" key caught below, take
                // the normal back behaviour with the back animation.
                if (getIntent().getExtras().getString("Enter").equals("Social")) {
                    startActivity(new Intent(this, HomeActivity.class));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    finish();
                } else {
                    super.onBackPressed();
                    overridePendingTransition(R.anim.onback_in, R.anim.onback_out);
                }
            } else {
                super.onBackPressed();
                overridePendingTransition(R.anim.onback_in, R.anim.onback_out);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            super.onBackPressed();
            overridePendingTransition(R.anim.onback_in, R.anim.onback_out);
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
     * Called before the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner ad's resources when the activity ends.
        if (mAdView != null) {
            mAdView.destroy();
        }
        // Only asks the runtime to collect garbage; the call does not force a collection.
        Runtime.getRuntime().gc();
    }

    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
    }

}
