package com.mirinix.winrealmoney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mirinix.winrealmoney.Activity.PlayActivity;
import com.mirinix.winrealmoney.Activity.ResultActivity;
import com.mirinix.winrealmoney.Helper.DatabaseHandler;
import com.mirinix.winrealmoney.Model.QuestionSaveModel;
import com.mirinix.winrealmoney.Model.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

public class TrueQuizTest extends AppTestBase {

    /** Runs the main looper's clock on in small steps (timers and delays) until the condition holds. */
    static void run(BooleanSupplier c) {
        long end = System.currentTimeMillis() + 20000;
        while (!c.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** The right answer of the question on screen, from the local question database the app filled. */
    static String answer(String question) {
        for (QuestionSaveModel q : new DatabaseHandler(app()).getAllQueTotal("1", "truequiz"))
            if (q.getBrief_question().equals(question)) return q.getCorrectAns();
        throw new AssertionError("not in the local database: " + question);
    }

    @Test
    public void explore() throws Exception {
        signedInUser("true-" + System.nanoTime() + "@mail.example", "1");
        LevelTest.home();
        PlayActivity a = Robolectric.buildActivity(PlayActivity.class).setup().get();
        TextView q = a.findViewById(R.id.tvQuestion), one = a.findViewById(R.id.tvOptionOne), two = a.findViewById(R.id.tvOptionTwo), c = a.findViewById(R.id.tvCounter);
        run(() -> one.isEnabled() && q.getText().length() > 0);
        System.out.println("SCREEN " + screen(a.getWindow().getDecorView()));
        String right = answer(q.getText().toString());
        String before = q.getText().toString();
        (one.getText().toString().equals(right) ? one : two).performClick();
        run(() -> !q.getText().toString().equals(before) && one.isEnabled());
        System.out.println("SCREEN " + screen(a.getWindow().getDecorView()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        System.out.println("SCREEN " + screen(a.getWindow().getDecorView()));
        run(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        System.out.println("NEXT " + next + " coin " + SessionManager.getCoin(app()) + " score " + SessionManager.getIsScore(app()));
        ResultActivity r = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        System.out.println("RESULT " + screen(r.getWindow().getDecorView()));
        r.findViewById(R.id.tvPlay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("AGAIN " + shadowOf(r).getNextStartedActivity());
        PlayActivity b = Robolectric.buildActivity(PlayActivity.class).setup().get();
        TextView q2 = b.findViewById(R.id.tvQuestion), one2 = b.findViewById(R.id.tvOptionOne), two2 = b.findViewById(R.id.tvOptionTwo);
        run(() -> one2.isEnabled() && q2.getText().length() > 0);
        System.out.println("SCREEN " + screen(b.getWindow().getDecorView()));
        right = answer(q2.getText().toString());
        (one2.getText().toString().equals(right) ? two2 : one2).performClick();
        run(() -> shadowOf(b).peekNextStartedActivity() != null);
        System.out.println("SCREEN " + screen(b.getWindow().getDecorView()) + " coin " + SessionManager.getCoin(app()) + " score " + SessionManager.getIsScore(app()));
        r = Robolectric.buildActivity(ResultActivity.class, shadowOf(b).getNextStartedActivity()).setup().get();
        System.out.println("RESULT " + screen(r.getWindow().getDecorView()));
        r.findViewById(R.id.tvHome).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("HOME " + shadowOf(r).getNextStartedActivity());
    }
}
