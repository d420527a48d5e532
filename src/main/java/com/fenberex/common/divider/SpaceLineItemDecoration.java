/*
 * Gives every RecyclerView item fixed outer offsets. The four constructor values are stored
 * unconverted and passed through SystemUtils.dp2px with the item's context on every layout pass.
 */
package com.fenberex.common.divider;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenberex.common.util.divice.SystemUtils;

public class SpaceLineItemDecoration extends RecyclerView.ItemDecoration {

    private int left, top, right, bottom;

    public SpaceLineItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Conversion happens per call using each view's own context, so the decoration holds no
        // pixel values and needs no context when it is built.
        outRect.left = SystemUtils.dp2px(view.getContext(), (float) left);
        outRect.top = SystemUtils.dp2px(view.getContext(), (float) top);
        outRect.right = SystemUtils.dp2px(view.getContext(), (float) right);
        outRect.bottom = SystemUtils.dp2px(view.getContext(), (float) bottom);
    }
}
