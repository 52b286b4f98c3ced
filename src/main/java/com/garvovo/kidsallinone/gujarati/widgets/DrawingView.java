package com.garvovo.kidsallinone.gujarati.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Finger drawing over a faint guide. Each stroke keeps the colour and width set when it began, so
 * a new colour or pen size changes only the strokes that follow.
 */
public class DrawingView extends View {
    private static final int GUIDE_ALPHA = 60;

    private final ArrayList<Path> mArrayListPaths = new ArrayList<>();
    private final ArrayList<Paint> mArrayListPaints = new ArrayList<>();
    private Drawable mDrawableShape, mDrawableOutline;
    private int mIntColor;
    private float mFloatStroke;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The guide: the shape and its outline, both fitted to the view and drawn faintly behind the
     * strokes.
     */
    public void setShape(int shapeResId, int outlineResId) {
        mDrawableShape = ContextCompat.getDrawable(getContext(), shapeResId).mutate();
        mDrawableOutline = ContextCompat.getDrawable(getContext(), outlineResId).mutate();
        mDrawableShape.setAlpha(GUIDE_ALPHA);
        mDrawableOutline.setAlpha(GUIDE_ALPHA);
        invalidate();
    }

    /**
     * The width is in dp, e.g. a pen size of 10 is 30 pixels on a 3x screen.
     */
    public void setDrawingStroke(int width) {
        mFloatStroke = width * getResources().getDisplayMetrics().density;
    }

    public void setDrawingColor(int color) {
        mIntColor = color;
    }

    public void clearDrawing() {
        mArrayListPaths.clear();
        mArrayListPaints.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawGuide(canvas, mDrawableShape);
        drawGuide(canvas, mDrawableOutline);
        for (int i = 0; i < mArrayListPaths.size(); i++) {
            canvas.drawPath(mArrayListPaths.get(i), mArrayListPaints.get(i));
        }
    }

    /**
     * Scales the drawable to fit the view, keeping its aspect ratio, and centres it.
     */
    private void drawGuide(Canvas canvas, Drawable drawable) {
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        int width = (int) (drawable.getIntrinsicWidth() * scale);
        int height = (int) (drawable.getIntrinsicHeight() * scale);
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        drawable.setBounds(left, top, left + width, top + height);
        drawable.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(mIntColor);
                paint.setStrokeWidth(mFloatStroke);
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                // A dot for a plain tap.
                path.lineTo(event.getX(), event.getY());
                mArrayListPaths.add(path);
                mArrayListPaints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
                mArrayListPaths.get(mArrayListPaths.size() - 1).lineTo(event.getX(), event.getY());
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }
}
