/*
 * Drives the profile screen. choose taps a field until its backend-loaded popup appears, then
 * fires the listener for the named entry. save taps Update and returns the toast it produces, and
 * savedForm also records the get_refer_code form body through a queue listener. The tests cover a
 * full save with a friend's refer code, a state change clearing the city, a failed save followed
 * by a retry, and a refer field shown only when the screen is opened with Enter set to Social.
 */
package com.mirinix.winrealmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.RequestQueue;
import com.mirinix.winrealmoney.Activity.EditProfileActivity;
import com.mirinix.winrealmoney.AppUtils.AlertUtils;
import com.mirinix.winrealmoney.Model.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Job 19: the profile screen saves state, city, date of birth, gender and (after sign-in) a friend's refer code. */
public class EditProfileTest extends AppTestBase {

    /** Taps the view until its list (loaded from the backend) pops up, then picks the named entry. */
    private static void choose(View v, String name) {
        // The popup shown before the first tap is remembered, so the loop can tell when a new one
        // opens. Taps made before the list has arrived show nothing, so the loop keeps tapping.
        PopupMenu old = ShadowPopupMenu.getLatestPopupMenu();
        waitFor(() -> {
            v.performClick();
            return ShadowPopupMenu.getLatestPopupMenu() != old;
        });
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // A title that matches no entry picks nothing, and the later assertions on the saved form
        // then fail.
        for (int i = 0; i < menu.getMenu().size(); i++)
            if (menu.getMenu().getItem(i).getTitle().equals(name)) shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
    }

    private static String save(EditProfileActivity a) {
        // Old toasts are cleared so the wait ends on this save's toast only.
        clearToasts();
        a.findViewById(R.id.tvUpdate).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void savesProfileWithReferCodeAfterSignIn() throws Exception {
        String friend = mail("fr"), me = mail("ep");
        signedInUser(friend, "1");
        // Signing up the existing friend again returns the friend's record, which includes
        // refer_code.
        String code = post("social_signup.php", "email_id", friend).getString("refer_code");
        signedInUser(me, "1");
        // The Enter=Social extra opens the screen as after sign-in, which is the only way the
        // refer row shows.
        EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class, new Intent().putExtra("Enter", "Social")).setup().get();
        choose(a.findViewById(R.id.tvState), "Karnataka");
        choose(a.findViewById(R.id.tvCity), "Bengaluru");
        a.findViewById(R.id.tvDob).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May, and the backend stores "17-5-2000".
        date.updateDate(2000, 4, 17);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the date callback before the form is saved.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.female).performClick();
        ((EditText) a.findViewById(R.id.etRefer)).setText(code);

        // The toast names the friend by the part of the email before "@".
        assertEquals("Profile saved; you and " + friend.split("@")[0] + " got 50 coins", save(a));
        assertEquals(View.GONE, a.findViewById(R.id.llRefer).getVisibility());
        JSONObject user = post("social_signup.php", "email_id", me).getJSONObject("user");
        assertEquals("Karnataka Bengaluru 17-5-2000 Female", user.getString("state_name") + " " + user.getString("city_name")
                + " " + user.getString("dob") + " " + user.getString("gender"));
        // 150 is the 100 coins a new user starts with plus the 50-coin refer bonus.
        assertEquals("150", post("get_current_coin.php", "user_id", user.getString("user_id")).getString("user_coin"));
    }

    /** Saves and returns the form the app sent to get_refer_code. */
    private static List<String> savedForm(EditProfileActivity a) {
        RequestQueue queue = AlertUtils.getRequestQueue(app());
        AtomicReference<String> form = new AtomicReference<>();
        // The listener runs for every request event on the app's shared queue. It keeps only the
        // body of the get_refer_code request, taken when that request is queued.
        RequestQueue.RequestEventListener listener = (r, event) -> {
            if (event != RequestQueue.RequestEvent.REQUEST_QUEUED || !r.getUrl().contains("get_refer_code")) return;
            try {
                form.set(new String(r.getBody(), StandardCharsets.UTF_8));
            } catch (AuthFailureError e) {
                // getBody can throw the checked AuthFailureError, which this lambda cannot
                // declare, so it is rethrown as an assertion failure.
                throw new AssertionError(e);
            }
        };
        queue.addRequestEventListener(listener);
        save(a);
        // The listener is removed so later requests in the test are not recorded.
        queue.removeRequestEventListener(listener);
        // The body is form-encoded key=value pairs joined by "&". Splitting it lets the test check
        // fields with containsAll, whatever their order.
        return Arrays.asList(form.get().split("&"));
    }

    @Test
    public void keepsGenderDropsOldCityRetriesAfterFailureAndShowsWhatWasSaved() throws Exception {
        signedInUser(mail("ep"), "1");
        // Gender is preset in the session and never tapped, so the form must carry the stored
        // value.
        SessionManager.setGender(app(), "Female");
        EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        choose(a.findViewById(R.id.tvState), "Karnataka");
        choose(a.findViewById(R.id.tvCity), "Bengaluru");
        choose(a.findViewById(R.id.tvState), "Maharashtra");
        // Picking a new state clears the city chosen for the old one.
        assertEquals("", text(a, R.id.tvCity));

        // The next get_refer_code request fails with NoConnectionError, which the screen reports
        // as an internet problem.
        failNext("get_refer_code", new NoConnectionError());
        assertEquals("Something went wrong with your internet", save(a));
        // Update must stay enabled after the failure, or the user could not retry.
        assertTrue(a.findViewById(R.id.tvUpdate).isEnabled());
        List<String> form = savedForm(a);
        // After the state change, the city is sent with both city_id and city_name empty.
        assertTrue(form.toString(), form.containsAll(Arrays.asList("gender=Female", "state_name=Maharashtra", "city_id=", "city_name=")));
        // A fresh screen shows the state from the retried save, not the one picked first.
        EditProfileActivity again = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        assertEquals("Maharashtra", text(again, R.id.tvState));
    }

    @Test
    public void referCodeOnlyAfterSignInAndMustExist() throws Exception {
        signedInUser(mail("ep"), "2");
        // Opened without the Enter extra, as Home opens it, so no refer row is shown.
        EditProfileActivity fromHome = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        assertEquals(View.GONE, fromHome.findViewById(R.id.llRefer).getVisibility());
        assertEquals("Profile saved", save(fromHome));

        EditProfileActivity social = Robolectric.buildActivity(EditProfileActivity.class, new Intent().putExtra("Enter", "Social")).setup().get();
        ((EditText) social.findViewById(R.id.etRefer)).setText("NOCODE");
        // A code that no player has is refused, and the refer row stays visible for a new try.
        assertEquals("No player has the refer code NOCODE", save(social));
        assertEquals(View.VISIBLE, social.findViewById(R.id.llRefer).getVisibility());
    }
}
