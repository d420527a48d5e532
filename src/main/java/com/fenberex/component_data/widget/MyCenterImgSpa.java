/*
 * Draws an image span centred vertically on the text's line, instead of resting it on the
 * baseline.
 */
package com.fenberex.component_data.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

public class MyCenterImgSpa extends ImageSpan {
    public MyCenterImgSpa(Context context, int drawableRes) {
        super(context, drawableRes);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        // 使drawable与文字垂直居中
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text's middle is the midpoint of ascent and descent around y, and half the
        // drawable's height is subtracted from it. Example: y=100, ascent=-40 and descent=10 give
        // 85. With bounds bottom 30 the drawable starts at 70 and spans 70 to 100.
        int transY = (fm.descent + y + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // save and restore keep the translation confined to this drawable.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);   // 绘制drawable
        canvas.restore();
    }
}
