package com.fenberex.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A text that ends with "…" when it does not fit its lines (two when no maxLines is given).
 */
public class EllipsizedTextView extends SyTextView {

    private static final int DEFAULT_MAX_LINES = 2;

    public EllipsizedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EllipsizedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getMaxLines() <= 0 || getMaxLines() == Integer.MAX_VALUE) {
            setMaxLines(DEFAULT_MAX_LINES);
        }
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
