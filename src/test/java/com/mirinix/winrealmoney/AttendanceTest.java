package com.mirinix.winrealmoney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.mirinix.winrealmoney.Activity.AttendnceActivity;
import com.mirinix.winrealmoney.Model.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class AttendanceTest extends AppTestBase {

    @Test
    public void explore() throws Exception {
        String id = signedInUser("att1@mail.example", "1");
        SessionManager.setCoin(app(), "100");
        AttendnceActivity a = Robolectric.buildActivity(AttendnceActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rvAttend);
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        System.out.println("SCREEN1 " + screen(a.getWindow().getDecorView()));
        System.out.println("day1 enabled " + rv.getChildAt(0).findViewById(R.id.tvCollect).isEnabled() + " day2 " + rv.getChildAt(1).findViewById(R.id.tvCollect).isEnabled());
        rv.getChildAt(0).findViewById(R.id.tvCollect).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle) != null && ShadowDialog.getLatestDialog().isShowing());
        System.out.println("DIALOG " + screen(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> rv.getChildAt(0).findViewById(R.id.tvCorrect).getVisibility() == 0);
        System.out.println("SCREEN2 " + screen(a.getWindow().getDecorView()));
        System.out.println("day1 enabled " + rv.getChildAt(0).findViewById(R.id.tvCollect).isEnabled() + " day2 " + rv.getChildAt(1).findViewById(R.id.tvCollect).isEnabled());
        rv.getChildAt(0).findViewById(R.id.tvCorrect).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("DIALOG " + screen(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        System.out.println("coins " + post("get_current_coin.php", "user_id", id));
    }
}
