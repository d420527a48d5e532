/*
 * A frame layout that overlays another view by joining that view's parent and copying its bounds.
 * attachTo adds the mask to the anchor's parent and keeps the anchor in a soft reference. onLayout
 * then moves the mask onto the anchor's rectangle and stretches its children to fill it. detach
 * clears the reference and removes the mask. attachTo must come before detach, because detach
 * reads anchorView with no null check.
 */
package com.fenberex.common.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.SoftReference;

public class CommonMaskView extends FrameLayout {
    private int anchorWidth = 0;
    private int anchorHeight = 0;
    private SoftReference<View> anchorView;

    public CommonMaskView(Context context) {
        super(context);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the anchor's stored size passed as the specs, and the mask
        // then reports 0x0, so it takes no space in its parent's layout pass.
        super.onMeasure(anchorWidth, anchorHeight);
        setMeasuredDimension(0, 0);
    }

    public void attachTo(View view) {
        if (null != view) {

            // A mask that already has a parent is rejected, so it overlays only one anchor at a
            // time.
            if (isAttached()) {
                throw new IllegalStateException("has parent");
            }

            if (view.getParent() instanceof ViewGroup) {
                anchorView = new SoftReference<>(view);
                // Turning clipping off lets children draw beyond the mask's bounds.
                setClipChildren(false);
                ((ViewGroup) view.getParent()).addView(this);
            } else {
                throw new IllegalArgumentException("parent is not ViewGroup");

            }
        }
    }

    public void detach() {
        anchorView.clear();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View anchor = anchorView == null ? null : anchorView.get();

        // The mask is re-laid onto the anchor only while its bounds differ from the anchor's. Once
        // they match, normal FrameLayout layout runs.
        if (null != anchor && (l != anchor.getLeft() ||
                t != anchor.getTop() ||
                r != anchor.getRight() ||
                b != anchor.getBottom())) {
            super.layout(anchor.getLeft(), anchor.getTop(),
                    anchor.getRight(),
                    anchor.getBottom());
            anchorWidth = anchor.getWidth();
            anchorHeight = anchor.getHeight();
            super.measure(anchorWidth, anchorHeight);
            for (int i = 0; i < getChildCount(); i++) {
                // Each child is forced to fill the whole mask, whatever its own layout params say.
                getChildAt(i).layout(0, 0, getWidth(), getHeight());
                getChildAt(i).postInvalidate();
            }
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    public boolean isAttached() {
        return getParent() != null;
    }
}
