package com.garvovo.kidsallinone.gujarati;

import com.google.firebase.FirebaseApp;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app under Robolectric, with the host's steps that a device does before the app runs:
 * FirebaseInitProvider's initialisation (Robolectric starts no manifest providers) and the media
 * info that Robolectric's MediaPlayer needs for each sound.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        super.onCreate();
    }
}
