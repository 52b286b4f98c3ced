/*
 * Runs a 3 by 3 drag-and-drop picture puzzle. After the first layout measures the board, a wait
 * dialog shows and PuzzleCreateThread cuts the pieces; createSlots then places nine blank slot
 * images and fills the model list that the horizontal RecyclerView shows. A long press handled by
 * MyClickListener hides the pressed view and starts a drag that carries that view as local state,
 * and MyDragListener instances on the containers and on each slot judge the drop. A correct drop
 * paints the slot with the piece's bitmap and removes its model from the list; when the list
 * empties, a result dialog offers reset or exit. mListPiecesModel, mHashMapPiecesModel and
 * mIntCountGrid are shared by createSlots, the drop handler and the reset path.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.SoundManager;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;
import com.garvovo.kidsallinone.gujarati.puzzle.adapter.PuzzleAdapter;
import com.garvovo.kidsallinone.gujarati.puzzle.imagepuzzle.Puzzle;
import com.garvovo.kidsallinone.gujarati.puzzle.models.Pieces;
import com.garvovo.kidsallinone.gujarati.puzzle.models.PuzzlePiece;
import com.garvovo.kidsallinone.gujarati.widgets.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class PuzzleImageFixedFragment extends Fragment {

    /**
     * Static counter shared by every instance of the fragment; generateViewId hands out its
     * values, each in 1..0xFFFFFF.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public BaseFragmentActivity mActivity;
    private RelativeLayout mRelativeLayoutContent;
    private FrameLayout mFrameLayoutContent;
    private RecyclerView mRecyclerViewPuzzle;
    /**
     * Models of pieces still waiting to be placed; the adapter shows this list, so removing a
     * model drops it from the strip.
     */
    private final List<Pieces> mListPiecesModel = new ArrayList<>();
    /**
     * Maps a slot tag such as "1,2" to the model created for that slot; drop handling looks the
     * slot up here.
     */
    private final HashMap<String, Pieces> mHashMapPiecesModel = new HashMap<>();
    /**
     * Index into mArrayListPieces while createSlots runs; it reaches 9 after one pass and must be
     * set back to 0 before another.
     */
    private int mIntCountGrid = 0;
    PuzzleAdapter mPuzzleAdapter;
    ImageView mImageViewCommon;
    Puzzle mPuzzle;
    /**
     * Filled by PuzzleCreateThread; createSlots reads indexes 0 to 8, so it must hold at least
     * nine pieces by then.
     */
    ArrayList<PuzzlePiece> mArrayListPieces = new ArrayList<>();
    int widthFinal;
    int heightFinal;
    /**
     * While true, the next global layout callback starts the puzzle build and clears it, so
     * later layouts start no second build.
     */
    boolean widthCheck = true;
    ProgressDialog dialog;

    public View rootView;

    public PuzzleImageFixedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.rootView = inflater.inflate(R.layout.fragment_puzzle_image_fixed, container, false);
        // initialization must run first because setPuzzleListAdapter uses mActivity, and the
        // adapter is attached to the RecyclerView that getWidgetReference finds.
        initialization();
        getWidgetReference(rootView);
        registerOnClick();
        setPuzzleListAdapter();
        return this.rootView;
    }

    private void initialization() {
        mActivity = (BaseFragmentActivity) getActivity();
        // getArguments() must be non-null and carry the title, color and gif ids under these
        // string-resource keys; a missing key reads as 0.
        int stringTitle = getArguments().getInt(getString(R.string.bundle_title));
        int colorId = getArguments().getInt(getString(R.string.bundle_color));
        int gif = getArguments().getInt(getString(R.string.bundle_gif_icon));
        // Tapping the header opens the full default image for reference.
        mActivity.setHeaderTitle("", stringTitle, gif, v -> showImageDialog());
        mActivity.setHeaderImageBg(colorId, colorId);
        mActivity.setOptionButton(R.drawable.icon_back, v -> mActivity.onBackPressed());
        mActivity.setGifImage(R.drawable.gif_puzzle_wait);
    }

    private void getWidgetReference(final View view) {
        mImageViewCommon = view.findViewById(R.id.f_puzzle_image_iv_frame_image);
        mFrameLayoutContent = view.findViewById(R.id.f_puzzle_image_fl_content);
        mRelativeLayoutContent = view.findViewById(R.id.f_puzzle_image_rl_relativeLayout);
        mRecyclerViewPuzzle = view.findViewById(R.id.f_puzzle_image_rcv);
        // Container listeners get a null image view, so in onDrag they never take the slot branch
        // and only restore the dragged view.
        mFrameLayoutContent.setOnDragListener(new MyDragListener(null));
        mRelativeLayoutContent.setOnDragListener(new MyDragListener(null));
        mRecyclerViewPuzzle.setOnDragListener(new MyDragListener(null));
        mRecyclerViewPuzzle.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mPuzzle = new Puzzle();
        mArrayListPieces.clear();
    }

    private void registerOnClick() {
        // The frame has no measured size before its first layout, so the build waits for this
        // callback.
        mFrameLayoutContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (widthCheck) {
                widthCheck = false;
                widthFinal = mFrameLayoutContent.getWidth();
                heightFinal = mFrameLayoutContent.getHeight();
                dialog = new ProgressDialog(mActivity);
                dialog.setMessage(getString(R.string.lbl_please_wait));
                dialog.show();
                // The thread's posted block dismisses this dialog once the pieces exist.
                new PuzzleCreateThread(this).start();
            }
        });
    }

    private void showImageDialog() {
        CustomDialog dialog = new CustomDialog(mActivity);
        dialog.setContentView(R.layout.dialog_show_image);
        ImageView ivBigImage = dialog.findViewById(R.id.d_show_image);
        ivBigImage.setImageResource(R.drawable.default_image);
        dialog.show();
    }

    /**
     * Runs on the UI thread after the pieces are built, and again from the reset button; each pass
     * adds nine slot views and nine models.
     */
    final void createSlots() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                // Row-major: for i=1, j=2 the counter is 5 on a fresh pass, so slot "1,2" uses
                // piece 5.
                PuzzlePiece puzzlePiece = mArrayListPieces.get(mIntCountGrid);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Offsets the slot's top-left so that its centre falls on the piece's anchor:
                // anchor (150, 150) with centre (50, 50) gives left and top margins of 100.
                layoutParams.setMargins(
                        puzzlePiece.getAnchorPoint().x - puzzlePiece.getCenterPoint().x,
                        puzzlePiece.getAnchorPoint().y - puzzlePiece.getCenterPoint().y,
                        0, 0);
                ImageView imageView = new ImageView(mActivity);
                // Slots are made in code, so each needs a fresh id from generateViewId.
                imageView.setId(generateViewId());
                // The tag "i,j" is the key that both the hash map and the drop check use.
                imageView.setTag(i + "," + j);
                // The slot shows this drawable until a matching drop replaces it with the piece
                // bitmap.
                imageView.setImageResource(R.drawable.ic_1);
                imageView.setOnDragListener(new MyDragListener(imageView));
                imageView.setLayoutParams(layoutParams);
                mRelativeLayoutContent.addView(imageView);
                Pieces pieces = new Pieces();
                pieces.setpX(i);
                pieces.setpY(j);
                pieces.setPosition(mIntCountGrid);
                pieces.setOriginalResource(mArrayListPieces.get(mIntCountGrid).getImage());
                mListPiecesModel.add(pieces);
                // Shuffling after each add mixes the order shown in the strip, while the hash map
                // keeps the fixed link from slot to model.
                Collections.shuffle(mListPiecesModel);
                mHashMapPiecesModel.put(i + "," + j, pieces);
                mIntCountGrid++;
            }

        }
    }

    /**
     * Hands out view ids with a compare-and-set loop: it reads the counter, computes the next
     * value, and retries if another thread changed the counter meanwhile. Starting from 1, calls
     * return 1, 2, 3 and so on, and after 0x00FFFFFF the counter rolls back to 1.
     */
    private int generateViewId() {
        while (true) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Builds a new adapter around the same mListPiecesModel each time, so the strip rebinds to
     * whatever pieces remain.
     */
    private void setPuzzleListAdapter() {
        if (mPuzzleAdapter != null)
            mPuzzleAdapter = null;
        mPuzzleAdapter = new PuzzleAdapter(mActivity, mListPiecesModel);
        mRecyclerViewPuzzle.setHasFixedSize(true);
        mRecyclerViewPuzzle.setAdapter(mPuzzleAdapter);
        mPuzzleAdapter.notifyDataSetChanged();
    }

    /**
     * An instance tied to one slot image compares v against that image to tell a slot drop from a
     * container drop.
     */
    public class MyDragListener implements View.OnDragListener {
        final ImageView imageView;

        MyDragListener(ImageView iv) {
            this.imageView = iv;
        }

        @Override
        public boolean onDrag(View v, DragEvent event) {
            // Returning true below for every action, including ACTION_DRAG_STARTED, makes each
            // listener receive the later events of a drag.
            switch (event.getAction()) {
                // ACTION_DRAG_ENDED reaches every listener that accepted the drag, and each one
                // rebuilds the adapter, so the strip redraws after any drag finishes.
                case DragEvent.ACTION_DRAG_ENDED: {
                    setPuzzleListAdapter();
                    break;
                }
                case DragEvent.ACTION_DROP: {
                    // A piece matches a slot when its grid position equals the slot's tag
                    mPuzzleAdapter.notifyDataSetChanged();
                    if (v == imageView) {
                        // The local state is the view passed to startDrag in MyClickListener,
                        // which is the view it hid.
                        View view = (View) event.getLocalState();
                        ViewGroup owner = (ViewGroup) v.getParent();
                        mActivity.setVibrator();
                        // createSlots adds slot images to mRelativeLayoutContent, so this is the
                        // branch that slots take.
                        if (owner == mRelativeLayoutContent) {
                            String tag1 = view.getTag().toString();
                            // tag2 is rebuilt from the model stored under this slot's tag, so slot
                            // "2,0" gives "2,0": a view tagged "2,0" dropped there matches, and
                            // one tagged "0,2" does not.
                            Pieces pieces = mHashMapPiecesModel.get(v.getTag().toString());
                            String tag2 = pieces.getpX() + "," + pieces.getpY();
                            if (tag2.equals(tag1)) {
                                ((ImageView) v).setImageBitmap(pieces.getOriginalResource());
                                // The dragged view is not made visible again here; its model is
                                // removed and the adapter is rebuilt from what remains.
                                mListPiecesModel.remove(pieces);
                                setPuzzleListAdapter();
                                // After nine correct drops the list is empty, and the win dialog
                                // takes the place of the correct-answer sound.
                                if (mListPiecesModel.size() == 0) {
                                    mActivity.setGifImage(R.drawable.gif_puzzle_win);
                                    showDialog();
                                } else {
                                    SoundManager.start(mActivity, R.raw.sound_correct_answer, false);
                                    mActivity.setGifImage(R.drawable.gif_puzzle_correct);
                                }
                            } else {
                                // A wrong slot puts the hidden piece back into view so it can be
                                // dragged again.
                                view.setVisibility(View.VISIBLE);
                                mActivity.setGifImage(R.drawable.gif_puzzle_wrong);
                            }
                        } else {
                            ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                            mActivity.setGifImage(R.drawable.gif_puzzle_wait);
                        }
                    } else {
                        // Drops on the frame or the strip show the waiting gif, while anything
                        // else, such as the layout between slots, shows the wrong gif; every case
                        // restores the dragged view.
                        if (v == mFrameLayoutContent) {
                            ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                            mActivity.setGifImage(R.drawable.gif_puzzle_wait);
                        } else if (v == mRecyclerViewPuzzle) {
                            ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                            mActivity.setGifImage(R.drawable.gif_puzzle_wait);
                        } else {
                            ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                            mActivity.setGifImage(R.drawable.gif_puzzle_wrong);
                        }
                    }

                    break;
                }
            }
            return true;
        }
    }

    /**
     * Long-press handler that turns the pressed view into a drag source.
     */
    public static class MyClickListener implements View.OnLongClickListener {
        BaseFragmentActivity mActivity;

        public MyClickListener(BaseFragmentActivity mActivity) {
            this.mActivity = mActivity;
        }

        @Override
        public boolean onLongClick(View v) {
            // The clip carries the view's tag as plain text, so the tag must be a CharSequence for
            // this cast; the view itself goes in as local state for onDrag.
            final ClipData.Item item = new ClipData.Item((CharSequence) v.getTag());
            final String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};
            final ClipData dragData = new ClipData(v.getTag().toString(), clipDescription, item);
            final View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(dragData, shadowBuilder, v, 0);
            // Hiding the source makes it look lifted; every drop branch except a correct match
            // shows it again.
            v.setVisibility(View.INVISIBLE);
            mActivity.setVibrator();
            return true;
        }
    }

    /**
     * Shows the win dialog. One random index picks both the voice and the message, so
     * appreciation_message must be at least as long as appreciation_voice; with 5 voices the index
     * is 0 to 4.
     */
    private void showDialog() {
        final CustomDialog dialog = new CustomDialog(mActivity, 0, false);
        dialog.setContentView(R.layout.dialog_puzzle_result);
        TextView tvWinMsg = dialog.findViewById(R.id.d_puzzle_result_tv_win);
        dialog.showDialog();
        TextView tvExit = dialog.findViewById(R.id.d_puzzle_result_tv_exit);
        TextView tvReset = dialog.findViewById(R.id.d_puzzle_result_tv_reset);
        int postion = new Random().nextInt(StaticData.appreciation_voice.length);
        SoundManager.start(mActivity, StaticData.appreciation_voice[postion], false);
        tvWinMsg.setText(StaticData.appreciation_message[postion]);
        // Reset rebuilds from the same pieces: slot views are removed, the counter goes back to 0
        // so createSlots reads indexes 0 to 8 again, and the emptied list is refilled and rebound.
        tvReset.setOnClickListener(view -> {
            mRelativeLayoutContent.removeAllViews();
            mIntCountGrid = 0;
            createSlots();
            setPuzzleListAdapter();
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
        // Stops any sound still playing when the fragment is destroyed.
        SoundManager.pause();
    }

}
