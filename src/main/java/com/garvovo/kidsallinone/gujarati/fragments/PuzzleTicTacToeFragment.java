/*
 * Runs a two-player game of tic-tac-toe inside the host activity. onCreateView inflates the
 * layout, sets up the activity's header from the fragment arguments, collects the nine cells,
 * clears the board and then attaches the click handler. Each tap writes the current mark, advances
 * mIntMoves and then either declares a win, declares a draw or updates the turn label. The cell
 * texts and mIntMoves are the whole game state. The result dialog either clears both through
 * resetGame or leaves the screen.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.SoundManager;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;
import com.garvovo.kidsallinone.gujarati.widgets.CustomDialog;

/**
 * Tic-tac-toe for two players on one 3x3 board. X starts; a full row, column or diagonal wins, a
 * full board without one is a draw.
 */
public class PuzzleTicTacToeFragment extends Fragment implements View.OnClickListener {

    /**
     * Cell indexes of every row, column and diagonal.
     */
    private static final int[][] LINES = {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7},
            {2, 5, 8}, {0, 4, 8}, {2, 4, 6}};

    public BaseFragmentActivity mActivity;
    public View rootView;

    private TextView mTextViewTurn;
    private final TextView[] mTextViewCells = new TextView[9];
    /**
     * Marks placed so far; X plays when it is even.
     */
    private int mIntMoves = 0;

    public PuzzleTicTacToeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_puzzle_tic_tac_toe, container, false);
        // This must run before getWidgetReference, because the text colour set there and getMark
        // use mActivity and resetGame.
        initialization();
        getWidgetReference(rootView);
        registerOnClick();
        return rootView;
    }

    private void initialization() {
        mActivity = (BaseFragmentActivity) getActivity();
        // The arguments bundle must be set. Its keys are string resources, and a missing key reads
        // as 0.
        int stringTitle = getArguments().getInt(getString(R.string.bundle_title));
        int colorId = getArguments().getInt(getString(R.string.bundle_color));
        int gif = getArguments().getInt(getString(R.string.bundle_gif_icon));
        // The header click does nothing here.
        mActivity.setHeaderTitle("", stringTitle, gif, v -> {
        });
        mActivity.setHeaderImageBg(colorId, colorId);
        mActivity.setOptionButton(R.drawable.icon_back, v -> mActivity.onBackPressed());
    }

    private void getWidgetReference(View view) {
        mTextViewTurn = view.findViewById(R.id.f_puzzle_ttt_tv_turn);
        mTextViewTurn.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        ViewGroup board = view.findViewById(R.id.f_puzzle_ttt_ll_board);
        for (int i = 0; i < mTextViewCells.length; i++) {
            // The board holds three row groups of three cells each, so i / 3 picks the row and i %
            // 3 the column. For example, i = 5 gives row 1, column 2. This row-major order is the
            // one LINES uses.
            mTextViewCells[i] = (TextView) ((ViewGroup) board.getChildAt(i / 3)).getChildAt(i % 3);
        }
        resetGame();
    }

    private void registerOnClick() {
        for (TextView cell : mTextViewCells) cell.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        TextView cell = (TextView) view;
        // A taken cell ignores taps.
        if (cell.length() > 0) return;
        // The mark is read before mIntMoves grows, so the getMark call on the turn line names the
        // next player.
        String mark = getMark();
        cell.setText(mark);
        mIntMoves++;
        // Only the mark just placed can have completed a line, so only it is checked. The win test
        // comes before the draw test, so a ninth move that completes a line counts as a win.
        if (hasLine(mark)) {
            SoundManager.start(mActivity, R.raw.sound_win_puzzle, false);
            showDialog(getString(R.string.lbl_ttt_win, mark));
        } else if (mIntMoves == mTextViewCells.length) {
            showDialog(getString(R.string.lbl_ttt_draw));
        } else {
            mTextViewTurn.setText(getString(R.string.lbl_ttt_turn, getMark()));
        }
    }

    private String getMark() {
        return mIntMoves % 2 == 0 ? "X" : "O";
    }

    private boolean hasLine(String mark) {
        for (int[] line : LINES) {
            // getText returns a CharSequence, so contentEquals compares the text itself rather
            // than the object.
            if (mark.contentEquals(mTextViewCells[line[0]].getText())
                    && mark.contentEquals(mTextViewCells[line[1]].getText())
                    && mark.contentEquals(mTextViewCells[line[2]].getText())) return true;
        }
        return false;
    }

    private void resetGame() {
        for (TextView cell : mTextViewCells) cell.setText("");
        // The count is cleared before getMark runs, so the label shows X again.
        mIntMoves = 0;
        mTextViewTurn.setText(getString(R.string.lbl_ttt_turn, getMark()));
    }

    private void showDialog(String message) {
        // With cancelable false, neither back nor a touch outside closes the dialog, so only reset
        // or exit leaves it.
        final CustomDialog dialog = new CustomDialog(mActivity, 0, false);
        dialog.setContentView(R.layout.dialog_puzzle_result);
        TextView tvWinMsg = dialog.findViewById(R.id.d_puzzle_result_tv_win);
        dialog.showDialog();
        TextView tvExit = dialog.findViewById(R.id.d_puzzle_result_tv_exit);
        TextView tvReset = dialog.findViewById(R.id.d_puzzle_result_tv_reset);
        tvWinMsg.setText(message);
        tvReset.setOnClickListener(view -> {
            resetGame();
            dialog.dismiss();
        });
        tvExit.setOnClickListener(view -> {
            dialog.dismiss();
            mActivity.onBackButtonClick();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SoundManager.pause();
    }
}
