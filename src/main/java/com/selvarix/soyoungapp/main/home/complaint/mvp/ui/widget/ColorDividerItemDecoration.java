/*
 * Draws a one-pixel divider in color_dedede above each RecyclerView item except the one at adapter
 * position 0. getItemOffsets reserves that pixel as top space and records it in dividerOffset.
 * onDraw then paints a rectangle into that space for each visible child, spanning the parent's
 * width inside its horizontal padding.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvarix.soyoungapp.R;

public class ColorDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint = new Paint();
    /**
     * Height of the painted strip; it stays 0 until getItemOffsets has run for some item other
     * than the first.
     */
    private float dividerOffset;

    public ColorDividerItemDecoration(Context context) {
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.color_dedede));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //第一个ItemView不需要在上面绘制分割线
        if (parent.getChildAdapterPosition(view) != 0) {
            outRect.top = 1;
            dividerOffset = 1;
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            //这里直接硬编码为1px
            if (parent.getChildAdapterPosition(child) != 0) {
                // For a child whose top is at 200, the strip covers y 199 to 200, and with no
                // padding on a 1080-wide parent it spans x 0 to 1080.
                float dividerTop = child.getTop() - dividerOffset;
                float dividerLeft = parent.getPaddingLeft();
                float dividerBottom = child.getTop();
                float dividerRight = parent.getWidth() - parent.getPaddingRight();
                canvas.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, dividerPaint);
            }
        }
    }
}
