package com.fenberex.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A label as wide as a given text (the longest label of its list), so that the labels of a list
 * line up whatever their own length.
 */
public class SyWidthTextView extends SyTextView {

    public SyWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the view at least as wide as widthText drawn in this view's font. */
    public void setWith(String widthText) {
        if (TextUtils.isEmpty(widthText)) {
            setMinWidth(0);
            setMinimumWidth(0);
            return;
        }
        int width = (int) Math.ceil(getPaint().measureText(widthText)) + getPaddingLeft() + getPaddingRight();
        setMinWidth(width);
        setMinimumWidth(width);
    }
}
