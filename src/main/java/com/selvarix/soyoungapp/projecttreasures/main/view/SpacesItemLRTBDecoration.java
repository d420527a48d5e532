/*
 * Item decoration that gives every item the same offsets: space pixels left and right, twice that
 * above and three times below, so space 5 gives 5, 5, 10 and 15.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemLRTBDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemLRTBDecoration(int space) {
        this.space = space;
        }

@Override
public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.top = space * 2;
            outRect.bottom = space * 3;
            }

        }
