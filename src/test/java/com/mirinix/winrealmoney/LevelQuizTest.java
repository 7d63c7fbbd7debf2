/*
 * Plays the level quiz through its Win and Lose screens. quizStartedBy waits for both a queued
 * quiz start and at least three level-1 generalQuiz questions in the local database. It fills
 * bank, keyed by question text, so answer can find the correct option on screen. rightAndContinue,
 * dialogWith and next chain the right-answer dialog, the later dialogs and the screen each step
 * starts. The tests cover a won level, a paid replay, a wrong answer, maintenance replies and a
 * timeout.
 */
package com.mirinix.winrealmoney;

import static com.mirinix.winrealmoney.TrueQuizTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.mirinix.winrealmoney.Activity.HomeActivity;
import com.mirinix.winrealmoney.Activity.LevelActivity;
import com.mirinix.winrealmoney.Activity.LoseScreenActivity;
import com.mirinix.winrealmoney.Activity.PlayQuizActivity;
import com.mirinix.winrealmoney.Activity.WinActivity;
import com.mirinix.winrealmoney.Helper.DatabaseHandler;
import com.mirinix.winrealmoney.Model.QuestionSaveModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import rx.Observable;
import rx.plugins.RxJavaHooks;

/** Jobs 14 and 15: the level quiz, its Win and Lose screens. */
public class LevelQuizTest extends AppTestBase {
    /**
     * Maps each question's brief text to its saved model. Later loads overwrite entries with the
     * same text, and answer relies on the text on screen being a key here.
     */
    final Map<String, QuestionSaveModel> bank = new HashMap<>();

