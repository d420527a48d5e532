/*
 * Adds spacing around RecyclerView items, treating each run of three adapter positions as a row in
 * which the middle item gets only vertical spacing.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间隔
 */

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GridSpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column is taken from the item's adapter position.
        int i = parent.getChildAdapterPosition(view);
        {
            // With three items per row, positions 0, 1 and 2 are separated by 0's right and 2's
            // left gaps of spacing each, and rows end up 2*spacing apart; NO_POSITION (-1) gives
            // -1 % 3 = -1, so it gets all four sides.
            if (i % 3 == 1) {
                outRect.top = spacing;
                outRect.bottom = spacing;
            } else {
                outRect.left = spacing;
                outRect.right = spacing;
                outRect.top = spacing;
                outRect.bottom = spacing;
            }
        }
    }
}
