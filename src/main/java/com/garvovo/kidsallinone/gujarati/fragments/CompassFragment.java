/*
 * Shows a compass whose arrow image turns against the device heading. onCreateView sets up the
 * host activity's header from the fragment arguments, looks up the orientation sensor and starts a
 * sound. The listener is registered in onResume at the fastest rate and removed in onPause, so
 * readings arrive only while the fragment is resumed. Each reading rounds the heading, writes it
 * into the degree text and animates the arrow from the angle stored in currentDegree to the new
 * one. If the device has no such sensor, a toast is shown instead of registering.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.SoundManager;

public class CompassFragment extends Fragment implements View.OnClickListener, SensorEventListener {
    public BaseFragmentActivity mActivity;
    public View rootView;

    private int mIntColor = 0, mIntTitle = 0;
    /**
     * Negated heading that the arrow was last turned to, used as the start angle of the next
     * animation so each turn continues from where the last one ended.
     */
    private float currentDegree = 0f;
    private int mIntIcon = 0;

    private ImageView mImageViewArrow;
    private TextView mTextViewDegree;

    /**
     * Static, so it is shared by every instance, and each new view creation overwrites it.
     */
    private static SensorManager sensorService;
    private Sensor sensor;

    public CompassFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_compass, container, false);
        // Must run before getWidgetReference, which needs mActivity to reach the sensor service
        // and play the sound.
        initilization();
        getWidgetReference(rootView);
        registerOnClick();
        return rootView;
    }

    private void initilization() {
        this.mActivity = (BaseFragmentActivity) getActivity();
        // The arguments bundle must be present; a key that is absent reads as 0.
        mIntTitle = getArguments().getInt(getString(R.string.bundle_title));
        mIntColor = getArguments().getInt(getString(R.string.bundle_color));
        mIntIcon = getArguments().getInt(getString(R.string.bundle_gif_icon));

        this.mActivity.setHeaderTitle("", mIntTitle, mIntIcon, v -> {
        });
        this.mActivity.setHeaderImageBg(mIntColor, mIntColor);
        this.mActivity.setOptionButton(R.drawable.icon_back, v -> mActivity.onBackButtonClick());
    }

    private void getWidgetReference(View rootView) {
        mImageViewArrow = rootView.findViewById(R.id.f_compass_iv_back);
        mTextViewDegree = rootView.findViewById(R.id.f_compass_tv_degree);

        sensorService = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorService.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // Plays once per view creation; onDestroy pauses it.
        SoundManager.start(mActivity, R.raw.sound_direction, false);
    }

    private void registerOnClick() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sensor != null) {
            sensorService.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        } else {
            Toast.makeText(mActivity, "\u0ab9\u0a9c\u0ac0 \u0ab8\u0aaa\u0acb\u0ab0\u0acd\u0a9f\u0ac7\u0aa1 \u0aa8\u0aa5\u0ac0", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume so the sensor stops reporting while the fragment
        // is not in front.
        sensorService.unregisterListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SoundManager.pause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The raw heading is rounded to a whole degree, e.g. 123.6 becomes 124.0, which the label
        // then shows as "124".
        float degree = Math.round(event.values[0]);
        mTextViewDegree.setText(getString(R.string.lbl_degree, Integer.toString(Math.round(degree))));

        // Rotates about the image centre from the previous end angle to the negated heading, e.g.
        // from -90 to -124 when the reading moves to 124, so north on the image stays put while
        // the device turns.
        RotateAnimation ra = new RotateAnimation(currentDegree, -degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(1000);
        // Keeps the arrow at the end angle after the 1000 ms run; at the fastest sensor rate a new
        // animation usually replaces the running one before it finishes.
        ra.setFillAfter(true);
        mImageViewArrow.startAnimation(ra);
        currentDegree = -degree;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
