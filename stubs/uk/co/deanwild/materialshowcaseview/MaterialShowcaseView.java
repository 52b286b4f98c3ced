// Stand-in for uk.co.deanwild.materialshowcaseview.MaterialShowcaseView (MaterialShowcaseView):
// the library is not served here. After a delay, dims the activity around the target and shows a
// text with a dismiss word under it; with singleUse the id is remembered once shown.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {

    private final TextView mContentView;
    private final TextView mDismissView;
    private final LinearLayout mTextBox;
    private final Paint mDimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mDimPath = new Path();
    private View mTarget;
    private String mSingleUseId;
    private int mDelay;

    public MaterialShowcaseView(Context context) {
        super(context);
        mDimPaint.setColor(0xDD000000);
        setClickable(true);
        mContentView = new TextView(context);
        mContentView.setTextColor(Color.WHITE);
        mContentView.setTextSize(18);
        mDismissView = new TextView(context);
        mDismissView.setTypeface(Typeface.DEFAULT_BOLD);
        mDismissView.setTextSize(18);
        mDismissView.setPadding(0, 24, 0, 24);
        mDismissView.setOnClickListener(view -> hide());
        mTextBox = new LinearLayout(context);
        mTextBox.setOrientation(LinearLayout.VERTICAL);
        mTextBox.setGravity(Gravity.CENTER_HORIZONTAL);
        mTextBox.setPadding(48, 48, 48, 48);
        mTextBox.addView(mContentView);
        mTextBox.addView(mDismissView);
        addView(mTextBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE);
    }

    private void show(Activity activity) {
        if (mSingleUseId != null) {
            if (prefs(activity).getBoolean(mSingleUseId, false)) {
                return;
            }
            prefs(activity).edit().putBoolean(mSingleUseId, true).apply();
        }
        // Appears at once when the delay ends, while the real view fades in by default.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (activity.isFinishing()) {
                return;
            }
            // The text always sits just under the target, while the real view moves it above a
            // target in the lower part of the screen.
            int[] targetAt = new int[2];
            mTarget.getLocationInWindow(targetAt);
            ((LayoutParams) mTextBox.getLayoutParams()).topMargin = targetAt[1] + mTarget.getHeight();
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }, mDelay);
    }

    /**
     * Takes the view off at once, while the real view fades out before it is removed.
     */
    private void hide() {
        ((ViewGroup) getParent()).removeView(this);
    }

    /** Dims everything but a circle around the target. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        int[] targetAt = new int[2], selfAt = new int[2];
        mTarget.getLocationInWindow(targetAt);
        getLocationInWindow(selfAt);
        mDimPath.reset();
        mDimPath.setFillType(Path.FillType.INVERSE_WINDING);
        mDimPath.addCircle(targetAt[0] - selfAt[0] + mTarget.getWidth() / 2f, targetAt[1] - selfAt[1] + mTarget.getHeight() / 2f,
                Math.max(mTarget.getWidth(), mTarget.getHeight()) * 0.75f, Path.Direction.CW);
        canvas.drawPath(mDimPath, mDimPaint);
        super.dispatchDraw(canvas);
    }

    public static class Builder {

        private final Activity mActivity;
        private final MaterialShowcaseView mShowcaseView;

        public Builder(Activity activity) {
            mActivity = activity;
            mShowcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            mShowcaseView.mTarget = target;
            return this;
        }

        public Builder setDismissText(CharSequence dismissText) {
            mShowcaseView.mDismissView.setText(dismissText);
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            mShowcaseView.mContentView.setText(contentText);
            return this;
        }

        public Builder setDismissTextColor(int color) {
            mShowcaseView.mDismissView.setTextColor(color);
            return this;
        }

        public Builder setDelay(int delayMillis) {
            mShowcaseView.mDelay = delayMillis;
            return this;
        }

        public Builder singleUse(String showcaseId) {
            mShowcaseView.mSingleUseId = showcaseId;
            return this;
        }

        public MaterialShowcaseView show() {
            mShowcaseView.show(mActivity);
            return mShowcaseView;
        }
    }
}
