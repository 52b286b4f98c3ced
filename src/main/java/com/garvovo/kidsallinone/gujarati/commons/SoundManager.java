/*
 * Plays short app sounds through a single static player that any caller can stop or query. Nothing
 * is created when the application's sound setting is off. A sound created while the activity is in
 * the background is prepared but left unstarted.
 */
package com.garvovo.kidsallinone.gujarati.commons;

import android.media.MediaPlayer;

import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;

/**
 * Holds one MediaPlayer for the whole process. Starting a new sound first stops a previous one
 * that is still playing and releases it.
 */
public class SoundManager {

    /**
     * Shared by every caller; release sets it back to null.
     */
    private static MediaPlayer mediaPlayer;

    public static void start(BaseFragmentActivity baseFragmentActivity, int sound) {
        start(baseFragmentActivity, sound, false);
    }

    public static void start(BaseFragmentActivity baseFragmentActivity, int sound, boolean isLooping) {
        if (baseFragmentActivity.getMyApplication().isSoundOn()) {
            // Releasing first keeps the previous player from lingering or overlapping the new one.
            release();
            mediaPlayer = MediaPlayer.create(baseFragmentActivity, sound);
            mediaPlayer.setLooping(isLooping);

            if (!baseFragmentActivity.isAppInBackground) {
                mediaPlayer.start();
            }
        }
    }

    public static void pause() {
        try {
            // Acts only on a player that is playing; a finished or never-started player is left
            // untouched.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void release() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // A player that finished, or never started, is released as well.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isPlayingSound() {
        // Any exception thrown by the player is printed, and the sound is reported as not playing.
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
