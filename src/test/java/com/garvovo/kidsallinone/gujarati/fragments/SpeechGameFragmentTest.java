/*
 * Plays the speech game that a category header opens. HomeCells opens categories, taps list rows,
 * moves the clock and reads back the sounds its players were made for. The long test answers every
 * animal question, finding the right answer from the animal sound played and the right row from
 * the icon resources shown, then checks the counters and the summary. The other tests check the
 * spoken prompt for fruits, and that leaving just after a right pick stops the game from going on.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the speech game, opened by the header of a speech category. */
@RunWith(RobolectricTestRunner.class)
public class SpeechGameFragmentTest {

    /**
     * Animals (cell 0): each item asked once, among four distinct pictures; a wrong picture counts
     * once per question; taps after the right pick wait; the summary counts right plus wrong tries.
     */
    @Test
    public void gameAsksEachItemOnceCountsThePicksAndEndsWithTheSummary() {
        HomeCells home = new HomeCells(false);
        home.open(0);
        home.click(R.id.a_home_iv_category);
        assertTrue(home.shown() instanceof SpeechGameFragment);
        RecyclerView options = home.activity.findViewById(R.id.f_game_recyclerview_options);
        int items = StaticData.animals.length;
        Set<Integer> asked = new HashSet<>();
        for (int question = 0; question < items; question++) {
            int answer = -1;
            // The last animal sound in the history wins, because the newest question's sound is
            // played after all earlier ones.
            for (int sound : home.sounds()) {
                if (indexOf(StaticData.animal_sound, sound) >= 0) answer = indexOf(StaticData.animal_sound, sound);
            }
            // A repeated answer would mean the same item was asked twice.
            assertTrue(asked.add(answer));
            List<Integer> shown = new ArrayList<>();
            for (int row = 0; row < 4; row++) {
                ImageView icon = home.item(options, row).findViewById(R.id.r_option_imageview_item);
                // Each option is identified by the resource its drawable was created from, looked
                // up in the icon table; four distinct indexes mean four different pictures.
                shown.add(indexOf(StaticData.animal_icons, shadowOf(icon.getDrawable()).getCreatedFromResId()));
            }
            assertEquals(4, new HashSet<>(shown).size());
            int right = shown.indexOf(answer);
            assertTrue(right >= 0);
            // Wrong sounds heard so far, so that only those this question adds are counted.
            int wrongSounds = Collections.frequency(home.sounds(), R.raw.sound_khotu);
            // Rows are taken mod 4. If right is 3, question 0 taps rows 0, 0, 1, 3, 3, 2: three
            // wrong taps give three wrong sounds but only 2 wrong picks, since row 0 counts once,
            // and the taps after the right pick are ignored. Later questions make no wrong taps,
            // so the wrong count stays 2.
            int[] taps = question == 0 ? new int[]{right + 1, right + 1, right + 2, right, right, right + 3}
                    : new int[]{right, right, right + 3};
            for (int row : taps) {
                home.item(options, row % 4).performClick();
            }
            assertEquals(wrongSounds + (question == 0 ? 3 : 0), Collections.frequency(home.sounds(), R.raw.sound_khotu));
            assertEquals("2", text(home, R.id.f_game_textview_total_wrong_answer));
            // The next question comes 1.5 s after the right pick, so 1.6 s are idled before the
            // right count is read.
            home.idle(1600);
            assertEquals(String.valueOf(question + 1), text(home, R.id.f_game_textview_total_right_answer));
        }
        assertEquals(View.GONE, options.getVisibility());
        assertEquals(View.VISIBLE, home.activity.findViewById(R.id.f_game_linear_total_questions).getVisibility());
        assertEquals(home.activity.getString(R.string.lbl_total_quetions, String.valueOf(items)),
                text(home, R.id.f_game_textview_total_questions));
        // Tries are the right picks plus the counted wrong ones: items + 2.
        assertEquals(home.activity.getString(R.string.lbl_total_try, String.valueOf(items + 2)),
                text(home, R.id.f_game_textview_total_try));
    }

    /** Fruits (cell 4): after the item's sound, "where is" plays, then the item's sound again. */
    @Test
    public void promptAsksWhereIsThenRepeatsTheSound() {
        HomeCells home = new HomeCells(false);
        home.open(4);
        int before = home.players.size();
        home.click(R.id.a_home_iv_category);
        home.idle(6500);
        // Only sounds made since the header tap are kept; sounds.get(0) is the item's own sound,
        // which must come before "where is" and again after it.
        List<Integer> sounds = home.sounds().subList(before, home.players.size());
        int whereIs = sounds.indexOf(R.raw.sound_where_is);
        assertTrue(whereIs > 0);
        assertTrue(sounds.subList(whereIs, sounds.size()).contains(sounds.get(0)));
        // Players that only measured a sound are released.
        assertEquals(1, home.unreleased());
    }

    /** Back within the 1.5 s after the right pick: the next question does not come. */
    @Test
    public void backRightAfterTheRightPickLeavesQuietly() {
        HomeCells home = new HomeCells(false);
        home.open(0);
        home.click(R.id.a_home_iv_category);
        RecyclerView options = home.activity.findViewById(R.id.f_game_recyclerview_options);
        // Tapping all four rows is sure to hit the right picture, which starts the 1.5 s wait
        // before the next question.
        for (int row = 0; row < 4; row++) {
            home.item(options, row).performClick();
        }
        home.click(R.id.a_home_iv_option);
        // Yes leaves the game before the wait ends; the idle that follows then shows that no new
        // question brought the game back.
        ShadowDialog.getLatestDialog().findViewById(R.id.d_exit_tv_yes).performClick();
        home.idle(1600);
        assertFalse(home.shown() instanceof SpeechGameFragment);
    }

    private static String text(HomeCells home, int id) {
        return ((TextView) home.activity.findViewById(id)).getText().toString();
    }

    /**
     * Gives -1 when the id is absent, so a non-animal sound never sets the answer above.
     */
    private static int indexOf(int[] ids, int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) return i;
        }
        return -1;
    }
}
