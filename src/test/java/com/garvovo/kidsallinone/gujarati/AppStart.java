package com.garvovo.kidsallinone.gujarati;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garvovo.kidsallinone.gujarati.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does what the launcher does, under Robolectric. Not part of the test suite; run it
 * with the README's start command. -Dstart.loggedIn=true starts it as a user who logged in earlier
 * (the preferences that the OTP screen saves).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("start.loggedIn")) {
            app.mEditor.putBoolean(app.getString(R.string.sp_is_login), true)
                    .putString(app.getString(R.string.sp_user_id), "start-user").commit();
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Showing: " + splash.getClass().getSimpleName());
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) == null) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Showing: " + screen.getSimpleName());
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            System.out.println("  with: " + fragment.getClass().getSimpleName());
        }
    }
}
