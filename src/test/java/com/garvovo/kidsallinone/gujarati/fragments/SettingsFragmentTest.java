/*
 * Opens settings from a new home screen and checks what each row does. The sound and dark-mode
 * rows flip flags held by the application, and dark mode also recolours the home background and
 * the row text. The navigation rows each open one fragment and come back through the option
 * button. Share and promo code start activities whose intents are read back from Robolectric's
 * record. Logout asks in a dialog first, and no closes it without logging out.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garvovo.kidsallinone.gujarati.MyApplication;
import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.HomeActivity;
import com.garvovo.kidsallinone.gujarati.activities.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: settings, opened by the option button on home. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * Every test starts here, so the rows below are looked up in the activity's view tree while
     * settings is shown.
     */
    private static HomeActivity openSettings() {
        HomeActivity home = HomeScreen.start(false);
        assertTrue(HomeScreen.clickOption(home) instanceof SettingsFragment);
        return home;
    }

    /**
     * Resolves a colour resource to its ARGB int, so it can be compared with
     * ColorDrawable.getColor and getCurrentTextColor.
     */
    private static int color(HomeActivity home, int colorId) {
        return ContextCompat.getColor(home, colorId);
    }

    @Test
    public void soundAndDarkModeTogglesWriteThePreferences() {
        HomeActivity home = openSettings();
        MyApplication app = HomeScreen.app();
        // Sound starts on, so the first tap turns it off and the second restores it.
        HomeScreen.clickView(home, R.id.f_settings_tv_sound);
        assertFalse(app.isSoundOn());
        HomeScreen.clickView(home, R.id.f_settings_tv_sound);
        assertTrue(app.isSoundOn());

        ColorDrawable background = (ColorDrawable) home.findViewById(R.id.a_home_relatieve_main).getBackground();
        // Dark mode is on at start, so the background begins in the dark colour; turning it off
        // must repaint both the background and the row text in light colours.
        assertEquals(color(home, R.color.colorDarkMode), background.getColor());
        HomeScreen.clickView(home, R.id.f_settings_tv_dark_mode);
        assertFalse(app.isDarkModeOn());
        background = (ColorDrawable) home.findViewById(R.id.a_home_relatieve_main).getBackground();
        assertEquals(color(home, R.color.colorWhite), background.getColor());
        assertEquals(color(home, R.color.colorText), ((TextView) home.findViewById(R.id.f_settings_tv_profile)).getCurrentTextColor());
        HomeScreen.clickView(home, R.id.f_settings_tv_dark_mode);
        assertTrue(app.isDarkModeOn());
    }

    @Test
    public void rowsOpenTheirScreensAndLinks() {
        HomeActivity home = openSettings();
        assertEquals(View.VISIBLE, home.findViewById(R.id.f_settings_rv_preimium).getVisibility());
        // rows[i] must open screens[i], so the two arrays stay in the same order.
        int[] rows = {R.id.f_settings_tv_profile, R.id.f_settings_tv_notification, R.id.f_settings_tv_premium,
                R.id.f_settings_tv_contact_us, R.id.f_settings_tv_privacy};
        Class<?>[] screens = {ProfileFragment.class, NotificationsFragment.class, PremiumFragment.class,
                ContactUsFragment.class, PrivacyPolicyFragment.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i], HomeScreen.clickView(home, rows[i]).getClass());
            // The option button leads back to settings from each screen, so the next row is tapped
            // on settings again.
            assertTrue(HomeScreen.clickOption(home) instanceof SettingsFragment);
        }

        HomeScreen.clickView(home, R.id.f_settings_tv_share);
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser made by
        // Intent.createChooser does.
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.lbl_share_msg), share.getStringExtra(Intent.EXTRA_TEXT));
        HomeScreen.clickView(home, R.id.f_settings_tv_promocode);
        // getNextStartedActivity hands out started intents in order, so this reads the promo-code
        // intent, not the share intent taken above.
        Intent promo = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, promo.getAction());
        assertEquals("play.google.com", promo.getData().getHost());
    }

    @Test
    public void logoutAsksFirst() {
        HomeActivity home = openSettings();
        HomeScreen.clickView(home, R.id.f_settings_tv_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.lbl_logout_alt),
                ((TextView) dialog.findViewById(R.id.d_exit_tv_message)).getText().toString());
        // Answering no must close the dialog and leave the login flag set.
        dialog.findViewById(R.id.d_exit_tv_no).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(HomeScreen.app().isLogin());
    }
}
