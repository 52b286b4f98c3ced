/*
 * Drives the compass screen through HomeCells with a Robolectric orientation sensor. Events sent
 * to the listeners update the degree label and replace the back image's RotateAnimation, whose
 * angles are read by reflection. A second test opens the screen with no sensor registered and
 * checks the toast.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.garvovo.kidsallinone.gujarati.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the compass (cell 16). */
@RunWith(RobolectricTestRunner.class)
public class CompassFragmentTest {

    @Test
    public void headingShowsInDegreesAndTurnsTheArrowFromItsLastAngle() {
        HomeCells home = new HomeCells(false);
        SensorManager sensors = (SensorManager) home.activity.getSystemService(Context.SENSOR_SERVICE);
        // The sensor must be added before cell 16 opens, because the test then expects the
        // fragment itself to be registered as its listener.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        CompassFragment compass = (CompassFragment) home.open(16);
        assertEquals(R.raw.sound_direction, home.lastSound());
        assertTrue(shadowOf(sensors).hasListener(compass, orientation));

        // Each row holds a heading, the expected start angle and the expected end angle: 89.6
        // shows as 90 and turns the arrow from 0 to -90, and 180 then starts from that -90 and
        // ends at -180.
        float[][] turns = {{89.6f, 0f, -90f}, {180f, -90f, -180f}};
        for (float[] turn : turns) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{turn[0], 0f, 0f}).build());
            assertEquals(home.activity.getString(R.string.lbl_degree, String.valueOf(Math.round(turn[0]))),
                    ((TextView) home.activity.findViewById(R.id.f_compass_tv_degree)).getText().toString());
            RotateAnimation arrow = (RotateAnimation) home.activity.findViewById(R.id.f_compass_iv_back).getAnimation();
            assertEquals(turn[1], (float) ReflectionHelpers.getField(arrow, "mFromDegrees"), 0f);
            assertEquals(turn[2], (float) ReflectionHelpers.getField(arrow, "mToDegrees"), 0f);
        }
        // Leaving through the option button must unregister the fragment from all sensors.
        home.click(R.id.a_home_iv_option);
        assertFalse(shadowOf(sensors).hasListener(compass));
    }

    @Test
    public void withoutTheSensorItSaysSo() {
        HomeCells home = new HomeCells(false);
        home.open(16);
        // The expected text is the toast shown when no orientation sensor is present.
        assertEquals("\u0ab9\u0a9c\u0ac0 \u0ab8\u0aaa\u0acb\u0ab0\u0acd\u0a9f\u0ac7\u0aa1 \u0aa8\u0aa5\u0ac0",
                ShadowToast.getTextOfLatestToast());
    }
}
