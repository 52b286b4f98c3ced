package com.garvovo.kidsallinone.gujarati.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.PriorityQueue;
import java.util.Random;
import java.util.Set;

/**
 * 3x3 sliding puzzle. The picture's centre square is cut into nine tiles; tile 8 is left out as
 * the empty place. A tap on a tile beside the empty place slides it there.
 */
public class PuzzleBoardView extends View {

    private static final int SIZE = 3;
    private static final int EMPTY = SIZE * SIZE - 1;
    private static final int SOLVE_STEP_MS = 200;
    private static final String GOAL = "012345678";

    /**
     * mBoard[position] is the tile shown there, so the board is solved when mBoard[i] == i.
     */
    private final int[] mBoard = new int[SIZE * SIZE];
    private final Paint mPaintLine = new Paint();
    private final Random mRandom = new Random();
    /**
     * Positions still to tap while solve() steps through its moves.
     */
    private final ArrayDeque<Integer> mSolution = new ArrayDeque<>();
    private final Runnable mSolveStep = new Runnable() {
        @Override
        public void run() {
            if (!mSolution.isEmpty()) {
                moveTile(mSolution.poll());
                postDelayed(this, SOLVE_STEP_MS);
            }
        }
    };
    private Bitmap mBitmap;

    public PuzzleBoardView(Context context) {
        super(context);
        mPaintLine.setColor(Color.WHITE);
        mPaintLine.setStyle(Paint.Style.STROKE);
        mPaintLine.setStrokeWidth(2);
    }

    /**
     * Takes a new picture and lays its tiles in order, the empty place at the bottom right.
     */
    public void initialize(Bitmap bitmap) {
        mBitmap = bitmap;
        stopSolving();
        for (int i = 0; i < mBoard.length; i++) mBoard[i] = i;
        invalidate();
    }

    /**
     * Mixes the board by random legal moves, never undoing the last one, until it is not solved.
     */
    public void shuffle() {
        stopSolving();
        int previous = -1;
        for (int moves = 0; moves < 100 || isSolved(); ) {
            int empty = toState().indexOf('0' + EMPTY);
            int next = mRandom.nextInt(mBoard.length);
            if (distance(empty, next) != 1 || next == previous) continue;
            moveTile(next);
            previous = empty;
            moves++;
        }
    }

    /**
     * Finds the fewest legal moves back to the picture (A* with Manhattan distance) and plays them
     * one step at a time.
     */
    public void solve() {
        stopSolving();
        mSolution.addAll(findSolution(toState()));
        post(mSolveStep);
    }

    public boolean isSolved() {
        return GOAL.equals(toState());
    }

    /**
     * Slides the tile at position into the empty place if they are side by side.
     */
    public void moveTile(int position) {
        int empty = toState().indexOf('0' + EMPTY);
        if (distance(empty, position) != 1) return;
        mBoard[empty] = mBoard[position];
        mBoard[position] = EMPTY;
        invalidate();
    }

    private void stopSolving() {
        mSolution.clear();
        removeCallbacks(mSolveStep);
    }

    private String toState() {
        StringBuilder builder = new StringBuilder();
        for (int tile : mBoard) builder.append(tile);
        return builder.toString();
    }

    /**
     * Rows plus columns between two positions; 1 means side by side.
     */
    private static int distance(int a, int b) {
        return Math.abs(a / SIZE - b / SIZE) + Math.abs(a % SIZE - b % SIZE);
    }

    /**
     * Sum of every tile's distance from its own place, the empty place left out.
     */
    private static int manhattan(String state) {
        int sum = 0;
        for (int i = 0; i < state.length(); i++) {
            int tile = state.charAt(i) - '0';
            if (tile != EMPTY) sum += distance(i, tile);
        }
        return sum;
    }

    /**
     * A search node: a board state, the moves made to reach it and the position last tapped.
     */
    private static class Node {
        final String state;
        final int moves;
        final int tapped;
        final Node parent;

        Node(String state, int moves, int tapped, Node parent) {
            this.state = state;
            this.moves = moves;
            this.tapped = tapped;
            this.parent = parent;
        }
    }

    /**
     * Returns the positions to tap, in order, that turn start into the solved board.
     */
    private static ArrayDeque<Integer> findSolution(String start) {
        PriorityQueue<Node> open = new PriorityQueue<>(
                (a, b) -> (a.moves + manhattan(a.state)) - (b.moves + manhattan(b.state)));
        Set<String> closed = new HashSet<>();
        open.add(new Node(start, 0, -1, null));
        ArrayDeque<Integer> taps = new ArrayDeque<>();
        while (!open.isEmpty()) {
            Node node = open.poll();
            if (!closed.add(node.state)) continue;
            if (GOAL.equals(node.state)) {
                for (Node n = node; n.parent != null; n = n.parent) taps.addFirst(n.tapped);
                break;
            }
            int empty = node.state.indexOf('0' + EMPTY);
            for (int next = 0; next < GOAL.length(); next++) {
                if (distance(empty, next) != 1) continue;
                char[] chars = node.state.toCharArray();
                chars[empty] = chars[next];
                chars[next] = (char) ('0' + EMPTY);
                String state = new String(chars);
                if (!closed.contains(state)) open.add(new Node(state, node.moves + 1, next, node));
            }
        }
        return taps;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mBitmap != null && mSolution.isEmpty()) {
            float tile = Math.min(getWidth(), getHeight()) / (float) SIZE;
            int col = (int) Math.floor((event.getX() - (getWidth() - tile * SIZE) / 2) / tile);
            int row = (int) Math.floor((event.getY() - (getHeight() - tile * SIZE) / 2) / tile);
            if (row >= 0 && row < SIZE && col >= 0 && col < SIZE) moveTile(row * SIZE + col);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) return;
        int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        int srcTile = side / SIZE;
        int srcLeft = (mBitmap.getWidth() - side) / 2, srcTop = (mBitmap.getHeight() - side) / 2;
        float tile = Math.min(getWidth(), getHeight()) / (float) SIZE;
        float left = (getWidth() - tile * SIZE) / 2, top = (getHeight() - tile * SIZE) / 2;
        // Once solved the missing tile is drawn too, so the whole picture shows.
        boolean solved = isSolved();
        for (int position = 0; position < mBoard.length; position++) {
            int piece = mBoard[position];
            if (piece == EMPTY && !solved) continue;
            int srcX = srcLeft + piece % SIZE * srcTile, srcY = srcTop + piece / SIZE * srcTile;
            float dstX = left + position % SIZE * tile, dstY = top + position / SIZE * tile;
            RectF dst = new RectF(dstX, dstY, dstX + tile, dstY + tile);
            canvas.drawBitmap(mBitmap, new Rect(srcX, srcY, srcX + srcTile, srcY + srcTile), dst, null);
            if (!solved) canvas.drawRect(dst, mPaintLine);
        }
    }
}
