package com.mirinix.winrealmoney;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignUpActivityTest extends AppTestBase {

    @Test
    public void launchShowsSignIn() {
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.tvSignIn).getVisibility());
    }
}
