/*
 * Robolectric tests for the true quiz in PlayActivity and for the DatabaseHandler tables behind
 * both quizzes. run advances the main looper in steps, pick answers using the local database the
 * app filled, start opens a round after LevelTest.home, and result opens the ResultActivity the
 * round started. startWithSlowDownload holds the question download on Volley's network thread
 * until a second of looper time after the maintenance reply, to check that the round still begins.
 * The last test drives the question, save and completed-answer tables directly through save, read,
 * update and delete calls.
 */
package com.mirinix.winrealmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkDispatcher;
import com.android.volley.RequestQueue;
import com.mirinix.winrealmoney.Activity.LevelActivity;
import com.mirinix.winrealmoney.Activity.PlayActivity;
import com.mirinix.winrealmoney.Activity.ResultActivity;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Helper.DatabaseHandler;
import com.mirinix.winrealmoney.Model.QuestionModel;
import com.mirinix.winrealmoney.Model.QuestionSaveModel;
import com.mirinix.winrealmoney.Model.QuestionServer;
import com.mirinix.winrealmoney.Model.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** Job 13: the true quiz; and the local question database it and the level quiz rest on. */
public class TrueQuizTest extends AppTestBase {

    /** Runs the main looper's clock on in small steps (timers, delays) until the condition holds. */
    static void run(BooleanSupplier c) {
        // The 30 s limit is wall-clock time. The condition is tested before any step, so run
        // returns at once if it already holds.
        long end = System.currentTimeMillis() + 30000;
        while (!c.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            // Each pass advances 50 ms of virtual time and then sleeps 5 ms of real time, so
            // replies from Volley's network threads can reach the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /** Picks the right or a wrong option of the question on screen; the right answer is read from the local database the app filled. */
    static void pick(Activity a, boolean right) {
        String q = text(a, R.id.tvQuestion), answer = null;
        // The lookup uses language "1" of the truequiz table; if several rows share the question
        // text, the last match wins.
        for (QuestionSaveModel m : new DatabaseHandler(app()).getAllQueTotal("1", "truequiz")) if (m.getBrief_question().equals(q)) answer = m.getCorrectAns();
        assertTrue("not in the local database: " + q, answer != null);
        // The choice works like an exclusive or over two options. For example, with right false
        // and option one being the answer, true == false is false, so option two is clicked.
        a.findViewById(text(a, R.id.tvOptionOne).equals(answer) == right ? R.id.tvOptionOne : R.id.tvOptionTwo).performClick();
    }

    static PlayActivity start() throws Exception {
        LevelTest.home();
        PlayActivity a = Robolectric.buildActivity(PlayActivity.class).setup().get();
        // A round is ready once option one is enabled and a question is shown.
        run(() -> a.findViewById(R.id.tvOptionOne).isEnabled() && text(a, R.id.tvQuestion).length() > 0);
        return a;
    }

    static void rightThen(PlayActivity a, String coins) {
        pick(a, true);
        // The coin total reaching the expected value together with option one being enabled again
        // means the next question is ready.
        run(() -> text(a, R.id.tvCoin).equals(coins) && a.findViewById(R.id.tvOptionOne).isEnabled());
    }

    static ResultActivity result(Activity a) {
        // peek leaves the recorded start in place; the get on the next line consumes it.
        run(() -> shadowOf(a).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(ResultActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    static boolean dialogShown() {
        // True if any dialog shown so far is still showing.
        return ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing);
    }

    /**
     * Starts the true quiz in a language with an empty local store while every question download is held back
     * until the clock has run a second past the maintenance reply; returns once a question is on screen.
     */
    static PlayActivity startWithSlowDownload(String lang) throws Exception {
        LevelTest.home();
        SessionManager.setIsLang(app(), lang);
        // The latch and flag are shared between the test thread and the listener, which Volley
        // calls on its own threads, so both are thread-safe types.
        CountDownLatch release = new CountDownLatch(1);
        AtomicBoolean maintained = new AtomicBoolean();
        RequestQueue queue = AlertUtils.getRequestQueue(app());
        RequestQueue.RequestEventListener hold = (r, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && r.getUrl().contains("maintenance_api.php")) maintained.set(true);
            // Matching "/question_display.php" at the end excludes
            // level_quiz_question_display.php, so only the true-quiz download is held.
            if (event != RequestQueue.RequestEvent.REQUEST_QUEUED || !r.getUrl().endsWith("/question_display.php")) return;
            // Volley asks the retry policy for its timeout before sending, so blocking inside
            // getCurrentTimeout delays the request without blocking the main looper.
            r.setRetryPolicy(new DefaultRetryPolicy() {
                @Override
                public int getCurrentTimeout() {
                    try {
                        release.await(); // on the network thread, before the request is sent
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return super.getCurrentTimeout();
                }
            });
        };
        queue.addRequestEventListener(hold);
        try {
            PlayActivity a = Robolectric.buildActivity(PlayActivity.class).setup().get();
            // Waits for the maintenance reply, then lets a further 1000 ms of looper time run
            // while the local store is still empty, and only then releases the download.
            run(maintained::get);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            release.countDown();
            run(() -> a.findViewById(R.id.tvOptionOne).isEnabled() && text(a, R.id.tvQuestion).length() > 0 || shadowOf(a).peekNextStartedActivity() != null);
            // Either outcome ends the wait. Asserting that nothing started checks the round did
            // not end or leave the screen while waiting.
            assertEquals(null, shadowOf(a).peekNextStartedActivity());
            return a;
        } finally {
            // Counting down again in finally frees a still-blocked network thread if the test
            // failed early. The listener is removed because the queue is shared with every later
            // test.
            release.countDown();
            queue.removeRequestEventListener(hold);
        }
    }

    @Test
    public void rightAnswersRaiseCoinsWrongOneEndsRound() throws Exception {
        String id = signedInUser("true-" + System.nanoTime() + "@mail.example", "1");
        PlayActivity a = start();
        // Coin totals after each right answer, as the server awards them.
        rightThen(a, "101");
        rightThen(a, "103");
        pick(a, false);
        ResultActivity r = result(a);
        // After the wrong answer ends the round, the server's coin count matches the last total
        // shown.
        assertEquals("103", post("get_current_coin.php", "user_id", id).getString("user_coin"));
        assertTrue(screen(r.getWindow().getDecorView()), screen(r.getWindow().getDecorView()).startsWith("[Back][103][3][Home][Play again]"));
        r.findViewById(R.id.tvPlay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(PlayActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        // Play again must restart the quiz, and Home must return to the level hub.
        r.findViewById(R.id.tvHome).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(LevelActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timeOutEndsRound() throws Exception {
        signedInUser("true-" + System.nanoTime() + "@mail.example", "1");
        PlayActivity a = start();
        // No answer is given, so run keeps advancing the clock until the timer runs out and the
        // result screen starts.
        ResultActivity r = result(a);
        assertEquals("0", text(a, R.id.tvCounter));
        assertTrue(screen(r.getWindow().getDecorView()), screen(r.getWindow().getDecorView()).startsWith("[Back][100][0][Home]"));
    }

    @Test
    public void slowDownloadStillStartsTheRound() throws Exception {
        signedInUser("true-" + System.nanoTime() + "@mail.example", "1");
        PlayActivity a = startWithSlowDownload("1");
        rightThen(a, "101");
    }

    @Test
    public void roundIsInTheChosenLanguage() throws Exception {
        signedInUser("true-" + System.nanoTime() + "@mail.example", "1");
        PlayActivity a = startWithSlowDownload("2");
        String q = text(a, R.id.tvQuestion);
        // The shown question must come from the language "2" rows saved during the slow download.
        assertTrue(q, new DatabaseHandler(app()).getAllQueTotal("2", "truequiz").stream().anyMatch(m -> m.getBrief_question().equals(q)));
    }

    @Test
    public void maintenanceReplyWithUnknownFlagOrNoJsonStillStartsTheRound() throws Exception {
        signedInUser("true-" + System.nanoTime() + "@mail.example", "1");
        // answerNext replaces the next maintenance reply, first with an unrecognised flag_text and
        // then with a body that is not JSON. In both cases the round must start and no waiting
        // dialog may stay showing.
        answerNext("maintenance_api.php", "{\"Success\":1,\"flag_text\":\"update\",\"que_seconds\":15,\"que_seconds_mili\":15000,\"que_slab\":\"3\",\"live_user\":\"1\"}");
        start();
        assertTrue("wait dialog still shown", !dialogShown());
        answerNext("maintenance_api.php", "<html><body>502 Bad Gateway</body></html>");
        start();
        assertTrue("wait dialog still shown", !dialogShown());
    }

    @Test
    public void replyWithoutEarnedPointsGoesOn() throws Exception {
        signedInUser("true-" + System.nanoTime() + "@mail.example", "1");
        PlayActivity a = start();
        String q = text(a, R.id.tvQuestion);
        // The canned answer reply has total_point but no earned points. The round must carry on to
        // the next question and show total_point as the coin total.
        answerNext("get_play_que_flag_new.php", "{\"Success\":1,\"message\":\"Right answer\",\"total_point\":\"100\",\"level_name\":\"Level 1\",\"start_level\":\"0\",\"end_level_count\":5}");
        pick(a, true);
        run(() -> a.findViewById(R.id.tvOptionOne).isEnabled() && !text(a, R.id.tvQuestion).equals(q));
        assertEquals("100", text(a, R.id.tvCoin));
    }

    @Test
    public void offlineStartTapsWarnAndBackEndsRound() throws Exception {
        signedInUser("true-" + System.nanoTime() + "@mail.example", "1");
        LevelTest.home();
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // Removing both network types makes connectivity checks see no network.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        PlayActivity a = Robolectric.buildActivity(PlayActivity.class).setup().get();
        a.findViewById(R.id.tvOptionTwo).performClick();
        a.findViewById(R.id.tvOptionOne).performClick();
        a.onBackPressed();
        // Offline, the option taps lead nowhere, and back ends the round on a result screen
        // showing 100 and 0.
        assertTrue(screen(result(a).getWindow().getDecorView()).startsWith("[Back][100][0][Home]"));
    }

    @Test
    public void questionDatabaseSavesReadsAndDeletes() throws Exception {
        String id = signedInUser("qdb-" + System.nanoTime() + "@mail.example", "1");
        DatabaseHandler db = new DatabaseHandler(app());
        SessionManager sm = new SessionManager();
        // The count argument sets how many questions are saved, matching the 4 and 2 awaited
        // below.
        AlertUtils.SaveQue_Api(app(), sm, db, "truequiz", "4", "https://quizapi.example/API_QP_29_01/api/question_display.php");
        AlertUtils.SaveQue_Api(app(), sm, db, "generalQuiz", "2", "https://quizapi.example/API_QP_29_01/api/level_quiz_question_display.php");
        waitFor(() -> db.getAllQueTotal("1", "truequiz").size() == 4 && db.getAllQueTotal("1", "generalQuiz").size() == 2);
        // Every request of the app goes through its one queue: four network threads, not four more per call.
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
        // Nothing was saved under language "2".
        assertEquals(0, db.getAllQueTotal("2", "truequiz").size());

        // Asking for 3 truequiz questions returns 3 of the 4 saved.
        List<QuestionSaveModel> round = db.getAllQue_Save("3", "1", "truequiz");
        assertEquals(3, round.size());
        QuestionSaveModel t = round.get(0);
        assertTrue(t.getCorrectAns().equals(t.getOption1()) || t.getCorrectAns().equals(t.getOption2()));
        // True-quiz rows fill option three and four with "0" and the explanation with "not found".
        assertEquals("0 0 not found", t.getOption3() + " " + t.getOption4() + " " + t.getExplaination());
        db.deleteSaveRow(t.getQueId());
        // Deleting one saved row by its id leaves 3 of the 4.
        assertEquals(3, db.getAllQueTotal("1", "truequiz").size());

        QuestionSaveModel l = db.getAllQueTotal("1", "generalQuiz").get(0);
        // Level-quiz rows keep four options, and only the explanation's part before its first
        // comma is compared.
        assertEquals("How many continents are there? 5 6 7 8 7 Africa", l.getBrief_question() + " " + l.getOption1() + " " + l.getOption2() + " "
                + l.getOption3() + " " + l.getOption4() + " " + l.getCorrectAns() + " " + l.getExplaination().split(",")[0]);
        // The level quiz copies its round into the question table and keeps each shown question for the sync.
        db.addQuestion(l.getQueId(), l.getBrief_question(), l.getOption1(), l.getOption2(), l.getOption3(), l.getOption4(), l.getCorrectAns(), l.getExplaination(), l.getQue_name());
        QuestionModel q = db.getAllQue().get(0);
        // addQuestion copies the row into the question table, keeping its id, its fourth option
        // and its answer.
        assertEquals(l.getQueId() + " 8 7", q.getQueId() + " " + q.getOption4() + " " + q.getCorrectAns());
        db.addQuestion_Offnet(q.getQueId(), q.getBrief_question(), q.getOption1(), q.getOption2(), q.getOption3(), q.getOption4(), q.getCorrectAns(),
                "a@mail.example", "1", id, "0", "10", "01-01-2025", q.getQueName());
        // After updateAns, the completed row reads flag "1" and sync status "0", as the next
        // assertion shows.
        db.updateAns("1", "0", q.getQueId());
        QuestionServer s = db.getAllCompleteQue(id).get(0);
        assertEquals("301 1 0 10 a@mail.example", s.getStrquestionid() + " " + s.getStrQueFlag() + " " + s.getStrSync_status() + " " + s.getStrquestionc_id() + " " + s.getStrEmail());
        db.deleteTable();
        // deleteTable empties the question table and both saved-question tables, but the
        // completed-answer row remains.
        assertEquals(0, db.getAllQue().size() + db.getAllQueTotal("1", "truequiz").size() + db.getAllQueTotal("1", "generalQuiz").size());
        assertEquals(1, db.getAllCompleteQue(id).size());
        // deleteResponseOk removes the completed row by question id, leaving none for this user.
        db.deleteResponseOk(q.getQueId());
        assertEquals(0, db.getAllCompleteQue(id).size());
    }
}
