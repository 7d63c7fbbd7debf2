/*
 * Drives AttendnceActivity under Robolectric for a new signed-in user each time. One test collects
 * the Day 1 reward, then checks the grid text, the coin view and the server's balance, and shows
 * that a second tap is refused. The other uses failNext to make the first display request and the
 * first update request time out. It checks that the progress ends, the button stays enabled and no
 * coins move, and that the retry policy of every queued attendance request gives up.
 */
package com.mirinix.winrealmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mirinix.winrealmoney.Activity.AttendnceActivity;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Model.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 18: the attendance grid; today's reward is collected once. */
public class AttendanceTest extends AppTestBase {

    /** Taps a day's button; the screen waits 2 s (for an ad) before it acts. Gives the message dialog it shows. */
    private static String tap(View button) {
        // The dialog showing before the tap, so the wait below ends only on a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        // Moves the main looper's clock past the screen's 2 s delay instead of sleeping through
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A new dialog alone isn't enough: the wait also needs its title view, because that holds
        // the message returned.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void collectsTodaysRewardOnce() throws Exception {
        String id = signedInUser("at" + System.nanoTime() + "@mail.example", "1");
        // Sets the session's coins to a known start: 100 plus the 10 for Day 1 gives the 110
        // checked below.
        SessionManager.setCoin(app(), "100");
        AttendnceActivity a = Robolectric.buildActivity(AttendnceActivity.class).setup().get();
        RecyclerView grid = a.findViewById(R.id.rvAttend);
        // The grid fills from a reply, so at least two rows must be laid out before they are read.
        waitFor(() -> grid.getChildCount() > 1);
        // The first 40 characters cover exactly two rows: "[Day 1][10][Collect]" is 7 + 4 + 9 = 20
        // characters, and the Day 2 row is 20 more.
        assertEquals("[Day 1][10][Collect][Day 2][20][Collect]", screen(grid).substring(0, 40));
        // Only today's row can be tapped; Day 2 is disabled.
        assertFalse(grid.getChildAt(1).findViewById(R.id.tvCollect).isEnabled());

        assertEquals("You collected 10 coins for Day 1", tap(grid.getChildAt(0).findViewById(R.id.tvCollect)));
        assertEquals("110", ((TextView) a.findViewById(R.id.tvCoin)).getText().toString());
        // The row switches to its collected view only after the reply, so the test waits for
        // tvCorrect to show.
        waitFor(() -> grid.getChildAt(0).findViewById(R.id.tvCorrect).getVisibility() == View.VISIBLE);
        // "[Collected]" is two characters longer than "[Collect]", so the two rows now take 22 +
        // 20 = 42 characters.
        assertEquals("[Day 1][10][Collected][Day 2][20][Collect]", screen(grid).substring(0, 42));
        assertFalse(grid.getChildAt(1).findViewById(R.id.tvCollect).isEnabled());

        // The second tap goes to the collected view. The check below shows that the server's total
        // stays at 110.
        assertEquals("Your reward is already claimed", tap(grid.getChildAt(0).findViewById(R.id.tvCorrect)));
        // Reads the backend's own balance rather than the screen, so a second credit would show
        // here.
        assertEquals("110", post("get_current_coin.php", "user_id", id).getString("user_coin"));
    }

    /** True once the request's retry policy gives up on a timeout, as Volley's RetryPolicy says, within a few tries. */
    private static boolean givesUp(Request<?> r) {
        // Ten tries bound the loop; a policy that is still retrying after them makes this return
        // false.
        for (int i = 0; i < 10; i++) {
            try {
                // retry throws once the policy has no tries left; until then it returns and the
                // loop tries again.
                r.getRetryPolicy().retry(new TimeoutError());
            } catch (VolleyError e) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void failedRequestsGiveUpAndEndTheirProgress() throws Exception {
        String id = signedInUser("at" + System.nanoTime() + "@mail.example", "1");
        SessionManager.setCoin(app(), "100");
        List<Request<?>> queued = new ArrayList<>();
        // Records every attendance request as it is queued, including the ones failNext drops, so
        // the count below covers them.
        RequestQueue.RequestEventListener seen = (r, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && r.getUrl().contains("/attendance_")) queued.add(r);
        };
        AlertUtils.getRequestQueue(app()).addRequestEventListener(seen);
        try {
            // Set before the first screen starts, so that screen's display request is the one that
            // times out.
            failNext("attendance_display", new TimeoutError());
            AttendnceActivity a = Robolectric.buildActivity(AttendnceActivity.class).setup().get();
            // A gone progress bar shows that the screen ended its loading on the error.
            waitFor(() -> a.findViewById(R.id.rvProgressBar).getVisibility() == View.GONE);

            // A second screen, with no failure set, loads the grid normally.
            AttendnceActivity b = Robolectric.buildActivity(AttendnceActivity.class).setup().get();
            RecyclerView grid = b.findViewById(R.id.rvAttend);
            waitFor(() -> grid.getChildCount() > 1);
            // Set after the grid has loaded, so only the collect request fails.
            failNext("attendance_update", new TimeoutError());
            View collect = grid.getChildAt(0).findViewById(R.id.tvCollect);
            collect.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The collect waits 2 s before it sends; after the failure, no ProgressDialog may
            // still be showing.
            waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
            // The button stays enabled so the user can tap again, and the balance stays at 100.
            assertTrue(collect.isEnabled());
            assertEquals("100", post("get_current_coin.php", "user_id", id).getString("user_coin"));

            // Three requests: the failed display of the first screen, the display of the second,
            // and the failed update.
            assertEquals(3, queued.size());
            for (Request<?> r : queued) assertTrue(r.getUrl(), givesUp(r));
        } finally {
            // Removed in finally, so the listener doesn't stay on the shared queue after the test.
            AlertUtils.getRequestQueue(app()).removeRequestEventListener(seen);
        }
    }
}
