/*
 * Gives each RecyclerView item equal side offsets and a doubled bottom offset, so the horizontal
 * and vertical gaps between items match.
 */
package com.selvarix.soyoungapp.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CitySpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public CitySpaceItemDecoration(int space){
        this.space=space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: space 8 puts 16 px between neighbours in a row (8 right plus 8 left) and 16 px
        // below each row, since no item adds top space.
        outRect.top=0;
        outRect.left=space;
        outRect.right=space;
        outRect.bottom=2*space;
    }
}
