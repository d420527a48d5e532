/*
 * Flow layout: onMeasure and onLayout walk the children with the same row-breaking rule. A child
 * goes on the current row unless that row already has width and the child would overflow it.
 * onMeasure stops counting once maxLineNum rows are full. onLayout still forms every row, lays out
 * the rows past the limit as empty, and moves each shown row by the horizontal gravity. Children
 * must carry MarginLayoutParams; the layout-params overrides below make sure of that.
 */
package com.selvarix.soyoungapp.main.home.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row when a child does not fit the
 * width. At most maxLineNum rows are shown (0 means no limit); children that fall beyond the last
 * row are not shown. The horizontal part of the gravity places each row: left (the default), right
 * or centred.
 */
public class DynamicViewGroup extends ViewGroup {

    private int gravity = Gravity.LEFT;
    /**
     * 0 or a negative value means any number of rows.
     */
    private int maxLineNum = 0;

    public DynamicViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Asks for a new layout only when the value changes; the same holds for setMaxLineNum.
     */
    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            this.gravity = gravity;
            requestLayout();
        }
    }

    public void setMaxLineNum(int maxLineNum) {
        if (this.maxLineNum != maxLineNum) {
            this.maxLineNum = maxLineNum;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Without a width limit everything fits on one row. Otherwise the padding is taken off,
        // e.g. 320 with 10 on each side gives 300.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lines = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int usedHeight = 0;
        int maxLineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole width spec, with nothing counted as already
            // used.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            int childWidth = childWidthWithMargins(child);
            int childHeight = childHeightWithMargins(child);
            // The first visible child opens row one. lineWidth > 0 keeps a child wider than the
            // row from leaving an empty row: it gets a row of its own. E.g. with 300 available,
            // widths 120, 120, 120 make rows [120, 120] and [120].
            if (lines == 0 || (lineWidth > 0 && lineWidth + childWidth > available)) {
                // Once the limit is reached, the child that would open the next row stops the
                // count. With maxLineNum 1 in the example above, only the first row's height is
                // counted.
                if (maxLineNum > 0 && lines == maxLineNum) {
                    break;
                }
                usedHeight += lineHeight;
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            maxLineWidth = Math.max(maxLineWidth, lineWidth);
        }
        // Adds the height of the last row, which no later row break added.
        usedHeight += lineHeight;

        // EXACTLY takes the given width; AT_MOST takes the widest row plus padding, but no more
        // than the limit; UNSPECIFIED takes the widest row plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(maxLineWidth + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final bounds, so the rows can break differently from onMeasure if the width
        // changed between the two passes.
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int lines = 0;
        int top = getPaddingTop();
        int start = 0;
        while (start < count) {
            // Collect the children of one row.
            int end = start;
            int lineWidth = 0;
            int lineHeight = 0;
            while (end < count) {
                View child = getChildAt(end);
                if (child.getVisibility() == GONE) {
                    end++;
                    continue;
                }
                int childWidth = childWidthWithMargins(child);
                // Same break rule as onMeasure, so both passes form the same rows for the same
                // width.
                if (lineWidth > 0 && lineWidth + childWidth > available) {
                    break;
                }
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeightWithMargins(child));
                end++;
            }
            // Rows are formed even past the limit, so that their children can be laid out empty
            // below.
            boolean shown = maxLineNum <= 0 || lines < maxLineNum;
            int left = getPaddingLeft();
            // Only the horizontal bits count. A right row starts at all of the spare width, a
            // centred one at half of it: with 300 available and a 240-wide row that is an offset
            // of 60 or 30.
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
                left += available - lineWidth;
            } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
                left += (available - lineWidth) / 2;
            }
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                if (!shown) {
                    // Beyond the last allowed row: laid out empty, so it does not show.
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                left += childWidthWithMargins(child);
            }
            // A row past the limit still adds its height, but nothing is drawn there.
            top += lineHeight;
            lines++;
            start = end;
        }
    }

    private int childWidthWithMargins(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private int childHeightWithMargins(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
    }

    /**
     * These four overrides keep every child on MarginLayoutParams, which the casts in the measure
     * and layout code depend on.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
