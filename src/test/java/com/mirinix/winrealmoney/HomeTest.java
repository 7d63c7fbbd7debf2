/*
 * Drives Home for signed-in users. home builds HomeActivity and waits until the live count ends in
 * "LIVE", which marks the app_version reply as handled. The tests check the header after
 * converting 50 coins in each country, the update badge hiding once the updates screen has loaded,
 * the update dialog for an older stored version, and the maintenance dialog when every connection
 * is refused. They also check the screen each tile starts and the Rate us store address.
 */
package com.mirinix.winrealmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mirinix.winrealmoney.Activity.*;
import com.mirinix.winrealmoney.Model.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.time.Duration;

/** Home (jobs 4-6): the header app_version fills, the update and maintenance dialogs, the tiles, Rate us. */
public class HomeTest extends AppTestBase {
    /**
     * The store address that Rate us and the update dialog's OK must open.
     */
    static final String STORE = "https://play.example/store/apps/details?id=com.mirinix.winrealmoney";

    /** Home after its app_version reply has arrived. */
    static HomeActivity home() {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> text(a, R.id.tvLive).endsWith("LIVE"));
        return a;
    }

    @Test
    public void headerShowsCoinsRupeesLiveUsersNoticeAndUpdates() throws Exception {
        String id = signedInUser(mail("home-in"), "1");
        // Converting 50 coins directly leaves 50 coins. At 100 coins to ₹1.0 that is ₹0.5, and at
        // 100 coins to $0.1 it is $0.05.
        post("convert_coin.php", "user_id", id, "convert_coin", "50");
        HomeActivity a = home();
        assertEquals("50", text(a, R.id.tvCoin));
        assertEquals("₹0.5", text(a, R.id.tvRsType));
        // The live count must be a positive whole number with no leading zero.
        assertTrue(text(a, R.id.tvLive), text(a, R.id.tvLive).matches("[1-9]\\d* LIVE"));
        assertEquals("Play one level a day and collect your attendance reward!", text(a, R.id.tvNoti));
        assertEquals(SessionManager.getReferId(app()), text(a, R.id.tvRefer));
        assertEquals("2", text(a, R.id.tvUpdate));
        // With a current version and a working network, Home opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void otherCountriesGetDollarsAndSeenUpdatesHideTheBadge() throws Exception {
        String id = signedInUser(mail("home-us"), "2");
        post("convert_coin.php", "user_id", id, "convert_coin", "50");
        HomeActivity a = home();
        assertEquals("$0.05", text(a, R.id.tvRsType));
        a.findViewById(R.id.rvUpdate).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Robolectric does not launch started activities, so UpdateActivity is built from the
        // intent Home queued.
        UpdateActivity u = Robolectric.buildActivity(UpdateActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> ((RecyclerView) u.findViewById(R.id.rvStore)).getAdapter() != null);
        // A fresh Home hides the badge once the updates have been seen.
        assertEquals(View.GONE, home().findViewById(R.id.tvUpdate).getVisibility());
    }

    @Test
    public void anOldVersionGetsTheUpdateDialogWhoseOkOpensTheStore() throws Exception {
        signedInUser(mail("home-old"), "1");
        // The stored version 0.9 is older than the 1.0 that app_version offers, which triggers the
        // dialog.
        SessionManager.set_Version(app(), "0.9");
        HomeActivity a = home();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("[Version 1.0 is out, please update the app][OK]", screen(d.getWindow().getDecorView()));
        d.findViewById(R.id.tvYes).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(STORE, shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void aNetworkErrorShowsTheMaintenanceDialog() throws Exception {
        signedInUser(mail("home-down"), "1");
        // Every connection of this test goes through a proxy that refuses it.
        ProxySelector given = ProxySelector.getDefault();
        // The old selector is kept and restored in finally, so later tests connect normally.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", 1)));
        try {
            // Only the dialog is checked, so the activity itself is not kept.
            Robolectric.buildActivity(HomeActivity.class).setup();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
        } finally {
            ProxySelector.setDefault(given);
        }
        String shown = screen(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("[Please Wait Server is under Maintenance"));
    }

    @Test
    public void eachTileOpensItsScreen() throws Exception {
        signedInUser(mail("home-tiles"), "1");
        HomeActivity a = home();
        // tiles and screens are parallel arrays, so entry i of one must match entry i of the other
        // when either is edited.
        int[] tiles = {R.id.RlInvite, R.id.rvUpdate, R.id.llPlay, R.id.ivHelp, R.id.llLeader, R.id.llWin_Leader,
                R.id.llMyBalance, R.id.llConvert, R.id.RlLanguage, R.id.llAttend, R.id.iv_profile};
        Class<?>[] screens = {InviteActivity.class, UpdateActivity.class, LevelActivity.class, SettingsActivity.class,
                LeaderBoardActivity.class, LeaderBoardActivity.class, WithDrawActivity.class, ConvertActivity.class,
                LanguageScreenActivity.class, AttendnceActivity.class, EditProfileActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            a.findViewById(tiles[i]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Both leaderboard tiles open LeaderBoardActivity. Only llWin_Leader adds
            // enter="paid", and every other tile sends no such extra.
            assertEquals(tiles[i] == R.id.llWin_Leader ? "paid" : null, next.getStringExtra("enter"));
        }
    }

    @Test
    public void rateUsOpensTheStoreLink() throws Exception {
        signedInUser(mail("home-rate"), "1");
        HomeActivity a = home();
        a.findViewById(R.id.ivRateUs).performClick();
        // Rate us starts the store at once, with no looper idling needed.
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
    }
}
