/*
 * Tests SplashActivity's timed routing under Robolectric: login for a new user, home when the
 * login flag is set, and no navigation while the splash is stopped. The tests poll real time and
 * run the main looper by hand, because the wait is measured on the wall clock.
 */
package com.garvovo.kidsallinone.gujarati.activities;

import android.content.Intent;

import com.garvovo.kidsallinone.gujarati.MyApplication;
import com.garvovo.kidsallinone.gujarati.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the splash waits, then opens login for a new user and home for a logged-in one. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Builds a splash and polls every 50 ms, for up to 60 s, until an activity is started. The
     * at-least-2900 ms check shows the splash waited about three seconds before routing.
     */
    private String nextScreen() throws InterruptedException {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        long start = System.currentTimeMillis();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) == null && System.currentTimeMillis() - start < 60000) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(System.currentTimeMillis() - start >= 2900);
        return next.getComponent().getClassName();
    }

    @Test
    public void newUserGoesToLogin() throws Exception {
        assertEquals(AuthenticationActivity.class.getName(), nextScreen());
    }

    @Test
    public void loggedInUserGoesHome() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Setting only the login flag is enough to route a user home.
        app.mEditor.putBoolean(app.getString(R.string.sp_is_login), true).commit();
        assertEquals(HomeActivity.class.getName(), nextScreen());
    }

    /** Left during the wait (home or back), the splash opens nothing; coming back, it routes. */
    @Test
    public void leavingDuringTheWaitRoutesOnlyOnReturn() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is stopped before its wait ends, so after 3.5 s nothing has started.
        // Restarting and resuming makes it route within half a second.
        splash.pause().stop();
        Thread.sleep(3500);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        splash.restart().resume();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
