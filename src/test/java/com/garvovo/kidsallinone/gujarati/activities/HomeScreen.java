package com.garvovo.kidsallinone.gujarati.activities;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garvovo.kidsallinone.gujarati.MyApplication;
import com.garvovo.kidsallinone.gujarati.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** For the home-area tests: HomeActivity of a logged-in user, its views clicked, the Firebase stand-in read. */
public final class HomeScreen {

    public static final String USER_ID = "home-user";

    public static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /** Paid is set by the preference, in the tests alone. */
    public static HomeActivity start(boolean paid) {
        MyApplication app = app();
        app.mEditor.putBoolean(app.getString(R.string.sp_is_login), true)
                .putString(app.getString(R.string.sp_user_id), USER_ID)
                .putBoolean(app.getString(R.string.sp_is_purchased), paid).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /** Runs the main thread's work for a second of its clock. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.a_home_content_frame);
    }

    public static RecyclerView.ViewHolder cell(HomeActivity home, int position) {
        RecyclerView grid = home.findViewById(R.id.f_home_recyclerview);
        grid.scrollToPosition(position);
        idle();
        return grid.findViewHolderForAdapterPosition(position);
    }

    public static Fragment clickCell(HomeActivity home, int position) {
        cell(home, position).itemView.performClick();
        idle();
        return shown(home);
    }

    /** Clicks the header's option button: settings on home, back on the other screens. */
    public static Fragment clickOption(HomeActivity home) {
        return clickView(home, R.id.a_home_iv_option);
    }

    /** Clicks a view of home or of the screen it shows. */
    public static Fragment clickView(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        idle();
        return shown(home);
    }

    public static Object read(String path) {
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }
}
