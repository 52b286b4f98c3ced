package com.garvovo.kidsallinone.gujarati.drawing;

import android.graphics.Bitmap;

import java.util.ArrayDeque;

/**
 * Fills the area around a point with a colour, in place in a mutable bitmap. The area is every
 * pixel joined to the touched one (up, down, left or right) whose colour is within the tolerance
 * of the touched colour in each of A, R, G and B. The outline colour is never filled: a touch on
 * it does nothing.
 * Works a row at a time: each filled run of a row is queued, and the rows above and below it are
 * searched for further runs.
 */
public class QueueLinearFloodFiller {
    private final Bitmap mBitmap;
    private final int mOutlineColor;
    private final int mFillColor;
    private final int mWidth, mHeight;
    private int mTolerance = 0;

    private int[] mPixels;
    private boolean[] mChecked;
    private int mStartColor;
    private final ArrayDeque<int[]> mRanges = new ArrayDeque<>();

    public QueueLinearFloodFiller(Bitmap bitmap, int outlineColor, int fillColor) {
        mBitmap = bitmap;
        mOutlineColor = outlineColor;
        mFillColor = fillColor;
        mWidth = bitmap.getWidth();
        mHeight = bitmap.getHeight();
    }

    public void setTolerance(int tolerance) {
        mTolerance = tolerance;
    }

    /**
     * A point outside the bitmap does nothing.
     */
    public void floodFill(int x, int y) {
        if (x < 0 || y < 0 || x >= mWidth || y >= mHeight) {
            return;
        }
        mPixels = new int[mWidth * mHeight];
        mChecked = new boolean[mWidth * mHeight];
        mBitmap.getPixels(mPixels, 0, mWidth, 0, 0, mWidth, mHeight);
        mStartColor = mPixels[y * mWidth + x];
        if (isSimilar(mStartColor, mOutlineColor)) {
            return;
        }
        fillRow(x, y);
        while (!mRanges.isEmpty()) {
            int[] range = mRanges.poll();
            for (int i = range[0]; i <= range[1]; i++) {
                if (range[2] > 0) {
                    fillRow(i, range[2] - 1);
                }
                if (range[2] < mHeight - 1) {
                    fillRow(i, range[2] + 1);
                }
            }
        }
        mBitmap.setPixels(mPixels, 0, mWidth, 0, 0, mWidth, mHeight);
    }

    /**
     * Fills the run of matching pixels through (x, y), left and right, and queues it as
     * {left, right, y}. A pixel already checked or not matching does nothing.
     */
    private void fillRow(int x, int y) {
        int row = y * mWidth;
        if (!isFillable(row + x)) {
            return;
        }
        int left = x;
        while (left > 0 && isFillable(row + left - 1)) {
            left--;
        }
        int right = x;
        while (right < mWidth - 1 && isFillable(row + right + 1)) {
            right++;
        }
        for (int i = left; i <= right; i++) {
            mPixels[row + i] = mFillColor;
            mChecked[row + i] = true;
        }
        mRanges.add(new int[]{left, right, y});
    }

    private boolean isFillable(int index) {
        return !mChecked[index] && isSimilar(mPixels[index], mStartColor);
    }

    private boolean isSimilar(int color1, int color2) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((color1 >>> shift & 0xFF) - (color2 >>> shift & 0xFF)) > mTolerance) {
                return false;
            }
        }
        return true;
    }
}
