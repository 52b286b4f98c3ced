/*
 * A listening quiz in which each round plays an item's sound, shows four pictures in a two-column
 * grid, and waits for the player to tap the matching picture. getRandomItem starts each round: it
 * picks four distinct item indices, chooses one as the answer if that item has not been asked yet,
 * then calls loadOptionList and speakSound. speakSound plays the item, waits for the sound's
 * length, plays a prompt, and repeatVoice replays the item five seconds later; this loop runs
 * until a correct tap, game over or onDestroy cancels both timers. A correct tap posts a 1.5
 * second delayed advance on the shared handler. When every item has been answered, the score panel
 * is replaced by a game-over summary.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.SoundManager;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import tyrantgit.explosionfield.ExplosionField;

public class SpeechGameFragment extends Fragment {

    public View rootView;
    public BaseFragmentActivity mActivity;
    private RecyclerView mRecyclerViewOptions;
    private TextView mTextViewCount, mTextViewTotalQuestions, mTextViewTotalTry, mTextViewTotalCorrect, mTextViewTotalWrong;
    private LinearLayout mLinearLayoutGameOver;
    private RelativeLayout mLinearLayoutScore;
    /**
     * Indices into the argument arrays for the four options on screen, in adapter order; rebuilt
     * each round.
     */
    private ArrayList<Integer> mIntegersOptions;
    /**
     * Adapter positions (0 to 3) already tapped wrongly this round, so tapping the same wrong
     * picture again is not counted twice.
     */
    private ArrayList<Integer> mIntegersWrongOptions;
    /**
     * Every item index already used as an answer; it prevents an item from being asked twice and
     * is never cleared.
     */
    private ArrayList<Integer> mIntegersAnswers;
    /**
     * selectedOption is the answer's index in the argument arrays. totalQuestion counts correct
     * answers and also serves as the zero-based number of the current question. totalTry and
     * totlaWrong both grow only on a first wrong tap of an option, so they stay equal.
     */
    private int selectedOption = 0, totalQuestion = 0, totalTry = 0, totlaWrong = 0, mIntColor = 0;
    /**
     * Stays false until the first round starts, and again from a correct tap until the next round,
     * so taps during the 1.5 second delay are ignored.
     */
    private boolean isClickEnable = false;
    private ExplosionField mExplosionField;
    private int[] mIntArrayTitle, mIntArrayIcons, mIntArraySound;
    /**
     * mCountDownTimer waits out the spoken item; mRepeatCountDownTimer waits five seconds before
     * speakSound runs again.
     */
    private CountDownTimer mCountDownTimer, mRepeatCountDownTimer;
    /**
     * Runs the delayed advance to the next question on the main thread; onDestroy clears it so
     * that callback cannot run after the views are gone.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SpeechGameFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initialization sets mActivity and the arrays, getWidgetReference
        // needs mActivity for colours, and getRandomItem needs both the views and the arrays.
        rootView = inflater.inflate(R.layout.fragment_speech_game, container, false);
        initialization();
        getWidgetReference(rootView);
        getRandomItem();
        return rootView;
    }

    private void initialization() {
        mActivity = (BaseFragmentActivity) getActivity();
        // The three arrays are parallel, so one index gives an item's name, picture and sound. The
        // title array's length sets the number of questions, and a round needs at least four
        // items.
        mIntArrayTitle = getArguments().getIntArray(getString(R.string.bundle_name));
        mIntArrayIcons = getArguments().getIntArray(getString(R.string.bundle_icons));
        mIntArraySound = getArguments().getIntArray(getString(R.string.bundle_sound));
        mExplosionField = ExplosionField.attach2Window(mActivity);
        mIntegersAnswers = new ArrayList<>();

        int mIntTitle = getArguments().getInt(getString(R.string.bundle_title));
        mIntColor = getArguments().getInt(getString(R.string.bundle_color));
        // Tapping the header replays the current item, but only when no sound is already playing.
        mActivity.setHeaderTitle("", mIntTitle, R.drawable.gif_right_answer, view -> {
            if (!SoundManager.isPlayingSound()) {
                speakSound();
            }
        });
        mActivity.setHeaderImageBg(mIntColor, mIntColor);

        // Sound is released before going back so it stops with the screen.
        mActivity.setOptionButton(R.drawable.icon_back, view -> {
            SoundManager.release();
            mActivity.onBackPressed();
        });
    }

    private void getWidgetReference(View mView) {
        mRecyclerViewOptions = mView.findViewById(R.id.f_game_recyclerview_options);
        mTextViewTotalQuestions = mView.findViewById(R.id.f_game_textview_total_questions);
        mTextViewTotalTry = mView.findViewById(R.id.f_game_textview_total_try);
        mTextViewTotalCorrect = mView.findViewById(R.id.f_game_textview_total_right_answer);
        mTextViewTotalWrong = mView.findViewById(R.id.f_game_textview_total_wrong_answer);
        mTextViewCount = mView.findViewById(R.id.f_game_textview_total_count);
        mLinearLayoutGameOver = mView.findViewById(R.id.f_game_linear_total_questions);
        mLinearLayoutScore = mView.findViewById(R.id.f_game_linear_score);
        // Text is white in dark mode and the normal text colour otherwise.
        mTextViewTotalCorrect.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        mTextViewTotalWrong.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        mTextViewCount.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        mTextViewTotalQuestions.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        mTextViewTotalTry.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
    }

    private void getRandomItem() {
        isClickEnable = true;
        mTextViewTotalCorrect.setText(String.valueOf(totalQuestion));
        mTextViewTotalWrong.setText(String.valueOf(totlaWrong));
        mActivity.setGifImage(R.drawable.gif_thinking_answer);
        // The counter shows the question being asked out of the total; after 2 correct answers out
        // of 10 items it reads 3 of 10.
        mTextViewCount.setText(getString(R.string.lbl_category_count, String.valueOf(totalQuestion + 1), String.valueOf(mIntArrayTitle.length)));
        // Correct answers reaching the item count means every item has been asked, because an
        // answer index is never reused.
        if (totalQuestion == mIntArrayTitle.length) {
            //Complete Game
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
            if (mRepeatCountDownTimer != null) {
                mRepeatCountDownTimer.cancel();
            }
            mRecyclerViewOptions.setVisibility(View.GONE);
            mLinearLayoutScore.setVisibility(View.GONE);
            mLinearLayoutGameOver.setVisibility(View.VISIBLE);
            mTextViewTotalQuestions.setText(getString(R.string.lbl_total_quetions, String.valueOf(mIntArrayTitle.length)));
            // Total tries are correct answers plus counted wrong taps; for example, 10 correct and
            // 3 wrong gives 13.
            mTextViewTotalTry.setText(getString(R.string.lbl_total_try, String.valueOf((totalQuestion + totalTry))));
            mActivity.pulseAnimation(mLinearLayoutGameOver);
        } else {
            mIntegersWrongOptions = new ArrayList<>();
            mIntegersOptions = new ArrayList<>();
            ArrayList<Integer> mIntegersRandom = new ArrayList<>();
            // Shuffling every index and taking the first four gives four distinct options.
            for (int i = 0; i < mIntArrayTitle.length; i++) {
                mIntegersRandom.add(i);
            }
            Collections.shuffle(mIntegersRandom);
            for (int i = 0; i < 4; i++) {
                mIntegersOptions.add(mIntegersRandom.get(i));
            }
            // The answer is one of the four options, chosen at random.
            selectedOption = mIntegersOptions.get(new Random().nextInt(mIntegersOptions.size()));
            // isAddedAnswer records the index as a side effect. An item that was already asked
            // makes this method draw again recursively; with 1 unasked item out of 10, each draw
            // hits it with probability 4/10 × 1/4 = 1/10.
            if (!isAddedAnswer(selectedOption)) {
                loadOptionList();
                speakSound();
            } else {
                getRandomItem();
            }
        }
    }

    /**
     * Any running cycle is cancelled first, so a replay from the header restarts the wait rather
     * than adding a second loop.
     */
    private void speakSound() {
        mActivity.setGifImage(R.drawable.gif_thinking_answer);
        // A header tap may come during a pending cycle: that cycle stops, so only one runs.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mRepeatCountDownTimer != null) {
            mRepeatCountDownTimer.cancel();
        }
        SoundManager.start(mActivity, mIntArraySound[selectedOption], false);
        // This second player exists only to read the sound's length in milliseconds; it is
        // released once the timer has that number.
        MediaPlayer mp = MediaPlayer.create(mActivity, mIntArraySound[selectedOption]);
        // Because the interval equals the total time, the timer simply fires once after the sound
        // has finished.
        mCountDownTimer = new CountDownTimer(mp.getDuration(), mp.getDuration()) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The prompt and the five-second repeat timer start together, so the replay comes
                // five seconds after the prompt begins.
                SoundManager.start(mActivity, R.raw.sound_where_is, false);
                if (mRepeatCountDownTimer != null) {
                    mRepeatCountDownTimer.cancel();
                }
                repeatVoice();
            }
        };
        mp.release();
        mCountDownTimer.start();
    }

    private void repeatVoice() {
        mRepeatCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                speakSound();
            }
        };
        mRepeatCountDownTimer.start();
    }


    /**
     * Returns false and records the index when it is new; returns true without changes when the
     * index was already used.
     */
    private boolean isAddedAnswer(int mIntSelect) {
        if (!mIntegersAnswers.contains(mIntSelect)) {
            mIntegersAnswers.add(mIntSelect);
            return false;
        } else {
            return true;
        }
    }

    /**
     * A new adapter is built each round over the fresh mIntegersOptions. The two-column grid lays
     * the four options out as 2×2, and the layout animation makes them fall into place.
     */
    private void loadOptionList() {
        mRecyclerViewOptions.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRecyclerViewOptions.setHasFixedSize(true);
        mRecyclerViewOptions.setItemAnimator(new DefaultItemAnimator());
        OptionListAdapter adapterOptionList = new OptionListAdapter();
        mRecyclerViewOptions.setAdapter(adapterOptionList);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mActivity, R.anim.layout_animation_fall_down);
        mRecyclerViewOptions.setLayoutAnimation(controller);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops sound, both timers and the next question's callback so no callbacks run after
        // the fragment is gone.
        SoundManager.release();
        handler.removeCallbacksAndMessages(null);
        if (mRepeatCountDownTimer != null) {
            mRepeatCountDownTimer.cancel();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public class OptionListAdapter extends RecyclerView.Adapter<OptionListAdapter.MyViewHolder> {

        OptionListAdapter() {
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_speech_game_option, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(OptionListAdapter.MyViewHolder holder, final int position) {
            // The row position selects an option, and the option's item index selects the picture.
            holder.mImageViewIcon.setImageResource(mIntArrayIcons[mIntegersOptions.get(position)]);
        }

        @Override
        public int getItemCount() {
            return mIntegersOptions.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final ImageView mImageViewIcon;
            LinearLayout mLinearLayoutBg;

            MyViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                mImageViewIcon = itemView.findViewById(R.id.r_option_imageview_item);
                mLinearLayoutBg = view.findViewById(R.id.r_option_linear_bg);
                // Each row's background is tinted with the category colour at alpha 60 out of 255.
                Drawable mDrawable = mActivity.getDrawable(R.drawable.button_yellow_selector);
                mDrawable.setColorFilter(ContextCompat.getColor(mActivity, mIntColor), PorterDuff.Mode.SRC_IN);
                mDrawable.setAlpha(60);
                mLinearLayoutBg.setBackground(mDrawable);
            }

            @Override
            public void onClick(View v) {
                if (isClickEnable) {
                    mActivity.shakeAnimation(mLinearLayoutBg);
                    // The tapped row's item index is compared with the answer's item index.
                    if (selectedOption == mIntegersOptions.get(getAdapterPosition())) {
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        if (mRepeatCountDownTimer != null) {
                            mRepeatCountDownTimer.cancel();
                        }
                        //Right click
                        isClickEnable = false;
                        mActivity.shakeAnimation(mTextViewTotalCorrect);
                        mActivity.setGifImage(R.drawable.gif_right_answer);
                        // The correct row's background is disabled before it is exploded.
                        mLinearLayoutBg.setEnabled(false);
                        // A random praise clip is chosen from StaticData.answer_voice; any sound
                        // still playing is released first so the clips do not overlap.
                        int pos = new Random().nextInt(StaticData.answer_voice.length);
                        if (SoundManager.isPlayingSound()) {
                            SoundManager.release();
                        }
                        SoundManager.start(mActivity, StaticData.answer_voice[pos], false);
                        // A failure in the explosion effect is only logged, so the advance below
                        // still gets scheduled.
                        try {
                            mExplosionField.explode(mLinearLayoutBg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // After 1.5 seconds the correct answer is counted and the next round
                        // starts.
                        handler.postDelayed(() -> {
                            totalQuestion++;
                            mTextViewTotalCorrect.setText(String.valueOf(totalQuestion));
                            getRandomItem();
                        }, 1500);
                    } else {
                        //Wrong click
                        if (!isChecked(getAdapterPosition())) {
                            mIntegersWrongOptions.add(getAdapterPosition());
                            totalTry++;
                            totlaWrong++;
                            mTextViewTotalWrong.setText(String.valueOf(totlaWrong));
                        }
                        SoundManager.start(mActivity, R.raw.sound_khotu, false);
                        mActivity.shakeAnimation(mTextViewTotalWrong);
                        mActivity.setGifImage(R.drawable.gif_wrong_answer);
                    }
                }
            }
        }
    }

    /**
     * Linear search through this round's wrong positions; the list holds at most four entries.
     */
    private boolean isChecked(int pos) {
        boolean isChecked = false;
        for (int i = 0; i < mIntegersWrongOptions.size(); i++) {
            if (mIntegersWrongOptions.get(i).equals(pos)) {
                isChecked = true;
                break;
            }
        }
        return isChecked;
    }
}
