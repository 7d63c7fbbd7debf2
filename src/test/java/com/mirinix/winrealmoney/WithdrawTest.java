package com.mirinix.winrealmoney;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import com.mirinix.winrealmoney.Activity.WithDrawActivity;
import com.mirinix.winrealmoney.Model.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WithdrawTest extends AppTestBase {

    @Test
    public void explore() throws Exception {
        String id = signedInUser("wd1@mail.example", "1");
        System.out.println("CONV " + post("convert_coin.php", "user_id", id, "convert_coin", "100"));
        SessionManager.setCoin(app(), "0");
        SessionManager.setRupee(app(), "1");
        WithDrawActivity a = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etPin) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + screen(d.getWindow().getDecorView()));
        ((EditText) d.findViewById(R.id.etPin)).setText("1234");
        ((EditText) d.findViewById(R.id.etConfirmPin)).setText("1235");
        d.findViewById(R.id.tvSubmit).performClick();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.etConfirmPin)).setText("1234");
        d.findViewById(R.id.tvSubmit).performClick();
        waitFor(() -> !d.isShowing());
        waitFor(() -> a.findViewById(R.id.llPaytm).getVisibility() == 0 && a.findViewById(R.id.tvMessage).getVisibility() == 0 && ((android.widget.TextView) a.findViewById(R.id.tvMessage)).getText().length() > 0);
        System.out.println("SCREEN1 " + screen(a.getWindow().getDecorView()));
        ((EditText) a.findViewById(R.id.etPaytm)).setText("12345");
        a.findViewById(R.id.tvSubmit).performClick();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etPaytm)).setText("9876543210");
        a.findViewById(R.id.tvSubmit).performClick();
        waitFor(() -> a.findViewById(R.id.llWithdraw).getVisibility() == 0);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("SCREEN2 " + screen(a.getWindow().getDecorView()));
        ((EditText) a.findViewById(R.id.etWithdraw)).setText("5");
        a.findViewById(R.id.tvWithdraw).performClick();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etWithdraw)).setText("0.5");
        a.findViewById(R.id.tvWithdraw).performClick();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etWithdraw)).setText("");
        a.findViewById(R.id.tvWithdraw).performClick();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.etWithdraw)).setText("1");
        System.out.println("SCREEN3 " + screen(a.getWindow().getDecorView()));
        a.findViewById(R.id.tvWithdraw).performClick();
        waitFor(() -> a.findViewById(R.id.rvWithDrawHistory).getVisibility() == 0);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("SCREEN4 " + screen(a.getWindow().getDecorView()));
    }
}
