/*
 * Tests HomeActivity's back handling, its ad banner and the first-run menu tip under Robolectric.
 * The HomeScreen helpers start a logged-in home screen, click views and report which fragment is
 * shown. Dialogs are found through ShadowDialog.
 */
package com.garvovo.kidsallinone.gujarati.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.fragments.ContactUsFragment;
import com.garvovo.kidsallinone.gujarati.fragments.HomeFragment;
import com.garvovo.kidsallinone.gujarati.fragments.SettingsFragment;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 25 (back), 26 (ads) and 27 (first-run tip) of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Lets one second of main-looper time run after the press. The dialog returned can be an older
     * one when back opened none, so callers that expect no dialog compare the count of shown
     * dialogs instead.
     */
    private static Dialog back(HomeActivity home) {
        home.onBackPressed();
        HomeScreen.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void backAsksFirstOnADeepStackAndPopsPlainlyAtOneEntry() {
        // Settings followed by Contact Us makes the stack deep enough that back asks before
        // popping; "no" keeps Contact Us shown.
        HomeActivity home = HomeScreen.start(false);
        HomeScreen.clickOption(home);
        HomeScreen.clickView(home, R.id.f_settings_tv_contact_us);
        Dialog exit = back(home);
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.d_exit_tv_no).performClick();
        assertFalse(exit.isShowing());
        assertTrue(HomeScreen.shown(home) instanceof ContactUsFragment);

        // "Yes" pops one level, back to Settings. One more back then returns home without a new
        // dialog.
        back(home).findViewById(R.id.d_exit_tv_yes).performClick();
        HomeScreen.idle();
        assertTrue(HomeScreen.shown(home) instanceof SettingsFragment);
        int dialogs = ShadowDialog.getShownDialogs().size();
        back(home);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(HomeScreen.shown(home) instanceof HomeFragment);
    }

    @Test
    public void backAtTheRootPromptsForARatingUntilRated() {
        HomeActivity home = HomeScreen.start(false);
        // "Later" finishes the activity but leaves it unrated. A new start then takes the "now"
        // path, which marks it rated, opens the store page and does not finish.
        back(home).findViewById(R.id.d_rating_tv_later).performClick();
        assertTrue(home.isFinishing());
        assertFalse(HomeScreen.app().isRated());

        home = HomeScreen.start(false);
        back(home).findViewById(R.id.d_rating_tv_now).performClick();
        assertTrue(HomeScreen.app().isRated());
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
        assertFalse(home.isFinishing());
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Once rated, back at the root finishes the activity without another rating dialog.
        back(home);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(home.isFinishing());
    }

    @Test
    public void bannerLoadsForUnpaidUsersAndIsHiddenForPaidOnes() {
        // Unpaid users get a visible banner that is loading; paid users get a GONE banner that
        // never starts loading.
        AdView banner = HomeScreen.start(false).findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.isLoading());
        banner = HomeScreen.start(true).findViewById(R.id.adView);
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(banner.isLoading());
    }

    /**
     * Collects every view in the whole window whose text matches the given string resource.
     */
    private static ArrayList<View> views(HomeActivity home, int text) {
        ArrayList<View> views = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(views, home.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    @Test
    public void menuTipShowsOnTheFirstStartOnly() {
        // The tip appears on the first start only; a second start shows none. Clicking "next" in
        // the first activity removes its tip.
        HomeActivity first = HomeScreen.start(false);
        assertEquals(1, views(first, R.string.help_1).size());
        assertEquals(0, views(HomeScreen.start(false), R.string.help_1).size());
        views(first, R.string.lbl_next).get(0).performClick();
        assertEquals(0, views(first, R.string.help_1).size());
    }
}
