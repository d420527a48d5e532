/*
 * Video view that measures itself to the size its parent offers instead of the video's own
 * proportions, and pins the drawing surface to that size so frames are scaled to fill it.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView{
    public MyVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新设置视频的宽高
        int width = getDefaultSize(0, widthMeasureSpec);
        // getDefaultSize(0, spec) gives the spec's size for EXACTLY or AT_MOST and 0 for
        // UNSPECIFIED.
        int height = getDefaultSize(0, heightMeasureSpec);
        // Fixing the surface buffer to the measured size makes the video stretch to the view.
        getHolder().setFixedSize(width,height);
        int doubleWidth = width * 2;
        setMeasuredDimension(width, height);
    }
}
