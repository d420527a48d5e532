package com.fenberex.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older view-package name of the widget of the same name; callers under both names get one widget.
 */
public class SyCheckBox extends com.fenberex.common.widget.SyCheckBox {

    public SyCheckBox(Context context) {
        super(context);
    }

    public SyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
