/*
 * Measures the left drawable, its padding and the text, then shifts the whole drawing right by
 * half of the unused inner width so that drawable and text sit together in the centre; when they
 * do not fit, it draws as a normal radio button.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A tab-like radio button whose left drawable and text are drawn together in the middle of the
 * button instead of at its left edge.
 */
public class RadioButtonCenter extends RadioButton {

    public RadioButtonCenter(Context context) {
        super(context);
    }

    public RadioButtonCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioButtonCenter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        float textWidth = getPaint().measureText(getText() == null ? "" : getText().toString());
        float contentWidth = textWidth;
        if (left != null)
            contentWidth += left.getIntrinsicWidth() + getCompoundDrawablePadding();
        // Example: a width of 300 with no padding, text 80, and a drawable 40 plus padding 10 give
        // content 130 and an offset of (300 - 130) / 2 = 85.
        float offset = (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2;
        if (offset > 0) {
            canvas.save();
            canvas.translate(offset, 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
