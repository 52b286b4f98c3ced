/*
 * Builds the puzzle after a half-second pause: a background thread sleeps, then posts to the
 * owner's UI thread a block that cuts the pieces, adds the slots, refreshes the list and closes
 * the wait dialog.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

class PuzzleCreateThread extends Thread {
    final PuzzleImageFixedFragment owner;

    PuzzleCreateThread(PuzzleImageFixedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            sleep(500);
            owner.mActivity.runOnUiThread(() -> {
                // Size comes from the first layout pass, and the grid is 3 by 3.
                owner.mArrayListPieces = owner.mPuzzle.createPuzzlePieces(owner.mActivity, null,
                        owner.widthFinal, owner.heightFinal, owner.mImageViewCommon, "/puzzles/", 3, 3);
                owner.createSlots();
                owner.mPuzzleAdapter.notifyDataSetChanged();
                if (owner.dialog.isShowing())
                    owner.dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
