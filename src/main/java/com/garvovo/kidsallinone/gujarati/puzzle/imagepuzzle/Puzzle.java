package com.garvovo.kidsallinone.gujarati.puzzle.imagepuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.garvovo.kidsallinone.gujarati.puzzle.models.PuzzlePiece;

import java.util.ArrayList;

/**
 * Cuts a picture into equal rectangular pieces.
 */
public class Puzzle {

    /**
     * Fits the picture (bitmap, or the one shown in imageView when bitmap is null) to width x
     * height and cuts it into rows x cols pieces, in row-major order. Pieces are kept in memory
     * only, so folder is not used.
     */
    public ArrayList<PuzzlePiece> createPuzzlePieces(Context context, Bitmap bitmap, int width, int height,
                                                     ImageView imageView, String folder, int rows, int cols) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Drawable drawable = bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : imageView.getDrawable();
        // The ImageView's own drawable is drawn at the frame size, then its bounds are put back.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(frame));
        drawable.setBounds(bounds);
        int pieceWidth = width / cols;
        int pieceHeight = height / rows;
        ArrayList<PuzzlePiece> pieces = new ArrayList<>();
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                Bitmap image = Bitmap.createBitmap(frame, col * pieceWidth, row * pieceHeight, pieceWidth, pieceHeight);
                Point center = new Point(pieceWidth / 2, pieceHeight / 2);
                pieces.add(new PuzzlePiece(image,
                        new Point(col * pieceWidth + center.x, row * pieceHeight + center.y), center));
            }
        }
        return pieces;
    }
}
