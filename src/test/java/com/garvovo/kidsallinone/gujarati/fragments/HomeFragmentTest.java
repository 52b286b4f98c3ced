/*
 * Walks every cell of the home grid, reading its premium badge and opening it through HomeScreen,
 * then pops the back stack before the next cell. Without a purchase, cells below 17 must open the
 * expected screen class with the matching category title argument, and the rest must open the
 * premium screen. With a purchase, cells 17 to 25 open a speech screen with their item array.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.HomeActivity;
import com.garvovo.kidsallinone.gujarati.activities.HomeScreen;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Job 5: the home grid of 26 categories; 0 to 16 free, 17 on behind the premium badge until purchased. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Indexed by cell number for cells 0 to 16, so its 17 entries must follow the grid order.
     */
    private static final Class<?>[] FREE_SCREENS = {SpeechFragment.class, SpeechFragment.class, GridFragment.class,
            GridFragment.class, SpeechFragment.class, SpeechFragment.class, SpeechFragment.class, SpeechFragment.class,
            SpeechFragment.class, SpeechFragment.class, GridFragment.class, SpeechFragment.class, MathsFragment.class,
            DrawingFragment.class, MonthFragment.class, PuzzleFragment.class, CompassFragment.class};

    /**
     * Returns the visibility of the badge view inside the cell's item view, expected to be
     * View.GONE or View.VISIBLE here.
     */
    private static int badge(HomeActivity home, int position) {
        return HomeScreen.cell(home, position).itemView.findViewById(R.id.r_menu_iv_premium).getVisibility();
    }

    @Test
    public void freeCellsOpenTheirScreenAndLockedOnesOpenPremium() {
        HomeActivity home = HomeScreen.start(false);
        // The 26 items match the loop bound below.
        assertEquals(26, ((RecyclerView) home.findViewById(R.id.f_home_recyclerview)).getAdapter().getItemCount());
        for (int n = 0; n < 26; n++) {
            assertEquals(n < 17 ? View.GONE : View.VISIBLE, badge(home, n));
            Fragment opened = HomeScreen.clickCell(home, n);
            if (n < 17) {
                assertEquals(FREE_SCREENS[n], opened.getClass());
                assertEquals(StaticData.category[n], opened.requireArguments().getInt(home.getString(R.string.bundle_title)));
            } else {
                assertEquals(PremiumFragment.class, opened.getClass());
            }
            // Popping returns to home before the next cell is looked up.
            home.getSupportFragmentManager().popBackStackImmediate();
        }
    }

    @Test
    public void purchasedCellsHideTheBadgeAndOpenTheirContent() {
        // Row n - 17 holds the item names that cell n must pass, for n from 17 to 25.
        int[][] names = {StaticData.countries, StaticData.sports, StaticData.reptile_insect, StaticData.my_home,
                StaticData.festival, StaticData.occupation, StaticData.dryfruit, StaticData.stationerys, StaticData.seasons};
        HomeActivity home = HomeScreen.start(true);
        for (int n = 17; n < 26; n++) {
            assertEquals(View.GONE, badge(home, n));
            Fragment opened = HomeScreen.clickCell(home, n);
            assertEquals(SpeechFragment.class, opened.getClass());
            assertArrayEquals(names[n - 17], opened.requireArguments().getIntArray(home.getString(R.string.bundle_name)));
            home.getSupportFragmentManager().popBackStackImmediate();
        }
    }
}
