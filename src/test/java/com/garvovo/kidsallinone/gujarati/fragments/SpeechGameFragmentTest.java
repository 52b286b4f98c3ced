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

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the speech game, opened by the header of a speech category. */
@RunWith(RobolectricTestRunner.class)
public class SpeechGameFragmentTest {

    /**
     * Animals (cell 0): each item is asked once among four distinct pictures; a wrong picture
     * counts once per question however often it is tapped, taps after the right pick are ignored,
     * and the summary gives the questions and the tries (right picks plus wrong ones).
     */
    @Test
    public void gameAsksEachItemOnceCountsThePicksAndEndsWithTheSummary() {
        HomeCells home = new HomeCells(false);
        home.open(0);
        home.click(R.id.a_home_iv_category);
        assertTrue(home.shown() instanceof SpeechGameFragment);
        RecyclerView options = home.activity.findViewById(R.id.f_game_recyclerview_options);
        TextView right = home.activity.findViewById(R.id.f_game_textview_total_right_answer);
        TextView wrong = home.activity.findViewById(R.id.f_game_textview_total_wrong_answer);
        int items = StaticData.animals.length;
        Set<Integer> asked = new HashSet<>();
        for (int question = 0; question < items; question++) {
            int answer = lastItem(home.sounds());
            assertTrue(asked.add(answer));
            List<Integer> shown = new ArrayList<>();
            for (int row = 0; row < 4; row++) {
                View icon = home.item(options, row).findViewById(R.id.r_option_imageview_item);
                shown.add(indexOf(StaticData.animal_icons, shadowOf(((ImageView) icon).getDrawable()).getCreatedFromResId()));
            }
            assertEquals(4, new HashSet<>(shown).size());
            int rightRow = shown.indexOf(answer);
            assertTrue(rightRow >= 0);
            int wrongSounds = Collections.frequency(home.sounds(), R.raw.sound_khotu);
            if (question == 0) {
                for (int row : new int[]{rightRow + 1, rightRow + 1, rightRow + 2}) {
                    home.item(options, row % 4).performClick();
                }
                wrongSounds += 3;
            }
            for (int row : new int[]{rightRow, rightRow, rightRow + 3}) {
                home.item(options, row % 4).performClick();
            }
            assertEquals(wrongSounds, Collections.frequency(home.sounds(), R.raw.sound_khotu));
            assertEquals("2", wrong.getText().toString());
            home.idle(1600);
            assertEquals(String.valueOf(question + 1), right.getText().toString());
        }
        assertEquals(View.GONE, options.getVisibility());
        assertEquals(View.VISIBLE, home.activity.findViewById(R.id.f_game_linear_total_questions).getVisibility());
        assertEquals(home.activity.getString(R.string.lbl_total_quetions, String.valueOf(items)),
                ((TextView) home.activity.findViewById(R.id.f_game_textview_total_questions)).getText().toString());
        assertEquals(home.activity.getString(R.string.lbl_total_try, String.valueOf(items + 2)),
                ((TextView) home.activity.findViewById(R.id.f_game_textview_total_try)).getText().toString());
    }

    @Test
    public void promptAsksWhereIsAfterTheSoundThenRepeatsIt() {
        HomeCells home = new HomeCells(false);
        home.open(4);
        int before = home.players.size();
        home.click(R.id.a_home_iv_category);
        home.idle(6500);
        List<Integer> sounds = home.sounds().subList(before, home.players.size());
        int whereIs = sounds.indexOf(R.raw.sound_where_is);
        assertTrue(whereIs > 0);
        assertTrue(sounds.subList(whereIs, sounds.size()).contains(sounds.get(0)));
    }

    /** The item whose sound played last: it repeats, other sounds (wrong, where is, praise) come between. */
    private static int lastItem(List<Integer> sounds) {
        for (int i = sounds.size() - 1; i >= 0; i--) {
            if (indexOf(StaticData.animal_sound, sounds.get(i)) >= 0) return indexOf(StaticData.animal_sound, sounds.get(i));
        }
        return -1;
    }

    private static int indexOf(int[] ids, int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) return i;
        }
        return -1;
    }
}
