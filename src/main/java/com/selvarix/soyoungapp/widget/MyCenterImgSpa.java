/*
 * Draws an ImageSpan's drawable vertically centred on the text's glyph box instead of resting it
 * on the baseline.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 *
 * 使图片相对文字垂直居中绘制的ImageSpan
 * */

public class MyCenterImgSpa extends ImageSpan {

    public MyCenterImgSpa(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text,
                     int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Text centre minus half the drawable height: y 100, ascent −30, descent 8 give a centre
        // of 89, and a 20 px drawable gives 79.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        // Save and restore keep the translation from affecting later drawing.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

}
