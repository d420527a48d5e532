/*
 * Places a horizontal divider under each RecyclerView row and reserves room for it. The Builder
 * starts with a margin provider that returns zero on both sides, and the constructor copies that
 * provider from the builder. The base class supplies dividerType and the paint, size and drawable
 * providers. getDividerSize picks a thickness from them, and both setItemOffsets and
 * getDividerBounds use it, so the reserved gap matches the drawn divider.
 */
package com.selvarix.soyoungapp.main.mine.userinfo.divider;

import com.fenberex.common.divider.FlexibleDividerDecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    public interface MarginProvider {
        /**
         * Returns the left margin for a divider.
         *
         * @param position The divider's position in the RecyclerView.
         * @param parent   The RecyclerView which has this ItemDecoration.
         * @return Returns the left margin in pixels.
         */
        int getLeftMargin(int position, RecyclerView parent);

        /**
         * Returns the right margin for a divider.
         *
         * @param position The divider's position in the RecyclerView.
         * @param parent   The RecyclerView which has this ItemDecoration.
         * @return Returns the right margin in pixels.
         */
        int getRightMargin(int position, RecyclerView parent);
    }


    private MarginProvider marginProvider;

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        marginProvider = builder.marginProvider;
    }

    @Override
    protected Rect getDividerBounds(int position, RecyclerView parent, View child) {
        Rect bounds = new Rect(0, 0, 0, 0);

        // Adding the child's current translation makes the divider move with the row during item
        // animations.
        final int translationX = (int) ViewCompat.getTranslationX(child);
        final int translationY = (int) ViewCompat.getTranslationY(child);

        final RecyclerView.LayoutParams layoutParams = ((RecyclerView.LayoutParams) child.getLayoutParams());
        // For example, with left padding 16, left margin 8 and no translation, the divider starts
        // at x = 24.
        bounds.left =
                parent.getPaddingLeft() +
                        marginProvider.getLeftMargin(position, parent) +
                        translationX;
        // For example, with width 1080, right padding 16 and right margin 8, the divider ends at x
        // = 1056.
        bounds.right =
                parent.getWidth() -
                        parent.getPaddingRight() -
                        marginProvider.getRightMargin(position, parent) +
                        translationX;
        final int size = getDividerSize(position, parent);

        // A drawable fills a band of size pixels just below the child's bottom margin. Otherwise
        // the rect has zero height at the middle of the gap, for a stroke to be centred on. For
        // example, child bottom 200, margin 0 and size 4 give top = bottom = 202, so a 4-pixel
        // stroke covers 200 to 204.
        if (this.dividerType == DividerType.DRAWABLE) {
            bounds.top = child.getBottom() + layoutParams.bottomMargin + translationY;
            bounds.bottom = bounds.top + size;
        } else {
            bounds.top = child.getBottom() + layoutParams.bottomMargin + size / 2 + translationY;
            bounds.bottom = bounds.top;
        }

        return bounds;
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // Only the bottom offset is set, so each row gets exactly one divider's height of space
        // below it.
        outRect.set(0, 0, 0, getDividerSize(position, parent));
    }

    /**
     * Checks the providers in a fixed order: paint first, then size, then drawable. A paint's
     * stroke width is truncated, so 2.5 becomes 2. If no provider is set, it throws.
     */
    private int getDividerSize(int position, RecyclerView parent) {
        if (paintProvider != null) {
            return (int) paintProvider.dividerPaint(position, parent).getStrokeWidth();
        } else if (sizeProvider != null) {
            return sizeProvider.dividerSize(position, parent);
        } else if (drawableProvider != null) {
            return drawableProvider.dividerDrawable(position, parent).getIntrinsicHeight();
        } else {
            throw new RuntimeException("failed to get size");
        }
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        private MarginProvider marginProvider;

        public Builder(Context context) {
            super(context);
            marginProvider = new MarginProvider() {
                @Override
                public int getLeftMargin(int position, RecyclerView parent) {
                    return 0;
                }

                @Override
                public int getRightMargin(int position, RecyclerView parent) {
                    return 0;
                }
            };
        }

        /**
         * Builder parameters are checked before the decoration is created.
         */
        public HorizontalDividerItemDecoration build() {
            checkBuilderParams();
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
