// Stand-in for com.gtomato.android.ui.transformer.CoverFlowViewTransformer (CarouselView): the
// library is not served here. Shrinks and turns items by their distance from the middle.
package com.gtomato.android.ui.transformer;

import android.view.View;

public class CoverFlowViewTransformer {

    private float mOffsetXPercent = 1f;

    /** Distance between item centres as a share of an item's width. */
    public void setOffsetXPercent(float offsetXPercent) {
        mOffsetXPercent = offsetXPercent;
    }

    /** position: the item's distance from the middle, in item widths (negative on the left). */
    public void transform(View view, float position) {
        float distance = Math.min(Math.abs(position), 2f);
        view.setScaleX(1f - 0.2f * distance);
        view.setScaleY(1f - 0.2f * distance);
        view.setRotationY(-30f * Math.max(-1f, Math.min(1f, position)));
        view.setTranslationX(position * view.getWidth() * (mOffsetXPercent - 1f));
    }
}
