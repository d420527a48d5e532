/*
 * An image view that always measures as a square, sized from the screen width rather than from its
 * parent's measure spec.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.fenberex.common.util.divice.SystemUtils;
import com.selvarix.soyoungapp.R;

public class SquareImageVIew extends AppCompatImageView {

    private int columnCount=3;
    private int spacingDp=15;
    private Context context;

    public SquareImageVIew(Context context) {
        this(context,null);

    }

    public SquareImageVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // Attributes are read by index 0 and 1 of the styleable, with defaults of 3 columns and
        // 15dp spacing.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.SquareImageVIew);
        columnCount=typedArray.getInt(0, 3);
        spacingDp=typedArray.getInt(1,15);
        //回收。必须调用
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the screen width divided by columnCount, minus one spacing. For example, 1080px
        // over 3 columns with 15dp at 3x density gives 360 - 45 = 315px, used for both sides.
        int wpx=SystemUtils.getScreenWidth(context)/columnCount-SystemUtils.dip2px(context,spacingDp);
        setMeasuredDimension(wpx, wpx);
    }
}
