/*
 * Robolectric test of the level hub. home() copies the coins, money and ad count from the
 * app_version reply into the session. The test then opens LevelActivity, waits for the rupee field
 * to fill, and matches the flattened screen text. After that it clicks the two play tiles. The
 * first tile must start PlayActivity. The second must fill the local level-quiz question table and
 * start PlayQuizActivity, with the total coins, the level details and the per-question coin slots
 * as extras.
 */
package com.mirinix.winrealmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mirinix.winrealmoney.Activity.LevelActivity;
import com.mirinix.winrealmoney.Activity.PlayActivity;
import com.mirinix.winrealmoney.Activity.PlayQuizActivity;
import com.mirinix.winrealmoney.Helper.DatabaseHandler;
import com.mirinix.winrealmoney.Model.QueLevelModel;
import com.mirinix.winrealmoney.Model.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;

/** Job 12: the level hub. */
public class LevelTest extends AppTestBase {

    /** Stores what Home's app_version reply stores (coins, money, ad count) before Home opens the level hub. */
    static void home() throws Exception {
        // The session must already hold a user id, since it is sent with the request. TrueQuizTest
        // calls this same static method before opening PlayActivity.
        JSONObject r = post("app_version.php", "user_id", SessionManager.getUserID(app()));
        SessionManager.setCoin(app(), r.getString("user_coin"));
        SessionManager.setRupee(app(), r.getString("user_money"));
        SessionManager.setAdCount(app(), r.getString("ad_count"));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void hubShowsFeaturedLevelAndOpensBothQuizzes() throws Exception {
        // The nanoTime suffix gives every run a fresh address.
        signedInUser("level-" + System.nanoTime() + "@mail.example", "1");
        home();
        LevelActivity a = Robolectric.buildActivity(LevelActivity.class).setup().get();
        TextView rs = a.findViewById(R.id.tvRs);
        // Waiting for tvRs to hold text keeps the match below from reading the layout before the
        // hub has filled it.
        waitFor(() -> rs.getText().length() > 0);
        String s = screen(a.getWindow().getDecorView());
        // Featured level: Level 1, its question coins 10+20+30, its prize in rupees for India.
        assertTrue(s, s.matches("\\[Back\\]\\[100\\]\\[₹ 0\\]\\[Play true quiz\\]\\[\\d+ USERS\\]\\[Play level quiz\\]\\[\\d+ USERS\\]\\[60\\]\\[Level 1\\]\\[₹ 2\\].*"));

        a.findViewById(R.id.rlPlay).performClick();
        assertEquals(PlayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Advances the main looper's clock between the two clicks, so work that the first click
        // posted with a delay runs before the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        a.findViewById(R.id.rlQuizPlay).performClick();
        DatabaseHandler db = new DatabaseHandler(app());
        // Both the activity start and at least three saved questions are awaited. The next line
        // then pins the count to exactly three, matching the three coin slots 10, 20 and 30 that
        // sum to the 60 passed as total_coin.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null && db.getAllQueTotal("1", "generalQuiz").size() >= 3);
        assertEquals(3, db.getAllQueTotal("1", "generalQuiz").size());
        Intent in = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayQuizActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("60", in.getStringExtra("total_coin"));
        QueLevelModel level = ((ArrayList<QueLevelModel>) in.getSerializableExtra("level_details")).get(0);
        // The three values are concatenated in order: level name, question count, then total
        // seconds.
        assertEquals("Level 1 3 20", level.getQuestion_name() + " " + level.getQuestion_count() + " " + level.getTotal_seconds());
        ArrayList<QueLevelModel> slots = (ArrayList<QueLevelModel>) in.getSerializableExtra("queLevel");
        assertEquals("10 20 30", slots.get(0).getQuestion_coin() + " " + slots.get(1).getQuestion_coin() + " " + slots.get(2).getQuestion_coin());
    }
}
