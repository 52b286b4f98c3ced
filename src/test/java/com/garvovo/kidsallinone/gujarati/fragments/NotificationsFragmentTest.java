/*
 * Robolectric tests for push notifications. push() feeds a data message to a fresh
 * MyFirebaseMessagingService, which stores it in the app's SQLite table and posts a notification.
 * push() then returns the Intent saved in that notification's PendingIntent, which is what a tap
 * would deliver. rows() lays out the RecyclerView and reads each row as title, message and
 * relative time. The tests use that intent to start HomeActivity, or deliver it to a running one,
 * and then check ordering, the time labels, deletion down to the empty state, and routing to
 * NotificationsFragment.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvovo.kidsallinone.gujarati.MyApplication;
import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.HomeActivity;
import com.garvovo.kidsallinone.gujarati.commons.MyFirebaseMessagingService;
import com.garvovo.kidsallinone.gujarati.database.MySQLiteHelper;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: pushes are stored, posted and listed newest first; the posted notification opens the list. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

    /**
     * One application instance is shared by the service, the activity and the database access, so
     * all of them see the same stored rows.
     */
    private final MyApplication mApp = (MyApplication) RuntimeEnvironment.getApplication();
    private final NotificationManager mManager = (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);

    private Intent push(String title, String message) {
        // Each call sets up a new service instance and passes it a message built with title and
        // message data entries.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(
                new RemoteMessage.Builder("all@gcm.googleapis.com").addData("title", title).addData("message", message).build());
        // Work the service posts to the main thread runs before the notification manager is
        // checked.
        ShadowLooper.idleMainLooper();
        List<Notification> posted = shadowOf(mManager).getAllNotifications();
        // Returns null when nothing was posted. Otherwise it unwraps the first notification's
        // content PendingIntent to the Intent a tap would send.
        return posted.isEmpty() ? null : shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private List<String> rows(RecyclerView list) {
        // RecyclerView creates its child rows only during a layout pass, so the list is measured
        // and laid out at a fixed 1080 by 1920 before its children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row becomes "title|message|time", so the whole list can be compared with one
            // string list.
            rows.add(text(row, R.id.r_notification_tv_title) + "|" + text(row, R.id.r_notification_tv_message)
                    + "|" + text(row, R.id.r_notification_tv_time));
        }
        return rows;
    }

    @Test
    public void pushesAreListedNewestFirstAndDeleted() {
        Intent tap = push("First", "one");
        MySQLiteHelper db = mApp.getDataBase();
        ContentValues earlier = new ContentValues();
        // The null where clause updates every stored row, moving the first push two hours back so
        // its label reads "2 hours ago".
        earlier.put(db.KEY_NOTIFICATION_TIME, System.currentTimeMillis() - 2 * DateUtils.HOUR_IN_MILLIS);
        db.getWritableDatabase().update(db.TABLE_NOTIFICATION, earlier, null, null);

        // Starting the activity with the tap intent opens the notification list directly.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = home.findViewById(R.id.f_notification_recyclerview);
        assertEquals(Collections.singletonList("First|one|2 hours ago"), rows(list));

        push("Second", "two");
        // A push that arrives while the list is open appears at the top at once, with "0 minutes
        // ago", above the older row.
        assertEquals(Arrays.asList("Second|two|0 minutes ago", "First|one|2 hours ago"), rows(list));
        // No notification is left posted after the second push arrives while the list is showing.
        assertTrue(shadowOf(mManager).getAllNotifications().isEmpty());

        // Removing the top row leaves only the older push.
        list.getChildAt(0).findViewById(R.id.r_notification_iv_remove).performClick();
        assertEquals(Collections.singletonList("First|one|2 hours ago"), rows(list));
        list.getChildAt(0).findViewById(R.id.r_notification_iv_remove).performClick();
        // Once the last row is removed, the list is hidden and the empty image is shown. The
        // database table is then empty as well.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.f_notification_iv).getVisibility());
        assertTrue(db.getNotificationList().getRow().isEmpty());
    }

    @Test
    public void tapWhileHomeIsOpenShowsTheList() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The tap intent is delivered to an activity that is already running, through newIntent,
        // and still switches the content frame to the list.
        home.newIntent(push("First", "one"));
        ShadowLooper.idleMainLooper();
        assertTrue(home.get().getSupportFragmentManager().findFragmentById(R.id.a_home_content_frame)
                instanceof NotificationsFragment);
    }
}
