package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The background of the flash-sale menu popup: a dark rounded box with a small horn on its top
 * edge that points at the button the popup hangs from, getHornMarginRight() pixels from the right.
 */
public class SeckillWindowBackroungView extends LinearLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF box = new RectF();
    private final int hornHeight;
    private final int hornHalfWidth;
    private final int hornMarginRight;
    private final float radius;

    public SeckillWindowBackroungView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        hornHeight = (int) (6 * density);
        hornHalfWidth = (int) (6 * density);
        hornMarginRight = (int) (16 * density);
        radius = 4 * density;
        paint.setColor(Color.argb(0xE6, 0x33, 0x33, 0x33));
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop() + hornHeight, getPaddingRight(), getPaddingBottom());
    }

    /**
     * Distance of the horn's tip from the right edge, in pixels.
     */
    public int getHornMarginRight() {
        return hornMarginRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        box.set(0, hornHeight, w, h);
        canvas.drawRoundRect(box, radius, radius, paint);
        float tipX = w - hornMarginRight;
        path.reset();
        path.moveTo(tipX - hornHalfWidth, hornHeight);
        path.lineTo(tipX, 0);
        path.lineTo(tipX + hornHalfWidth, hornHeight);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
