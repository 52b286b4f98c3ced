/*
 * Checks QueueLinearFloodFiller on a freshly drawn 20x20 picture each time. The fill helper paints
 * from a touch point with tolerance 10 and returns the bitmap, and the tests read single pixels to
 * see where the red stopped. One test follows the fill around an inner wall and past a near-white
 * and a grey pixel. The other touches the outline and points just outside the bitmap.
 */
package com.garvovo.kidsallinone.gujarati.drawing;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The flood fill: the touched area only, round corners, up to the outlines, within the tolerance. */
@RunWith(RobolectricTestRunner.class)
public class QueueLinearFloodFillerTest {

    /**
     * White 20x20 with a black box from 5 to 14; inside, a wall at x = 10 from y = 6 to 12, so
     * the two halves join only along row 13.
     */
    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int i = 5; i <= 14; i++) {
            bitmap.setPixel(i, 5, Color.BLACK);
            bitmap.setPixel(i, 14, Color.BLACK);
            bitmap.setPixel(5, i, Color.BLACK);
            bitmap.setPixel(14, i, Color.BLACK);
            // Only i from 5 to 11 draws, at y = i + 1, so the wall spans y 6 to 12 and leaves row
            // 13 open.
            if (i <= 11) bitmap.setPixel(10, i + 1, Color.BLACK);
        }
        // 0xF8 is 7 below white in each channel, inside tolerance 10, so the test expects it
        // painted red; 0xE0 at (12, 9) is 31 below and is expected to stay as it is.
        bitmap.setPixel(7, 9, 0xFFF8F8F8);
        bitmap.setPixel(12, 9, 0xFFE0E0E0);
        return bitmap;
    }

    private static Bitmap fill(int x, int y) {
        Bitmap bitmap = picture();
        QueueLinearFloodFiller filler = new QueueLinearFloodFiller(bitmap, 0xFF000000, Color.RED);
        filler.setTolerance(10);
        filler.floodFill(x, y);
        return bitmap;
    }

    @Test
    public void fillsTheTouchedAreaOnlyUpToTheOutlines() {
        Bitmap bitmap = fill(7, 7);
        assertEquals(Color.RED, bitmap.getPixel(7, 7));
        // (13, 6) lies on the far side of the wall and can be reached only through row 13.
        assertEquals(Color.RED, bitmap.getPixel(13, 6));
        assertEquals(Color.RED, bitmap.getPixel(7, 9));
        assertEquals(0xFFE0E0E0, bitmap.getPixel(12, 9));
        assertEquals(Color.BLACK, bitmap.getPixel(10, 8));
        assertEquals(Color.BLACK, bitmap.getPixel(5, 7));
        assertEquals(Color.WHITE, bitmap.getPixel(2, 2));
        assertEquals(Color.WHITE, bitmap.getPixel(16, 16));
    }

    @Test
    public void aTouchOnTheOutlineOrOutsideChangesNothing() {
        assertEquals(Color.WHITE, fill(10, 8).getPixel(7, 7));
        // x = -1 and y = 20 fall just outside the 20x20 bitmap; the fill must return without
        // painting.
        assertEquals(Color.WHITE, fill(-1, 7).getPixel(0, 7));
        assertEquals(Color.WHITE, fill(7, 20).getPixel(7, 19));
    }
}
