// Stand-in for com.gtomato.android.ui.widget.CarouselView (CarouselView): the library is not
// served here. A horizontal RecyclerView that settles an item in the middle and reports it; when
// infinite it repeats the adapter's items so it wraps around.
package com.gtomato.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.gtomato.android.ui.transformer.CoverFlowViewTransformer;

public class CarouselView extends RecyclerView {

    private static final int LOOPS = 1000;
    private Adapter mAdapter;
    private boolean mInfinite;
    private CoverFlowViewTransformer mTransformer;
    private OnItemSelectedListener mListener;
    /** Layout position of the item to centre first, then of the selected item. */
    private int mStart;
    private int mSelected = NO_POSITION;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    public interface OnItemSelectedListener {

        void onItemSelected(CarouselView carouselView, int position, int adapterPosition, Adapter adapter);

        void onItemDeselected(CarouselView carouselView, int position, int adapterPosition, Adapter adapter);
    }

    public void setTransformer(CoverFlowViewTransformer transformer) {
        mTransformer = transformer;
    }

    /** Takes effect with the next setAdapter. */
    public void setInfinite(boolean infinite) {
        mInfinite = infinite;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                getAdapter().notifyDataSetChanged();
            }
        });
        super.setAdapter(new LoopAdapter());
        mSelected = NO_POSITION;
        mStart = mInfinite ? adapter.getItemCount() * (LOOPS / 2) : 0;
        getLayoutManager().scrollToPosition(mStart);
    }

    /** Scrolls the nearest copy of the adapter's item to the middle. */
    @Override
    public void smoothScrollToPosition(int adapterPosition) {
        int current = mSelected == NO_POSITION ? mStart : mSelected;
        int target = adapterPosition;
        if (mInfinite) {
            int count = mAdapter.getItemCount();
            target += current - Math.floorMod(current, count);
            if (Math.abs(target + count - current) < Math.abs(target - current)) {
                target += count;
            } else if (Math.abs(target - count - current) < Math.abs(target - current)) {
                target -= count;
            }
        }
        if (getChildCount() == 0) {
            mStart = target;
            getLayoutManager().scrollToPosition(target);
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(target);
        getLayoutManager().startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        transformChildren();
        if (mSelected == NO_POSITION) {
            // Centres the first item once it is laid out (scrolling is not allowed during layout).
            post(() -> {
                View first = getLayoutManager().findViewByPosition(mStart);
                if (mSelected == NO_POSITION && first != null) {
                    scrollBy(offsetFromMiddle(first), 0);
                    select(first);
                }
            });
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        transformChildren();
    }

    /** When scrolling stops, centres the item nearest the middle and reports it. */
    @Override
    public void onScrollStateChanged(int state) {
        if (state != SCROLL_STATE_IDLE || getChildCount() == 0) {
            return;
        }
        View nearest = getChildAt(0);
        for (int i = 1; i < getChildCount(); i++) {
            if (Math.abs(offsetFromMiddle(getChildAt(i))) < Math.abs(offsetFromMiddle(nearest))) {
                nearest = getChildAt(i);
            }
        }
        if (Math.abs(offsetFromMiddle(nearest)) > 1) {
            smoothScrollBy(offsetFromMiddle(nearest), 0);
        } else {
            select(nearest);
        }
    }

    private int offsetFromMiddle(View child) {
        return (child.getLeft() + child.getRight()) / 2 - getWidth() / 2;
    }

    private void transformChildren() {
        for (int i = 0; mTransformer != null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            mTransformer.transform(child, offsetFromMiddle(child) / (float) Math.max(1, child.getWidth()));
        }
    }

    private void select(View child) {
        int position = getChildLayoutPosition(child);
        if (position == mSelected) {
            return;
        }
        int count = mAdapter.getItemCount();
        if (mSelected != NO_POSITION && mListener != null) {
            mListener.onItemDeselected(this, mSelected, mSelected % count, mAdapter);
        }
        mSelected = position;
        if (mListener != null) {
            mListener.onItemSelected(this, position, position % count, mAdapter);
        }
    }

    /** Shows the adapter's items once, or LOOPS times over when infinite. */
    private class LoopAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position % mAdapter.getItemCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            mAdapter.onBindViewHolder(holder, position % mAdapter.getItemCount());
        }

        @Override
        public int getItemCount() {
            return mAdapter.getItemCount() * (mInfinite ? LOOPS : 1);
        }
    }
}
