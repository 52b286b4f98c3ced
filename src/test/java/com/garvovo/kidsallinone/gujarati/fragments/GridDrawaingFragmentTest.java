/*
 * Exercises the tracing screen in a full activity with native graphics, so drawn strokes can be
 * read back as pixels. The route is cell 3, then its header to open the pager, then the header
 * again for the drawing fragment. Touches go straight to the drawing view. The pen, colour and
 * eraser buttons act directly or through Robolectric's latest dialog. A second test checks the
 * letter's text size on an xhdpi screen.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.HomeActivity;
import com.garvovo.kidsallinone.gujarati.activities.HomeScreen;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;
import com.jaredrummler.android.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Job 9: tracing, opened from the header of a grid category's pager: the letter, pen size, colour and clear. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GridDrawaingFragmentTest {

    /**
     * Renders the view's current state into a fresh bitmap of its size and reads one pixel at the
     * truncated float coordinates, so each call sees every stroke made so far.
     */
    private static int pixel(View view, float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) x, (int) y);
    }

    @Test
    public void tracesTheLetterWithPenSizeColourAndClear() {
        HomeActivity activity = HomeScreen.start(false);
        HomeScreen.clickCell(activity, 3);
        HomeScreen.clickView(activity, R.id.a_home_iv_category);
        // The first header click opens the category's pager and this second one opens tracing.
        assertTrue(HomeScreen.clickView(activity, R.id.a_home_iv_category) instanceof GridDrawaingFragment);
        TextView letter = activity.findViewById(R.id.f_drawing_tv_draw);
        assertEquals(activity.getString(StaticData.eng_alphabets[0]), letter.getText().toString());

        View view = activity.findViewById(R.id.f_drawing_view);
        // The expected ink follows the theme: white in dark mode, black otherwise.
        int pen = StaticData.isDarkModeOn(activity) ? Color.WHITE : Color.BLACK;
        float dp = activity.getResources().getDisplayMetrics().density;
        float y = view.getHeight() / 2f, x1 = view.getWidth() / 4f, x2 = view.getWidth() * 3 / 4f;
        // A lone ACTION_DOWN is enough to leave a dot at the touch point.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y, 0));
        assertEquals(pen, pixel(view, x1, y));
        // The pen starts 10 dp wide, so 8 dp aside stays clear.
        assertNotEquals(pen, pixel(view, x1 + 8 * dp, y));

        HomeScreen.clickView(activity, R.id.f_drawing_iv_pen);
        Dialog penDialog = ShadowDialog.getLatestDialog();
        ((SeekBar) penDialog.findViewById(R.id.d_drawing_sb_pen_size)).setProgress(30);
        penDialog.findViewById(R.id.d_drawing_tv_set).performClick();
        HomeScreen.clickView(activity, R.id.f_drawing_iv_color);
        Dialog colourDialog = ShadowDialog.getLatestDialog();
        // The picker starts on the category's colour; a finger's pick on its panel is opaque and drawn as picked.
        ColorPickerView picker = colourDialog.findViewById(R.id.d_color_picker_view);
        assertEquals(ContextCompat.getColor(activity, R.color.colorCat4), picker.getColor());
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, picker.getWidth() / 4f, picker.getHeight() / 4f, 0));
        int picked = picker.getColor();
        assertEquals(0xff, Color.alpha(picked));
        assertNotEquals(ContextCompat.getColor(activity, R.color.colorCat4), picked);
        colourDialog.findViewById(R.id.d_color_picker_textview_set).performClick();
        // Each dialog's set button must close that dialog before drawing resumes.
        assertFalse(penDialog.isShowing() || colourDialog.isShowing());
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x2, y, 0));
        assertEquals(picked, pixel(view, x2 + 8 * dp, y));
        // Changing size and colour leaves the earlier stroke as it was drawn.
        assertEquals(pen, pixel(view, x1, y));

        // The eraser button clears both dots at once.
        HomeScreen.clickView(activity, R.id.f_drawing_iv_eraser);
        assertNotEquals(pen, pixel(view, x1, y));
        assertNotEquals(picked, pixel(view, x2, y));
    }

    /** On a dense screen the letter is its 100ssp size and a quarter, in pixels, not scaled again. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void letterSizeIsScaledOnce() {
        HomeActivity activity = HomeScreen.start(false);
        HomeScreen.clickCell(activity, 3);
        HomeScreen.clickView(activity, R.id.a_home_iv_category);
        HomeScreen.clickView(activity, R.id.a_home_iv_category);
        // At xhdpi the density is 2, so scaling 100ssp a second time would double the size and
        // miss the half-pixel margin.
        float size = activity.getResources().getDimension(R.dimen._100ssp);
        assertEquals(size * 1.25f, ((TextView) activity.findViewById(R.id.f_drawing_tv_draw)).getTextSize(), 0.5f);
    }
}
