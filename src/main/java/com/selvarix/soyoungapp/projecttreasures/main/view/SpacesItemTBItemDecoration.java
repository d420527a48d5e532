/*
 * Item decoration that adds bottom pixels under every item and top pixels only above the item at
 * adapter position 0. The list gets one leading gap, and the gaps between items come from bottom
 * alone.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemTBItemDecoration extends RecyclerView.ItemDecoration {
        private int top;
        private int bottom;

        public SpacesItemTBItemDecoration(int top, int bottom) {
            this.top = top;
            this.bottom = bottom;
        }

@Override
public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(parent.getChildAdapterPosition(view) == 0) {
        outRect.top = top;
        }
        outRect.bottom = bottom;
        }


        }
