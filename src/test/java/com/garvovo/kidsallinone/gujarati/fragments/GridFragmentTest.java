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

    /** Numbers (cell 2): a tile opens its page; next and previous turn pages with their sounds. */
    @Test
    public void tileOpensItsPageAndTheArrowsTurnPagesWithTheirSounds() {
        HomeCells home = new HomeCells(false);
        assertTrue(home.open(2) instanceof GridFragment);
        RecyclerView grid = home.activity.findViewById(R.id.f_grid_recycler);
        assertEquals(StaticData.numbers.length, grid.getAdapter().getItemCount());
        home.clickItem(grid, 3);
        assertPage(home, 3, StaticData.numbers, StaticData.speech_numbers, StaticData.number_sound);
        home.click(R.id.f_grid_speech_iv_next);
        assertPage(home, 4, StaticData.numbers, StaticData.speech_numbers, StaticData.number_sound);
        home.click(R.id.f_grid_speech_iv_previous);
        home.click(R.id.f_grid_speech_iv_previous);
        assertPage(home, 2, StaticData.numbers, StaticData.speech_numbers, StaticData.number_sound);
        assertArrows(home, View.VISIBLE, View.VISIBLE);
    }

    /** Gujarati letters (cell 10): the last tile opens the last page; next is hidden there and stays. */
    @Test
    public void lastPageHidesNextWhichThenStaysOnIt() {
        HomeCells home = new HomeCells(false);
        home.open(10);
        int last = StaticData.guj_alphabets.length - 1;
        home.clickItem(home.activity.findViewById(R.id.f_grid_recycler), last);
        assertPage(home, last, StaticData.guj_alphabets, StaticData.guj_speech_alphabets, StaticData.guj_alphabets_sound);
        assertArrows(home, View.VISIBLE, View.GONE);
        int made = home.players.size();
        home.click(R.id.f_grid_speech_iv_next);
        assertEquals(made, home.players.size());
        assertPage(home, last, StaticData.guj_alphabets, StaticData.guj_speech_alphabets, StaticData.guj_alphabets_sound);
        home.click(R.id.f_grid_speech_iv_previous);
        assertPage(home, last - 1, StaticData.guj_alphabets, StaticData.guj_speech_alphabets, StaticData.guj_alphabets_sound);
    }

    /** English letters (cell 3): the header opens the first page; previous is hidden there and stays. */
    @Test
    public void headerOpensTheFirstPageWherePreviousIsHiddenAndStays() {
        HomeCells home = new HomeCells(false);
        home.open(3);
        home.click(R.id.a_home_iv_category);
        assertTrue(home.shown() instanceof GridSpeechFragment);
        assertPage(home, 0, StaticData.eng_alphabets, StaticData.speech_alphabets, StaticData.eng_alphabet_sound);
        assertArrows(home, View.GONE, View.VISIBLE);
        int made = home.players.size();
        home.click(R.id.f_grid_speech_iv_previous);
        assertEquals(made, home.players.size());
        assertPage(home, 0, StaticData.eng_alphabets, StaticData.speech_alphabets, StaticData.eng_alphabet_sound);
    }

    private static void assertPage(HomeCells home, int position, int[] names, int[] speech, int[] sounds) {
        assertEquals(position, ((ViewPager) home.activity.findViewById(R.id.f_grid_speech_viewpager)).getCurrentItem());
        View page = HomeCells.currentPage(home.shown()).getView();
        assertEquals(home.activity.getString(names[position]), text(page, R.id.f_imageview_textview_title));
        assertEquals(home.activity.getString(speech[position]), text(page, R.id.f_imageview_textview_speech));
        assertEquals(sounds[position], home.lastSound());
    }

    private static void assertArrows(HomeCells home, int previous, int next) {
        assertEquals(previous, home.activity.findViewById(R.id.f_grid_speech_iv_previous).getVisibility());
        assertEquals(next, home.activity.findViewById(R.id.f_grid_speech_iv_next).getVisibility());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
