/*
 * Draws a horizontal divider under each RecyclerView item as a FlexibleDividerDecoration subclass,
 * built through its Builder. setItemOffsets reserves room under each child, and getDividerBounds
 * places the divider in that room. Both take the divider size from whichever provider is set. The
 * left and right edges come from the parent's padding plus a MarginProvider, which defaults to
 * zero on both sides.
 */
package com.fenberex.common.divider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private MarginProvider marginProvider;

    protected HorizontalDividerItemDecoration(HorizontalDividerItemDecoration.Builder builder) {
        super(builder);
        this.marginProvider = builder.marginProvider;
    }

    /**
     * The paint's stroke width takes priority over sizeProvider, which takes priority over the
     * drawable's intrinsic height. If none of the three is set, this throws a RuntimeException.
     */
    private int getDividerSize(int position, RecyclerView parent) {
        if (this.paintProvider != null) {
            return (int) this.paintProvider.dividerPaint(position, parent).getStrokeWidth();
        } else if (this.sizeProvider != null) {
            return this.sizeProvider.dividerSize(position, parent);
        } else if (this.drawableProvider != null) {
            return this.drawableProvider.dividerDrawable(position, parent).getIntrinsicHeight();
        }
        throw new RuntimeException("failed to get size");
    }

    @Override
    protected Rect getDividerBounds(int position, RecyclerView parent, View child) {
        Rect bounds = new Rect(0, 0, 0, 0);
        // The child's translation is added to both edges, so the divider moves with a child that
        // is shifted, for example during an animation or swipe.
        int transitionX = (int) ViewCompat.getTranslationX(child);
        int transitionY = (int) ViewCompat.getTranslationY(child);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        bounds.left = parent.getPaddingLeft() + marginProvider.getLeftMargin(position, parent) + transitionX;
        // translationX is added here as well as on the left edge, so a shifted divider keeps the
        // same width.
        bounds.right = parent.getWidth() - parent.getPaddingRight() - marginProvider.getRightMargin(position, parent) + transitionX ;
        int size = getDividerSize(position, parent);
        if (this.dividerType == DividerType.DRAWABLE) {
            bounds.top = child.getBottom() + params.bottomMargin + transitionY;
            bounds.bottom = bounds.top + size;
        } else {
            bounds.top = child.getBottom() + params.bottomMargin + size / 2 + transitionY;
            bounds.bottom = bounds.top;
        }
        return bounds;
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // Only the bottom offset is set, so the reserved space sits under each item and matches
        // the size used in getDividerBounds.
        outRect.set(0, 0, 0, getDividerSize(position, parent));
    }

    public interface MarginProvider {
        int getLeftMargin(int position, RecyclerView parent);

        int getRightMargin(int position, RecyclerView parent);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        /**
         * With this default, dividers span the full width between the parent's left and right
         * padding.
         */
        private MarginProvider marginProvider = new MarginProvider() {
            @Override
            public int getLeftMargin(int position, RecyclerView parent) {
                return 0;
            }

            @Override
            public int getRightMargin(int position, RecyclerView parent) {
                return 0;
            }
        };

        public Builder(Context context) {
            super(context);
        }


        public HorizontalDividerItemDecoration build() {
            checkBuilderParams();
            return new HorizontalDividerItemDecoration(this);
        }

    }

}
