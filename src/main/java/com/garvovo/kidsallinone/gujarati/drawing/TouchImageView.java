package com.garvovo.kidsallinone.gujarati.drawing;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that fits its drawable, zooms with a pinch and pans with a drag. A listener set
 * with setOnTouchListener gets every event after the zoom and pan have been applied.
 */
public class TouchImageView extends ImageView {
    /**
     * Width in pixels of the drawable as fitted to the view at zoom 1. Points from
     * transformCoordTouchToBitmap are in this same scale whatever the zoom, so dividing this by the
     * bitmap width gives the ratio that turns them into bitmap pixels.
     */
    public static float drawableWidthForDeviceRelated;

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    private OnTouchListener mUserTouchListener;
    private PointF mPointLast;
    private float mFitScale = 1f;
    private float mZoom = 1f;
    private float mMaxZoom = 3f;
    private int mDrawableWidth, mDrawableHeight;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float zoom = Math.max(1f, Math.min(mMaxZoom, mZoom * detector.getScaleFactor()));
                mMatrix.postScale(zoom / mZoom, zoom / mZoom, detector.getFocusX(), detector.getFocusY());
                mZoom = zoom;
                fixTranslation();
                return true;
            }
        });
        super.setOnTouchListener((v, event) -> {
            mScaleDetector.onTouchEvent(event);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE && mPointLast != null && event.getPointerCount() == 1
                    && !mScaleDetector.isInProgress()) {
                mMatrix.postTranslate(event.getX() - mPointLast.x, event.getY() - mPointLast.y);
                fixTranslation();
            }
            // A finger that goes down or up changes which pointer getX follows, so the drag starts over.
            mPointLast = action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP
                    ? null : new PointF(event.getX(), event.getY());
            if (mUserTouchListener != null) {
                mUserTouchListener.onTouch(v, event);
            }
            return true;
        });
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        mUserTouchListener = listener;
    }

    public void setMaxZoom(float maxZoom) {
        mMaxZoom = maxZoom;
    }

    /**
     * A drawable of another size is fitted anew; one of the same size keeps the zoom and pan.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor sets an XML source before this class's fields exist.
        if (mMatrix != null && drawable != null && (drawable.getIntrinsicWidth() != mDrawableWidth
                || drawable.getIntrinsicHeight() != mDrawableHeight)) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Scales the drawable to fit inside the view, centred, at zoom 1.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        mDrawableWidth = drawable.getIntrinsicWidth();
        mDrawableHeight = drawable.getIntrinsicHeight();
        mFitScale = Math.min((float) getWidth() / mDrawableWidth, (float) getHeight() / mDrawableHeight);
        mZoom = 1f;
        mMatrix.setScale(mFitScale, mFitScale);
        mMatrix.postTranslate((getWidth() - mDrawableWidth * mFitScale) / 2f, (getHeight() - mDrawableHeight * mFitScale) / 2f);
        drawableWidthForDeviceRelated = mDrawableWidth * mFitScale;
        setImageMatrix(mMatrix);
    }

    /**
     * Keeps the image over the view: centred along an axis where it is smaller than the view,
     * otherwise with no gap at either edge.
     */
    private void fixTranslation() {
        RectF rect = new RectF(0, 0, mDrawableWidth, mDrawableHeight);
        mMatrix.mapRect(rect);
        mMatrix.postTranslate(fixOffset(rect.left, rect.right, getWidth()), fixOffset(rect.top, rect.bottom, getHeight()));
        setImageMatrix(mMatrix);
    }

    private float fixOffset(float start, float end, float size) {
        if (end - start <= size) {
            return (size - end - start) / 2f;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    /**
     * Maps a touch on the view through the zoom and pan to the drawable, in the fitted scale of
     * drawableWidthForDeviceRelated. With clipToBitmap the point is kept inside the drawable.
     */
    public PointF transformCoordTouchToBitmap(float x, float y, boolean clipToBitmap) {
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        if (clipToBitmap) {
            point[0] = Math.max(0, Math.min(mDrawableWidth, point[0]));
            point[1] = Math.max(0, Math.min(mDrawableHeight, point[1]));
        }
        return new PointF(point[0] * mFitScale, point[1] * mFitScale);
    }
}
