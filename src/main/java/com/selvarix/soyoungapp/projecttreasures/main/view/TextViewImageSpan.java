/*
 * Image span that draws its drawable centred on the text's band from ascent to descent.
 */
package com.selvarix.soyoungapp.projecttreasures.main.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class TextViewImageSpan extends ImageSpan {
    public TextViewImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        // center the drawable vertically on the text around the baseline
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        Drawable drawable = getDrawable();
        // With y 100, ascent -40, descent 10 and a drawable 20 high: (200 - 30) / 2 = 85, minus 10
        // gives 75, so the drawable spans 75 to 95, centred on 85.
        int transY = (y + y + fontMetrics.ascent + fontMetrics.descent)/2 - drawable.getBounds().bottom/2;
        // Save and restore keep the translation from shifting later drawing on the canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
