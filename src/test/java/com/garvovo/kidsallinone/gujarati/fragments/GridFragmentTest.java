package com.garvovo.kidsallinone.gujarati.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: the grid categories: a grid, then a pager of pages with previous, next and sounds. */
@RunWith(RobolectricTestRunner.class)
public class GridFragmentTest {

    private static final int PREVIOUS = R.id.f_grid_speech_iv_previous, NEXT = R.id.f_grid_speech_iv_next;

    /** Numbers (cell 2): a tile opens its page; previous stays on the first, next and previous turn. */
    @Test
    public void tileOpensItsPageAndTheArrowsTurnPages() {
        HomeCells home = new HomeCells(false);
        assertTrue(home.open(2) instanceof GridFragment);
        RecyclerView grid = home.activity.findViewById(R.id.f_grid_recycler);
        assertEquals(StaticData.numbers.length, grid.getAdapter().getItemCount());
        int[][] numbers = {StaticData.numbers, StaticData.speech_numbers, StaticData.number_sound};
        home.clickItem(grid, 0);
        assertArrows(home, View.GONE, View.VISIBLE);
        int made = home.players.size();
        home.click(PREVIOUS);
        assertEquals(made, home.players.size());
        assertPage(home, 0, numbers);
        home.click(NEXT);
        home.click(NEXT);
        assertPage(home, 2, numbers);
        assertArrows(home, View.VISIBLE, View.VISIBLE);
        home.click(PREVIOUS);
        assertPage(home, 1, numbers);
    }

    /**
     * Gujarati letters (cell 10): the header opens the first page; the last tile opens the last
     * page, where next is hidden and stays.
     */
    @Test
    public void headerOpensTheFirstPageAndTheLastTileTheLastWhereNextStays() {
        HomeCells home = new HomeCells(false);
        home.open(10);
        int[][] letters = {StaticData.guj_alphabets, StaticData.guj_speech_alphabets, StaticData.guj_alphabets_sound};
        home.click(R.id.a_home_iv_category);
        assertPage(home, 0, letters);
        home.activity.onBackButtonClick();
        home.idle(0);
        int last = letters[0].length - 1;
        home.clickItem(home.activity.findViewById(R.id.f_grid_recycler), last);
        assertArrows(home, View.VISIBLE, View.GONE);
        int made = home.players.size();
        home.click(NEXT);
        assertEquals(made, home.players.size());
        assertPage(home, last, letters);
        home.click(PREVIOUS);
        assertPage(home, last - 1, letters);
    }

    /** The pager shows the page, with its name and speech text, and its sound played last. */
    private static void assertPage(HomeCells home, int position, int[][] namesSpeechSounds) {
        assertEquals(position, ((ViewPager) home.activity.findViewById(R.id.f_grid_speech_viewpager)).getCurrentItem());
        View page = HomeCells.currentPage(home.shown()).getView();
        int[] texts = {R.id.f_imageview_textview_title, R.id.f_imageview_textview_speech};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(home.activity.getString(namesSpeechSounds[i][position]),
                    ((TextView) page.findViewById(texts[i])).getText().toString());
        }
        assertEquals(namesSpeechSounds[2][position], home.lastSound());
    }

    private static void assertArrows(HomeCells home, int previous, int next) {
        assertEquals(previous, home.activity.findViewById(PREVIOUS).getVisibility());
        assertEquals(next, home.activity.findViewById(NEXT).getVisibility());
    }
}
