/*
 * Drives the ways out of Home. home signs a user in and waits until app_version has stored the
 * store link. rateDialog taps Logout and runs the main looper until the dialog holding tvLogOut
 * shows. The tests check that logout deletes the local database, clears the user ID and starts
 * SignUpActivity with CLEAR_TASK. A star rating opens the store link before sign-up, and Back
 * first asks: No keeps Home and Yes finishes it.
 */
package com.mirinix.winrealmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RatingBar;

import com.mirinix.winrealmoney.Activity.HomeActivity;
import com.mirinix.winrealmoney.Helper.DatabaseHandler;
import com.mirinix.winrealmoney.Model.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Jobs 7 and 8: leaving Home by Logout (or a star rating) and by Back. */
public class HomeExitTest extends AppTestBase {
    /**
     * One timestamp suffix is shared by every test in a run, and the prefixes in each test keep
     * their accounts apart. The timestamp also keeps accounts from earlier runs separate.
     */
    private static final String RUN = "-" + System.currentTimeMillis() + "@example.com";

    /** Home for a signed-in user, once app_version has answered (it stores the store link). */
    private static HomeActivity home(String email) throws Exception {
        signedInUser(email, "1");
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The link stays empty until the app_version reply is handled, and the rating test
        // compares against it.
        waitFor(() -> SessionManager.getLink(h).length() > 0);
        return h;
    }

    /** Taps Logout on Home; the ad does not fill, so the rate/logout dialog follows. */
    private static Dialog rateDialog(HomeActivity h) {
        h.findViewById(R.id.ivLogOut).performClick();
        // Advancing the clock runs the steps Home posts with a delay, then the wait polls until
        // the dialog with tvLogOut is the latest one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvLogOut) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void logoutClearsEverythingAndReturnsToSignIn() throws Exception {
        HomeActivity h = home("leaver" + RUN);
        // Opening the database writably creates its file, so the later exists check proves logout
        // deleted it rather than that it was never made.
        new DatabaseHandler(h).getWritableDatabase().close();
        Dialog d = rateDialog(h);
        assertTrue(screen(d.getWindow().getDecorView()).contains("[Logout]"));
        d.findViewById(R.id.tvLogOut).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        waitFor(() -> shadowOf(h).peekNextStartedActivity() != null);
        Intent next = shadowOf(h).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
        // The CLEAR_TASK bit must be set, so Back from sign-up cannot return to Home.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(h.getDatabasePath("true_que_Real").exists());
        assertEquals("", SessionManager.getUserID(h));
    }

    @Test
    public void starRatingLogsOutAndOpensTheStore() throws Exception {
        HomeActivity h = home("rater" + RUN);
        String store = SessionManager.getLink(h);
        ((RatingBar) rateDialog(h).findViewById(R.id.ratingBar1)).setRating(4);
        // Setting the rating fires the bar's listener; idling lets the starts it posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The starts come in order: first the VIEW intent for the store, then SignUpActivity.
        Intent view = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(store, view.getDataString());
        assertEquals(SignUpActivity.class.getName(), shadowOf(h).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SessionManager.getUserID(h));
    }

    @Test
    public void backAsksFirstNoStaysYesCloses() throws Exception {
        HomeActivity h = home("stayer" + RUN);
        h.onBackPressed();
        Dialog no = ShadowDialog.getLatestDialog();
        assertTrue(screen(no.getWindow().getDecorView()).contains("[Yes][No]"));
        no.findViewById(R.id.tvNo).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // No only closes the dialog: Home keeps running.
        assertFalse(no.isShowing());
        assertFalse(h.isFinishing());
        h.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        // Finishing can follow posted work, so the test waits for it rather than checking once.
        waitFor(h::isFinishing);
    }
}
