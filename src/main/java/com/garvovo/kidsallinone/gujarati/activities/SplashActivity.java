package com.garvovo.kidsallinone.gujarati.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.garvovo.kidsallinone.gujarati.R;

/**
 * Launch screen that waits, then routes by the stored login flag.
 */
public class SplashActivity extends BaseFragmentActivity {

    private final int _splashTime = 3000; // time to display the splash screen in ms
    private int wait = 0;
    // Set while the screen is stopped (back pressed or app left), so the wait routes nowhere.
    private volatile boolean stopped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.drawable.splash_bg);
        // When the launcher only brings an existing task forward, finish at once so no second
        // splash or redirect starts.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) == 0) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_splash);

            redirectPage();
        } else {
            finish();
        }
    }

    /**
     * Waits for the splash time, then opens the home screen if the user is logged in,
     * otherwise the authentication screen.
     */
    private void redirectPage() {
        // 3000 / 5 = 600 sleeps of 5 ms, so at least 3 s. The posted runnables are empty.
        Thread splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (_splashTime > wait) {
                        sleep(5);
                        wait += 5;
                        SplashActivity.this.runOnUiThread(() -> {

                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally, so routing happens even if the thread is interrupted, unless
                    // the screen has stopped; onRestart then routes. It starts the next activity
                    // from this background thread.
                    if (stopped) return;
                    Intent mainIntent;
                    if (getMyApplication().isLogin()) {
                        mainIntent = new Intent(SplashActivity.this, HomeActivity.class);
                        startActivity(mainIntent);
                        finish();
                    } else {
                        mainIntent = new Intent(SplashActivity.this, AuthenticationActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                }
            }
        };
        splashThread.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        stopped = false;
        // The wait ended while stopped: route now.
        if (wait >= _splashTime) redirectPage();
    }

    @Override
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
    }
}
