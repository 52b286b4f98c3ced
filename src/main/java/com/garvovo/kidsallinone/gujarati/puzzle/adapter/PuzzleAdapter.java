/*
 * Shows the loose puzzle pieces, one row per Pieces entry, with its bitmap and a tag of the form
 * "pX,pY". For example, pX 1 and pY 2 give the tag "1,2". Each holder attaches a long-press
 * listener once, when it is created. The tag is rewritten on every bind, so a recycled row always
 * carries the tag of the piece it now shows.
 */
package com.garvovo.kidsallinone.gujarati.puzzle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.fragments.PuzzleImageFixedFragment;
import com.garvovo.kidsallinone.gujarati.puzzle.models.Pieces;

import java.util.List;

/**
 * The tray of loose pieces. Each row shows a piece tagged "pX,pY"; a long press starts its drag.
 */
public class PuzzleAdapter extends RecyclerView.Adapter<PuzzleAdapter.MyViewHolder> {

    private final BaseFragmentActivity mActivity;
    /**
     * The list is kept as passed, not copied. Changes made to it appear only after the adapter is
     * notified.
     */
    private final List<Pieces> mListPieces;

    public PuzzleAdapter(BaseFragmentActivity activity, List<Pieces> pieces) {
        mActivity = activity;
        mListPieces = pieces;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_puzzle_piece, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Pieces pieces = mListPieces.get(position);
        holder.mImageView.setImageBitmap(pieces.getOriginalResource());
        // The tag is compared with the slot's tag when the piece is dropped.
        holder.mImageView.setTag(pieces.getpX() + "," + pieces.getpY());
    }

    @Override
    public int getItemCount() {
        return mListPieces.size();
    }

    /**
     * The class is an inner class, not static, so its constructor can reach mActivity.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageView;

        private MyViewHolder(View itemView) {
            super(itemView);
            mImageView = itemView.findViewById(R.id.r_puzzle_piece_iv);
            // The listener is made once per holder and stays with it as the row is rebound to
            // other pieces.
            mImageView.setOnLongClickListener(new PuzzleImageFixedFragment.MyClickListener(mActivity));
        }
    }
}
