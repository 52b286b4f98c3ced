package com.garvovo.kidsallinone.gujarati.puzzle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The swap board's rules: legal moves only, a shuffle never left solved, a solve by the fewest moves. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleBoardViewTest {

    @Test
    public void movesOnlyBesideTheEmptyPlaceAndSolvesByTheFewestMoves() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PuzzleBoardView board = new PuzzleBoardView(activity);
        activity.setContentView(board);
        board.initialize(Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888));
        board.moveTile(4);
        board.moveTile(6);
        assertTrue(board.isSolved());

        // Two moves away: the solve steps every 200 ms, so it ends by 250 ms only on the shortest way.
        board.moveTile(7);
        board.moveTile(4);
        assertFalse(board.isSolved());
        board.solve();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(board.isSolved());

        for (int i = 0; i < 10; i++) {
            board.shuffle();
            assertFalse(board.isSolved());
            board.solve();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertTrue(board.isSolved());
        }
    }
}
