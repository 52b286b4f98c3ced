/*
 * Checks form input and gives visible feedback when a check fails: the failing view shakes for 500
 * ms, and text fields also take focus. Each method returns true when the input passes, so callers
 * can chain the checks and stop at the first false.
 */
package com.garvovo.kidsallinone.gujarati.commons;

import android.view.View;
import android.widget.EditText;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class ShowAlert {
    public boolean validateBlankField(EditText mEditText) {
        // Trimming first means a field holding only spaces counts as blank.
        if (mEditText.getText().toString().trim().length() == 0) {
            mEditText.requestFocus();
            YoYo.with(Techniques.Shake).duration(500).playOn(mEditText);
            return false;
        } else
            return true;
    }

    public boolean validatePhone(EditText mEditText) {
        // The accepted lengths are 10 through 13 characters of untrimmed text: 9 fails the lower
        // bound, 13 passes, and 14 fails the upper bound.
        if (mEditText.toString().isEmpty()
                || mEditText.getText().toString().length() <= 9
                || mEditText.getText().toString().length() > 13) {
            mEditText.requestFocus();
            YoYo.with(Techniques.Shake).duration(500).playOn(mEditText);
            return false;
        } else
            return true;
    }

    public boolean validateSelectField(View mView, String selectedValue, String unSelectedText) {
        // The comparison ignores case, so a selection equal to the placeholder in any casing is
        // rejected; unlike the text checks, this one does not request focus.
        if (selectedValue.equalsIgnoreCase(unSelectedText)) {
            YoYo.with(Techniques.Shake).duration(500).playOn(mView);
            return false;
        } else
            return true;
    }

    public boolean checkValidEmail(EditText input) {
        Boolean bValidEmail = false;
        if ((android.util.Patterns.EMAIL_ADDRESS.matcher(input.getText()
                .toString())).matches()) {
            bValidEmail = (android.util.Patterns.EMAIL_ADDRESS.matcher(input
                    .getText().toString())).matches();
        } else {
            // When the match fails, the typed text is replaced by a hint, and the result is then
            // recomputed from the cleared field.
            input.setText("");
            input.setHint("કૃપા કરી સાચી ઇમેઇલ આઈડી દાખલ કરો");
            input.requestFocus();
            YoYo.with(Techniques.Shake).duration(500).playOn(input);
            bValidEmail = (android.util.Patterns.EMAIL_ADDRESS.matcher(input
                    .getText().toString())).matches();
        }
        return bValidEmail;
    }
}
