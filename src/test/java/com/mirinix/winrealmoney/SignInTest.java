/*
 * Robolectric tests for the launch screen, sign-in, country dialog and terms screen. signIn fixes
 * ANDROID_ID, opens SignUpActivity, clicks Sign in, and answers the recorded result request with
 * Google sign-in account extras. New or incomplete users then see a country dialog whose fields
 * open pop-up menus, handled through choose. Confirming the dialog starts the terms screen, where
 * the box must be ticked before submit stores country and terms and opens EditProfileActivity.
 * Other tests cover going straight Home for a stored or known user, and the terms screen without
 * its submit bar when opened only for reading.
 */
package com.mirinix.winrealmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.mirinix.winrealmoney.Activity.EditProfileActivity;
import com.mirinix.winrealmoney.Activity.HomeActivity;
import com.mirinix.winrealmoney.Activity.SettingsActivity;
import com.mirinix.winrealmoney.Activity.TearmAndConditionActivity;
import com.mirinix.winrealmoney.Model.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 1-3: launch, Google sign-in with the country dialog and the terms, reading the terms. */
public class SignInTest extends AppTestBase {
    /** The backend keeps its users between runs: each run signs up new e-mail addresses. */
    private static final String RUN = "-" + System.currentTimeMillis() + "@example.com";

