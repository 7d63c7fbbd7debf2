/*
 * Robolectric tests for the secondary screens. Most tests sign in a fresh user, open the screen,
 * and check what it shows and which activity it starts. Three helpers are shared: idle advances
 * the main looper's clock, open builds an activity from an intent and runs it through setup, and
 * list waits for a RecyclerView's adapter. Server state is prepared through post calls before the
 * screen reads it, as in the invite history and the leaderboards. failNext forces a request to
 * fail, to check the error path. Assertions compare flattened screen text and the next activity
 * recorded by the shadow.
 */
package com.mirinix.winrealmoney;

import static com.mirinix.winrealmoney.HomeTest.home;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.TimeoutError;
import com.mirinix.winrealmoney.Activity.*;
import com.mirinix.winrealmoney.Adapter.LanguageScreenAdapter;
import com.mirinix.winrealmoney.Model.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Invite, Language, Leaderboards, Updates, Help, Bug report, Privacy policy, NativeDemo (jobs 9-11, 20-24). */
public class ScreensTest extends AppTestBase {

    static void idle(int ms) {
        // Only virtual time moves. Delayed posts due within ms run now, and no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume, so its views exist and its
        // first requests are queued on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static RecyclerView list(Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        // The extra 50 ms of idling lets the RecyclerView lay out its rows, so getChildAt and
        // screen see them and not an empty list.
        waitFor(() -> r.getAdapter() != null);
        idle(50);
        return r;
    }

