package com.garvovo.kidsallinone.gujarati.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image button of every screen. It shrinks a little while pressed and returns to full size on
 * release or cancel; clicks pass through unchanged.
 */
public class TouchButton extends ImageView {
    private static final float PRESSED_SCALE = 0.9f;

    public TouchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setScaleX(pressed ? PRESSED_SCALE : 1f);
        setScaleY(pressed ? PRESSED_SCALE : 1f);
    }
}
