/*
 * Runs a ten-question arithmetic quiz shown in Gujarati numerals, for the operation chosen by
 * AppConfig.getCurrentForm(). onCreateView reads the header arguments, binds and styles the views,
 * wires the clicks and then calls setQuestion. setQuestion builds two operands, computes
 * mIntAnswer, fills four option views with the answer and three distractors, and advances
 * mIntCurrentQue. A tap on an option passes through a verifyOption method to verifyAnswer, which
 * updates the correct and wrong counters and then either asks the next question or shows the score
 * panel. The counters and mIntAnswer are shared fields that restartGame resets before starting
 * over.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.BaseFragmentActivity;
import com.garvovo.kidsallinone.gujarati.commons.AppConfig;
import com.garvovo.kidsallinone.gujarati.commons.SoundManager;
import com.garvovo.kidsallinone.gujarati.commons.StaticData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each fragment instance holds the state of one running quiz and is the single click listener for
 * all six buttons.
 */
public class MathsDetailsFragment extends Fragment implements View.OnClickListener {

    public BaseFragmentActivity mActivity;
    public View rootView;
    private TextView mTextViewCorrectScore, mTextViewWrongScore, mTextViewHeaderScore, mTextViewCorrect, mTextViewWrong, mTextViewHeader, mTextViewQuestion, mTextViewScoreLabel, mTextViewOption1, mTextViewOption2, mTextViewOption3, mTextViewOption4, mTextViewRestart, mTextViewExit;
    private RelativeLayout mRelativeLayoutQuestion, mRelativeLayoutScore;
    /**
     * mIntAnswer is the correct result of the question on screen; mIntCurrentQue counts the
     * questions shown so far, starting at 1 after the first setQuestion.
     */
    private int mIntAnswer = 0, mIntCurrentQue = 0, mIntCorrectAnswer = 0, mIntWrongAnswer = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_maths_details, container, false);

        // Must run before getWidgetReference, because that method reads mActivity to decide the
        // dark-mode text colors.
        initialization();

        getWidgetReference(rootView);
        registerOnClick();

        // Needs the bound views and shows the first question, leaving mIntCurrentQue at 1.
        setQuestion();

        loadFullBanner();
        return rootView;
    }

    private void initialization() {
        mActivity = (BaseFragmentActivity) getActivity();
        // The bundle keys are themselves string resources, so the caller has to put its values
        // under the same resource strings.
        final int intTitle = getArguments().getInt(getString(R.string.bundle_title));
        final int intBg = getArguments().getInt(getString(R.string.bundle_color));
        final int intGif = getArguments().getInt(getString(R.string.bundle_gif_icon));
        // The header click handler is an empty lambda, so tapping the header does nothing here.
        mActivity.setHeaderTitle("", intTitle, intGif, view -> {
        });
        // The same value is passed as both arguments.
        mActivity.setHeaderImageBg(intBg, intBg);
        mActivity.setOptionButton(R.drawable.icon_back, view -> mActivity.onBackPressed());
    }

    private void getWidgetReference(View rootView) {
        mTextViewHeader = rootView.findViewById(R.id.a_practice_tv_header);
        mTextViewHeaderScore = rootView.findViewById(R.id.a_practice_tv_header_score);

        mTextViewCorrect = rootView.findViewById(R.id.a_practice_tv_correct);
        mTextViewCorrectScore = rootView.findViewById(R.id.a_practice_correct_score);

        mTextViewWrong = rootView.findViewById(R.id.a_practice_tv_wrong);
        mTextViewWrongScore = rootView.findViewById(R.id.a_practice_wrong_score);

        mTextViewQuestion = rootView.findViewById(R.id.a_practice_tv_question);
        mTextViewScoreLabel = rootView.findViewById(R.id.a_practice_txt_score_label);
        mTextViewOption1 = rootView.findViewById(R.id.a_practice_tv_option1);
        mTextViewOption2 = rootView.findViewById(R.id.a_practice_tv_option2);
        mTextViewOption3 = rootView.findViewById(R.id.a_practice_tv_option3);
        mTextViewOption4 = rootView.findViewById(R.id.a_practice_tv_option4);
        mRelativeLayoutQuestion = rootView.findViewById(R.id.a_practice_rl_question);
        mRelativeLayoutScore = rootView.findViewById(R.id.a_practice_rl_score);
        mTextViewRestart = rootView.findViewById(R.id.a_practice_tv_restart);
        mTextViewExit = rootView.findViewById(R.id.a_practice_tv_exit);


        // Dark mode switches the question, score label and header text to white; otherwise they
        // use the normal text color.
        mTextViewQuestion.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        mTextViewScoreLabel.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));
        mTextViewHeader.setTextColor(ContextCompat.getColor(mActivity, StaticData.isDarkModeOn(mActivity) ? R.color.colorWhite : R.color.colorText));


        // Picks one background set per operation for the options, buttons and counters; if the
        // form matches none of the four, the layout's own backgrounds stay.
        if (AppConfig.getCurrentForm() == StaticData.FORM_ADD) {
            mTextViewOption1.setBackgroundResource(R.drawable.bg_cat_17);
            mTextViewOption2.setBackgroundResource(R.drawable.bg_cat_17);
            mTextViewOption3.setBackgroundResource(R.drawable.bg_cat_17);
            mTextViewOption4.setBackgroundResource(R.drawable.bg_cat_17);
            mTextViewRestart.setBackgroundResource(R.drawable.bg_cat_17);
            mTextViewExit.setBackgroundResource(R.drawable.bg_cat_17);
            mTextViewHeader.setBackgroundResource(R.drawable.circle_maths_1);
            mTextViewCorrect.setBackgroundResource(R.drawable.bg_maths_1);
            mTextViewWrong.setBackgroundResource(R.drawable.bg_maths_1);
        } else if (AppConfig.getCurrentForm() == StaticData.FORM_SUB) {
            mTextViewOption1.setBackgroundResource(R.drawable.bg_cat_1);
            mTextViewOption2.setBackgroundResource(R.drawable.bg_cat_1);
            mTextViewOption3.setBackgroundResource(R.drawable.bg_cat_1);
            mTextViewOption4.setBackgroundResource(R.drawable.bg_cat_1);
            mTextViewRestart.setBackgroundResource(R.drawable.bg_cat_1);
            mTextViewExit.setBackgroundResource(R.drawable.bg_cat_1);
            mTextViewHeader.setBackgroundResource(R.drawable.circle_maths_2);
            mTextViewCorrect.setBackgroundResource(R.drawable.bg_maths_2);
            mTextViewWrong.setBackgroundResource(R.drawable.bg_maths_2);
        } else if (AppConfig.getCurrentForm() == StaticData.FORM_MUL) {
            mTextViewOption1.setBackgroundResource(R.drawable.bg_cat_12);
            mTextViewOption2.setBackgroundResource(R.drawable.bg_cat_12);
            mTextViewOption3.setBackgroundResource(R.drawable.bg_cat_12);
            mTextViewOption4.setBackgroundResource(R.drawable.bg_cat_12);
            mTextViewRestart.setBackgroundResource(R.drawable.bg_cat_12);
            mTextViewExit.setBackgroundResource(R.drawable.bg_cat_12);
            mTextViewHeader.setBackgroundResource(R.drawable.circle_maths_3);
            mTextViewCorrect.setBackgroundResource(R.drawable.bg_maths_3);
            mTextViewWrong.setBackgroundResource(R.drawable.bg_maths_3);
        } else if (AppConfig.getCurrentForm() == StaticData.FORM_DIV) {
            mTextViewOption1.setBackgroundResource(R.drawable.bg_cat_11);
            mTextViewOption2.setBackgroundResource(R.drawable.bg_cat_11);
            mTextViewOption3.setBackgroundResource(R.drawable.bg_cat_11);
            mTextViewOption4.setBackgroundResource(R.drawable.bg_cat_11);
            mTextViewRestart.setBackgroundResource(R.drawable.bg_cat_11);
            mTextViewExit.setBackgroundResource(R.drawable.bg_cat_11);
            mTextViewHeader.setBackgroundResource(R.drawable.circle_maths_4);
            mTextViewCorrect.setBackgroundResource(R.drawable.bg_maths_4);
            mTextViewWrong.setBackgroundResource(R.drawable.bg_maths_4);
        }
    }

    private void registerOnClick() {
        mTextViewOption1.setOnClickListener(this);
        mTextViewOption2.setOnClickListener(this);
        mTextViewOption3.setOnClickListener(this);
        mTextViewOption4.setOnClickListener(this);
        mTextViewRestart.setOnClickListener(this);
        mTextViewExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares view references, so only the exact views registered in registerOnClick are
        // handled.
        if (v == mTextViewOption1) {
            verifyOption1();
        } else if (v == mTextViewOption2) {
            verifyOption2();
        } else if (v == mTextViewOption3) {
            verifyOption3();
        } else if (v == mTextViewOption4) {
            verifyOption4();
        } else if (v == mTextViewRestart) {
            restartGame();
        } else if (v == mTextViewExit) {
            mActivity.onBackButtonClick();
        }
    }

    private void verifyOption1() {
        // Options are disabled before checking so that a second tap cannot count twice;
        // setQuestion enables them again, and after the last question they stay disabled until a
        // restart.
        setEnableOptions(false);
        StaticData.setOptionAnimation(mIntAnswer, mTextViewOption1.getText().toString().trim(), mTextViewOption1);
        verifyAnswer(mTextViewOption1.getText().toString().trim());
    }

    private void verifyOption2() {
        setEnableOptions(false);
        StaticData.setOptionAnimation(mIntAnswer, mTextViewOption2.getText().toString().trim(), mTextViewOption2);
        verifyAnswer(mTextViewOption2.getText().toString().trim());
    }

    private void verifyOption3() {
        setEnableOptions(false);
        StaticData.setOptionAnimation(mIntAnswer, mTextViewOption3.getText().toString().trim(), mTextViewOption3);
        verifyAnswer(mTextViewOption3.getText().toString().trim());
    }

    private void verifyOption4() {
        setEnableOptions(false);
        StaticData.setOptionAnimation(mIntAnswer, mTextViewOption4.getText().toString().trim(), mTextViewOption4);
        verifyAnswer(mTextViewOption4.getText().toString().trim());
    }

    public void restartGame() {
        // Zeroing mIntCurrentQue makes the next setQuestion show question 1 again, and resetting
        // the counters clears both score displays.
        mIntAnswer = 0;
        mIntCurrentQue = 0;
        mIntCorrectAnswer = 0;
        mIntWrongAnswer = 0;
        setQuestion();
    }

    /**
     * These hold the last generated distractors and the slot index of the correct answer; the
     * value of the option whose slot holds the answer is left unused.
     */
    int option1, option2, option3, option4, myRandomNo;

    private void setQuestion() {
        int intFirst = 0, intSecond = 0;

        // Each operand is drawn separately from StaticData for the current mode; multiplication
        // passes true for the first operand and false for the second.
        if (AppConfig.getCurrentForm() == StaticData.FORM_ADD) {
            intFirst = StaticData.randomAddition(AppConfig.getCurrentMode());
        } else if (AppConfig.getCurrentForm() == StaticData.FORM_SUB) {
            intFirst = StaticData.randomSubtraction(AppConfig.getCurrentMode());
        } else if (AppConfig.getCurrentForm() == StaticData.FORM_MUL) {
            intFirst = StaticData.randomMultiplication(AppConfig.getCurrentMode(), true);
        } else if (AppConfig.getCurrentForm() == StaticData.FORM_DIV) {
            intFirst = StaticData.randomDivision(AppConfig.getCurrentMode());
        }

        if (AppConfig.getCurrentForm() == StaticData.FORM_ADD) {
            intSecond = StaticData.randomAddition(AppConfig.getCurrentMode());
        } else if (AppConfig.getCurrentForm() == StaticData.FORM_SUB) {
            intSecond = StaticData.randomSubtraction(AppConfig.getCurrentMode());
        } else if (AppConfig.getCurrentForm() == StaticData.FORM_MUL) {
            intSecond = StaticData.randomMultiplication(AppConfig.getCurrentMode(), false);
        } else if (AppConfig.getCurrentForm() == StaticData.FORM_DIV) {
            intSecond = StaticData.randomDivision(AppConfig.getCurrentMode());
        }

        if (AppConfig.getCurrentForm() == StaticData.FORM_ADD) {
            mIntAnswer = intFirst + intSecond;
        } else if (AppConfig.getCurrentForm() == StaticData.FORM_MUL) {
            mIntAnswer = intFirst * intSecond;
        } else if (AppConfig.getCurrentForm() == StaticData.FORM_SUB) {
            // keep the larger number first so the answer is never negative
            if (intSecond > intFirst) {
                int intTemp = intSecond;
                intSecond = intFirst;
                intFirst = intTemp;
            }
            mIntAnswer = intFirst - intSecond;
        } else if (AppConfig.getCurrentForm() == StaticData.FORM_DIV) {
            // the dividend is a product so the division is always exact
            intFirst *= intSecond;
            mIntAnswer = intFirst / intSecond;
        }

        // The question is built as first operand, operator sign, second operand and " = ?", with
        // each number converted to Gujarati digits.
        StringBuilder sbQuestionText = new StringBuilder();
        sbQuestionText.append(getGujratiNumber(intFirst));

        if (AppConfig.getCurrentForm() == StaticData.FORM_ADD) {
            sbQuestionText.append(" + ");
        } else if (AppConfig.getCurrentForm() == StaticData.FORM_SUB) {
            sbQuestionText.append(" − ");
        } else if (AppConfig.getCurrentForm() == StaticData.FORM_MUL) {
            sbQuestionText.append(" × ");
        } else if (AppConfig.getCurrentForm() == StaticData.FORM_DIV) {
            sbQuestionText.append(" ÷ ");
        }

        sbQuestionText.append(getGujratiNumber(intSecond)).append(" = ").append("?");
        mTextViewQuestion.setText(sbQuestionText.toString());

        // Distractors come from the distinct values 1 to 20 other than the answer, shuffled, so
        // the four picks differ from each other and from the answer.
        List<Integer> numbers = new ArrayList<Integer>();
        // When mIntAnswer lies outside 1 to 20, all twenty values stay in the list; either way
        // there are at least four entries to pick from.
        for (int i = 1; i < 21; i++) {
            if (i != mIntAnswer) numbers.add(i);
        }
        Collections.shuffle(numbers);

        // No pick equals the answer, so none is replaced by answer + 2 below.
        if (numbers.get(0).intValue() != mIntAnswer) {
            option3 = numbers.get(0);
        } else {
            option3 = mIntAnswer + 2;
        }

        if (numbers.get(1).intValue() != mIntAnswer) {
            option2 = numbers.get(1);
        } else {
            option2 = mIntAnswer + 2;
        }

        if (numbers.get(2).intValue() != mIntAnswer) {
            option4 = numbers.get(2);
        } else {
            option4 = mIntAnswer + 2;
        }

        if (numbers.get(3).intValue() != mIntAnswer) {
            option1 = numbers.get(3);
        } else {
            option1 = mIntAnswer + 2;
        }

        // The random value selects which of the four option slots receives the answer: 0 to 3 map
        // to options 1 to 4, and the other three slots show the distractor stored for that slot.
        myRandomNo = StaticData.getRandomOption();

        if (myRandomNo == 0) {
            mTextViewOption1.setText(getGujratiNumber(mIntAnswer));
            mTextViewOption3.setText(getGujratiNumber(option3));
            mTextViewOption2.setText(getGujratiNumber(option2));
            mTextViewOption4.setText(getGujratiNumber(option4));
        }
        if (myRandomNo == 1) {
            mTextViewOption2.setText(getGujratiNumber(mIntAnswer));
            mTextViewOption3.setText(getGujratiNumber(option3));
            mTextViewOption1.setText(getGujratiNumber(option1));
            mTextViewOption4.setText(getGujratiNumber(option4));
        }
        if (myRandomNo == 2) {
            mTextViewOption3.setText(getGujratiNumber(mIntAnswer));
            mTextViewOption1.setText(getGujratiNumber(option1));
            mTextViewOption2.setText(getGujratiNumber(option2));
            mTextViewOption4.setText(getGujratiNumber(option4));
        }
        if (myRandomNo == 3) {
            mTextViewOption4.setText(getGujratiNumber(mIntAnswer));
            mTextViewOption3.setText(getGujratiNumber(option3));
            mTextViewOption2.setText(getGujratiNumber(option2));
            mTextViewOption1.setText(getGujratiNumber(option1));
        }

        // The question counter goes up only after the options are filled, so the header shows the
        // number of the question that is now on screen.
        mIntCurrentQue += 1;

        // The question header and the score header use the same label, so both read the current
        // question number.
        mTextViewHeader.setText(getString(R.string.lbl_current_que, getGujratiNumber(mIntCurrentQue)));
        mTextViewHeaderScore.setText(getString(R.string.lbl_current_que, getGujratiNumber(mIntCurrentQue)));
        mTextViewCorrect.setText(getGujratiNumber(mIntCorrectAnswer));
        mTextViewCorrectScore.setText(getGujratiNumber(mIntCorrectAnswer));
        mTextViewWrong.setText(getGujratiNumber(mIntWrongAnswer));
        mTextViewWrongScore.setText(getGujratiNumber(mIntWrongAnswer));

        // This hides the score panel and shows the question panel, which also brings the quiz back
        // after a restart.
        mRelativeLayoutScore.setVisibility(View.GONE);
        mRelativeLayoutQuestion.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeInLeft).duration(700).playOn(mTextViewQuestion);
        // This re-enables the options that were disabled by the tap that led to this question.
        setEnableOptions(true);
    }

    private String getGujratiNumber(int intNumber) {
        // Each ASCII digit of the decimal string is replaced by its string resource, one digit at
        // a time; zero uses a literal character instead of a resource. Example: 12 becomes
        // number_1 followed by number_2. A minus sign, if present, would pass through unchanged.
        return String.valueOf(intNumber)
                .replace("1", getString(R.string.number_1))
                .replace("2", getString(R.string.number_2))
                .replace("3", getString(R.string.number_3))
                .replace("4", getString(R.string.number_4))
                .replace("5", getString(R.string.number_5))
                .replace("6", getString(R.string.number_6))
                .replace("7", getString(R.string.number_7))
                .replace("8", getString(R.string.number_8))
                .replace("9", getString(R.string.number_9))
                .replace("0", "૦");
    }

    private void setEnableOptions(boolean boolEnable) {
        mTextViewOption1.setEnabled(boolEnable);
        mTextViewOption2.setEnabled(boolEnable);
        mTextViewOption3.setEnabled(boolEnable);
        mTextViewOption4.setEnabled(boolEnable);
    }

    public void verifyAnswer(String strAnswer) {
        // An empty option text is ignored, so no counter changes and no new question appears.
        if (strAnswer.length() == 0)
            return;

        // Integer.parseInt reads decimal digits of any Unicode script through Character.digit, so
        // the localized option text is compared as a number; text that is not a decimal number
        // throws NumberFormatException.
        int intAns = Integer.parseInt(strAnswer);
        if (mIntAnswer == intAns) {
            mIntCorrectAnswer += 1;
            SoundManager.start(mActivity, R.raw.sound_maths_right_ans, false);
            YoYo.with(Techniques.Landing).duration(700).playOn(mTextViewCorrect);

        } else {
            mIntWrongAnswer += 1;
            SoundManager.start(mActivity, R.raw.sound_maths_wronge_ans, false);
            YoYo.with(Techniques.Shake).duration(700).playOn(mTextViewWrong);
        }

        // Both counter views and both score views are refreshed here, so the score panel is
        // already up to date if this was the last question.
        mTextViewCorrect.setText(getGujratiNumber(mIntCorrectAnswer));
        mTextViewCorrectScore.setText(getGujratiNumber(mIntCorrectAnswer));
        mTextViewWrong.setText(getGujratiNumber(mIntWrongAnswer));
        mTextViewWrongScore.setText(getGujratiNumber(mIntWrongAnswer));

        // mIntCurrentQue was already raised when the question was shown, so answering question 10
        // ends the round: questions 1 to 9 each lead to another question.
        if (mIntCurrentQue < 10) {
            setQuestion();
        } else {
            // The score label comes from the number of correct answers, and restartGame or exit
            // are the only actions left on this panel.
            mTextViewScoreLabel.setText(StaticData.getScoreLabel(mActivity, mIntCorrectAnswer));
            mRelativeLayoutScore.setVisibility(View.VISIBLE);
            mRelativeLayoutQuestion.setVisibility(View.GONE);
            SoundManager.start(mActivity, R.raw.sound_win_puzzle, false);
        }
    }

    private void loadFullBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = rootView.findViewById(R.id.adView);
        // The banner loads only when the app reports no purchase; otherwise the ad view is hidden
        // from the layout.
        if (!mActivity.getMyApplication().isPurchased()) {
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses any quiz sound started through SoundManager so it does not keep playing after the
        // fragment is destroyed.
        SoundManager.pause();
    }
}
