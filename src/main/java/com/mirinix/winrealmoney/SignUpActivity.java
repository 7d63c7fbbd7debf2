/*
 * Stores the app's version name, then either sends a user already stored in the session straight
 * to HomeActivity or shows the sign-in screen. Tapping sign-in starts Google sign-in with the
 * email scope, and the result comes back in onActivityResult under RC_SIGN_IN. On success, the
 * account's name, email, id and photo url, the device's Android id and the session's Firebase id
 * go to AlertUtils.web_APi_SignUp_Social. A failed sign-in only shows a toast and leaves the user
 * on this screen.
 */
package com.mirinix.winrealmoney;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.mirinix.winrealmoney.Activity.HomeActivity;
import com.mirinix.winrealmoney.Activity.TearmAndConditionActivity;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Model.SessionManager;

/**
 * Launcher. A stored user id skips straight to HomeActivity; otherwise Google sign-in hands the
 * account to AlertUtils.web_APi_SignUp_Social, whose reply decides the next screen.
 */
public class SignUpActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * The request code that ties the sign-in result back to this screen; onActivityResult ignores
     * any other code.
     */
    private static final int RC_SIGN_IN = 9001;
    private Button tvSignIn;
    private TextView tvTerm;
    private GoogleApiClient mGoogleApiClient;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager();
        // Home sends the stored version to app_version, and the lost-PIN mail quotes it.
        try {
            // Runs before the stored-user check, so the version is stored even when this screen
            // closes right away.
            sessionManager.set_Version(this, getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A non-empty stored id counts as signed in. finish removes this screen, so back from Home
        // doesn't return to it, and return skips the layout and the Google client setup.
        if (sessionManager.getUserID(this).length() != 0) {
            startActivity(new Intent(SignUpActivity.this, HomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_sign_up);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and sends connection failures to onConnectionFailed below.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        tvSignIn = (Button) findViewById(R.id.tvSignIn);
        tvTerm = (TextView) findViewById(R.id.tvTerm);
        tvSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign-in intent comes from the client built above, and its result returns to
                // onActivityResult under RC_SIGN_IN.
                startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), RC_SIGN_IN);
            }
        });
        tvTerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Signup" is the one In value that changes how the terms screen opens: every
                // other value shows the terms with their top bar and no Submit.
                startActivity(new Intent(SignUpActivity.this, TearmAndConditionActivity.class).putExtra("In", "Signup"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // getSignInResultFromIntent reads the outcome from the returned intent; a cancelled or
            // failed sign-in gives a result whose isSuccess is false.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                // The photo url is null for an account without a picture; AlertUtils sends "null"
                // for an empty one.
                String strProfile = account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString();
                // The Android id is passed twice: as the device id and again as the last argument.
                String strDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                AlertUtils.web_APi_SignUp_Social(SignUpActivity.this, account.getDisplayName(), account.getEmail(), account.getId(),
                        strProfile, strDeviceId, "", "google", sessionManager, "", null,
                        sessionManager.getFireBaseId_(SignUpActivity.this), mGoogleApiClient, strDeviceId);
            } else {
                AlertUtils.SHOW_TOAST(SignUpActivity.this, "Google Sign In Failed");
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
