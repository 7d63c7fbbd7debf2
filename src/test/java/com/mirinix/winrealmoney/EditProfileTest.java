package com.mirinix.winrealmoney;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.mirinix.winrealmoney.Activity.EditProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class EditProfileTest extends AppTestBase {

    /** Taps the view until its popup list has come, then picks the named entry. */
    private static void choose(android.view.View v, String name) {
        PopupMenu old = ShadowPopupMenu.getLatestPopupMenu();
        waitFor(() -> { v.performClick(); return ShadowPopupMenu.getLatestPopupMenu() != old; });
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) System.out.println("ITEM " + menu.getMenu().getItem(i).getTitle()+ " " + menu.getMenu().getItem(i).getItemId());
        for (int i = 0; i < menu.getMenu().size(); i++)
            if (menu.getMenu().getItem(i).getTitle().equals(name)) shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
    }

    @Test
    public void explore() throws Exception {
        String f = "fr" + System.nanoTime() + "@mail.example", e = "ep" + System.nanoTime() + "@mail.example";
        signedInUser(f, "1");
        String code = post("social_signup.php", "email_id", f).getString("refer_code");
        signedInUser(e, "1");
        EditProfileActivity a = Robolectric.buildActivity(EditProfileActivity.class, new Intent().putExtra("Enter", "Social")).setup().get();
        System.out.println("SCREEN1 " + screen(a.getWindow().getDecorView()));
        choose(a.findViewById(R.id.tvState), "Karnataka");
        choose(a.findViewById(R.id.tvCity), "Bengaluru");
        a.findViewById(R.id.tvDob).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(2000, 4, 17);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.female).performClick();
        ((EditText) a.findViewById(R.id.etRefer)).setText(code);
        System.out.println("SCREEN2 " + screen(a.getWindow().getDecorView()));
        a.findViewById(R.id.tvUpdate).performClick();
        waitFor(() -> a.findViewById(R.id.llRefer).getVisibility() != 0);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        System.out.println("SCREEN3 " + screen(a.getWindow().getDecorView()));
        System.out.println("USER " + post("social_signup.php", "email_id", e));
    }
}
