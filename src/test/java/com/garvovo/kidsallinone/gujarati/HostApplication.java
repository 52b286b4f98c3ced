package com.garvovo.kidsallinone.gujarati;

import android.provider.Settings;

import com.google.firebase.FirebaseApp;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app under Robolectric, with the host's steps that a device does before the app runs:
 * FirebaseInitProvider's initialisation (Robolectric starts no manifest providers) and the media
 * info that Robolectric's MediaPlayer needs for each sound; and the ANDROID_ID that every device has.
 */
public class HostApplication extends MyApplication {

    public static final String DEVICE_ID = "robolectric-device";

    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        super.onCreate();
    }
}
