/*
 * Robolectric tests for the maths table screen, reached through the HomeCells helper by opening
 * cell 12 and pressing the table button. HomeCells(false) leaves the app unpaid: the tests show
 * one table page and the next button leading to PremiumFragment. HomeCells(true) gives ten pages.
 * One test records which row is highlighted at each layout pass while a table plays, then checks
 * the rows against elapsed time. The other tests check that leaving a playing page does not stop
 * the next page's sound, and that next is gated by purchase and stops at the table of ten.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.commons.SoundManager;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 13: the maths tables (cell 12, then the table button). */
@RunWith(RobolectricTestRunner.class)
public class MathsTableFragmentTest {

    /** The table of 1: play reads it and lights each row in turn, a tenth of the (1 s) sound each. */
    @Test
    public void playHighlightsTheRowsInTimeWithTheSound() {
        HomeCells home = new HomeCells(false);
        home.open(12);
        home.click(R.id.f_maths_tv_table);
        // Unpaid, the pager holds a single page, the table of 1.
        assertEquals(1, ((ViewPager) home.activity.findViewById(R.id.f_maths_table_viewpager)).getAdapter().getCount());
        RecyclerView rows = home.activity.findViewById(R.id.f_maths_tb_recylerview);
        int colour = ContextCompat.getColor(home.activity, R.color.colorCat20);
        List<long[]> layouts = new ArrayList<>();
        // Each global layout pass records the uptime and the highlighted row's adapter position,
        // or -1 when no row is highlighted. The highlight order can then be checked after playback
        // instead of being polled during it.
        rows.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> layouts.add(new long[]{SystemClock.uptimeMillis(), highlighted(rows, colour)}));
        // Start is read just before the click, so elapsed time divided by 100 ms gives the row
        // expected to be lit.
        long start = SystemClock.uptimeMillis();
        home.click(R.id.f_maths_tb_iv_sound);
        assertEquals(StaticData.maths_table_sound[0], home.lastSound());
        // Two seconds covers the one-second sound, with room for the layout pass that clears the
        // last highlight.
        home.idle(2000);
        long last = -1;
        for (long[] layout : layouts) {
            // Layouts with no highlighted row are skipped.
            if (layout[1] >= 0) {
                // The highlight never moves back to an earlier row.
                assertTrue(layout[1] >= last);
                // Worked example: a layout 350 ms after start must show row 3, since 350 / 100 = 3
                // in integer division.
                assertEquals(layout[1], (layout[0] - start) / 100);
                last = layout[1];
            }
        }
        // The last row that lit up is the last child row, so playback reached the end of the
        // table.
        assertEquals(rows.getChildCount() - 1, last);
        // The final layout has no highlighted row, so the highlight is cleared when the sound
        // ends.
        assertEquals(-1, layouts.get(layouts.size() - 1)[1]);
        assertFalse(SoundManager.isPlayingSound());
        // The player that only measured the sound is released too.
        assertEquals(1, home.unreleased());
    }

    /** A page playing its table, left for another that plays, does not cut the other's sound. */
    @Test
    public void aPageLeftDoesNotStopTheNextPagesSound() {
        HomeCells paid = new HomeCells(true);
        paid.open(12);
        paid.click(R.id.f_maths_tv_table);
        // The click goes through the visible page's own view. The pager also keeps neighbouring
        // pages that use the same view ids, so an activity-wide lookup could reach one of those
        // instead.
        HomeCells.currentPage(paid.shown()).getView().findViewById(R.id.f_maths_tb_iv_sound).performClick();
        // After 600 ms the first table's one-second sound is still playing when the page is
        // changed.
        paid.idle(600);
        paid.click(R.id.f_maths_table_iv_next);
        HomeCells.currentPage(paid.shown()).getView().findViewById(R.id.f_maths_tb_iv_sound).performClick();
        // The second page is the table of 2, so it plays sound index 1.
        assertEquals(StaticData.maths_table_sound[1], paid.lastSound());
        // By now 1550 ms have passed since the first sound started, so its end has come and gone.
        // The second sound is only 950 ms in and must still be playing.
        paid.idle(950);
        assertTrue(SoundManager.isPlayingSound());
    }

    /**
     * Unpaid, next leaves the table for PremiumFragment. Paid, next turns through all ten tables,
     * one page per click.
     */
    @Test
    public void nextOpensPremiumUntilPurchasedThenTurnsToTheTableOfTen() {
        HomeCells unpaid = new HomeCells(false);
        unpaid.open(12);
        unpaid.click(R.id.f_maths_tv_table);
        unpaid.click(R.id.f_maths_table_iv_next);
        assertTrue(unpaid.shown() instanceof PremiumFragment);

        HomeCells paid = new HomeCells(true);
        paid.open(12);
        paid.click(R.id.f_maths_tv_table);
        ViewPager pager = paid.activity.findViewById(R.id.f_maths_table_viewpager);
        assertEquals(10, pager.getAdapter().getCount());
        // The table of t sits at pager index t - 1. The nine clicks therefore move from index 1 up
        // to index 9.
        for (int table = 2; table <= 10; table++) {
            paid.click(R.id.f_maths_table_iv_next);
            assertEquals(table - 1, pager.getCurrentItem());
        }
        // The next button is hidden on the last page, so there is no page beyond the table of 10.
        assertEquals(View.GONE, paid.activity.findViewById(R.id.f_maths_table_iv_next).getVisibility());
        View page = HomeCells.currentPage(paid.shown()).getView();
        RecyclerView rows = page.findViewById(R.id.f_maths_tb_recylerview);
        // The first row of the table of 10 is built from the row format string with the number
        // strings for ten, one and ten.
        assertEquals(paid.activity.getString(R.string.lbl_talbe_item, paid.activity.getString(R.string.number_10),
                paid.activity.getString(R.string.number_1), paid.activity.getString(R.string.number_10)),
                ((TextView) rows.getChildAt(0).findViewById(R.id.r_table_item_tv)).getText().toString());
        page.findViewById(R.id.f_maths_tb_iv_sound).performClick();
        // Sound indexes run one below the table number, so the table of 10 plays index 9.
        assertEquals(StaticData.maths_table_sound[9], paid.lastSound());
    }

    /** The one row drawn in the table's colour, -1 for none. */
    private static int highlighted(RecyclerView rows, int colour) {
        // -1 stands for no highlighted row.
        int found = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.r_table_item_tv);
            if (row.getCurrentTextColor() == colour) {
                // The assertion fails if a second row has the colour, so at most one row can be
                // highlighted at a time.
                assertEquals(-1, found);
                // The adapter position is returned, not the child index, so the result names the
                // table row itself.
                found = rows.getChildAdapterPosition(rows.getChildAt(i));
            }
        }
        return found;
    }
}
