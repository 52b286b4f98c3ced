/*
 * Robolectric tests, run with native graphics, of the drawing grid and of DrawingActivity's fill
 * behaviour. Points are given in the drawing's own pixels. touchDrawing maps a point to view
 * coordinates for a given zoom, and shown reads the displayed bitmap back at that point to check
 * the fill colour. touch builds raw multi-finger MotionEvents, which lets one test pinch-zoom
 * before it taps.
 */
package com.garvovo.kidsallinone.gujarati.drawing;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.HomeActivity;
import com.garvovo.kidsallinone.gujarati.activities.HomeScreen;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;
import com.garvovo.kidsallinone.gujarati.fragments.DrawingFragment;
import com.garvovo.kidsallinone.gujarati.fragments.PremiumFragment;
import com.jaredrummler.android.colorpicker.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10: colouring. The drawing grid opens the first three drawings and Premium for the rest;
 * DrawingActivity fills the touched area (also when zoomed), palette, picker, redo, back.
 * pic_drawing_1 is two circles: a disc in the middle, a ring around it, white outside.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingActivityTest {

    /**
     * Drawing pixels: the centre lies in the disc, 150,60 in the ring, and 5,5 in the white
     * outside.
     */
    private static final int[] CENTRE = {150, 150}, RING = {150, 60}, CORNER = {5, 5};

    private DrawingActivity mActivity;
    private TouchImageView mImage;

    /**
     * Clicking cell 13 on home opens the drawing grid. Position 2 carries no premium badge and
     * opens DrawingActivity with drawing_icon[2]; position 3 is badged and opens Premium.
     */
    @Test
    public void gridOpensTheFirstThreeDrawingsAndPremiumForTheRest() {
        HomeActivity home = HomeScreen.start(false);
        assertTrue(HomeScreen.clickCell(home, 13) instanceof DrawingFragment);
        RecyclerView grid = home.findViewById(R.id.f_grid_recycler);
        RecyclerView.ViewHolder free = grid.findViewHolderForAdapterPosition(2);
        RecyclerView.ViewHolder locked = grid.findViewHolderForAdapterPosition(3);
        assertFalse(free.itemView.findViewById(R.id.r_drawing_iv_premium).isShown());
        assertTrue(locked.itemView.findViewById(R.id.r_drawing_iv_premium).isShown());

        free.itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DrawingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(StaticData.drawing_icon[2], intent.getIntExtra(home.getString(R.string.bundle_icons), 0));
        locked.itemView.performClick();
        HomeScreen.idle();
        assertTrue(HomeScreen.shown(home) instanceof PremiumFragment);
    }

    /**
     * Opens pic_drawing_1 on background colour 22 and keeps the activity and its image view for
     * the helpers below.
     */
    private void start() {
        Intent intent = new Intent(HomeScreen.app(), DrawingActivity.class)
                .putExtra(HomeScreen.app().getString(R.string.bundle_icons), R.drawable.pic_drawing_1)
                .putExtra(HomeScreen.app().getString(R.string.bundle_color), StaticData.category_bg_color[22]);
        mActivity = Robolectric.buildActivity(DrawingActivity.class, intent).setup().get();
        mImage = mActivity.findViewById(R.id.ivImage);
    }

    /** The pixel shown at a point of the drawing. */
    private int shown(int[] point) {
        // Reads the displayed bitmap at drawing coordinates, which assumes the drawable is a
        // BitmapDrawable.
        return ((BitmapDrawable) mImage.getDrawable()).getBitmap().getPixel(point[0], point[1]);
    }

    /** One event of fingers at x1, y1, x2, y2 ... on the picture. */
    private void touch(int action, float... xy) {
        // One pointer per x,y pair, with pointer IDs 0 to count-1; an odd trailing value is
        // ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
        }
        mImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    /** Touches where a point of the drawing shows at the given zoom about the view's centre. */
    private void touchDrawing(int[] point, float zoom) {
        // Converts drawing pixels to view pixels around the centre. For example, if
        // drawableWidthForDeviceRelated is 600, the scale is 2, so RING at zoom 1.5 lands 90×2×1.5
        // = 270 px above cy.
        float scale = TouchImageView.drawableWidthForDeviceRelated / 300f;
        float cx = mImage.getWidth() / 2f, cy = mImage.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, cx + (point[0] - 150) * scale * zoom, cy + (point[1] - 150) * scale * zoom);
    }

    @Test
    public void fillsTheTouchedAreaInTheChosenColourThenRedoAndBack() {
        start();
        // The default colour is red, and it fills only the disc.
        touchDrawing(CENTRE, 1);
        assertEquals(Color.RED, shown(CENTRE));
        assertEquals(Color.WHITE, shown(RING));
        assertEquals(Color.WHITE, shown(CORNER));

        // Palette colour 2 fills the ring in #1460BD.
        mActivity.findViewById(R.id.a_drawing_iv_color_2).performClick();
        touchDrawing(RING, 1);
        assertEquals(Color.parseColor("#1460BD"), shown(RING));
        mActivity.findViewById(R.id.a_drawing_iv_color_picker).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ColorPickerView) picker.findViewById(R.id.d_color_picker_view)).setColor(Color.GREEN, true);
        picker.findViewById(R.id.d_color_picker_textview_set).performClick();
        touchDrawing(CORNER, 1);
        assertEquals(Color.GREEN, shown(CORNER));
        // Earlier fills stay in place after later ones.
        assertEquals(Color.RED, shown(CENTRE));

        // Redo removes every fill, restoring white.
        mActivity.findViewById(R.id.a_drawing_iv_redo).performClick();
        assertEquals(Color.WHITE, shown(CENTRE));
        assertEquals(Color.WHITE, shown(CORNER));

        // Back asks first: "no" keeps the activity open, and a second back followed by "yes"
        // finishes it.
        mActivity.findViewById(R.id.a_drawing_iv_back).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.d_exit_tv_no).performClick();
        assertFalse(mActivity.isFinishing());
        mActivity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.d_exit_tv_yes).performClick();
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void fillLandsOnTheTouchedSpotAfterAPinchZoom() {
        start();
        float cx = mImage.getWidth() / 2f, cy = mImage.getHeight() / 2f;
        // Fingers 200 px apart, then 240 (past the slop: the pinch starts), then 360: a zoom of 1.5 about the centre.
        touch(MotionEvent.ACTION_DOWN, cx - 100, cy);
        // The second finger goes down with pointer index 1 shifted into the action.
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 100, cy, cx + 100, cy);
        touch(MotionEvent.ACTION_MOVE, cx - 120, cy, cx + 120, cy);
        touch(MotionEvent.ACTION_MOVE, cx - 180, cy, cx + 180, cy);
        touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, cx - 180, cy, cx + 180, cy);
        touch(MotionEvent.ACTION_UP, cx - 180, cy);
        // The fingers filled where they went down; redo takes the fills away and keeps the zoom.
        mActivity.findViewById(R.id.a_drawing_iv_redo).performClick();

        // At zoom 1.5, the tap where the ring shows fills it; 150,240, on the ring's far side,
        // turns red too, so the whole ring was filled.
        touchDrawing(RING, 1.5f);
        assertEquals(Color.RED, shown(RING));
        assertEquals(Color.RED, shown(new int[]{150, 240}));
        // The centre and corner are white, so redo cleared the fills made during the pinch.
        assertEquals(Color.WHITE, shown(CENTRE));
        assertEquals(Color.WHITE, shown(CORNER));
    }
}
