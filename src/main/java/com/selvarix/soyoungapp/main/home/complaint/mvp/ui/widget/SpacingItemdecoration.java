/*
 * Sets RecyclerView grid item offsets so that columns share a fixed gap. The column comes from the
 * adapter position modulo spanCount, and every item gets the full spacing below it.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @Description: 列表每项间距
 */
public class SpacingItemdecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;


        public SpacingItemdecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With spanCount 3 and spacing 30, edge mode gives left/right offsets of 30/10, 20/20 and
        // 10/30; the other mode gives 0/20, 10/10 and 20/0. In both modes the offsets of
        // neighbouring columns always add up to 30.
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        outRect.bottom = spacing;
    }
}
