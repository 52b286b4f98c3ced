/*
 * Robolectric tests for the days and months screen at cell 14. The fragment switches among three
 * views, a menu list, a week scroll view and a months scroll view, and updates the category title.
 * assertShowing checks that exactly the expected view is visible, along with the title. The tests
 * play every weekday and month sound and check that the option button steps back to the menu
 * before leaving. They also check that the months view sends unpaid users to PremiumFragment.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.view.View;
import android.widget.TextView;

import com.garvovo.kidsallinone.gujarati.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 11: days and months (cell 14). */
@RunWith(RobolectricTestRunner.class)
public class MonthFragmentTest {

    @Test
    public void weekdaysPlayTheirSoundsAndBackReturnsToTheMenuBeforeLeaving() {
        HomeCells home = new HomeCells(false);
        assertTrue(home.open(14) instanceof MonthFragment);
        home.click(R.id.f_month_tv_weekday);
        assertShowing(home, R.id.f_month_sv_week, R.string.lbl_weeks);
        int[] days = {R.id.f_month_tv_sunday, R.id.f_month_tv_monday, R.id.f_month_tv_tuesday,
                R.id.f_month_tv_wednesday, R.id.f_month_tv_thursday, R.id.f_month_tv_friday, R.id.f_month_tv_saturday};
        // Index 0 is Sunday, so each day maps to raw resources week_1 through week_7 in that
        // order.
        for (int day = 0; day < days.length; day++) {
            home.click(days[day]);
            assertEquals(raw(home, "week_" + (day + 1)), home.lastSound());
            // Waiting 1100 ms lets each day's sound finish before the next click.
            home.idle(1100);
        }
        // Each finished sound is released when the next starts.
        assertEquals(1, home.unreleased());
        // The option button acts as back: the first press returns from the weekdays to the menu,
        // and the second leaves the screen for HomeFragment.
        home.click(R.id.a_home_iv_option);
        assertShowing(home, R.id.f_month_lv_menu, R.string.cat_15);
        home.click(R.id.a_home_iv_option);
        assertTrue(home.shown() instanceof HomeFragment);
    }

    @Test
    public void monthsOpenPremiumUntilPurchasedThenPlayTheirSounds() {
        HomeCells unpaid = new HomeCells(false);
        unpaid.open(14);
        // The months image is visible only while unpaid, and gone once paid.
        assertEquals(View.VISIBLE, unpaid.activity.findViewById(R.id.f_month_iv_months).getVisibility());
        unpaid.click(R.id.f_month_rl_months);
        assertTrue(unpaid.shown() instanceof PremiumFragment);

        HomeCells paid = new HomeCells(true);
        paid.open(14);
        assertEquals(View.GONE, paid.activity.findViewById(R.id.f_month_iv_months).getVisibility());
        paid.click(R.id.f_month_rl_months);
        assertShowing(paid, R.id.f_month_sv_months, R.string.cat_15);
        for (int month = 1; month <= 12; month++) {
            // Month views are found by name, f_month_tv_1 to f_month_tv_12, matching raw resources
            // month_1 to month_12.
            paid.click(paid.activity.getResources().getIdentifier("f_month_tv_" + month, "id", paid.activity.getPackageName()));
            assertEquals(raw(paid, "month_" + month), paid.lastSound());
        }
        paid.click(R.id.a_home_iv_option);
        assertShowing(paid, R.id.f_month_lv_menu, R.string.cat_15);
    }

    /**
     * getIdentifier returns 0 when no raw resource has the name, so a missing sound makes the
     * comparison with lastSound fail.
     */
    private static int raw(HomeCells home, String name) {
        return home.activity.getResources().getIdentifier(name, "raw", home.activity.getPackageName());
    }

    private static void assertShowing(HomeCells home, int list, int title) {
        // Each of the three views must be visible exactly when it is the one expected, so only one
        // view shows at a time.
        for (int id : new int[]{R.id.f_month_lv_menu, R.id.f_month_sv_week, R.id.f_month_sv_months}) {
            assertEquals(id == list, home.activity.findViewById(id).getVisibility() == View.VISIBLE);
        }
        assertEquals(home.activity.getString(title),
                ((TextView) home.activity.findViewById(R.id.a_home_tv_category)).getText().toString());
    }
}
