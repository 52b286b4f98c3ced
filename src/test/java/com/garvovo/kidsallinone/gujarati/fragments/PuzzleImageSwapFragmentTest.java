/*
 * Robolectric tests for the swap puzzle at cell 15, puzzle 1. They run in native graphics mode so
 * that drawing and pixel reads are real. tap() turns a tile position into a touch-down at that
 * tile's centre on the PuzzleBoardView. The first test checks the solve button, moves next to the
 * empty place, reshuffling, and a camera photo or a cancel arriving through onActivityResult. The
 * second test grants only the camera permission and shows that denying storage still starts the
 * camera capture intent.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.HomeActivity;
import com.garvovo.kidsallinone.gujarati.activities.HomeScreen;
import com.garvovo.kidsallinone.gujarati.puzzle.PuzzleBoardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the swap puzzle shuffles, moves a tile beside the empty place, solves, and takes a camera photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleImageSwapFragmentTest {

    /** Taps the board's tile at a position, 0 to 8 in rows. */
    private static void tap(PuzzleBoardView board, int position) {
        // The board is a 3 by 3 square with sides one third of the smaller dimension, centred in
        // the view. Example: on a 900 by 1200 board each tile is 300, the square starts 150 down,
        // and position 7 (column 1, row 2) is tapped at x 450, y 900.
        float tile = Math.min(board.getWidth(), board.getHeight()) / 3f;
        float x = (board.getWidth() - 3 * tile) / 2 + (position % 3 + 0.5f) * tile;
        float y = (board.getHeight() - 3 * tile) / 2 + (position / 3 + 0.5f) * tile;
        // A single ACTION_DOWN is all that is sent, so the board has to act on the down event
        // alone.
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void boardShufflesMovesSolvesAndTakesTheCameraPhoto() {
        HomeActivity activity = HomeScreen.start(false);
        HomeScreen.clickCell(activity, 15);
        Fragment fragment = HomeScreen.clickView(activity, R.id.f_puzzle_tv_puzzle_1);
        ViewGroup container = activity.findViewById(R.id.f_puzzle_iv_sw_rl_container);
        // The board is the container's last child.
        PuzzleBoardView board = (PuzzleBoardView) container.getChildAt(container.getChildCount() - 1);
        assertFalse(board.isSolved());

        HomeScreen.clickView(activity, R.id.f_puzzle_iv_sw_iv_solve);
        // Idling the main looper for ten seconds lets the solve button's steps run to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(board.isSolved());
        // Tile 0 is not next to the empty place, which is at position 8 once solved, so tapping it
        // changes nothing.
        tap(board, 0);
        assertTrue(board.isSolved());
        // Tile 7 moves into the empty place and breaks the solution. Tapping 8, now holding that
        // tile, moves it back.
        tap(board, 7);
        assertFalse(board.isSolved());
        tap(board, 8);
        assertTrue(board.isSolved());
        // Start reshuffles the board.
        HomeScreen.clickView(activity, R.id.f_puzzle_iv_sw_iv_start);
        assertFalse(board.isSolved());

        Bitmap photo = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.GREEN);
        // Request code 1 with a bitmap in the "data" extra is how the camera's photo arrives. A
        // new picture is loaded solved.
        fragment.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(board.isSolved());
        Bitmap drawn = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(drawn));
        // The 90 by 60 all-green photo fills the board's centre, so the centre pixel reads green.
        assertEquals(Color.GREEN, drawn.getPixel(board.getWidth() / 2, board.getHeight() / 2));

        fragment.onActivityResult(1, Activity.RESULT_CANCELED, null);
        // A canceled result leaves the board as it was and shows a toast.
        assertEquals("Image not selected", ShadowToast.getTextOfLatestToast());
    }

    /** With the camera allowed and storage refused, the camera still opens for the photo. */
    @Test
    public void cameraOpensWithoutStorage() throws Exception {
        HomeActivity activity = HomeScreen.start(false);
        HomeScreen.clickCell(activity, 15);
        Fragment fragment = HomeScreen.clickView(activity, R.id.f_puzzle_tv_puzzle_1);
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(camera, capture);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeScreen.clickView(activity, R.id.f_puzzle_iv_sw_iv_camera);
        // With storage not yet granted, the first click does not open the camera.
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
        // Storage is refused through the fragment's permission callback, using the request code
        // the fragment passes for that request.
        fragment.onRequestPermissionsResult(0x3E9, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // After the refusal the capture intent is started anyway.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
