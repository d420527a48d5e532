/*
 * A mask that is added to the same parent as an anchor view and keeps its bounds equal to the
 * anchor's during layout. attachTo stores the anchor in a SoftReference and adds the mask to the
 * anchor's parent. detach clears that reference and removes the mask. If there is no anchor,
 * layout falls back to ordinary FrameLayout behaviour.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.SoftReference;

/**
 * 用于遮罩作用的控件，可以添加到布局中任意其他控件之上。
 */
public class CommonMaskView extends FrameLayout {

    /**
     * Held softly so the mask does not keep the anchor reachable; onLayout treats a cleared
     * reference as no anchor.
     */
    private SoftReference<View> anchorRef;

    /**
     * Anchor size recorded at the last repositioning; onMeasure passes these values on when
     * children are measured.
     */
    private int anchorWidth = 0;

    private int anchorHeight = 0;

    public CommonMaskView(Context context) {
        super(context);
    }

    /**
     * 从依附的 anchor 上面移开
     */
    public void detach() {
        // Once the reference is cleared, any later onLayout takes the ordinary layout path.
        anchorRef.clear();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * 依附到 anchor 上，anchor 保存为 SoftReference
     *
     * @param anchor 依附的控件
     */
    public void attachTo(View anchor) {
        if (anchor == null) {
            return;
        }
        // A mask that already has a parent cannot be attached again until it is detached.
        if (isAttached()) {
            throw new IllegalStateException("has parent");
        }
        if (!(anchor.getParent() instanceof ViewGroup)) {
            throw new IllegalArgumentException("parent is not ViewGroup");
        }
        anchorRef = new SoftReference<>(anchor);
        // Children of the mask may draw outside its own bounds.
        setClipChildren(false);
        ((ViewGroup) anchor.getParent()).addView(this);
    }

    /**
     * @return true if this view is attached to an anchor
     */
    public boolean isAttached() {
        return getParent() != null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View anchor = anchorRef == null ? null : anchorRef.get();

        if (anchor != null) {
            // The mask is repositioned only when its bounds differ from the anchor's. The nested
            // layout pass then arrives with matching bounds and takes the ordinary path, so the
            // repositioning does not repeat.
            if (l != anchor.getLeft() || t != anchor.getTop()
                    || r != anchor.getRight() || b != anchor.getBottom()) {
                super.layout(anchor.getLeft(), anchor.getTop(),
                        anchor.getRight(), anchor.getBottom());
                anchorWidth = anchor.getWidth();
                anchorHeight = anchor.getHeight();
                super.measure(anchorWidth, anchorHeight);
                for (int i = 0; i < getChildCount(); i++) {
                    // Each child is stretched to fill the mask, which now has the anchor's size.
                    getChildAt(i).layout(0, 0, getWidth(), getHeight());
                    getChildAt(i).postInvalidate();
                }
                return;
            }
        }

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured with the stored anchor sizes, but the mask itself reports zero;
        // its real bounds come from onLayout.
        super.onMeasure(anchorWidth, anchorHeight);
        setMeasuredDimension(0, 0);
    }
}