    @Test
    public void inviteSharesAndCopiesTheCodeAndListsWhoJoined() throws Exception {
        // The two friends are signed up first so they exist as users. The last sign-in leaves
        // "inv" as the session user whose refer code is read below.
        String friend1 = signedInUser(mail("inv-friend1"), "1");
        String friend2 = signedInUser(mail("inv-friend2"), "1");
        signedInUser(mail("inv"), "1");
        String code = SessionManager.getReferId(app()), link = HomeTest.STORE;
        HomeActivity h = home();
        h.findViewById(R.id.RlInvite).performClick();
        InviteActivity a = open(InviteActivity.class, shadowOf(h).getNextStartedActivity());
        assertEquals("Share your code " + code + ": you and each friend who joins with it get 50 coins", text(a, R.id.tvRule));
        assertEquals(code, text(a, R.id.tvRefer));

        a.findViewById(R.id.tvInvite).performClick();
        idle(300);
        // The share click starts a chooser, so the actual share text sits in the EXTRA_TEXT of the
        // intent wrapped under EXTRA_INTENT.
        String shared = shadowOf(a).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("Referral Code : " + code + "\n\n" + link));
        a.findViewById(R.id.tvCopyLink).performClick();
        // The copy action puts the same text as the share on the clipboard, read back from item 0
        // of the primary clip.
        String copied = ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("Referral Code : " + code + "\n\n" + link));

        // Both friends redeem the code directly through the server while the invite screen is
        // open, so the history screen opened afterwards lists them.
        post("get_refer_code.php", "user_id", friend1, "refer_code", code);
        post("get_refer_code.php", "user_id", friend2, "refer_code", code);
        a.findViewById(R.id.tvViewInvite).performClick();
        idle(100);
        InvitHistoryActivity history = open(InvitHistoryActivity.class, shadowOf(a).getNextStartedActivity());
        ListView rows = history.findViewById(R.id.lvInvite);
        waitFor(() -> rows.getAdapter() != null);
        idle(50);
        String shown = screen(rows);
        // Each row is a friend's name with the mail() suffix, followed by a coin value, in the
        // order the friends joined.
        assertTrue(shown, shown.matches("\\[inv-friend1-\\d+]\\[150]\\[inv-friend2-\\d+]\\[150]"));
    }

    @Test
    public void choosingALanguageStoresItAndTheReloadedListMarksIt() throws Exception {
        signedInUser(mail("lang"), "1");
        LanguageScreenActivity a = open(LanguageScreenActivity.class, null);
        RecyclerView r = list(a, R.id.rvLanguage);
        assertEquals("[English][Hindi]", screen(r));
        // Clicking the second row picks Hindi. The activity then stores "2" as the language, shows
        // the toast, finishes, and starts itself again; that restart intent is reopened below.
        r.getChildAt(1).performClick();
        waitFor(() -> ShadowToast.showedToast("Questions are now in Hindi"));
        idle(600);
        assertEquals("2", SessionManager.getIsLang(app()));
        assertTrue(a.isFinishing());
        RecyclerView reloaded = list(open(LanguageScreenActivity.class, shadowOf(a).getNextStartedActivity()), R.id.rvLanguage);
        // Only the stored language's row gets the dark card colour, and every other row stays
        // white.
        assertEquals(Color.WHITE, ((CardView) reloaded.getChildAt(0)).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.parseColor("#1c024f"), ((CardView) reloaded.getChildAt(1)).getCardBackgroundColor().getDefaultColor());
        // The marked row, recycled for another language, is no longer marked.
        ((LanguageScreenAdapter) reloaded.getAdapter()).bindViewHolder((LanguageScreenAdapter.ViewHolder) reloaded.getChildViewHolder(reloaded.getChildAt(1)), 0);
        assertEquals(Color.WHITE, ((CardView) reloaded.getChildAt(1)).getCardBackgroundColor().getDefaultColor());

        // failNext makes the next language_display request fail with Volley's TimeoutError. The
        // screen must then show the internet toast and hide its progress bar rather than leave it
        // spinning.
        failNext("language_display", new TimeoutError());
        LanguageScreenActivity failed = open(LanguageScreenActivity.class, null);
        waitFor(() -> ShadowToast.showedToast("something went wrong with your internet"));
        assertEquals(View.GONE, failed.findViewById(R.id.rvProgressBar).getVisibility());
    }

    /** A tall screen, so that all the rows of a board are laid out. */
    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void leaderboardsRankPlayersByCoinsAndByWithdrawals() throws Exception {
        // A second user is signed up so the coin board has more than one player.
        signedInUser(mail("other"), "2");
        // The name is reused as the address's local part, so the paid board can be searched below
        // for the same name shown in its rows.
        String name = mail("rich").split("@")[0], id = signedInUser(name + "@example.com", "1");
        // Converting coins, setting payout details and requesting a withdrawal of 1 puts this user
        // on the paid board with the amount 1.
        post("convert_coin.php", "user_id", id, "convert_coin", "100");
        post("set_bank_detail.php", "user_id", id, "entery", "paytm", "paytm_no", "9876543210");
        post("withdraw_request.php", "user_id", id, "withdraw_type", "paytm", "withdraw_amount", "1");
        // Each pair holds the "enter" extra (null means none is sent) and the title the board must
        // show.
        String[][] boards = {{null, "Current B20 Coins & Money"}, {"paid", "Top Paid B20 Member"}};
        for (String[] board : boards) {
            Intent start = new Intent(app(), LeaderBoardActivity.class);
            LeaderBoardActivity a = open(LeaderBoardActivity.class, board[0] == null ? start : start.putExtra("enter", board[0]));
            assertEquals(board[1], text(a, R.id.tvLevelName));
            RecyclerView r = list(a, R.id.rvStore);
            // The coin board must list more than one row. The paid board may hold just this user.
            assertTrue(r.getChildCount() > 1 || board[0] != null);
            double last = Double.MAX_VALUE;
            for (int i = 0; i < r.getChildCount(); i++) {
                View row = r.getChildAt(i);
                TextView coins = row.findViewById(R.id.tvCoin);
                // The coin board is ordered by its coin column and the paid board by its rupee
                // column, both non-increasing from top to bottom.
                double value = Double.parseDouble(board[0] == null ? coins.getText().toString() : ((TextView) row.findViewById(R.id.tvRs)).getText().toString());
                assertTrue(value <= last);
                last = value;
                // The first ten rows show a rank image and an empty number. From the eleventh row
                // on, the number is the 1-based position; for example, i = 10 shows "11" with no
                // image.
                assertEquals(i < 10 ? "" : "" + (i + 1), ((TextView) row.findViewById(R.id.tvId)).getText().toString());
                assertEquals(i < 10, ((ImageView) row.findViewById(R.id.ivRankOne)).getDrawable() != null);
                // The coin column is visible only on the coin board and hidden on the paid board.
                assertEquals(board[0] == null ? View.VISIBLE : View.GONE, coins.getVisibility());
            }
            if (board[0] != null) assertTrue(screen(r), screen(r).contains("[" + name + "][1]"));
        }
    }

    @Test
    public void updatesListNewsUntilSeenAndTheCoinTileOpensConvert() throws Exception {
        signedInUser(mail("upd"), "1");
        UpdateActivity a = open(UpdateActivity.class, null);
        RecyclerView r = list(a, R.id.rvStore);
        // The body texts carry the leading spaces the list renders, and each item is marked New on
        // the first view.
        assertEquals("[Hindi questions][      The quizzes can now be played in Hindi.][New]"
                + "[Attendance][      Collect a reward every day on the Attendance screen.][New]", screen(r));
        a.findViewById(R.id.rlCoin).performClick();
        idle(200);
        assertEquals(ConvertActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A freshly opened list has lost every New mark, so viewing the updates once marks them as
        // seen.
        String again = screen(list(open(UpdateActivity.class, null), R.id.rvStore));
        assertTrue(again, !again.contains("[New]"));
    }

    @Test
    public void helpListsSupportAndLeadsToBugReportPrivacyAndTerms() throws Exception {
        signedInUser(mail("help"), "1");
        SettingsActivity a = open(SettingsActivity.class, null);
        RecyclerView r = list(a, R.id.rvSupport);
        // The help list holds exactly two support entries; only the first is matched by its start.
        assertEquals(2, r.getAdapter().getItemCount());
        assertTrue(screen(r), screen(r).startsWith("[About the app][      B20 is a quiz game"));
        int[] ways = {R.id.tvBug, R.id.tvPrivacy, R.id.tvTerm};
        Class<?>[] screens = {BugActivity.class, PrivatePolicyActivity.class, TearmAndConditionActivity.class};
        for (int i = 0; i < ways.length; i++) {
            a.findViewById(ways[i]).performClick();
            // getNextStartedActivity consumes each recorded start, so every loop pass sees only
            // the screen its own click opened.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void bugReportIsSentButNotWhenEmpty() throws Exception {
        signedInUser(mail("bug"), "1");
        BugActivity a = open(BugActivity.class, null);
        EditText report = a.findViewById(R.id.etReport);
        // A report of only spaces counts as empty and is refused with the toast text exactly as
        // the app spells it.
        report.setText("  ");
        a.findViewById(R.id.tvUpdate).performClick();
        assertEquals("Please Enter Bug Reoport", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.tvUsername)).setText("Ann");
        report.setText("The coins did not add up");
        a.findViewById(R.id.tvUpdate).performClick();
        // The report field being cleared marks that the send completed. The toast then carries the
        // user name and a report number from the reply.
        waitFor(() -> report.getText().length() == 0);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("Thanks Ann, your report #\\d+ is received"));
    }

    @Test
    public void privacyPolicyPageLoadsInTheWebView() throws Exception {
        PrivatePolicyActivity a = open(PrivatePolicyActivity.class, null);
        String url = shadowOf((WebView) a.findViewById(R.id.help_webview)).getLastLoadedUrl();
        assertNotNull(url);
        // The page is fetched over the network with URL.openStream, so this test needs the loaded
        // address to be reachable.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Privacy Policy</h1>"));
        }
    }

    @Test
    public void nativeDemoAsksForAnAdThatDoesNotFill() {
        // No toast exists before the screen opens, so the toast read below can only come from
        // NativeDemo's failed ad load.
        assertNull(ShadowToast.getTextOfLatestToast());
        open(NativeDemo.class, new Intent(app(), NativeDemo.class));
        idle(50);
        // The message carries the load error code as the app formats it.
        assertEquals("Failed to load native ad: 3", ShadowToast.getTextOfLatestToast());
    }
}
