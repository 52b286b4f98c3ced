/*
 * Shows one multiplication table as ten rows and can play its audio while highlighting the rows in
 * step. onCreateView reads the table index and color, finds the list and sound button, and builds
 * the adapter. Row i shows (index+1) × (i+1) and the product, with digits turned into Gujarati
 * numerals. The sound button starts the clip through SoundManager, measures its length with a
 * temporary MediaPlayer, and runs a CountDownTimer whose ticks advance mIntCurrentPosition, the
 * highlighted row shared by the timer and the adapter. FragmentPagerAdapter calls
 * setMenuVisibility when this page becomes or stops being the current page; showing it rebuilds
 * the list and resets the highlight and the button.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.SoundManager;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;
import com.garvovo.kidsallinone.gujarati.widgets.TouchButton;

public class MathsTableItemFragment extends Fragment implements View.OnClickListener {

    public View rootView;
    public BaseFragmentActivity mActivity;
    private RecyclerView mRecyclerView;
    /**
     * Zero-based table index from the arguments: the table number is this plus 1, and it indexes
     * StaticData.maths_table_sound.
     */
    private int mIntPosition = 0;
    /**
     * Row currently highlighted; -1 means none. Each timer tick raises it by one.
     */
    private int mIntCurrentPosition = -1;
    private TouchButton mTouchButtonSound;
    private int mIntColor;
    private TableListAdapter mTableListAdapter;
    private CountDownTimer mCountDownTimer;

    public MathsTableItemFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_maths_table_item, container, false);
        mActivity = (BaseFragmentActivity) getActivity();
        // A missing position reads as 0, the first table.
        mIntPosition = getArguments().getInt(getString(R.string.bundle_position));
        mIntColor = getArguments().getInt(getString(R.string.bundle_color));
        getWidgetReference(rootView);
        registerOnClick();
        loadTableList();
        return rootView;
    }


    private void getWidgetReference(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.f_maths_tb_recylerview);
        mTouchButtonSound = rootView.findViewById(R.id.f_maths_tb_iv_sound);
    }

    /**
     * The views are null until onCreateView runs, so a call that comes earlier throws inside the
     * try, and the catch only prints the stack trace.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            try {
                loadTableList();
                mIntCurrentPosition = -1;
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                // Only the icon is reset here; the sound itself is paused by the parent pager's
                // scroll listener.
                mTouchButtonSound.setImageResource(R.drawable.icon_play);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mCountDownTimer != null) {
            // A page that leaves view stops its timer, so it cannot pause another page's sound.
            mCountDownTimer.cancel();
        }
    }

    private void loadTableList() {
        // A new layout manager and adapter are made on each call; rows hold no data of their own
        // and are computed from the fields when bound.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mTableListAdapter = new TableListAdapter();
        mRecyclerView.setAdapter(mTableListAdapter);
    }

    /**
     * Replaces the decimal digits of the number one at a time, so 24 becomes "24", then has "2"
     * and then "4" replaced by their resource strings. This works only while no replacement string
     * contains an ASCII digit, since a later replace would rewrite it. Values here run from 1 to
     * 100.
     */
    private String getGujratiNumber(int intNum) {
        String strNum = String.valueOf(intNum);
        strNum = strNum.replace("1", getString(R.string.number_1));
        strNum = strNum.replace("2", getString(R.string.number_2));
        strNum = strNum.replace("3", getString(R.string.number_3));
        strNum = strNum.replace("4", getString(R.string.number_4));
        strNum = strNum.replace("5", getString(R.string.number_5));
        strNum = strNum.replace("6", getString(R.string.number_6));
        strNum = strNum.replace("7", getString(R.string.number_7));
        strNum = strNum.replace("8", getString(R.string.number_8));
        strNum = strNum.replace("9", getString(R.string.number_9));
        // Zero uses a fixed character literal instead of a string resource.
        strNum = strNum.replace("0", "\u0ae6");
        return strNum;
    }

    private void registerOnClick() {
        mTouchButtonSound.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mTouchButtonSound) {
            // SoundManager's playing state is global, so any sound that is playing makes this tap
            // stop it and cancel the timer.
            if (SoundManager.isPlayingSound()) {
                mTouchButtonSound.setImageResource(R.drawable.icon_play);
                SoundManager.pause();
                mCountDownTimer.cancel();
            } else {
                mTouchButtonSound.setImageResource(R.drawable.icon_pause);
                SoundManager.start(mActivity, StaticData.maths_table_sound[mIntPosition], false);
                // A second player is created only to read the clip length and is released at once;
                // playback stays with SoundManager.
                MediaPlayer mMediaPlayer = MediaPlayer.create(mActivity, StaticData.maths_table_sound[mIntPosition]);
                long durationInMs = mMediaPlayer.getDuration();
                mMediaPlayer.release();
                // Ten ticks span the clip, one per row. For example, 5000 ms gives a 500 ms tick
                // and a 5500 ms timer. The first tick fires at start and lights row 0, and the
                // last ticks can raise the index past row 9, so no row stays lit.
                long tick = durationInMs / 10;
                mIntCurrentPosition = -1;
                // highlight the table rows one by one while the audio plays
                mCountDownTimer = new CountDownTimer(durationInMs + 500, tick) {
                    public void onTick(long millisUntilFinished) {
                        mIntCurrentPosition++;
                        // Every row is rebound, but only the row equal to the index gets the
                        // animation and the table color.
                        mTableListAdapter.notifyDataSetChanged();
                    }

                    // The rebinding asked for below happens on a later layout pass, after the
                    // index is reset to -1, so no row stays highlighted.
                    public void onFinish() {
                        SoundManager.pause();
                        mTouchButtonSound.setImageResource(R.drawable.icon_play);
                        mTableListAdapter.notifyDataSetChanged();
                        mIntCurrentPosition = -1;
                        mCountDownTimer.cancel();
                    }
                }.start();
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from touching the adapter after the fragment is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    public class TableListAdapter extends RecyclerView.Adapter<TableListAdapter.MyViewHolder> {

        private TableListAdapter() {
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.row_table_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder viewHolder, int i) {
            // For example, table index 2 and row 4 give 3 × 5 = 15.
            int intNumber1 = mIntPosition + 1;
            int intNumber2 = i + 1;
            int intNumber3 = intNumber1 * intNumber2;
            viewHolder.mTextViewNumber.setText(getString(R.string.lbl_talbe_item, getGujratiNumber(intNumber1), getGujratiNumber(intNumber2), getGujratiNumber(intNumber3)));
            if (mIntCurrentPosition == i) {
                Animation anim1 = AnimationUtils.loadAnimation(mActivity, R.anim.zoom_in_out);
                viewHolder.mTextViewNumber.startAnimation(anim1);
                viewHolder.mTextViewNumber.setTextColor(ContextCompat.getColor(mActivity, mIntColor));
            } else {
                // Rows that are not highlighted take the plain text color for the current
                // dark-mode setting, which clears the color of a row lit earlier.
                viewHolder.mTextViewNumber.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
            }
        }

        @Override
        public int getItemCount() {
            // There are always ten rows, whatever the purchase state.
            return 10;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView mTextViewNumber;

            private MyViewHolder(View itemView) {
                super(itemView);
                // The row click handler is empty, so tapping a row does nothing.
                itemView.setOnClickListener(this);
                mTextViewNumber = itemView.findViewById(R.id.r_table_item_tv);
                mTextViewNumber.setTypeface(Typeface.DEFAULT_BOLD);

            }

            @Override
            public void onClick(View v) {


            }


        }


    }
}
