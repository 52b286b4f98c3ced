/*
 * Robolectric tests for the pick-and-set puzzle at cell 15, puzzle 2. The puzzle first sends the
 * user to PremiumFragment, then opens once the purchased preference is set directly. The fragment
 * cuts its image into nine pieces on its own thread. The pieces fill the tray RecyclerView, and
 * the slot group gets one view per piece, each tagged with a "row,col" string that pairs a piece
 * with its slot. drag() stands in for the long press and drop. The test checks that a wrong drop
 * leaves everything unchanged and that each right drop fills the slot and shrinks the tray. The
 * ninth right drop shows the win dialog, and reset rebuilds all nine slots and tray items.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.HomeActivity;
import com.garvovo.kidsallinone.gujarati.activities.HomeScreen;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 15: pick-and-set, premium; a piece dropped on its own slot fills it, on another goes back; the ninth wins; reset. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleImageFixedFragmentTest {

    /** The tray's long press starts the drag; the drop is the event the system then gives the slot. */
    private static void drag(View piece, View slot) {
        // The long press starts the drag. The drop event is then handed straight to the slot,
        // since no real drag runs here.
        piece.performLongClick();
        slot.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, piece, null, null, null, null, false));
    }

    @Test
    public void piecesGoOnTheirOwnSlotsTheNinthWinsAndResetRefills() throws InterruptedException {
        HomeActivity activity = HomeScreen.start(false);
        HomeScreen.clickCell(activity, 15);
        assertTrue(HomeScreen.clickView(activity, R.id.f_puzzle_tv_puzzle_2) instanceof PremiumFragment);
        // The purchased flag is committed directly, and the option button goes back to the puzzle
        // menu, so puzzle 2 opens this time.
        HomeScreen.app().mEditor.putBoolean(activity.getString(R.string.sp_is_purchased), true).commit();
        HomeScreen.clickOption(activity);
        assertTrue(HomeScreen.clickView(activity, R.id.f_puzzle_tv_puzzle_2) instanceof PuzzleImageFixedFragment);
        ViewGroup slots = activity.findViewById(R.id.f_puzzle_image_rl_relativeLayout);
        RecyclerView tray = activity.findViewById(R.id.f_puzzle_image_rcv);
        // The fragment's own worker thread cuts the pieces after a real wait.
        long start = System.currentTimeMillis();
        // The wait polls for up to 30 seconds of real time, sleeping 50 ms and draining the main
        // looper each round, until all nine slots exist.
        while (slots.getChildCount() < 9 && System.currentTimeMillis() - start < 30000) {
            Thread.sleep(50);
            HomeScreen.idle();
        }
        assertEquals(9, tray.getAdapter().getItemCount());

        ImageView piece = (ImageView) tray.getChildAt(0);
        // The target is always a slot whose tag differs from the piece's: "1,1" when the piece is
        // "0,0", otherwise "0,0".
        ImageView other = slots.findViewWithTag("0,0".equals(piece.getTag()) ? "1,1" : "0,0");
        Drawable empty = other.getDrawable();
        drag(piece, other);
        assertEquals(View.VISIBLE, piece.getVisibility());
        // A wrong drop leaves the slot's drawable object unchanged, and the piece stays visible in
        // the tray.
        assertSame(empty, other.getDrawable());
        assertEquals(9, tray.getAdapter().getItemCount());

        // left counts down from 8 to 0 and is the expected tray size after each correct drop.
        for (int left = 8; left >= 0; left--) {
            HomeScreen.idle();
            piece = (ImageView) tray.getChildAt(0);
            ImageView slot = slots.findViewWithTag(piece.getTag());
            drag(piece, slot);
            // A filled slot shows the very same bitmap object as the piece dropped on it.
            assertSame(((BitmapDrawable) piece.getDrawable()).getBitmap(), ((BitmapDrawable) slot.getDrawable()).getBitmap());
            assertEquals(left, tray.getAdapter().getItemCount());
        }
        Dialog win = ShadowDialog.getLatestDialog();
        assertTrue(win.isShowing());
        String message = ((TextView) win.findViewById(R.id.d_puzzle_result_tv_win)).getText().toString();
        // The win text must be one of the appreciation strings.
        assertTrue(Arrays.stream(StaticData.appreciation_message).mapToObj(activity::getString).anyMatch(message::equals));

        win.findViewById(R.id.d_puzzle_result_tv_reset).performClick();
        HomeScreen.idle();
        assertFalse(win.isShowing());
        // Reset rebuilds all nine slots and all nine tray pieces.
        assertEquals(9, slots.getChildCount());
        assertEquals(9, tray.getAdapter().getItemCount());
    }
}
