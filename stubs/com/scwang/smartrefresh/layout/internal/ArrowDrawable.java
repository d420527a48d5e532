// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh): a downward arrow in one colour, for the
// classic header's arrow view.
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ArrowDrawable extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public ArrowDrawable() {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xffaaaaaa);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width();
        float h = b.height();
        if (w <= 0 || h <= 0) {
            return;
        }
        float stem = w / 9f;
        float cx = b.left + w / 2f;
        mPath.reset();
        // stem
        mPath.addRect(cx - stem, b.top, cx + stem, b.top + h * 0.75f, Path.Direction.CW);
        canvas.drawPath(mPath, mPaint);
        // head
        mPath.reset();
        mPath.moveTo(b.left + w * 0.15f, b.top + h * 0.5f);
        mPath.lineTo(b.right - w * 0.15f, b.top + h * 0.5f);
        mPath.lineTo(cx, b.bottom);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
