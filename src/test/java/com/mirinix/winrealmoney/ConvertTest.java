package com.mirinix.winrealmoney;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.mirinix.winrealmoney.Activity.ConvertActivity;
import com.mirinix.winrealmoney.Model.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ConvertTest extends AppTestBase {

    @Test
    public void explore() throws Exception {
        signedInUser("conv1@mail.example", "1");
        SessionManager.setCoin(app(), "100");
        ConvertActivity a = Robolectric.buildActivity(ConvertActivity.class).setup().get();
        waitFor(() -> ((android.widget.TextView) a.findViewById(R.id.tvLiveCoin)).getText().length() > 0);
        System.out.println("SCREEN1 " + screen(a.getWindow().getDecorView()));
        ((EditText) a.findViewById(R.id.etConvPoint)).setText("50");
        System.out.println("SCREEN2 " + screen(a.getWindow().getDecorView()));
        a.findViewById(R.id.tvConvert).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        waitFor(() -> a.findViewById(R.id.lvHistory).getVisibility() == android.view.View.VISIBLE);
        System.out.println("SCREEN3 " + screen(a.getWindow().getDecorView()));
    }
}