    @Before
    public void sounds() {
        // The quiz plays its res/raw sounds with MediaPlayer, which Robolectric plays only for media it is told of.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Level hub, Quiz: the level quiz as the hub opens it, once the hub's download is in the local database. */
    PlayQuizActivity openLevelQuiz() {
        LevelActivity l = Robolectric.buildActivity(LevelActivity.class).setup().get();
        l.findViewById(R.id.rlQuizPlay).performClick();
        return quizStartedBy(l);
    }

    /** The level quiz that a screen has just started, once the questions it plays are in the local database. */
    PlayQuizActivity quizStartedBy(Activity from) {
        DatabaseHandler db = new DatabaseHandler(app());
        // Both must hold: the start has been queued, and the three questions a won level takes are
        // stored.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null && db.getAllQueTotal("1", "generalQuiz").size() >= 3);
        for (QuestionSaveModel q : db.getAllQueTotal("1", "generalQuiz")) bank.put(q.getBrief_question(), q);
        // The quiz is built from the queued intent, so it gets exactly the extras the screen sent.
        return Robolectric.buildActivity(PlayQuizActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** The player's coins and money as the backend holds them. */
    static String coinsAndMoney(String id) throws Exception {
        JSONObject c = post("get_current_coin.php", "user_id", id);
        return c.getString("user_coin") + " " + c.getString("user_money");
    }

    /** Waits for the question's options, then picks the right one or a wrong one. */
    void answer(Activity a, boolean right) {
        run(() -> a.findViewById(R.id.tvAnsOne).isEnabled());
        // The correct answer is looked up by the question shown; a question missing from bank
        // fails here.
        String r = bank.get(text(a, R.id.tvQue)).getCorrectAns();
        for (int id : new int[]{R.id.tvAnsOne, R.id.tvAnsTwo, R.id.tvAnsThree, R.id.tvAnsFour})
            if (text(a, id).equals(r) == right) {
                a.findViewById(id).performClick();
                return;
            }
    }

    /** Answers right and returns what the right-answer dialog shows, then presses its Continue. */
    String rightAndContinue(Activity a) {
        answer(a, true);
        Dialog d = dialogWith(R.id.ivContinue);
        // The coin count is added after the dialog text. "[Right answer][10][Continue]110" means
        // 10 coins won on top of 100.
        String s = screen(d.getWindow().getDecorView()) + text(a, R.id.tvCoin);
        d.findViewById(R.id.ivContinue).performClick();
        return s;
    }

    static Dialog dialogWith(int id) {
        // Requiring a showing dialog that contains the given view skips older dialogs still held
        // as the latest.
        run(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    static <T extends Activity> T next(Activity a, Class<T> c) {
        run(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent in = shadowOf(a).getNextStartedActivity();
        // The class is checked before building, so a wrong screen fails with a clear message.
        assertEquals(c.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(c, in).setup().get();
    }

    /** The DatabaseHandler methods whose cursors are still open (Robolectric tracks each CloseGuard opened and not closed). */
    static Set<String> openCursors() {
        Set<String> s = new TreeSet<>();
        // Only close-guard errors about unclosed cursors count. Each stack frame from
        // DatabaseHandler names the method that opened the cursor, and the TreeSet sorts and
        // removes duplicates, so "[]" means none.
        for (Throwable t : ShadowCloseGuard.getErrors())
            if (String.valueOf(t.getMessage()).contains("AbstractCursor.close"))
                for (StackTraceElement e : t.getStackTrace())
                    if (e.getClassName().equals(DatabaseHandler.class.getName())) s.add(e.getMethodName());
        return s;
    }

    static String started(Activity a, int button) {
        a.findViewById(button).performClick();
        // getShortClassName is relative to the package, hence names such as
        // ".Activity.PlayQuizActivity".
        return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void levelWonThenNextLevelBreaks() throws Exception {
        String id = signedInUser("lvl-" + System.nanoTime() + "@mail.example", "1");
        LevelTest.home();
        PlayQuizActivity a = openLevelQuiz();
        // Coins climb 100, 110, 130, 160 over the three questions, so Win shows 160 in total and
        // 60 earned.
        assertEquals("[Right answer][10][Continue]110", rightAndContinue(a));
        assertEquals("[Right answer][20][Continue]130", rightAndContinue(a));
        assertEquals("[Right answer][30][Continue]160", rightAndContinue(a));
        WinActivity w = next(a, WinActivity.class);
        assertTrue(screen(w.getWindow().getDecorView()), screen(w.getWindow().getDecorView()).startsWith("[Back][160][60][₹ 2][Home][Play again]"));
        waitFor(() -> ShadowToast.showedToast("You finished Level 1 and won ₹2"));
        // The backend holds the same 160 coins plus the ₹2 level prize.
        assertEquals("160 2", coinsAndMoney(id));
        assertEquals(".Activity.PlayQuizActivity", started(w, R.id.tvPlayAgain));
        assertEquals(".Activity.LevelActivity", started(w, R.id.tvHome));

        // Level 2 breaks after its second question; Continue comes back once the break's ad has failed.
        PlayQuizActivity b = openLevelQuiz();
        rightAndContinue(b);
        rightAndContinue(b);
        Dialog br = dialogWith(R.id.tvTImer);
        // The break dialog's text begins with the nine characters "[Back in]".
        assertEquals("[Back in]", screen(br.getWindow().getDecorView()).substring(0, 9));
        // Continue stays disabled until the break's ad has failed.
        run(() -> br.findViewById(R.id.ivContinue).isEnabled());
        br.findViewById(R.id.ivContinue).performClick();
        run(() -> b.findViewById(R.id.tvAnsOne).isEnabled());
        assertEquals("₹ 5 = 3 ( 3 )", text(b, R.id.tvScore));
        assertEquals("the third question's coins", "60", text(b, R.id.tvWringScore));
    }

    @Test
    public void playAgainAfterWinCreditsWhatTheScreenShows() throws Exception {
        String id = signedInUser(mail("again"), "2");
        LevelTest.home();
        PlayQuizActivity a = openLevelQuiz();
        for (int i = 0; i < 3; i++) rightAndContinue(a);
        WinActivity w = next(a, WinActivity.class);
        waitFor(() -> ShadowToast.showedToast("You finished Level 1 and won $0.05"));

        // Win's Play again replays Level 1: the backend credits each question's coins and pays Level 1 again.
        w.findViewById(R.id.tvPlayAgain).performClick();
        PlayQuizActivity b = quizStartedBy(w);
        // The replay starts from 160: 170, 190, then 220. The money is 0.05 from the first win
        // plus 0.05 from the replay, so 0.1.
        assertEquals("[Right answer][10][Continue]170", rightAndContinue(b));
        assertEquals("[Right answer][20][Continue]190", rightAndContinue(b));
        assertEquals("[Right answer][30][Continue]220", rightAndContinue(b));
        WinActivity w2 = next(b, WinActivity.class);
        assertTrue(screen(w2.getWindow().getDecorView()), screen(w2.getWindow().getDecorView()).startsWith("[Back][220][60][$ 0.05]"));
        // The first win's toast was already shown, so the wait needs a second toast that starts
        // with "You finished".
        waitFor(() -> ShadowToast.shownToastCount() > 1 && ShadowToast.getTextOfLatestToast().startsWith("You finished"));
        assertEquals("You finished Level 1 and won $0.05", ShadowToast.getTextOfLatestToast());
        assertEquals("220 0.1", coinsAndMoney(id));
    }

    @Test
    public void wrongAnswerShowsExplanationThenLose() throws Exception {
        String id = signedInUser("lvl-" + System.nanoTime() + "@mail.example", "2");
        LevelTest.home();
        PlayQuizActivity a = openLevelQuiz();
        assertEquals("[Right answer][10][Continue]110", rightAndContinue(a));
        // The score line after one right answer.
        assertEquals("$ 0.05 = 3 ( 1 )", text(a, R.id.tvScore));
        answer(a, false);
        Dialog e = dialogWith(R.id.tvExp);
        assertEquals("[" + bank.get(text(a, R.id.tvQue)).getExplaination() + "][OK]", screen(e.getWindow().getDecorView()));
        e.findViewById(R.id.tvOk).performClick();
        LoseScreenActivity l = next(a, LoseScreenActivity.class);
        assertTrue(screen(l.getWindow().getDecorView()), screen(l.getWindow().getDecorView()).startsWith("[Back][110][10][Home][Play again]"));
        // The backend may store the result after Lose opens, so its balance is polled until it
        // reads 110. Checked exceptions are rethrown because the lambda cannot declare them.
        waitFor(() -> {
            try {
                return post("get_current_coin.php", "user_id", id).getString("user_coin").equals("110");
            } catch (Exception x) {
                throw new AssertionError(x);
            }
        });
        assertEquals(".Activity.PlayQuizActivity", started(l, R.id.tvPlayAgain));
        assertEquals(".Activity.LevelActivity", started(l, R.id.tvHome));
        // Each reader the round used (saved questions, question table, unsynced count, offline rows) closed its cursor.
        assertEquals("[]", openCursors().toString());
    }

    @Test
    public void playAreaMaintenanceClosesTheProgress() throws Exception {
        signedInUser(mail("maint"), "1");
        LevelTest.home();
        LevelActivity l = Robolectric.buildActivity(LevelActivity.class).setup().get();
        l.findViewById(R.id.rlQuizPlay).performClick();
        run(() -> shadowOf(l).peekNextStartedActivity() != null);
        Intent in = shadowOf(l).getNextStartedActivity();
        // Each flag value gets its own quiz screen from the same intent, and both must lead to the
        // maintenance dialog.
        for (String flag : new String[]{"general_play_area", "both"}) {
            // The stand-in backend never reports maintenance: the next Observable the app creates, the quiz's
            // maintenance_api_question request, is answered with this reply, and the hook then resets itself.
            Observable.OnSubscribe<JSONObject> reply = s -> {
                s.onNext(new JSONObject(Map.of("Success", 1, "flag_text", flag, "time", "60000", "message", "Back soon", "live_user", "0")));
                s.onCompleted();
            };
            // The hook must be set before the quiz is built. It resets itself on first use, so
            // only the next Observable created gets the maintenance reply.
            RxJavaHooks.setOnObservableCreate(f -> {
                RxJavaHooks.reset();
                return reply;
            });
            PlayQuizActivity a = Robolectric.buildActivity(PlayQuizActivity.class, in).setup().get();
            Dialog m = dialogWith(R.id.cv_countdownViewTest21);
            assertEquals(flag, "[Back soon]", screen(m.findViewById(R.id.tvTitle)));
            // The "Please Wait..." progress is gone, so OK can leave the screen without leaking its window.
            assertTrue(flag, ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
            // OK on the maintenance dialog sends the player to Home and finishes the quiz.
            m.findViewById(R.id.tvOk).performClick();
            assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void timeOutLosesLevel() throws Exception {
        signedInUser("lvl-" + System.nanoTime() + "@mail.example", "1");
        LevelTest.home();
        PlayQuizActivity a = openLevelQuiz();
        // No answer is given, so the question timer runs out.
        run(() -> a.findViewById(R.id.tvAnsOne).isEnabled());
        LoseScreenActivity l = next(a, LoseScreenActivity.class);
        // The counter ends at 0, and the balance stays at the starting 100 with nothing earned.
        assertEquals("0", text(a, R.id.tvCounter));
        assertTrue(screen(l.getWindow().getDecorView()), screen(l.getWindow().getDecorView()).startsWith("[Back][100][0][Home]"));
    }
}
