/*
 * Drives the tic-tac-toe puzzle through the HomeScreen methods under Robolectric. It first checks
 * that the third puzzle opens the premium screen until the purchase flag is in preferences. It
 * then plays four games on the board. Each game taps cells by index 0 to 8, reads the result
 * dialog's message, and resets the board through that dialog before the next game. The exit button
 * returns to the puzzle list.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.HomeActivity;
import com.garvovo.kidsallinone.gujarati.activities.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 16: tic-tac-toe, premium; a row, a column, a diagonal and a draw are found, reset and exit. */
@RunWith(RobolectricTestRunner.class)
public class PuzzleTicTacToeFragmentTest {

    private HomeActivity mActivity;

    /** Taps the cells in turn and returns the message of the result dialog they bring. */
    private String play(int... cells) {
        ViewGroup board = mActivity.findViewById(R.id.f_puzzle_ttt_ll_board);
        for (int cell : cells) {
            ((ViewGroup) board.getChildAt(cell / 3)).getChildAt(cell % 3).performClick();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The taps must end a game, or no showing result dialog is found here.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.d_puzzle_result_tv_win)).getText().toString();
    }

    private void press(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void premiumGameFindsRowColumnDiagonalAndDraw() {
        mActivity = HomeScreen.start(false);
        HomeScreen.clickCell(mActivity, 15);
        assertTrue(HomeScreen.clickView(mActivity, R.id.f_puzzle_tv_puzzle_3) instanceof PremiumFragment);
        // Setting the purchase flag unlocks the premium puzzle; commit writes it at once, so the
        // next click already sees it.
        HomeScreen.app().mEditor.putBoolean(mActivity.getString(R.string.sp_is_purchased), true).commit();
        HomeScreen.clickOption(mActivity);
        assertTrue(HomeScreen.clickView(mActivity, R.id.f_puzzle_tv_puzzle_3) instanceof PuzzleTicTacToeFragment);
        TextView turn = mActivity.findViewById(R.id.f_puzzle_ttt_tv_turn);
        assertEquals(mActivity.getString(R.string.lbl_ttt_turn, "X"), turn.getText().toString());

        String xWins = mActivity.getString(R.string.lbl_ttt_win, "X");
        // A tap on a taken cell (0 again) is no move, so X still gets 2 and the row.
        assertEquals(xWins, play(0, 3, 1, 4, 0, 2));
        press(R.id.d_puzzle_result_tv_reset);
        assertEquals(mActivity.getString(R.string.lbl_ttt_turn, "X"), turn.getText().toString());
        // O takes the first column: X plays 1, 2 and 4 while O plays 0, 3 and 6, and X moves first
        // again after the reset.
        assertEquals(mActivity.getString(R.string.lbl_ttt_win, "O"), play(1, 0, 2, 3, 4, 6));
        press(R.id.d_puzzle_result_tv_reset);
        // X takes the main diagonal 0, 4, 8 in five taps, with O on 3 and 5.
        assertEquals(xWins, play(0, 3, 4, 5, 8));
        press(R.id.d_puzzle_result_tv_reset);
        // Nine taps fill the board with X on 0, 2, 3, 7, 8 and O on 1, 4, 5, 6, which holds no
        // line for either player.
        assertEquals(mActivity.getString(R.string.lbl_ttt_draw), play(0, 1, 2, 4, 3, 5, 7, 6, 8));

        press(R.id.d_puzzle_result_tv_exit);
        // The screen is checked only after idling, so the change the exit causes need not happen
        // inside the click.
        HomeScreen.idle();
        assertTrue(HomeScreen.shown(mActivity) instanceof PuzzleFragment);
    }
}
