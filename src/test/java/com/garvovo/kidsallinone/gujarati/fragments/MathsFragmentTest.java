/*
 * Plays the maths quiz through HomeCells, answering each question by working out the result from
 * the question text and clicking the option that holds it, or a wrong one on purpose. One test
 * scores 7 of 10 additions, then restarts and exits. The other checks that subtract, multiply and
 * divide open premium until purchased, and then reach the best label with every answer right.
 */
package com.garvovo.kidsallinone.gujarati.fragments;

import android.view.View;
import android.widget.TextView;

import com.garvovo.kidsallinone.gujarati.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 12: the maths quiz (cell 12): add free, the others premium; 10 questions, score, restart, exit. */
@RunWith(RobolectricTestRunner.class)
public class MathsFragmentTest {

    private static final int[] OPTIONS = {R.id.a_practice_tv_option1, R.id.a_practice_tv_option2,
            R.id.a_practice_tv_option3, R.id.a_practice_tv_option4};
    private static final int[] PREMIUM = {R.id.f_maths_tv_sub, R.id.f_maths_tv_mul, R.id.f_maths_tv_div};

    @Test
    public void additionAsksTenQuestionsThenShowsTheScoreRestartsAndExits() {
        HomeCells home = new HomeCells(false);
        assertTrue(home.open(12) instanceof MathsFragment);
        home.click(R.id.f_maths_tv_sum);
        assertTrue(home.shown() instanceof MathsDetailsFragment);
        for (int question = 1; question <= 10; question++) {
            assertEquals(question, number(home, R.id.a_practice_tv_header));
            int right = rightOption(home, "+");
            // Questions 1 to 7 get the right option and 8 to 10 a wrong one: option 1, or option 2
            // when option 1 is right, giving 7 correct and 3 wrong.
            home.click(question <= 7 ? right : right == OPTIONS[0] ? OPTIONS[1] : OPTIONS[0]);
        }
        assertEquals(View.VISIBLE, home.activity.findViewById(R.id.a_practice_rl_score).getVisibility());
        assertEquals(View.GONE, home.activity.findViewById(R.id.a_practice_rl_question).getVisibility());
        assertEquals(7, number(home, R.id.a_practice_correct_score));
        assertEquals(3, number(home, R.id.a_practice_wrong_score));
        assertEquals(home.activity.getString(R.string.score_label_good), text(home, R.id.a_practice_txt_score_label));
        // Once the score shows, at least option 1 is expected to be disabled.
        assertFalse(home.activity.findViewById(R.id.a_practice_tv_option1).isEnabled());

        home.click(R.id.a_practice_tv_restart);
        assertEquals(View.VISIBLE, home.activity.findViewById(R.id.a_practice_rl_question).getVisibility());
        assertEquals(1, number(home, R.id.a_practice_tv_header));
        assertEquals(0, number(home, R.id.a_practice_tv_correct));
        home.click(R.id.a_practice_tv_exit);
        assertTrue(home.shown() instanceof MathsFragment);
    }

    @Test
    public void subtractMultiplyDivideOpenPremiumUntilPurchasedThenKeepTheirRules() {
        HomeCells unpaid = new HomeCells(false);
        unpaid.open(12);
        for (int form : PREMIUM) {
            unpaid.click(form);
            assertTrue(unpaid.shown() instanceof PremiumFragment);
            // Back returns to the maths menu so the next premium form can be clicked.
            unpaid.activity.onBackButtonClick();
            unpaid.idle(0);
        }

        HomeCells paid = new HomeCells(true);
        paid.open(12);
        assertEquals(View.GONE, paid.activity.findViewById(R.id.f_maths_iv_sub_premium).getVisibility());
        // These are the Unicode minus, times and division signs, not ASCII characters, and the
        // question must use the same ones.
        String[] signs = {"−", "×", "÷"};
        for (int form = 0; form < PREMIUM.length; form++) {
            paid.click(PREMIUM[form]);
            for (int question = 1; question <= 10; question++) {
                paid.click(rightOption(paid, signs[form]));
            }
            assertEquals(paid.activity.getString(R.string.score_label_best), text(paid, R.id.a_practice_txt_score_label));
            paid.click(R.id.a_practice_tv_exit);
        }
    }

    /**
     * Checks the question and its options (Gujarati digits only; a whole, non-negative answer;
     * four distinct options) and returns the one option that holds the answer.
     */
    private static int rightOption(HomeCells home, String sign) {
        String question = text(home, R.id.a_practice_tv_question);
        // The question is expected as first operand, sign and second operand, split by single
        // spaces. Integer.parseInt accepts Gujarati digits because it reads any Unicode decimal
        // digit.
        String[] parts = question.split(" ");
        assertEquals(sign, parts[1]);
        int first = Integer.parseInt(parts[0]), second = Integer.parseInt(parts[2]);
        int answer = sign.equals("+") ? first + second : sign.equals("−") ? first - second
                : sign.equals("×") ? first * second : first / second;
        // Division must be exact: a question reading 12 ÷ 4 gives 3, and 3 × 4 = 12 passes, while
        // 13 ÷ 4 would also give 3 and fail.
        assertTrue(answer >= 0 && (!sign.equals("÷") || answer * second == first));
        Set<Integer> values = new HashSet<>();
        int right = 0;
        for (int id : OPTIONS) {
            // Option texts are appended to the question only so that one regex can check that no
            // ASCII digit appears anywhere.
            question += text(home, id);
            // A repeated value fails the add, so the four options must differ and at most one can
            // match the answer.
            assertTrue(values.add(Integer.parseInt(text(home, id))));
            if (Integer.parseInt(text(home, id)) == answer) right = id;
        }
        assertFalse(question.matches(".*[0-9].*"));
        assertTrue(right != 0);
        return right;
    }

    /** The number a view shows in Gujarati digits, which Integer.parseInt reads. */
    private static int number(HomeCells home, int id) {
        // Strips every character that is not a decimal digit of some script, so surrounding words
        // and marks vanish; text with no digits makes parseInt throw.
        return Integer.parseInt(text(home, id).replaceAll("\\P{Nd}", ""));
    }

    private static String text(HomeCells home, int id) {
        return ((TextView) home.activity.findViewById(id)).getText().toString().trim();
    }
}