    /** Opens the launcher, presses Sign in and answers the sign-in intent with a Google account. */
    private static SignUpActivity signIn(String email) {
        // ANDROID_ID is set before the activity is built, so any read of it during creation gets
        // this fixed value.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        a.findViewById(R.id.tvSignIn).performClick();
        // The click records a start-for-result. Its intent is kept because receiveResult delivers
        // the result to the request made with that intent.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        // The same start is also recorded as a plain started activity. Popping it here keeps later
        // getNextStartedActivity calls from seeing the sign-in intent.
        shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(GoogleSignInAccount.EXTRA_EMAIL, email)
                .putExtra(GoogleSignInAccount.EXTRA_NAME, email.split("@")[0]).putExtra(GoogleSignInAccount.EXTRA_ID, "g-" + email));
        return a;
    }

    private static Dialog countryDialog() {
        // The latest dialog must contain etCountry, so a progress or other dialog shown first is
        // not mistaken for the country dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etCountry) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a field of the country dialog and picks the given entry of its pop-up list. */
    private static void choose(Dialog d, int field, int item) {
        d.findViewById(field).performClick();
        // Instead of tapping the menu, the item at the given index is passed straight to the
        // pop-up's click listener.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(item));
    }

    private static TearmAndConditionActivity terms(Intent intent) {
        TearmAndConditionActivity t = Robolectric.buildActivity(TearmAndConditionActivity.class, intent).setup().get();
        // The terms list fills asynchronously, so its first row is awaited before a test reads or
        // submits the screen.
        waitFor(() -> ((ViewGroup) t.findViewById(R.id.rvStore)).getChildCount() > 0);
        return t;
    }

    private static void submit(TearmAndConditionActivity t) {
        t.findViewById(R.id.tvSubmit).performClick();
        // Gives the main looper 600 ms of clock after submit, so the toast or the server call it
        // triggers can complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void launchShowsSignInOrGoesHomeForStoredUser() throws Exception {
        // With no stored user, the launch screen shows Sign in and starts nothing, and the stored
        // version reads "1.0".
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvSignIn).getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("1.0", SessionManager.get_Version(a));
        signedInUser("launch" + RUN, "1");
        SignUpActivity again = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Once a user is stored, a new launch instance forwards to Home and finishes itself.
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void newUserChoosesCountryAcceptsTermsAndReachesHome() throws Exception {
        SignUpActivity a = signIn("newbie" + RUN);
        Dialog d = countryDialog();
        // Picks country entry 1 and age entry 3; tvNo then confirms the dialog.
        choose(d, R.id.etCountry, 1);
        choose(d, R.id.etAge, 3);
        d.findViewById(R.id.tvNo).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The "first" extra equal to "countryIn" marks the sign-up path, which is why the submit
        // bar below is visible.
        assertEquals("countryIn", next.getStringExtra("first"));
        TearmAndConditionActivity t = terms(next);
        assertEquals(View.VISIBLE, t.findViewById(R.id.llSubmit).getVisibility());
        ((CheckBox) t.findViewById(R.id.checkbox)).setChecked(true);
        submit(t);
        waitFor(() -> shadowOf(t).peekNextStartedActivity() != null);
        Intent edit = shadowOf(t).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());
        // The stored country must equal the country the dialog passed in its extras.
        assertEquals(next.getStringExtra("country"), SessionManager.getCountry(app()));
        assertEquals("1", SessionManager.getTerm(app()));
        EditProfileActivity e = Robolectric.buildActivity(EditProfileActivity.class, edit).setup().get();
        // Backing out of the profile editor after sign-up must still lead Home.
        e.onBackPressed();
        assertEquals(HomeActivity.class.getName(), shadowOf(e).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void knownUserLandsOnHome() throws Exception {
        // The account exists on the server, but logging out empties the session, so the sign-in
        // below finds a known user and skips the dialog.
        signedInUser("regular" + RUN, "2");
        SessionManager.logOut(app());
        SignUpActivity a = signIn("regular" + RUN);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(SessionManager.getUserID(app()).isEmpty());
    }

    @Test
    public void newUserDialogWantsCountryAndAge() {
        SignUpActivity a = signIn("undecided" + RUN);
        Dialog d = countryDialog();
        choose(d, R.id.etCountry, 0);
        d.findViewById(R.id.tvNo).performClick();
        // Choosing a country without an age is refused, nothing starts, and the dialog stays open.
        assertEquals("Please Select above both option", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(d.isShowing());
    }

    @Test
    public void returningUserWithoutCountryMustChooseOne() throws Exception {
        // The user is created through social_signup without any country, so signing in returns a
        // known user with country still unset.
        post("social_signup.php", "email_id", "halfway" + RUN, "user_name", "halfway", "image_url", "null", "device_id", "d");
        SignUpActivity a = signIn("halfway" + RUN);
        Dialog d = countryDialog();
        d.findViewById(R.id.tvNo).performClick();
        // This dialog only asks for a country: confirming with nothing gives the country toast,
        // and choosing just a country is enough to move on, unlike the new-user case that also
        // needs an age.
        assertEquals("Please Enter your Country", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        choose(d, R.id.etCountry, 0);
        d.findViewById(R.id.tvNo).performClick();
        assertEquals(TearmAndConditionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uncheckedTermsAreNotSubmitted() {
        // The intent carries the extras the country dialog would pass on the sign-up path, but the
        // box is left unticked.
        Intent intent = new Intent(app(), TearmAndConditionActivity.class).putExtra("first", "countryIn")
                .putExtra("country", "India").putExtra("country_id", "1").putExtra("age", "18-24");
        TearmAndConditionActivity t = terms(intent);
        submit(t);
        assertEquals("Please Accept Our Terms & Conditions", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(t).getNextStartedActivity());
    }

    @Test
    public void termsReadFromSignInHelpOrWithoutExtrasHaveNoSubmit() {
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        a.findViewById(R.id.tvTerm).performClick();
        TearmAndConditionActivity fromSignIn = terms(shadowOf(a).getNextStartedActivity());
        // Opened from sign-in, the terms list shows its content, but the submit bar is hidden.
        assertTrue(screen(fromSignIn.findViewById(R.id.rvStore)), screen(fromSignIn.findViewById(R.id.rvStore)).contains("[Who can play]"));
        assertEquals(View.GONE, fromSignIn.findViewById(R.id.llSubmit).getVisibility());
        SettingsActivity help = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        help.findViewById(R.id.tvTerm).performClick();
        TearmAndConditionActivity fromHelp = terms(shadowOf(help).getNextStartedActivity());
        assertTrue(screen(fromHelp.findViewById(R.id.rvStore)).contains("[Coins and money]"));
        assertEquals(View.GONE, fromHelp.findViewById(R.id.llSubmit).getVisibility());
        // Opened from help, the submit bar is hidden while the top bar shows; an intent without
        // extras also hides the submit bar.
        assertEquals(View.VISIBLE, fromHelp.findViewById(R.id.llTop).getVisibility());
        TearmAndConditionActivity bare = terms(new Intent(app(), TearmAndConditionActivity.class));
        assertEquals(View.GONE, bare.findViewById(R.id.llSubmit).getVisibility());
    }
}
