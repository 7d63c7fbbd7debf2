/*
 * Runs the app's main menu screen. After inflating its layout it starts the ad SDKs and a Google
 * sign-in client, binds the menu views from the session, and posts a status request whose response
 * fills the coin, money, live-count, update-badge and marquee views. That response also stores
 * those values and the store and web links in SessionManager, and onResume reads them back into
 * the header each time the screen returns. Every menu tap disables the twelve shared buttons for
 * 120 ms and plays a short animation. It then opens its target screen directly, through an
 * AlertUtils call, or only after a full-screen interstitial closes or fails to load. Back opens an
 * exit dialog whose Yes path finishes the activity stack after an ad.
 */
package com.mirinix.winrealmoney.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Helper.DatabaseHandler;
import com.mirinix.winrealmoney.Model.SessionManager;
import com.mirinix.winrealmoney.R;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * Implements OnConnectionFailedListener so the activity itself can be passed as the failure
 * listener to enableAutoManage in onCreate; unresolved connection failures of the sign-in client
 * arrive at onConnectionFailed at the end of the class.
 */
public class HomeActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * These six layouts, the three images below, iv_profile, RlInvite and RlLanguage form the
     * twelve buttons that every click handler disables together and re-enables 120 ms later.
     * rvUpdate is not part of that set; only its own handler toggles it.
     */
    private LinearLayout llPlay, llAttend, llLeader, llWin_Leader, llConvert, llMyBalance;
    private ImageView ivLogOut, ivHelp, ivRateUs;
    private CircleImageView iv_profile;
    private RelativeLayout rvUpdate, RlInvite, RlLanguage;
    /**
     * tvCoin is found in setId and again in onResume; tvRsType is assigned only in onResume, not
     * in setId.
     */
    private TextView tvCoin, tvLive, tvUpdate, tvRefer, tvNoti, tvRsType;
    /**
     * Store URI and web fallback URL. The app-version response overwrites them, and the rate
     * button and the update dialog both read them at tap time, so each tap uses whatever the
     * latest successful response set.
     */
    private String strMarket = "", strUrl = "";

    private com.google.android.gms.ads.AdView mAdView;
    /**
     * Progress dialog used only by the logout flow; showDialog creates it and closeDialog
     * dismisses it.
     */
    ProgressDialog pd;
    /**
     * Lives as long as the activity, so once set it also holds after the exit dialog is cancelled
     * and opened again through another back press.
     */
    private boolean exitStarted = false;
    private SessionManager sessionManager;
    /**
     * Holds the interstitial most recently created by a menu handler; each ad-gated handler
     * replaces it with a new instance, and its listener reads this field back in onAdLoaded.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Local database helper created in onCreate and handed to AlertUtils.logout together with the
     * session and the sign-in client.
     */
    DatabaseHandler db;

    /**
     * Sign-in client built in onCreate with the email scope; its connection follows this
     * activity's lifecycle, and the logout flow passes it to AlertUtils.logout.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * Screen-level container for the native ad; setId finds it and onCreate passes it to
     * AlertUtils.showGoogleNativeAd.
     */
    FrameLayout googleNative;

    /**
     * Setup order: window flags, the Google Mobile Ads SDK, the sign-in client and the StartApp
     * SDK come first, then the session and database, then views, requests and listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, hence the version check; any
        // exception here is printed and startup carries on.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Initialises the Google Mobile Ads SDK with the app ID from resources before setId hands
        // the banner to AlertUtils.GoogleAd and before any menu handler builds an interstitial.
        MobileAds.initialize(this, getString(R.string.g_app_id));
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties connect and disconnect of the client to this activity's start and
        // stop, and reports unresolved connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // StartApp is initialised before any handler can reach StartAppAd.showAd in an
        // interstitial failure path; disableSplash turns off the SDK's splash ad.
        StartAppSDK.init(this, getString(R.string.start_app_id), false);
        StartAppAd.disableSplash();
        // Each setSoftInputMode call replaces the previous mode, so the effective mode is the
        // second one: keyboard hidden on entry, with the window panning instead of resizing when
        // the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Both must exist before setId, which reads the refer ID and profile URL from the session;
        // db is only used later by the logout path.
        sessionManager = new SessionManager();
        db = new DatabaseHandler(this);
        // setId must run before both requests and setOnClick. The response handler writes into the
        // views it finds, the listeners dereference them, and it fills googleNative, which is used
        // three lines below.
        setId();
        // Queued asynchronously through Volley; the response is delivered later on the main thread
        // and writes into the views found by setId and into strMarket and strUrl.
        web_Api_Current_App_Version();
        setOnClick();
        AlertUtils.showGoogleNativeAd(HomeActivity.this, googleNative);
        // Second POST with the same form fields to the coin endpoint; neither of its listeners
        // acts on the reply, so the header coin comes from the version response and the session.
        web_Api_get_coin();
    }


    /**
     * Attaches one listener to each of the thirteen menu views. Each listener first disables the
     * shared buttons and posts a runnable that re-enables them 120 ms later, so a second tap on
     * any of them at 50 ms is ignored while one at 130 ms is handled. It then animates the tapped
     * view and navigates.
     */
    private void setOnClick() {
        RlInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled view does not deliver clicks to its listener, which is how this
                // lockout blocks double taps. The Handler created below binds to the main looper,
                // so the re-enable runnable runs on the UI thread.
                llPlay.setEnabled(false);
                ivHelp.setEnabled(false);
                RlInvite.setEnabled(false);
                llLeader.setEnabled(false);
                llConvert.setEnabled(false);
                llMyBalance.setEnabled(false);
                llWin_Leader.setEnabled(false);
                ivLogOut.setEnabled(false);
                ivRateUs.setEnabled(false);
                RlLanguage.setEnabled(false);
                llAttend.setEnabled(false);
                iv_profile.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llPlay.setEnabled(true);
                        ivHelp.setEnabled(true);
                        RlInvite.setEnabled(true);
                        llLeader.setEnabled(true);
                        llConvert.setEnabled(true);
                        llMyBalance.setEnabled(true);
                        llWin_Leader.setEnabled(true);
                        ivLogOut.setEnabled(true);
                        ivRateUs.setEnabled(true);
                        RlLanguage.setEnabled(true);
                        llAttend.setEnabled(true);
                        iv_profile.setEnabled(true);
                    }
                }, 120);
                // Fades the tapped view from 70 % to full opacity over 80 ms, once; the fade ends
                // before the 120 ms re-enable fires.
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(80); //You can manage the time of the blink with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                RlInvite.startAnimation(anim);

                // The invite screen opens at once, with no ad.
                startActivity(new Intent(HomeActivity.this, InviteActivity.class));
            }
        });
        rvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPlay.setEnabled(false);
                ivHelp.setEnabled(false);
                RlInvite.setEnabled(false);
                llLeader.setEnabled(false);
                llConvert.setEnabled(false);
                llMyBalance.setEnabled(false);
                llWin_Leader.setEnabled(false);
                ivLogOut.setEnabled(false);
                ivRateUs.setEnabled(false);
                RlLanguage.setEnabled(false);
                llAttend.setEnabled(false);
                iv_profile.setEnabled(false);
                // rvUpdate joins the lockout only in its own handler, so it disables thirteen
                // views where the others disable twelve.
                rvUpdate.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llPlay.setEnabled(true);
                        ivHelp.setEnabled(true);
                        RlInvite.setEnabled(true);
                        llLeader.setEnabled(true);
                        llConvert.setEnabled(true);
                        llMyBalance.setEnabled(true);
                        llWin_Leader.setEnabled(true);
                        ivLogOut.setEnabled(true);
                        ivRateUs.setEnabled(true);
                        RlLanguage.setEnabled(true);
                        llAttend.setEnabled(true);
                        iv_profile.setEnabled(true);
                        rvUpdate.setEnabled(true);
                    }
                }, 120);

                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(80); //You can manage the time of the blink with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                rvUpdate.startAnimation(anim);

                // A fresh InterstitialAd is built for every tap and stored in the shared field.
                // Navigation waits on the ad: onAdLoaded shows it and onAdClosed then opens
                // UpdateActivity.
                mInterstitialAd = new InterstitialAd(HomeActivity.this);
                // set the ad unit ID
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                // Load ads into Interstitial Ads
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }

                    // On load failure a StartApp ad is shown and UpdateActivity is still started,
                    // so the tap reaches its screen with or without a Google ad.
                    @Override
                    public void onAdFailedToLoad(int i) {
                        StartAppAd.showAd(HomeActivity.this);
                        startActivity(new Intent(HomeActivity.this, UpdateActivity.class));
                    }

                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(HomeActivity.this, UpdateActivity.class));
                    }
                });

            }
        });

        llPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPlay.setEnabled(false);
                ivHelp.setEnabled(false);
                RlInvite.setEnabled(false);
                llLeader.setEnabled(false);
                llConvert.setEnabled(false);
                llMyBalance.setEnabled(false);
                llWin_Leader.setEnabled(false);
                ivLogOut.setEnabled(false);
                ivRateUs.setEnabled(false);
                RlLanguage.setEnabled(false);
                llAttend.setEnabled(false);
                iv_profile.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llPlay.setEnabled(true);
                        ivHelp.setEnabled(true);
                        RlInvite.setEnabled(true);
                        llLeader.setEnabled(true);
                        llConvert.setEnabled(true);
                        llMyBalance.setEnabled(true);
                        llWin_Leader.setEnabled(true);
                        ivLogOut.setEnabled(true);
                        ivRateUs.setEnabled(true);
                        RlLanguage.setEnabled(true);
                        llAttend.setEnabled(true);
                        iv_profile.setEnabled(true);
                    }
                }, 120);
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(80); //You can manage the time of the blink with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                llPlay.startAnimation(anim);

                // Same ad-gated pattern as the update handler, here leading to LevelActivity both
                // after the ad closes and after a load failure.
                mInterstitialAd = new InterstitialAd(HomeActivity.this);
                // set the ad unit ID
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                // Load ads into Interstitial Ads
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        StartAppAd.showAd(HomeActivity.this);
                        startActivity(new Intent(HomeActivity.this, LevelActivity.class));
                    }

                    // The level screen opens only once the user closes the interstitial.
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(HomeActivity.this, LevelActivity.class));
                    }
                });

            }
        });

        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPlay.setEnabled(false);
                ivHelp.setEnabled(false);
                RlInvite.setEnabled(false);
                llLeader.setEnabled(false);
                llConvert.setEnabled(false);
                llMyBalance.setEnabled(false);
                llWin_Leader.setEnabled(false);
                ivLogOut.setEnabled(false);
                ivRateUs.setEnabled(false);
                RlLanguage.setEnabled(false);
                llAttend.setEnabled(false);
                iv_profile.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llPlay.setEnabled(true);
                        ivHelp.setEnabled(true);
                        RlInvite.setEnabled(true);
                        llLeader.setEnabled(true);
                        llConvert.setEnabled(true);
                        llMyBalance.setEnabled(true);
                        llWin_Leader.setEnabled(true);
                        ivLogOut.setEnabled(true);
                        ivRateUs.setEnabled(true);
                        RlLanguage.setEnabled(true);
                        llAttend.setEnabled(true);
                        iv_profile.setEnabled(true);
                    }
                }, 120);
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(80); //You can manage the time of the blink with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                ivHelp.startAnimation(anim);

                // The help icon opens SettingsActivity directly, with no ad.
                startActivity(new Intent(HomeActivity.this, SettingsActivity.class));

            }
        });


        llLeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPlay.setEnabled(false);
                ivHelp.setEnabled(false);
                RlInvite.setEnabled(false);
                llLeader.setEnabled(false);
                llConvert.setEnabled(false);
                llMyBalance.setEnabled(false);
                llWin_Leader.setEnabled(false);
                ivLogOut.setEnabled(false);
                ivRateUs.setEnabled(false);
                RlLanguage.setEnabled(false);
                llAttend.setEnabled(false);
                iv_profile.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llPlay.setEnabled(true);
                        ivHelp.setEnabled(true);
                        RlInvite.setEnabled(true);
                        llLeader.setEnabled(true);
                        llConvert.setEnabled(true);
                        llMyBalance.setEnabled(true);
                        llWin_Leader.setEnabled(true);
                        ivLogOut.setEnabled(true);
                        ivRateUs.setEnabled(true);
                        RlLanguage.setEnabled(true);
                        llAttend.setEnabled(true);
                        iv_profile.setEnabled(true);
                    }
                }, 120);
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(80); //You can manage the time of the blink with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                llLeader.startAnimation(anim);

                // Ad-gated path to LeaderBoardActivity with no extras; llWin_Leader opens the same
                // screen directly with an extra instead.
                mInterstitialAd = new InterstitialAd(HomeActivity.this);
                // set the ad unit ID
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                // Load ads into Interstitial Ads
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }

                    // Failure path: a StartApp ad, then the leaderboard.
                    @Override
                    public void onAdFailedToLoad(int i) {
                        StartAppAd.showAd(HomeActivity.this);
                        startActivity(new Intent(HomeActivity.this, LeaderBoardActivity.class));
                    }

                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(HomeActivity.this, LeaderBoardActivity.class));
                    }
                });
            }
        });

        llMyBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPlay.setEnabled(false);
                ivHelp.setEnabled(false);
                RlInvite.setEnabled(false);
                llLeader.setEnabled(false);
                llConvert.setEnabled(false);
                llMyBalance.setEnabled(false);
                llWin_Leader.setEnabled(false);
                ivLogOut.setEnabled(false);
                ivRateUs.setEnabled(false);
                RlLanguage.setEnabled(false);
                llAttend.setEnabled(false);
                iv_profile.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llPlay.setEnabled(true);
                        ivHelp.setEnabled(true);
                        RlInvite.setEnabled(true);
                        llLeader.setEnabled(true);
                        llConvert.setEnabled(true);
                        llMyBalance.setEnabled(true);
                        llWin_Leader.setEnabled(true);
                        ivLogOut.setEnabled(true);
                        ivRateUs.setEnabled(true);
                        RlLanguage.setEnabled(true);
                        llAttend.setEnabled(true);
                        iv_profile.setEnabled(true);
                    }
                }, 120);
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(80); //You can manage the time of the blink with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                llMyBalance.startAnimation(anim);

                // A new interstitial is created and stored in the field, then handed to
                // AlertUtils.showWithdraw without an ad unit ID or a load request in this handler.
                mInterstitialAd = new InterstitialAd(HomeActivity.this);
                AlertUtils.showWithdraw(HomeActivity.this, mInterstitialAd);
            }
        });

        llConvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPlay.setEnabled(false);
                ivHelp.setEnabled(false);
                RlInvite.setEnabled(false);
                llLeader.setEnabled(false);
                llConvert.setEnabled(false);
                llMyBalance.setEnabled(false);
                llWin_Leader.setEnabled(false);
                ivLogOut.setEnabled(false);
                ivRateUs.setEnabled(false);
                RlLanguage.setEnabled(false);
                llAttend.setEnabled(false);
                iv_profile.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llPlay.setEnabled(true);
                        ivHelp.setEnabled(true);
                        RlInvite.setEnabled(true);
                        llLeader.setEnabled(true);
                        llConvert.setEnabled(true);
                        llMyBalance.setEnabled(true);
                        llWin_Leader.setEnabled(true);
                        ivLogOut.setEnabled(true);
                        ivRateUs.setEnabled(true);
                        RlLanguage.setEnabled(true);
                        llAttend.setEnabled(true);
                        iv_profile.setEnabled(true);
                    }
                }, 120);
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(80); //You can manage the time of the blink with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                llConvert.startAnimation(anim);

                // Ad-gated path to ConvertActivity, with the same load, show and close-or-fail
                // handling as the update handler.
                mInterstitialAd = new InterstitialAd(HomeActivity.this);
                // set the ad unit ID
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                // Load ads into Interstitial Ads
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }

                    // On load failure a StartApp ad is shown and ConvertActivity opens at once.
                    @Override
                    public void onAdFailedToLoad(int i) {
                        StartAppAd.showAd(HomeActivity.this);
                        startActivity(new Intent(HomeActivity.this, ConvertActivity.class));
                    }

                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(HomeActivity.this, ConvertActivity.class));
                    }
                });
            }
        });

        llWin_Leader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPlay.setEnabled(false);
                ivHelp.setEnabled(false);
                RlInvite.setEnabled(false);
                llLeader.setEnabled(false);
                llConvert.setEnabled(false);
                llMyBalance.setEnabled(false);
                llWin_Leader.setEnabled(false);
                ivLogOut.setEnabled(false);
                ivRateUs.setEnabled(false);
                RlLanguage.setEnabled(false);
                llAttend.setEnabled(false);
                iv_profile.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llPlay.setEnabled(true);
                        ivHelp.setEnabled(true);
                        RlInvite.setEnabled(true);
                        llLeader.setEnabled(true);
                        llConvert.setEnabled(true);
                        llMyBalance.setEnabled(true);
                        llWin_Leader.setEnabled(true);
                        ivLogOut.setEnabled(true);
                        ivRateUs.setEnabled(true);
                        RlLanguage.setEnabled(true);
                        llAttend.setEnabled(true);
                        iv_profile.setEnabled(true);
                    }
                }, 120);
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                // This fade lasts 100 ms instead of 80, still shorter than the 120 ms lockout.
                anim.setDuration(100); //You can manage the time of the blink with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                llWin_Leader.startAnimation(anim);

                // Opens the same activity as llLeader, but directly and with the extra enter=paid;
                // that extra is the only difference between the two intents.
                startActivity(new Intent(HomeActivity.this, LeaderBoardActivity.class).putExtra("enter", "paid"));

            }
        });


        ivLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout uses the bubble_effect XML animation instead of the inline fade and
                // starts it before the lockout.
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                ivLogOut.startAnimation(animation);

                llPlay.setEnabled(false);
                ivHelp.setEnabled(false);
                RlInvite.setEnabled(false);
                llLeader.setEnabled(false);
                llConvert.setEnabled(false);
                llMyBalance.setEnabled(false);
                llWin_Leader.setEnabled(false);
                ivLogOut.setEnabled(false);
                ivRateUs.setEnabled(false);
                RlLanguage.setEnabled(false);
                llAttend.setEnabled(false);
                iv_profile.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llPlay.setEnabled(true);
                        ivHelp.setEnabled(true);
                        RlInvite.setEnabled(true);
                        llLeader.setEnabled(true);
                        llConvert.setEnabled(true);
                        llMyBalance.setEnabled(true);
                        llWin_Leader.setEnabled(true);
                        ivLogOut.setEnabled(true);
                        ivRateUs.setEnabled(true);
                        RlLanguage.setEnabled(true);
                        llAttend.setEnabled(true);
                        iv_profile.setEnabled(true);
                    }
                }, 120);

                // The logout work runs 300 ms after the tap, when the 120 ms lockout has already
                // lifted; the network check is made at that moment, not at tap time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AlertUtils.isNetworkAvaliable(HomeActivity.this)) {
                            // The progress dialog cannot be cancelled and stays up while the
                            // interstitial loads and shows.
                            showDialog();
                            mInterstitialAd = new InterstitialAd(HomeActivity.this);
                            // set the ad unit ID
                            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                            // Load ads into Interstitial Ads
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                                public void onAdLoaded() {
                                    if (mInterstitialAd.isLoaded()) {
                                        mInterstitialAd.show();
                                    }
                                }

                                // Both the failure and the close path close the progress dialog
                                // first and then call AlertUtils.logout with the session's email
                                // and user ID, the session, the sign-in client and the database.
                                @Override
                                public void onAdFailedToLoad(int i) {
                                    closeDialog();
                                    AlertUtils.logout(HomeActivity.this, sessionManager.getEmail(HomeActivity.this), sessionManager.getUserID(HomeActivity.this), sessionManager, mGoogleApiClient, db);
                                }

                                @Override
                                public void onAdClosed() {
                                    closeDialog();
                                    AlertUtils.logout(HomeActivity.this, sessionManager.getEmail(HomeActivity.this), sessionManager.getUserID(HomeActivity.this), sessionManager, mGoogleApiClient, db);
                                }
                            });
                        } else {
                            // Without a network only a toast appears: no progress dialog, no ad
                            // and no logout.
                            AlertUtils.SHOW_TOAST(HomeActivity.this, " Something went wrong with your internet");
                        }
                    }
                }, 300);

            }
        });

        ivRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPlay.setEnabled(false);
                ivHelp.setEnabled(false);
                RlInvite.setEnabled(false);
                llLeader.setEnabled(false);
                llConvert.setEnabled(false);
                llMyBalance.setEnabled(false);
                llWin_Leader.setEnabled(false);
                ivLogOut.setEnabled(false);
                ivRateUs.setEnabled(false);
                RlLanguage.setEnabled(false);
                llAttend.setEnabled(false);
                iv_profile.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llPlay.setEnabled(true);
                        ivHelp.setEnabled(true);
                        RlInvite.setEnabled(true);
                        llLeader.setEnabled(true);
                        llConvert.setEnabled(true);
                        llMyBalance.setEnabled(true);
                        llWin_Leader.setEnabled(true);
                        ivLogOut.setEnabled(true);
                        ivRateUs.setEnabled(true);
                        RlLanguage.setEnabled(true);
                        llAttend.setEnabled(true);
                        iv_profile.setEnabled(true);
                    }
                }, 120);
                // Rate-us uses the bubble_effect animation, started after the lockout.
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                ivRateUs.startAnimation(animation);
                // Tries the store URI first. resolveActivity returns null when no installed app
                // handles it, and the intent then falls back to the web URL. An exception from
                // parsing or from startActivity ends in a toast instead of a crash.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                try {
                    intent.setData(Uri.parse(strMarket));
                    if (intent.resolveActivity(getPackageManager()) == null) intent.setData(Uri.parse(strUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(HomeActivity.this, "Could not open Android market, please install the market app.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        RlLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPlay.setEnabled(false);
                ivHelp.setEnabled(false);
                RlInvite.setEnabled(false);
                llLeader.setEnabled(false);
                llConvert.setEnabled(false);
                llMyBalance.setEnabled(false);
                llWin_Leader.setEnabled(false);
                ivLogOut.setEnabled(false);
                ivRateUs.setEnabled(false);
                RlLanguage.setEnabled(false);
                llAttend.setEnabled(false);
                iv_profile.setEnabled(false);


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llPlay.setEnabled(true);
                        ivHelp.setEnabled(true);
                        RlInvite.setEnabled(true);
                        llLeader.setEnabled(true);
                        llConvert.setEnabled(true);
                        llMyBalance.setEnabled(true);
                        llWin_Leader.setEnabled(true);
                        ivLogOut.setEnabled(true);
                        ivRateUs.setEnabled(true);
                        RlLanguage.setEnabled(true);
                        llAttend.setEnabled(true);
                        iv_profile.setEnabled(true);
                    }
                }, 120);
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(80); //You can manage the time of the blink with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                RlLanguage.startAnimation(anim);

                // Ad-gated path to LanguageScreenActivity, following the same pattern as the other
                // ad-backed menu entries.
                mInterstitialAd = new InterstitialAd(HomeActivity.this);
                // set the ad unit ID
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                // Load ads into Interstitial Ads
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Failure path: StartApp ad, then the language screen.
                        StartAppAd.showAd(HomeActivity.this);
                        startActivity(new Intent(HomeActivity.this, LanguageScreenActivity.class));
                    }

                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(HomeActivity.this, LanguageScreenActivity.class));

                    }
                });
            }
        });

        llAttend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llPlay.setEnabled(false);
                ivHelp.setEnabled(false);
                RlInvite.setEnabled(false);
                llLeader.setEnabled(false);
                llConvert.setEnabled(false);
                llMyBalance.setEnabled(false);
                llWin_Leader.setEnabled(false);
                ivLogOut.setEnabled(false);
                ivRateUs.setEnabled(false);
                RlLanguage.setEnabled(false);
                llAttend.setEnabled(false);
                iv_profile.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llPlay.setEnabled(true);
                        ivHelp.setEnabled(true);
                        RlInvite.setEnabled(true);
                        llLeader.setEnabled(true);
                        llConvert.setEnabled(true);
                        llMyBalance.setEnabled(true);
                        llWin_Leader.setEnabled(true);
                        ivLogOut.setEnabled(true);
                        ivRateUs.setEnabled(true);
                        RlLanguage.setEnabled(true);
                        llAttend.setEnabled(true);
                        iv_profile.setEnabled(true);
                    }
                }, 120);
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(80); //You can manage the time of the blink with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                llAttend.startAnimation(anim);

                // Attendance opens directly, with no ad.
                startActivity(new Intent(HomeActivity.this, AttendnceActivity.class));
            }
        });

        iv_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPlay.setEnabled(false);
                ivHelp.setEnabled(false);
                RlInvite.setEnabled(false);
                llLeader.setEnabled(false);
                llConvert.setEnabled(false);
                llMyBalance.setEnabled(false);
                llWin_Leader.setEnabled(false);
                ivLogOut.setEnabled(false);
                ivRateUs.setEnabled(false);
                RlLanguage.setEnabled(false);
                llAttend.setEnabled(false);
                iv_profile.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llPlay.setEnabled(true);
                        ivHelp.setEnabled(true);
                        RlInvite.setEnabled(true);
                        llLeader.setEnabled(true);
                        llConvert.setEnabled(true);
                        llMyBalance.setEnabled(true);
                        llWin_Leader.setEnabled(true);
                        ivLogOut.setEnabled(true);
                        ivRateUs.setEnabled(true);
                        RlLanguage.setEnabled(true);
                        llAttend.setEnabled(true);
                        iv_profile.setEnabled(true);
                    }
                }, 120);
                Animation anim = new AlphaAnimation(0.7f, 1.0f);
                anim.setDuration(80); //You can manage the time of the blink with this parameter
                anim.setInterpolator(new LinearInterpolator());
                anim.setRepeatCount(0);
                iv_profile.startAnimation(anim);

                // The profile picture opens EditProfileActivity directly, with no ad.
                startActivity(new Intent(HomeActivity.this, EditProfileActivity.class));
            }
        });
    }

    /**
     * Binds every view this class uses except tvRsType and fills the parts that come from the
     * session: the refer ID text and the profile photo. The banner AdView is handed to
     * AlertUtils.GoogleAd right after it is found.
     */
    private void setId() {
        googleNative = (FrameLayout) findViewById(R.id.googleNative);
        mAdView = (AdView) findViewById(R.id.adView);
        AlertUtils.GoogleAd(mAdView);
        ivHelp = (ImageView) findViewById(R.id.ivHelp);
        ivRateUs = (ImageView) findViewById(R.id.ivRateUs);
        tvCoin = (TextView) findViewById(R.id.tvCoin);
        ivLogOut = (ImageView) findViewById(R.id.ivLogOut);
        rvUpdate = (RelativeLayout) findViewById(R.id.rvUpdate);
        tvLive = (TextView) findViewById(R.id.tvLive);
        tvUpdate = (TextView) findViewById(R.id.tvUpdate);
        tvRefer = (TextView) findViewById(R.id.tvRefer);
        // Reads the session, which is why onCreate creates sessionManager before calling setId.
        tvRefer.setText(sessionManager.getReferId(this));
        tvNoti = (TextView) findViewById(R.id.tvNoti);
        RlInvite = (RelativeLayout) findViewById(R.id.RlInvite);
        RlLanguage = (RelativeLayout) findViewById(R.id.RlLanguage);
        llMyBalance = (LinearLayout) findViewById(R.id.llMyBalance);
        llConvert = (LinearLayout) findViewById(R.id.llConvert);
        llPlay = (LinearLayout) findViewById(R.id.llPlay);
        llAttend = (LinearLayout) findViewById(R.id.llAttend);
        llLeader = (LinearLayout) findViewById(R.id.llLeader);
        llWin_Leader = (LinearLayout) findViewById(R.id.llWin_Leader);
        iv_profile = (CircleImageView) findViewById(R.id.iv_profile);

        // The photo is requested only when the stored profile URL is non-empty; otherwise the
        // layout's own image stays. Picasso loads it asynchronously and shows user_placeholder
        // until then.
        if (sessionManager.getProfile(this).length() != 0) {
            Picasso.with(this)
                    .load(sessionManager.getProfile(this))
                    .placeholder(R.drawable.user_placeholder)
                    .into(iv_profile);
        }
    }

    /**
     * Posts user ID, device ID, a timestamp, the message type, the stored app version and the
     * country to the app-version endpoint. A parsed response is copied into the session and the
     * header views and may open the blocking update dialog; a network or server error opens the
     * same dialog with a maintenance text.
     */
    private void web_Api_Current_App_Version() {
        Date c = new Date();
        // Twelve-hour clock with an AM/PM marker in the default locale and time zone, so 14:05:09
        // is sent as 02:05:09 PM after the date. CurrentTime is fixed when this method runs, not
        // when Volley sends the body.
        SimpleDateFormat cFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        String CurrentTime = cFormat.format(c);

        RequestQueue requestQueue = AlertUtils.getRequestQueue(this);
        StringRequest eRequest = new StringRequest(Request.Method.POST, "https://quizapp.example/API_QP_29_01/api/app_version.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // optString returns an empty string for a missing key instead of throwing.
                    // Only a body that is not a JSON object reaches the catch, and that happens
                    // before any view or session value is written.
                    JSONObject eResponse = new JSONObject(response.toString());
                    sessionManager.setRefermsg(HomeActivity.this, eResponse.optString("refer_message"));
                    sessionManager.setAdCount(HomeActivity.this, eResponse.optString("ad_count"));
                    // The coin is both stored and shown; onResume later writes the stored value
                    // back into tvCoin.
                    sessionManager.setCoin(HomeActivity.this, eResponse.optString("user_coin"));
                    tvCoin.setText(eResponse.optString("user_coin"));
                    // Badge rule: the exact text "0" hides tvUpdate; any other value, such as "3",
                    // shows it with that text.
                    if (eResponse.optString("new_updates").equals("0")) {
                        tvUpdate.setVisibility(View.GONE);
                    } else {
                        tvUpdate.setVisibility(View.VISIBLE);
                        tvUpdate.setText(eResponse.optString("new_updates"));
                    }
                    // A total_user of 152 is shown as "152 LIVE".
                    tvLive.setText(eResponse.optString("total_user") + " LIVE");
                    sessionManager.setRupee(HomeActivity.this, eResponse.optString("user_money"));
                    // The symbol follows the stored country, compared ignoring case: "India" or
                    // "INDIA" gives ₹ and any other value gives $, so a stored amount of 12.50
                    // shows as ₹12.50 or $12.50. The text is rebuilt from the session just
                    // written, into the view that onResume looked up.
                    if (sessionManager.getCountry(HomeActivity.this).equalsIgnoreCase("india")) {
                        tvRsType.setText("₹" + sessionManager.getRupee(HomeActivity.this));
                    } else {
                        tvRsType.setText("$" + sessionManager.getRupee(HomeActivity.this));
                    }
                    // The url field is saved twice, as refer link and as link, and also kept in
                    // strUrl for the rate button and the update dialog.
                    sessionManager.setReferLink(HomeActivity.this, eResponse.optString("url"));
                    strMarket = eResponse.optString("market");
                    strUrl = eResponse.optString("url");
                    tvNoti.setText(eResponse.optString("notify_message"));
                    // Selecting the TextView is what lets it scroll when its layout gives it
                    // marquee ellipsizing.
                    tvNoti.setSelected(true);
                    sessionManager.setMarket(HomeActivity.this, strMarket);
                    sessionManager.setLink(HomeActivity.this, strUrl);

                    // optInt gives 0 both for Success 0 and for a missing or non-numeric Success,
                    // and either way the blocking update dialog opens with the server's message;
                    // any other value leaves the screen usable.
                    switch (eResponse.optInt("Success")) {
                        case 0:
                            show_Update_Dialog(eResponse.optString("message"), "", "");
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
                // Any Volley error opens the same non-cancelable dialog with a maintenance text,
                // so its OK button still leads to the store link, using whatever strMarket and
                // strUrl hold at that moment.
                show_Update_Dialog("Please Wait Server is under Maintenance \n if you need more information please contact us our support team \n Email Id : support@quizapp.example \n Number : +00 0000000000", "123456987", "");
            }
        }) {
            // Volley calls getParams when it builds the POST body and form-encodes these six
            // fields; CurrentTime was captured from the enclosing method.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", sessionManager.getUserID(HomeActivity.this));
                params.put("device_id", sessionManager.getDeviceId(HomeActivity.this));
                params.put("current_time", CurrentTime);
                params.put("message_type", "refer");
                params.put("version", sessionManager.get_Version(HomeActivity.this));
                params.put("user_country", sessionManager.getCountry(HomeActivity.this));
                return params;
            }
        };

        // 350000 ms initial timeout, one retry, backoff multiplier 1.0. Volley adds timeout times
        // multiplier on each retry, so the retry waits up to 700000 ms, and a server that never
        // answers delays the error dialog by about 1050 seconds, or 17.5 minutes.
        eRequest.setRetryPolicy(new DefaultRetryPolicy(350000, 1, 1.0f));
        requestQueue.add(eRequest);
    }

    /**
     * Sends the same six form fields as the version request to the current-coin endpoint, with the
     * same retry policy; both listeners are empty, so the reply changes nothing on this screen.
     */
    private void web_Api_get_coin() {
        Date c = new Date();
        SimpleDateFormat cFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        String CurrentTime = cFormat.format(c);

        RequestQueue requestQueue = AlertUtils.getRequestQueue(this);
        StringRequest eRequest = new StringRequest(Request.Method.POST, "https://quizapp.example/API_QP_29_01/api/get_current_coin.php", new Response.Listener<String>() {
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
                params.put("user_id", sessionManager.getUserID(HomeActivity.this));
                params.put("device_id", sessionManager.getDeviceId(HomeActivity.this));
                params.put("current_time", CurrentTime);
                params.put("message_type", "refer");
                params.put("version", sessionManager.get_Version(HomeActivity.this));
                params.put("user_country", sessionManager.getCountry(HomeActivity.this));
                return params;
            }
        };

        eRequest.setRetryPolicy(new DefaultRetryPolicy(350000, 1, 1.0f));
        requestQueue.add(eRequest);
    }

    /**
     * Builds a dialog whose single visible button, OK, dismisses it and 100 ms later opens the
     * store link, falling back to the web link; strMessage becomes the dialog's title text.
     */
    private void show_Update_Dialog(String strMessage, String strVersion, String notify_msg) {
        final Dialog BackDialog = new Dialog(HomeActivity.this, R.style.PauseDialog);
        BackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        BackDialog.setContentView(R.layout.update_dialog);
        BackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));

        TextView tvYes = (TextView) BackDialog.findViewById(R.id.tvYes);
        tvYes.setText("OK");
        TextView tvNo = (TextView) BackDialog.findViewById(R.id.tvNo);
        // Hiding tvNo leaves OK as the only button in the dialog.
        tvNo.setVisibility(View.GONE);
        TextView tvTitle = (TextView) BackDialog.findViewById(R.id.tvTitle);
        tvTitle.setText(strMessage);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackDialog.dismiss();
                // The intent is built 100 ms after dismissal on the main thread, so it reads
                // strMarket and strUrl as they are at that moment, not when the dialog opened.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        try {
                            intent.setData(Uri.parse(strMarket));
                            if (intent.resolveActivity(getPackageManager()) == null) intent.setData(Uri.parse(strUrl));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(HomeActivity.this, "Could not open Android market, please install the app.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 100);
            }
        });
        // With both flags false, back and outside taps do nothing, and the dialog stays until OK
        // is tapped.
        BackDialog.setCanceledOnTouchOutside(false);
        BackDialog.setCancelable(false);
        BackDialog.show();
    }

    /**
     * Runs on every return to the screen: resumes the banner, then rewrites the coin and money
     * text from the session, so values stored by the version response or by other screens through
     * SessionManager appear here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }

        // The catch absorbs a NullPointerException, for example from equalsIgnoreCase if
        // getCountry returns null, and leaves the rest of the header as it was.
        try {
            tvCoin = (TextView) findViewById(R.id.tvCoin);
            tvCoin.setText(sessionManager.getCoin(this));

            tvRsType = (TextView) findViewById(R.id.tvRsType);
            if (sessionManager.getCountry(this).equalsIgnoreCase("india")) {
                tvRsType.setText("₹" + sessionManager.getRupee(this));
            } else {
                tvRsType.setText("$" + sessionManager.getRupee(this));
            }


        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the banner while the screen is hidden; onResume resumes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }

    }

    /**
     * Releases the banner when the activity is destroyed; the null check covers a layout without
     * adView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
        if (mAdView != null) {
            mAdView.destroy();
        }

    }

    /**
     * Replaces the default back action with a confirm dialog that also hosts a native ad. Yes ends
     * the app after an interstitial; No closes the dialog.
     */
    @Override
    public void onBackPressed() {
        final Dialog BackDialog = new Dialog(this, R.style.PauseDialog);
        BackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        BackDialog.setContentView(R.layout.back_btn_dialog);
        BackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // MATCH_PARENT on both axes stretches the dialog window over the whole screen.
        BackDialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        final TextView tvNo = (TextView) BackDialog.findViewById(R.id.tvNo);
        final TextView tvYes = (TextView) BackDialog.findViewById(R.id.tvYes);

        // This is the dialog's own googleNative container, separate from the screen field of the
        // same name, so the exit dialog gets its own native ad.
        FrameLayout frameLayout = (FrameLayout) BackDialog.findViewById(R.id.googleNative);

        AlertUtils.showGoogleNativeAd(HomeActivity.this, frameLayout);

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                tvYes.startAnimation(animation);
                // exitStarted is set once and never cleared, so only the first Yes starts the exit ad.
                // Later taps just show the toast while that ad loads or shows.
                if (!exitStarted) {
                    exitStarted = true;
                    // A local interstitial, so the shared field is left alone.
                    final InterstitialAd mInterstitialAd = new InterstitialAd(HomeActivity.this);
                    // set the ad unit ID
                    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                    // Load ads into Interstitial Ads
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        public void onAdLoaded() {
                            if (mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                            }
                        }

                        // Whether the ad fails or is shown and closed, the dialog is dismissed and
                        // finishAffinity finishes this activity and those below it in the task
                        // that share its affinity.
                        @Override
                        public void onAdFailedToLoad(int i) {
                            BackDialog.dismiss();
                            finishAffinity();
                        }

                        @Override
                        public void onAdClosed() {
                            BackDialog.dismiss();
                            finishAffinity();
                        }
                    });
                } else {
                    AlertUtils.SHOW_TOAST(HomeActivity.this, " Please Wait...");
                }
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation animation = android.view.animation.AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bubble_effect);
                tvNo.startAnimation(animation);
                // Dismissal waits 260 ms after the bubble animation starts.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BackDialog.dismiss();
                    }
                }, 260);
            }
        });

        // Cancelable: back or an outside tap closes the dialog without changing exitStarted.
        BackDialog.setCanceledOnTouchOutside(true);
        BackDialog.setCancelable(true);
        BackDialog.show();
    }


    /**
     * Creates a new non-cancelable progress dialog on every call and keeps only the latest in pd.
     */
    private void showDialog() {
        pd = new ProgressDialog(this);
        pd.setMessage("Please Wait...");
        pd.setCancelable(false);
        pd.show();
    }

    /**
     * Dismisses the dialog last created by showDialog; pd stays null until showDialog has run
     * once, so this must follow it.
     */
    private void closeDialog() {
        pd.dismiss();
        pd.cancel();
    }

    /**
     * Callback for enableAutoManage: unresolved connection failures of the sign-in client end
     * here, and nothing on the screen changes.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }



}
