package com.mirinix.winrealmoney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mirinix.winrealmoney.Activity.LevelActivity;
import com.mirinix.winrealmoney.Activity.PlayActivity;
import com.mirinix.winrealmoney.Activity.PlayQuizActivity;
import com.mirinix.winrealmoney.Model.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LevelTest extends AppTestBase {

    /** Stores what Home's app_version reply stores (coins, money, ad count), as Home does before the level hub opens. */
    static void home() throws Exception {
        JSONObject r = post("app_version.php", "user_id", SessionManager.getUserID(app()));
        SessionManager.setCoin(app(), r.getString("user_coin"));
        SessionManager.setRupee(app(), r.getString("user_money"));
        SessionManager.setAdCount(app(), r.getString("ad_count"));
    }

    @Test
    public void hubShowsLiveCountsAndOpensBothQuizzes() throws Exception {
        signedInUser("level1@mail.example", "1");
        home();
        LevelActivity a = Robolectric.buildActivity(LevelActivity.class).setup().get();
        TextView rs = a.findViewById(R.id.tvRs);
        waitFor(() -> rs.getText().length() > 0);
        System.out.println("SCREEN " + screen(a.getWindow().getDecorView()));
        a.findViewById(R.id.rlPlay).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("NEXT " + next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        a.findViewById(R.id.rlQuizPlay).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        next = shadowOf(a).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + (next == null ? ShadowToast.getTextOfLatestToast() : next.getExtras()));
    }
}
