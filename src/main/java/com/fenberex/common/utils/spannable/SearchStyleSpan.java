/*
 * A StyleSpan that also forces fake-bold on the paint for both drawing and measuring, so the text
 * looks emboldened even without a bold typeface. The superclass then applies the style it was
 * given.
 */
package com.fenberex.common.utils.spannable;

import android.annotation.SuppressLint;
import android.text.TextPaint;
import android.text.style.StyleSpan;

@SuppressLint("ParcelCreator")
public class SearchStyleSpan extends StyleSpan {
    public SearchStyleSpan(int style) {
        super(style);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(true);
        super.updateDrawState(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setFakeBoldText(true);
        super.updateMeasureState(paint);
    }
}
