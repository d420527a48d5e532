/*
 * Spaces RecyclerView items by giving each one `space` pixels on its left and right, none on top,
 * and twice `space` below.
 */
package com.fenberex.common.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CitySpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public CitySpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = 0;//与上面的item从view上直接看显示的间距可以为句话设置的0+其他item的间距
        outRect.left = space;
        outRect.right = space;
        // The top offset is 0, so the gap between stacked items comes from this bottom offset
        // alone; for example, space 8 gives a 16 px gap.
        outRect.bottom = 2 * space;//和上面的间像相呼应说明
    }
}
