package com.garvovo.kidsallinone.gujarati.puzzle.models;

import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * One cut piece: its image, its anchor (its centre in the frame) and its centre point (its own
 * centre, relative to its top left).
 */
public class PuzzlePiece {

    private final Bitmap mImage;
    private final Point mAnchorPoint;
    private final Point mCenterPoint;

    public PuzzlePiece(Bitmap image, Point anchorPoint, Point centerPoint) {
        mImage = image;
        mAnchorPoint = anchorPoint;
        mCenterPoint = centerPoint;
    }

    public Bitmap getImage() {
        return mImage;
    }

    public Point getAnchorPoint() {
        return mAnchorPoint;
    }

    public Point getCenterPoint() {
        return mCenterPoint;
    }
}
