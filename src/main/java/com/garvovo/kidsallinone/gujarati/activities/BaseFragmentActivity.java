/*
 * Shared base for the app's screens. On creation it subscribes to the "all" messaging topic, sets
 * up a font interceptor, opens the same preferences file as MyApplication, and keeps the
 * application, an alert helper and a root database reference. Subclasses get helpers for
 * vibration, status bar color, keyboard hiding and animations, plus header and option hooks that
 * do nothing here and are overridden by screens that have a header. checkTokenExpired reads the
 * remote users node once and, if the stored device id does not match this device, shows a dialog
 * whose button calls logOut. logOut clears preferences and starts a new task at the authentication
 * screen.
 */
package com.garvovo.kidsallinone.gujarati.activities;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.garvovo.kidsallinone.gujarati.MyApplication;
import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.commons.ShowAlert;
import com.garvovo.kidsallinone.gujarati.widgets.CustomDialog;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public abstract class BaseFragmentActivity extends FragmentActivity {

    private MyApplication myApplication;
    private ShowAlert mShowAlert;
    private DatabaseReference mDatabase;
    /**
     * Set to true in onPause and to false in onResume and onDestroy, so it is true only while this
     * activity is paused.
     */
    public boolean isAppInBackground = false;

    public SharedPreferences mSharedPreferences;
    public SharedPreferences.Editor mEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FirebaseMessaging.getInstance().subscribeToTopic("all");

        // Runs on every activity creation. The interceptor only affects inflation because
        // attachBaseContext wraps the context with ViewPumpContextWrapper.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/gujarati_saral.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());


        // This is the same file MyApplication reads, so values committed through mEditor show up
        // in its getters.
        mSharedPreferences = getSharedPreferences(getString(R.string.sp_file_name), Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
        mEditor.apply();

        myApplication = (MyApplication) getApplication();
        mShowAlert = new ShowAlert();

        mDatabase =
                FirebaseDatabase.getInstance().getReference();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation, so text views get the
        // default Gujarati font unless they set fontPath.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    public MyApplication getMyApplication() {
        return myApplication;
    }

    public ShowAlert showAlert() {
        return mShowAlert;
    }

    public void setVibrator() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(200);
    }

    /**
     * This is the value that checkTokenExpired compares with the device_id stored for the user.
     */
    public String getDeviceID() {
        return Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public void changeStatusBarColor(int colorID) {
        // setStatusBarColor exists only from API 21, so on older devices this method does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, colorID));
        }
    }

    public void hideKeyboard(final View view) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard 200 ms later, using a handler on the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }, 200);
        }
    }

    public void pulseAnimation(View view) {
        // Scales the view to 1.1 over 1.5 s and back again, repeating forever, so one full pulse
        // takes 3 s.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.1f);
        ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY);
        animation.setDuration(1500);
        animation.setRepeatCount(ObjectAnimator.INFINITE);
        animation.setRepeatMode(ObjectAnimator.REVERSE);
        animation.start();
    }

    public void shakeAnimation(View view) {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.vibration_anim);
        view.startAnimation(shake);
    }

    /**
     * These hooks do nothing here. HomeActivity overrides them to drive its header, so on other
     * subclasses the calls have no effect.
     */
    public void setHeaderImageBg(int colorID1, int colorID2) {
    }

    public void setOptionButton(int resId, View.OnClickListener onClickListener) {
    }

    public void setOptionLongButton(int resId, View.OnLongClickListener onClickListener) {
    }

    public void setGifImage(int resId) {
    }

    public void setHeaderTitle(String screenTitle, String subject, int imageViewId, View.OnClickListener onClickListener) {
    }

    public void setHeaderTitle(String screenTitle, int subject, int imageViewId, View.OnClickListener onClickListener) {
    }

    public void setHeaderTitleOnly(String subject) {
    }

    public void refreshDarkMode() {
    }

    public void setPremiumAdsVisible() {
    }

    public abstract void replaceFragment(Fragment fragment, boolean addToBackStack);

    /**
     * Cancels every notification this app has posted before it resets the local session.
     */
    public void logOut() {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // commit writes to disk before returning, so the next screen already sees isLogin false
        // and an empty user id.
        mEditor.clear();
        mEditor.commit();
        Intent intent = new Intent(BaseFragmentActivity.this, AuthenticationActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so back cannot
        // return to a logged-in screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAppInBackground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAppInBackground = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isAppInBackground = true;
    }

    public boolean check_Internet(boolean flag) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Is null when no network is active, which counts as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        }
        // The flag only controls the toast; the return value does not depend on it.
        if (flag)
            Toast.makeText(myApplication, getString(R.string.validation_no_internet), Toast.LENGTH_SHORT).show();
        return false;
    }

    public void checkTokenExpired() {
        // Matches the users child whose key equals the stored user id. The listener fires once, so
        // later device changes are not watched.
        mDatabase.child("users").orderByKey().equalTo(getMyApplication().getUserID())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Another device logged in with this account if the stored device id differs
                        for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                            try {
                                // The comparison ignores case. If device_id is missing, getValue()
                                // is null, toString throws, and the catch skips that entry.
                                if (!getDeviceID().equalsIgnoreCase(childSnapshot.child("device_id").getValue().toString())) {
                                    showTokenExpiredDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // On a cancelled read no dialog is shown and the session is kept.
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }

    public void showTokenExpiredDialog() {
        CustomDialog mDialog = new CustomDialog(BaseFragmentActivity.this, 0, false);
        mDialog.setContentView(R.layout.dialog_logout);
        TextView mTextViewLogOut = mDialog.findViewById(R.id.d_logout_tv_logout);

        // Clears the local session and starts the auth screen first, then signs out of Firebase
        // Auth and dismisses the dialog.
        mTextViewLogOut.setOnClickListener(view -> {
            logOut();
            FirebaseAuth.getInstance().signOut();
            mDialog.dismiss();
        });

        mDialog.showDialog();
    }

    /**
     * Does nothing by default. HomeActivity overrides it to do the plain back navigation.
     */
    public void onBackButtonClick() {

    }
}
