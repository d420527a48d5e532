/*
 * Draws grid lines in the gaps that getItemOffsets reserves. Each cell gets a bottom gap, and a
 * right gap unless its position falls in the last column. onDraw then paints those same gaps with
 * the one Paint created in the constructor. Both methods work out the column the same way, so
 * offsets and drawing stay in line.
 */
package com.selvarix.soyoungapp.ui.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Thin grid lines between the cells of a GridLayoutManager list: each cell gets a line of the
 * given width and colour on its right (except the last column) and at its bottom.
 */
public class MyHomeItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerWidth;
    private final Paint paint = new Paint();

    public MyHomeItemDecoration(Context context, int dividerWidth, int color) {
        // A width of 0 or less becomes 1 px, so the gaps and the drawn lines are never empty.
        this.dividerWidth = Math.max(1, dividerWidth);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Any manager other than a GridLayoutManager counts as one column, so every position is in the
     * last column and only bottom lines appear.
     */
    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int span = spanCount(parent);
        // The column is taken as position % span, which treats every item as one span wide; with
        // span 3, positions 2, 5 and 8 get no right gap, and every cell gets a bottom gap of
        // dividerWidth.
        outRect.set(0, 0, (position % span == span - 1) ? 0 : dividerWidth, dividerWidth);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int span = spanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getTop();
            int bottom = child.getBottom();
            // The bottom line runs dividerWidth past the cell's right edge to fill the corner
            // where a right line and a bottom line meet.
            c.drawRect(left, bottom, right + dividerWidth, bottom + dividerWidth, paint);
            if (position % span != span - 1) {
                c.drawRect(right, top, right + dividerWidth, bottom, paint);
            }
        }
    }
}
