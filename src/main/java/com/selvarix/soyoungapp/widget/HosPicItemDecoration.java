/*
 * Spaces a two-column RecyclerView grid: every item gets space below it, and each row's two items
 * split one gutter between them.
 */
package com.selvarix.soyoungapp.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HosPicItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public HosPicItemDecoration(int space){
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = 0;
        outRect.bottom = space;

        int position = parent.getChildLayoutPosition(view);
        // Even positions count as the left column and odd as the right; with space 10 each side
        // gets 5, while an odd space such as 5 gives 2 + 2.
        if(position%2 == 0){
            outRect.left = 0;
            outRect.right = space/2;
        }else {
            outRect.left = space/2;
            outRect.right = 0;
        }
    }
}
