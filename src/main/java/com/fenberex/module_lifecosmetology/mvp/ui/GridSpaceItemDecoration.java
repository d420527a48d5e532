package com.fenberex.module_lifecosmetology.mvp.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Offsets depend on the adapter position of the view being measured; with
 * no visible children the rect is left unchanged.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    public GridSpaceItemDecoration(int spacing) {
        this.spacing=spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //getChildCount的parent是获取recycleView可见item的数量,itemCount是获取全部item的数量
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAdapterPosition(view) % 3 != 1) {//如果不是第二个，则在左右设置间隔
                outRect.left = spacing;
                outRect.right = spacing;
            }
            outRect.top = spacing;
            outRect.bottom = spacing;
        }
    }
}
