// Stand-in for tyrantgit.explosionfield.ExplosionField (ExplosionField): the library is not served
// here. An overlay on the activity's content that bursts a view into flying dots of its colours.
package tyrantgit.explosionfield;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.Random;

public class ExplosionField extends View {

    private static final int GRID = 6;
    /** Per dot: start x, start y, flight x, flight y. */
    private final float[][] mParticles = new float[GRID * GRID][];
    private final int[] mColors = new int[GRID * GRID];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress = 1f;

    public ExplosionField(Context context) {
        super(context);
    }

    public static ExplosionField attach2Window(Activity activity) {
        ExplosionField field = new ExplosionField(activity);
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        content.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    /** Shrinks and fades the view away while dots in its colours fly out from where it was. */
    public void explode(View view) {
        // Unlike the real field, no short shake of the view comes first, and the view starts
        // shrinking at once.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            int[] fieldAt = new int[2], viewAt = new int[2];
            getLocationOnScreen(fieldAt);
            view.getLocationOnScreen(viewAt);
            Random random = new Random();
            // The same dots are refilled on every call, so a second explode before the first ends
            // replaces its burst, while the real field keeps each burst running.
            for (int i = 0; i < GRID * GRID; i++) {
                int x = (2 * (i % GRID) + 1) * view.getWidth() / (2 * GRID);
                int y = (2 * (i / GRID) + 1) * view.getHeight() / (2 * GRID);
                mParticles[i] = new float[]{viewAt[0] - fieldAt[0] + x, viewAt[1] - fieldAt[1] + y,
                        (random.nextFloat() - 0.5f) * 2 * view.getWidth(), (random.nextFloat() - 0.5f) * 2 * view.getHeight()};
                mColors[i] = bitmap.getPixel(x, y);
            }
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
            animator.addUpdateListener(animation -> {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
        view.animate().setDuration(150).scaleX(0f).scaleY(0f).alpha(0f).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; mProgress < 1f && i < mParticles.length; i++) {
            float[] particle = mParticles[i];
            mPaint.setColor(mColors[i]);
            mPaint.setAlpha((int) (Color.alpha(mColors[i]) * (1f - mProgress)));
            canvas.drawCircle(particle[0] + particle[2] * mProgress, particle[1] + particle[3] * mProgress,
                    8f * (1f - mProgress), mPaint);
        }
    }
}
