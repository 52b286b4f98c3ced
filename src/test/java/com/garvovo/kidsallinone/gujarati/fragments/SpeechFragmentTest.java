/*
 * Opens the first two speech categories from home through HomeCells. It checks that the view pager
 * and the carousel stay on the same item whichever of them is moved, and that each page plays its
 * item's sound from StaticData. It also checks that a tap on the picture replays the sound only
 * once the previous one has ended. Time is moved on with idle, and sounds are read back from the
 * players HomeCells records.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.commons.SoundManager;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;
import com.gtomato.android.ui.widget.CarouselView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 6: a speech category (home cells 0 and 1): pager and carousel in step, sounds, replay. */
@RunWith(RobolectricTestRunner.class)
public class SpeechFragmentTest {

    @Test
    public void pagerAndCarouselMoveTogetherAndEachPagePlaysItsSound() {
        HomeCells home = new HomeCells(false);
        assertTrue(home.open(0) instanceof SpeechFragment);
        ViewPager pager = home.activity.findViewById(R.id.f_speech_viewpager);
        CarouselView carousel = home.activity.findViewById(R.id.f_speech_carousel);
        home.idle(100);
        assertEquals(StaticData.animal_sound[0], home.lastSound());
        assertEquals(0, centredItem(carousel));

        // Moving the pager in code must play item 2's sound and also scroll the carousel, so that
        // item 2 sits under its centre.
        pager.setCurrentItem(2);
        home.idle(2000);
        assertEquals(StaticData.animal_sound[2], home.lastSound());
        assertEquals(2, centredItem(carousel));

        // A fling of two icons on the carousel turns the pager with it.
        View first = carousel.getChildAt(0), second = carousel.getChildAt(1);
        // The gap between the left edges of two neighbouring children is one icon's width, so
        // twice that gap moves the carousel from item 2 to item 4.
        carousel.smoothScrollBy(2 * (second.getLeft() - first.getLeft()), 0);
        home.idle(2000);
        assertEquals(4, centredItem(carousel));
        assertEquals(4, pager.getCurrentItem());
        assertEquals(StaticData.animal_sound[4], home.lastSound());
    }

    @Test
    public void tapOnThePictureReplaysItsSoundOnceTheLastOneHasEnded() {
        HomeCells home = new HomeCells(false);
        SpeechFragment speech = (SpeechFragment) home.open(1);
        View picture = HomeCells.currentPage(speech).getView().findViewById(R.id.f_imageview_detail);
        // The first tap comes while the opening sound still plays, so it must create no new
        // player.
        int made = home.players.size();
        assertTrue(SoundManager.isPlayingSound());
        picture.performClick();
        assertEquals(made, home.players.size());
        // After 1.5 s the opening sound has ended, so the second tap makes one new player, for the
        // first bird sound.
        home.idle(1500);
        assertFalse(SoundManager.isPlayingSound());
        picture.performClick();
        assertEquals(made + 1, home.players.size());
        assertEquals(StaticData.bird_sound[0], home.lastSound());
        assertTrue(SoundManager.isPlayingSound());
    }

    /** The item of the icon in the carousel's middle; only the selected item shows its shadow. */
    private static int centredItem(CarouselView carousel) {
        // The child under the carousel's centre point is the middle icon; the check below also
        // requires that icon to show its shadow, tying centring to selection.
        View centred = carousel.findChildViewUnder(carousel.getWidth() / 2f, carousel.getHeight() / 2f);
        assertEquals(View.VISIBLE, centred.findViewById(R.id.r_speech_item_iv_shadow).getVisibility());
        // Positions are reduced modulo the count of animals, so positions past the last item map
        // back onto it; with 10 animals, position 14 reads as item 4.
        return carousel.getChildAdapterPosition(centred) % StaticData.animals.length;
    }
}
