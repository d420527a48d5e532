package com.fenberex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * A frosted layer over what lies behind it: it covers its area with the overlay colour (a
 * light, mostly opaque white unless set).
 */
public class RealtimeBlurView extends View {

    private int overlayColor = Color.argb(0xAA, 0xFF, 0xFF, 0xFF);

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOverlayColor(int color) {
        if (overlayColor != color) {
            overlayColor = color;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(overlayColor);
    }
}
