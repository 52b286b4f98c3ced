package com.garvovo.kidsallinone.gujarati.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garvovo.kidsallinone.gujarati.activities.HomeActivity;
import com.garvovo.kidsallinone.gujarati.activities.HomeScreen;
import com.garvovo.kidsallinone.gujarati.commons.SoundManager;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * For the learning-area tests: HomeScreen's HomeActivity, clicked without its second of idling
 * (the sounds last a second), and the sounds the app makes (each MediaPlayer with its resource).
 */
class HomeCells {

    final HomeActivity activity;
    final List<ShadowMediaPlayer> players = new ArrayList<>();

    HomeCells(boolean purchased) {
        // A sound an earlier test left playing never ends (its looper is gone): start in silence.
        SoundManager.release();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        activity = HomeScreen.start(purchased);
    }

    Fragment open(int cell) {
        HomeScreen.cell(activity, cell).itemView.performClick();
        idle(0);
        return shown();
    }

    Fragment shown() {
        return HomeScreen.shown(activity);
    }

    /** A view of home (header picture, option button) or of the screen it shows. */
    void click(int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    /** Item n of a list, scrolled into view if it was not. */
    View item(RecyclerView list, int n) {
        if (list.findViewHolderForAdapterPosition(n) == null) {
            list.scrollToPosition(n);
            idle(0);
        }
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    void clickItem(RecyclerView list, int n) {
        item(list, n).performClick();
        idle(0);
    }

    /** Runs what falls due in ms; running animations move Robolectric's clock on as well. */
    void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    List<Integer> sounds() {
        List<Integer> sounds = new ArrayList<>();
        for (ShadowMediaPlayer player : players) sounds.add(player.getSourceResId());
        return sounds;
    }

    /** Players still holding their resources: the app releases each one it is done with. */
    long unreleased() {
        return players.stream().filter(player -> player.getState() != ShadowMediaPlayer.State.END).count();
    }

    int lastSound() {
        return players.isEmpty() ? 0 : players.get(players.size() - 1).getSourceResId();
    }

    /** The page a pager shows: FragmentPagerAdapter makes only that page's menu visible. */
    static Fragment currentPage(Fragment pagerHost) {
        for (Fragment page : pagerHost.getChildFragmentManager().getFragments()) {
            if (page.isMenuVisible()) return page;
        }
        return null;
    }
}
