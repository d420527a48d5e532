/*
 * Draws an ImageSpan's drawable vertically centred on the text line, using the paint's font
 * metrics instead of the baseline or bottom alignment.
 */
package com.fenberex.component_data.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan {


    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centre of the text is the baseline plus (ascent+descent)/2. With y=100, ascent=-30,
        // descent=8 and bounds bottom 40, this gives (200-30+8)/2 - 20 = 89 - 20 = 69, in integer
        // arithmetic.
        int transY = (y + y + fm.ascent + fm.descent) / 2 - drawable.getBounds().bottom / 2;//计算y方向的位移
        canvas.save();
        canvas.translate(x, transY);//绘制图片位移一段距离
        drawable.draw(canvas);
        canvas.restore();
    }
}
