/*
 * Drives WithDrawActivity under Robolectric against the server reached through post(). Each test
 * signs up a fresh user, converts coins to money on the server and copies that balance into
 * SessionManager, then builds the activity and waits for its PIN dialog. Steps go through type and
 * tap, which clear toasts first, so the toast read afterwards comes from that step. setPin ties
 * the PIN dialog to the loaded screen behind it. Failures are queued with failNext before the step
 * that sends that request, and balances are then checked on the server as well as in the views.
 */
package com.mirinix.winrealmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.mirinix.winrealmoney.Activity.WithDrawActivity;
import com.mirinix.winrealmoney.Model.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Job 17: the Withdraw screen, behind its PIN: payout detail, withdrawal request and history. */
public class WithdrawTest extends AppTestBase {

    /**
     * User id of the current test, set by open or by the test itself; later server checks such as
     * get_current_coin.php use it.
     */
    private String id;

    /** A new user whose 100 coins were converted (₹1 in India, else $0.1), as Home leaves the session. */
    private WithDrawActivity open(String countryId) throws Exception {
        // nanoTime makes the e-mail unique, so each run signs up a user with no PIN or payout
        // detail yet; the tests use country "1" for the Paytm form in rupees and "2" for PayPal.
        id = signedInUser("wd" + System.nanoTime() + "@mail.example", countryId);
        // The session takes the server's own user_money after converting all 100 coins, so the
        // screen and the server start from the same balance.
        SessionManager.setRupee(app(), post("convert_coin.php", "user_id", id, "convert_coin", "100").getString("user_money"));
        SessionManager.setCoin(app(), "0");
        return start();
    }

    /** The Withdraw screen once its PIN dialog shows. */
    private static WithDrawActivity start() {
        // setup() runs the activity through create, start and resume, but the PIN dialog can show
        // only after a reply, so the dialog is polled for.
        WithDrawActivity a = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        waitFor(() -> pinDialog() != null);
        return a;
    }

