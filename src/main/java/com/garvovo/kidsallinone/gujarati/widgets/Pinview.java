/*
 * An EditText that takes digits only, at most six, and is sized six characters wide; getValue
 * returns whatever is typed as a String.
 */
package com.garvovo.kidsallinone.gujarati.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Entry for the 6-digit verification code.
 */
public class Pinview extends EditText {

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter drops any character typed or pasted past the sixth, so getValue never
        // returns more than six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        setEms(6);
    }

    public String getValue() {
        return getText().toString();
    }
}
