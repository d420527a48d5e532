/*
 * Image span that draws an emoji drawable centred vertically in its line. getSize reports the
 * drawable's width and rewrites the font metrics so the line is as tall as the drawable; draw then
 * moves the canvas so the drawable sits midway between top and bottom. The drawable's bounds must
 * be set before use, since both methods read them.
 */
package com.sj.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.View;

public class EmojiSpan extends ImageSpan {

    public EmojiSpan(Drawable drawable) {
        super(drawable);
    }

    /**
     * With the view as callback, an animated or changing drawable can ask that view to redraw.
     */
    public EmojiSpan(Drawable drawable, View view) {
        super(drawable);
        drawable.setCallback(view);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        // Spare space in the line, e.g. a 60px line and a 40px drawable give 20, so drawing starts
        // 10px below top. bounds.bottom serves as the height, which holds when the bounds start at
        // 0.
        int height = bottom - top - d.getBounds().bottom;
        int t = top + height / 2;
        canvas.translate(x, t);
        d.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            int halfDrHeight = drHeight / 2;
            int quarterHeight = fontHeight / 4;

            // E.g. drawable 40 and font height 32 give half 20 and quarter 8: top/ascent -28,
            // bottom/descent 12, a 40px line whose centre is 8px above the baseline.
            fm.top = fm.ascent = -(halfDrHeight + quarterHeight);
            fm.bottom = fm.descent = halfDrHeight - quarterHeight;
        }
        // The width is rect.right, which equals the drawable width only when the bounds start at
        // left 0.
        return rect.right;
    }

}
