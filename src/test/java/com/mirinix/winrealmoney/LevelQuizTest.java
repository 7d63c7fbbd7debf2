package com.mirinix.winrealmoney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.mirinix.winrealmoney.Activity.LevelActivity;
import com.mirinix.winrealmoney.Activity.PlayQuizActivity;
import com.mirinix.winrealmoney.Activity.WinActivity;
import com.mirinix.winrealmoney.Helper.DatabaseHandler;
import com.mirinix.winrealmoney.Model.QuestionSaveModel;
import com.mirinix.winrealmoney.Model.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class LevelQuizTest extends AppTestBase {
    final Map<String, String> answers = new HashMap<>();

    @Before
    public void sounds() {
        // The quiz's sounds (res/raw) play through MediaPlayer, which Robolectric only plays for media it is told of.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** Level hub, Quiz: the level quiz as LevelActivity opens it, once its questions are in the local database. */
    PlayQuizActivity openLevelQuiz() {
        LevelActivity l = Robolectric.buildActivity(LevelActivity.class).setup().get();
        l.findViewById(R.id.rlQuizPlay).performClick();
        DatabaseHandler db = new DatabaseHandler(app());
        waitFor(() -> shadowOf(l).peekNextStartedActivity() != null && db.getAllQueTotal("1", "generalQuiz").size() >= 3);
        for (QuestionSaveModel q : db.getAllQueTotal("1", "generalQuiz")) answers.put(q.getBrief_question(), q.getCorrectAns());
        return Robolectric.buildActivity(PlayQuizActivity.class, shadowOf(l).getNextStartedActivity()).setup().get();
    }

    static TextView[] options(Activity a) {
        return new TextView[]{a.findViewById(R.id.tvAnsOne), a.findViewById(R.id.tvAnsTwo), a.findViewById(R.id.tvAnsThree), a.findViewById(R.id.tvAnsFour)};
    }

    /** Waits for the question, then picks the right option or a wrong one. */
    void answer(Activity a, boolean right) {
        TextView[] o = options(a);
        TrueQuizTest.run(() -> o[0].isEnabled());
        String r = answers.get(((TextView) a.findViewById(R.id.tvQue)).getText().toString());
        for (TextView t : o) if (t.getText().toString().equals(r) == right) { t.performClick(); return; }
    }

    static Dialog dialogWith(int id) {
        TrueQuizTest.run(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void explore2() throws Exception {
        signedInUser("lq-" + System.nanoTime() + "@mail.example", "2");
        LevelTest.home();
        PlayQuizActivity a = openLevelQuiz();
        answer(a, true);
        dialogWith(R.id.ivContinue).findViewById(R.id.ivContinue).performClick();
        TrueQuizTest.run(() -> options(a)[0].isEnabled());
        System.out.println("SCREEN " + screen(a.getWindow().getDecorView()));
        TrueQuizTest.run(() -> shadowOf(a).peekNextStartedActivity() != null);
        System.out.println("SCREEN " + screen(a.getWindow().getDecorView()));
        Intent next = shadowOf(a).getNextStartedActivity();
        Activity lose = Robolectric.buildActivity(com.mirinix.winrealmoney.Activity.LoseScreenActivity.class, next).setup().get();
        System.out.println("LOSE " + next + screen(lose.getWindow().getDecorView()));
        lose.findViewById(R.id.tvPlayAgain).performClick();
        next = shadowOf(lose).getNextStartedActivity();
        System.out.println("AGAIN " + next + " " + next.getExtras());
        PlayQuizActivity b = Robolectric.buildActivity(PlayQuizActivity.class, next).setup().get();
        DatabaseHandler db = new DatabaseHandler(app());
        for (int i = 0; i < 3; i++) {
            TrueQuizTest.run(() -> options(b)[0].isEnabled() || shadowOf(b).peekNextStartedActivity() != null);
            for (QuestionSaveModel q : db.getAllQueTotal("1", "generalQuiz")) answers.put(q.getBrief_question(), q.getCorrectAns());
            System.out.println("SCREEN " + screen(b.getWindow().getDecorView()));
            answer(b, true);
            dialogWith(R.id.ivContinue).findViewById(R.id.ivContinue).performClick();
        }
        TrueQuizTest.run(() -> shadowOf(b).peekNextStartedActivity() != null);
        next = shadowOf(b).getNextStartedActivity();
        WinActivity w = Robolectric.buildActivity(WinActivity.class, next).setup().get();
        System.out.println("WIN " + screen(w.getWindow().getDecorView()));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " " + post("app_version.php", "user_id", SessionManager.getUserID(app())));
        w.findViewById(R.id.tvPlayAgain).performClick();
        next = shadowOf(w).getNextStartedActivity();
        System.out.println("AGAIN " + next + " " + next.getExtras());
    }

    @Test
    public void explore() throws Exception {
        signedInUser("lq-" + System.nanoTime() + "@mail.example", "1");
        LevelTest.home();
        PlayQuizActivity a = openLevelQuiz();
        for (int i = 0; i < 3; i++) {
            answer(a, true);
            Dialog d = dialogWith(R.id.ivContinue);
            System.out.println("DIALOG " + screen(d.getWindow().getDecorView()) + " coin " + SessionManager.getCoin(app()));
            d.findViewById(R.id.ivContinue).performClick();
        }
        TrueQuizTest.run(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " " + post("app_version.php", "user_id", SessionManager.getUserID(app())) + " session " + SessionManager.getCoin(app()) + " " + SessionManager.getRupee(app()) + " temp " + SessionManager.getCoin_Temp(app()));
        WinActivity w = Robolectric.buildActivity(WinActivity.class, next).setup().get();
        System.out.println("WIN " + screen(w.getWindow().getDecorView()));
        w.findViewById(R.id.tvHome).performClick();
        System.out.println("HOME " + shadowOf(w).getNextStartedActivity());
        PlayQuizActivity b = openLevelQuiz();
        for (int i = 0; i < 2; i++) {
            answer(b, true);
            Dialog d = dialogWith(R.id.ivContinue);
            System.out.println("DIALOG " + screen(d.getWindow().getDecorView()) + " coin " + SessionManager.getCoin(app()));
            d.findViewById(R.id.ivContinue).performClick();
        }
        Dialog br = dialogWith(R.id.tvTImer);
        System.out.println("BREAK " + screen(br.getWindow().getDecorView()));
        TrueQuizTest.run(() -> br.findViewById(R.id.ivContinue).isEnabled());
        System.out.println("BREAK " + screen(br.getWindow().getDecorView()));
        br.findViewById(R.id.ivContinue).performClick();
        TrueQuizTest.run(() -> options(b)[0].isEnabled());
        System.out.println("SCREEN " + screen(b.getWindow().getDecorView()));
        answer(b, false);
        Dialog e = dialogWith(R.id.tvExp);
        System.out.println("EXPL " + screen(e.getWindow().getDecorView()) + " coin " + SessionManager.getCoin(app()) + " temp " + SessionManager.getCoin_Temp(app()));
        e.findViewById(R.id.tvOk).performClick();
        next = shadowOf(b).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + post("app_version.php", "user_id", SessionManager.getUserID(app())));
        Activity lose = Robolectric.buildActivity(com.mirinix.winrealmoney.Activity.LoseScreenActivity.class, next).setup().get();
        System.out.println("LOSE " + screen(lose.getWindow().getDecorView()));
    }
}
