/*
 * Gives every RecyclerView item the same four-sided inset. The sizes are given in dp and converted
 * through SystemUtils.dip2px with the item view's context on each getItemOffsets call.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenberex.common.util.divice.SystemUtils;

public class SpaceLineItemDecoration extends RecyclerView.ItemDecoration {
    private int leftSpace, topSpace, rightSpace, bottomSpace;
    public SpaceLineItemDecoration(int leftSpace, int topSpace, int rightSpace, int bottomSpace) {
        this.leftSpace = leftSpace;
        this.topSpace = topSpace;
        this.rightSpace = rightSpace;
        this.bottomSpace = bottomSpace;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // RecyclerView applies each item's offsets independently, so the gap between two stacked
        // items is one's bottom plus the next one's top; for example, 4 and 4 give 8 dp.
        outRect.left = SystemUtils.dip2px(view.getContext(), leftSpace);
        outRect.top = SystemUtils.dip2px(view.getContext(), topSpace);
        outRect.right = SystemUtils.dip2px(view.getContext(), rightSpace);
        outRect.bottom = SystemUtils.dip2px(view.getContext(), bottomSpace);
    }
}
