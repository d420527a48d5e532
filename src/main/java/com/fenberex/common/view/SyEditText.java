package com.fenberex.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older view-package name of the widget of the same name; callers under both names get one widget.
 */
public class SyEditText extends com.fenberex.common.widget.SyEditText {

    public SyEditText(Context context) {
        super(context);
    }

    public SyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
