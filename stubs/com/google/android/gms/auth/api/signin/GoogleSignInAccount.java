// Stand-in for Google Sign-In: the account read from the sign-in intent's answer, under the EXTRA_ keys below.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

/**
 * Each getter reads an extra of the sign-in intent's answer, not an account from Play services.
 */
public class GoogleSignInAccount {
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_PHOTO = "photo";

    private final Intent data;

    GoogleSignInAccount(Intent data) {
        this.data = data;
    }

    public String getDisplayName() {
        return data.getStringExtra(EXTRA_NAME);
    }

    public String getEmail() {
        return data.getStringExtra(EXTRA_EMAIL);
    }

    public String getId() {
        return data.getStringExtra(EXTRA_ID);
    }

    public Uri getPhotoUrl() {
        String photo = data.getStringExtra(EXTRA_PHOTO);
        return photo == null ? null : Uri.parse(photo);
    }
}
