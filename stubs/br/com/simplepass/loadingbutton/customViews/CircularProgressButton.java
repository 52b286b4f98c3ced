// Stand-in for br.com.simplepass.loadingbutton.customViews.CircularProgressButton
// (loading-button-android): the library is not served here. A button that, while busy, is
// disabled and shows a spinning arc in place of its text.
package br.com.simplepass.loadingbutton.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Button;

public class CircularProgressButton extends Button {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence mText;

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    /** Shows the button busy: disabled, text hidden, an arc spinning. */
    public void startAnimation() {
        if (mText == null) {
            mText = getText();
            setText("");
            setEnabled(false);
        }
    }

    public void revertAnimation() {
        if (mText != null) {
            setText(mText);
            mText = null;
            setEnabled(true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mText != null) {
            float radius = getHeight() / 4f;
            mPaint.setColor(getCurrentTextColor());
            mPaint.setStrokeWidth(radius / 4);
            float start = (SystemClock.uptimeMillis() % 1000) * 0.36f;
            canvas.drawArc(getWidth() / 2f - radius, getHeight() / 2f - radius,
                    getWidth() / 2f + radius, getHeight() / 2f + radius, start, 270, false, mPaint);
            postInvalidateOnAnimation();
        }
    }
}
