/*
 * Drives the Convert screen against the backend. open signs in a fresh user for a country, sets
 * the session balance to 100 and waits for the rate to show. convert types an amount, reads the
 * live preview, taps Convert and waits for the toast that follows. The tests check rupees for
 * country "1" and dollars for "2", the balance and history after two conversions, the refusal
 * messages, and that a German default locale still gives a dot decimal.
 */
package com.mirinix.winrealmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.mirinix.winrealmoney.Activity.ConvertActivity;
import com.mirinix.winrealmoney.Model.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Job 16: the Convert screen turns coins into money at the rate from get_message. */
public class ConvertTest extends AppTestBase {

    private String id;

    /** A new user (100 coins), as Home leaves the session, on the Convert screen once the rate has come. */
    private ConvertActivity open(String countryId) throws Exception {
        // The nanoTime suffix gives every call a new account, so no earlier run's conversions
        // change the starting balance.
        id = signedInUser("cv" + System.nanoTime() + "@mail.example", countryId);
        SessionManager.setCoin(app(), "100");
        ConvertActivity a = Robolectric.buildActivity(ConvertActivity.class).setup().get();
        // tvLiveRupee stays empty until the rate reply has been applied, so conversions after this
        // wait use the backend rate.
        waitFor(() -> text(a, R.id.tvLiveRupee).length() > 0);
        return a;
    }

    private static String convert(ConvertActivity a, String coins) {
        // Old toasts are cleared so the wait below ends only on the toast this conversion raises,
        // not on the previous one.
        clearToasts();
        ((EditText) a.findViewById(R.id.etConvPoint)).setText(coins);
        // The preview is read before the click, from the typed amount alone; at 100 coins to ₹1.0,
        // "30" previews 0.3.
        String preview = text(a, R.id.tvMoney);
        a.findViewById(R.id.tvConvert).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return preview;
    }

    @Test
    public void convertsCoinsAndListsThem() throws Exception {
        ConvertActivity a = open("1");
        // Worked rate: 100 coins are ₹1.0, so 30 coins give ₹0.3, 50 give ₹0.5, and the balance
        // goes 100, 70, 20.
        assertEquals("100 ₹1.0", text(a, R.id.tvLiveCoin) + " " + text(a, R.id.tvLiveRupee));
        assertEquals("0.3", convert(a, "30"));
        assertEquals("Converted 30 coins to ₹0.3", ShadowToast.getTextOfLatestToast());
        assertEquals("70", text(a, R.id.tvCoin));
        assertEquals("0.5", convert(a, "50"));
        assertEquals("20", text(a, R.id.tvCoin));
        ListView history = a.findViewById(R.id.lvHistory);
        waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 2);
        String rows = screen(history);
        // The newest conversion is listed first: 50 coins before 30.
        assertTrue(rows, rows.matches(".*\\[50]\\[₹ 0.5 *].*\\[30]\\[₹ 0.3 *].*"));
    }

    @Test
    public void refusesNoneZeroAndMoreThanHeld() throws Exception {
        ConvertActivity a = open("2");
        assertEquals("100 $0.1", text(a, R.id.tvLiveCoin) + " " + text(a, R.id.tvLiveRupee));
        convert(a, "");
        assertEquals("Please Enter Valid Coin", ShadowToast.getTextOfLatestToast());
        convert(a, "0");
        assertEquals("Please Enter Valid Coin", ShadowToast.getTextOfLatestToast());
        // At 100 coins to $0.1, 500 coins preview 0.5, but the user holds only 100, so the screen
        // refuses.
        assertEquals("0.5", convert(a, "500"));
        assertEquals("Your Have Not Enough Coins", ShadowToast.getTextOfLatestToast());
        // The refusal must not reach the backend, whose balance is still 100.
        assertEquals("100", post("get_current_coin.php", "user_id", id).getString("user_coin"));
        // An empty session balance is also treated as not enough coins.
        SessionManager.setCoin(app(), "");
        convert(a, "50");
        assertEquals("Your Have Not Enough Coins", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void convertsWhereTheLocaleWritesADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        // Germany writes decimals with a comma, yet the preview and toast must still read "0.3".
        // The finally block restores the old default for the tests that run after this one.
        Locale.setDefault(Locale.GERMANY);
        try {
            ConvertActivity a = open("1");
            assertEquals("0.3", convert(a, "30"));
            assertEquals("Converted 30 coins to ₹0.3", ShadowToast.getTextOfLatestToast());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
