/*
 * Tests HomeActivity's session handling under Robolectric: logout from Settings, and the logout
 * dialog shown when the stored device_id names another device. loggedIn seeds the preferences and
 * a notification. assertLoggedOut then checks that both were cleared and that the login screen was
 * started as a new task. The device check is driven by writing device_id to the database and by
 * toggling the active network between pause/resume cycles.
 */
package com.garvovo.kidsallinone.gujarati.activities;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garvovo.kidsallinone.gujarati.HostApplication;
import com.garvovo.kidsallinone.gujarati.MyApplication;
import com.garvovo.kidsallinone.gujarati.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 24 and 28: the session check on home and logout. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private final MyApplication mApp = (MyApplication) RuntimeEnvironment.getApplication();
    private final NotificationManager mManager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Marks the user as logged in and rated and posts a notification, so logout can be seen
     * clearing all three.
     */
    private void loggedIn(String userId) {
        mApp.mEditor.putBoolean(mApp.getString(R.string.sp_is_login), true)
                .putString(mApp.getString(R.string.sp_user_id), userId)
                .putBoolean(mApp.getString(R.string.sp_is_rated), true).commit();
        mManager.notify(1, new Notification());
    }

    /**
     * Logged out means: the login and rated flags are false, the user ID is empty, every
     * notification is cancelled, AuthenticationActivity was started with CLEAR_TASK|NEW_TASK, and
     * home is finishing.
     */
    private void assertLoggedOut(HomeActivity home) {
        assertFalse(mApp.isLogin() || mApp.isRated());
        assertEquals("", mApp.getUserID());
        assertTrue(shadowOf(mManager).getAllNotifications().isEmpty());
        Intent next = shadowOf(mApp).getNextStartedActivity();
        assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutFromSettingsClearsTheSession() {
        loggedIn("logout-user");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeScreen.clickOption(home);
        HomeScreen.clickView(home, R.id.f_settings_tv_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.d_exit_tv_yes).performClick();
        assertLoggedOut(home);
    }

    @Test
    public void loginOnAnotherDeviceShowsTheLogoutDialog() {
        loggedIn("session-user");
        // HostApplication.DEVICE_ID is the ANDROID_ID this device reports, so the first resume
        // finds a match and shows no dialog.
        DatabaseReference deviceId = FirebaseDatabase.getInstance().getReference().child("users/session-user/device_id");
        deviceId.setValue(HostApplication.DEVICE_ID);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());

        // The stored ID now names another device, but with no active network the check on resume
        // shows no dialog.
        deviceId.setValue("other-device");
        ConnectivityManager network = (ConnectivityManager) home.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        home.pause().resume();
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());

        // Once the network is restored, the next resume runs the check and shows the logout
        // dialog.
        shadowOf(network).setActiveNetworkInfo(online);
        home.pause().resume();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.d_logout_tv_logout).performClick();
        assertLoggedOut(home.get());
        assertFalse(dialog.isShowing());
    }
}