    private static Dialog pinDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog that is showing and holds etPin counts, so a ProgressDialog or a dismissed
        // earlier dialog gives null, which waitFor keeps polling.
        return d != null && d.isShowing() && d.findViewById(R.id.etPin) != null ? d : null;
    }

    private static String type(View root, int field, String text) {
        // Clearing first means the toast returned is one this text change raised, or null if it
        // raised none.
        clearToasts();
        ((EditText) root.findViewById(field)).setText(text);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into a field, taps a button, and gives the toast it shows (waiting for a reply when wait is set). */
    private static String tap(View root, int field, String text, int button, boolean wait) {
        type(root, field, text);
        // Without wait, the toast must come at once from local validation; with wait, the latest
        // toast stays null until the reply's toast shows, because type cleared them.
        root.findViewById(button).performClick();
        if (wait) waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Sets the PIN in the set-PIN dialog and waits for the screen behind it to load. */
    private static void setPin(WithDrawActivity a, String pin) {
        Dialog d = pinDialog();
        // The confirm field is filled before the PIN, because submitting compares the two.
        type(d.getWindow().getDecorView(), R.id.etConfirmPin, pin);
        tap(d.getWindow().getDecorView(), R.id.etPin, pin, R.id.tvSubmit, false);
        // The dialog closing, tvMessage filling from its reply and pdWithdraw hiding after the
        // payout detail loads together mark the screen as ready.
        waitFor(() -> !d.isShowing() && ((TextView) a.findViewById(R.id.tvMessage)).getText().length() > 0
                && a.findViewById(R.id.pdWithdraw).getVisibility() == View.GONE);
    }

    /** True while a "Please Wait..." dialog shows. */
    private static boolean waiting() {
        // getShownDialogs also keeps dialogs that have since closed, so only those still showing
        // are counted.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    @Test
    public void setsPinSavesPaytmAndWithdraws() throws Exception {
        WithDrawActivity a = open("1");
        View s = a.getWindow().getDecorView();
        // A new user has no PIN, so the dialog asks to set one.
        assertTrue(screen(pinDialog().getWindow().getDecorView()).contains("[Set 4 Digit Security Pin]"));
        setPin(a, "1234");
        // Country "1" shows the Paytm form.
        assertEquals(View.VISIBLE, a.findViewById(R.id.llPaytm).getVisibility());
        assertEquals("Payout detail saved", tap(s, R.id.etPaytm, "9876543210", R.id.tvSubmit, true));
        waitFor(() -> a.findViewById(R.id.llWithdraw).getVisibility() == View.VISIBLE);
        type(s, R.id.etWithdraw, "1");
        // Typing 1 shows the amount, ₹ 0.9 to be paid and ₹ 0.1 admin charge, so the charge is
        // taken out of the amount.
        assertTrue(screen(s), screen(s).contains("[1][₹ 0.9][₹ 0.1][Withdraw]"));
        assertEquals("Request received: ₹0.9 will be paid to 9876543210", tap(s, R.id.etWithdraw, "1", R.id.tvWithdraw, true));
        waitFor(() -> a.findViewById(R.id.rvWithDrawHistory).getVisibility() == View.VISIBLE);
        // The balance was ₹1 and all of it was withdrawn, leaving ₹ 0.
        assertEquals("₹ 0", ((TextView) a.findViewById(R.id.tvMoney)).getText().toString());
        assertTrue(screen(s), screen(s).contains("[Withdraw To Paytm]"));
        // The history row repeats the split from the form and starts as Pending.
        assertTrue(screen(s), screen(s).matches(".*\\[₹ 0.9]\\[Admin Charge: ₹ 0.1]\\[Status : Pending].*"));
    }

    @Test
    public void pinMustMatchAndBeRightAndPaytmHasTenDigits() throws Exception {
        WithDrawActivity a = open("1");
        View d = pinDialog().getWindow().getDecorView();
        // An empty PIN is rejected before any comparison.
        assertEquals("Please Enter Pin", tap(d, R.id.etPin, "", R.id.tvSubmit, false));
        type(d, R.id.etConfirmPin, "4321");
        assertEquals("Confirm Pin Not Match", tap(d, R.id.etPin, "1234", R.id.tvSubmit, false));
        setPin(a, "1234");
        assertEquals("Please Enter Valid Paytm Number", tap(a.getWindow().getDecorView(), R.id.etPaytm, "987654321", R.id.tvSubmit, false));

        // A second screen for the same user, who now has a PIN, asks for it instead of setting
        // one.
        start();
        Dialog enter = pinDialog();
        assertTrue(screen(enter.getWindow().getDecorView()).contains("[Enter 4 Digit Security Pin]"));
        // Four digits are checked as typed, without a submit tap; a wrong PIN is reported in the
        // dialog's tvPinText, not as a toast, and the dialog stays open.
        type(enter.getWindow().getDecorView(), R.id.etPin, "9999");
        TextView said = enter.findViewById(R.id.tvPinText);
        waitFor(() -> said.getText().length() > 0);
        assertEquals("Wrong PIN", said.getText().toString());
        assertTrue(enter.isShowing());
        type(enter.getWindow().getDecorView(), R.id.etPin, "1234");
        waitFor(() -> !enter.isShowing());
    }

    @Test
    public void paypalFormAndWithdrawLimits() throws Exception {
        // Country "2" shows the PayPal form, and 100 coins convert to 0.1.
        WithDrawActivity a = open("2");
        View s = a.getWindow().getDecorView();
        setPin(a, "2468");
        // Withdrawing is refused while no payout detail is saved.
        assertEquals("Please Enter Valid Payout Detail", tap(s, R.id.etWithdraw, "0.1", R.id.tvWithdraw, false));
        assertEquals("Please Enter Paypal ID", tap(s, R.id.etPayPal, "", R.id.tvSubmitPayPal, false));
        assertEquals("Please Enter Correct Paypal ID", tap(s, R.id.etPayPal, "me@mail", R.id.tvSubmitPayPal, false));
        assertEquals("Payout detail saved", tap(s, R.id.etPayPal, "me@mail.example", R.id.tvSubmitPayPal, true));
        waitFor(() -> a.findViewById(R.id.llWithdraw).getVisibility() == View.VISIBLE);
        assertEquals("Please Enter Valid Amount", tap(s, R.id.etWithdraw, "", R.id.tvWithdraw, false));
        assertEquals("You Don't Have Enough Money", tap(s, R.id.etWithdraw, "1", R.id.tvWithdraw, false));
        // 0.05 is within the 0.1 balance but under the limit, so the two checks are separate.
        assertEquals("Please Enter Amount Above Our Limit", tap(s, R.id.etWithdraw, "0.05", R.id.tvWithdraw, false));
        // An empty balance counts as no money, so even 0.1 is refused.
        SessionManager.setRupee(app(), "");
        assertEquals("You Don't Have Enough Money", tap(s, R.id.etWithdraw, "0.1", R.id.tvWithdraw, false));
        // The server still holds 0.1, so none of the refused withdrawals reached it.
        assertEquals("0.1", post("get_current_coin.php", "user_id", id).getString("user_money"));
    }

    @Test
    public void failedRequestsCloseTheWaitDialogAndSaySo() throws Exception {
        id = signedInUser("wd" + System.nanoTime() + "@mail.example", "1");
        SessionManager.setRupee(app(), post("convert_coin.php", "user_id", id, "convert_coin", "100").getString("user_money"));
        // Leftover toasts are cleared so the toast read below comes from the failed
        // maintenance_api request.
        ShadowToast.reset();
        failNext("maintenance_api", new NoConnectionError());
        Robolectric.buildActivity(WithDrawActivity.class).setup();
        // The failed reply is posted to the main looper, so it is run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Something went wrong with your internet", ShadowToast.getTextOfLatestToast());
        assertFalse(waiting());

        WithDrawActivity a = start();
        View s = a.getWindow().getDecorView();
        // Both loads after the PIN are made to fail, so setPin cannot be used: it waits for
        // tvMessage, which never fills.
        failNext("get_message", new TimeoutError());
        failNext("get_bank_detail", new TimeoutError());
        Dialog d = pinDialog();
        type(d.getWindow().getDecorView(), R.id.etConfirmPin, "1234");
        tap(d.getWindow().getDecorView(), R.id.etPin, "1234", R.id.tvSubmit, false);
        waitFor(() -> !d.isShowing() && a.findViewById(R.id.pdWithdraw).getVisibility() == View.GONE);
        assertEquals("Something went wrong with your internet", ShadowToast.getTextOfLatestToast());
        assertFalse(waiting());

        failNext("set_bank_detail", new TimeoutError());
        // A failed save must also close the wait dialog and toast.
        assertEquals("Something went wrong with your internet", tap(s, R.id.etPaytm, "9876543210", R.id.tvSubmit, true));
        assertFalse(waiting());
        // the withdraw limit never came
        assertEquals("Something went wrong with your internet", tap(s, R.id.etWithdraw, "1", R.id.tvWithdraw, false));
        // The server still holds "1", so the withdrawal was never sent.
        assertEquals("1", post("get_current_coin.php", "user_id", id).getString("user_money"));
    }

    @Test
    public void withdrawsAgainWhereTheLocaleWritesADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        // Germany writes decimals with a comma, which the money values must survive.
        Locale.setDefault(Locale.GERMANY);
        try {
            id = signedInUser("wd" + System.nanoTime() + "@mail.example", "1");
            // A day's attendance gives the 10 extra coins, so 110 convert to ₹1.1.
            post("attendance_update.php", "user_id", id, "day_count", "1");
            SessionManager.setRupee(app(), post("convert_coin.php", "user_id", id, "convert_coin", "110").getString("user_money"));
            WithDrawActivity a = start();
            View s = a.getWindow().getDecorView();
            setPin(a, "1357");
            assertEquals("Payout detail saved", tap(s, R.id.etPaytm, "9876543210", R.id.tvSubmit, true));
            assertEquals("Request received: ₹0.9 will be paid to 9876543210", tap(s, R.id.etWithdraw, "1", R.id.tvWithdraw, true));
            // 1.1 minus the 1 withdrawn leaves "0.1", still written with a point under this
            // locale.
            assertEquals("0.1", SessionManager.getRupee(app()));
            // The second withdrawal of 1 is refused against the 0.1 left.
            assertEquals("You Don't Have Enough Money", tap(s, R.id.etWithdraw, "1", R.id.tvWithdraw, false));
        } finally {
            // The default locale is shared by every test in the JVM, so it is put back even when
            // an assertion fails.
            Locale.setDefault(locale);
        }
    }
}
