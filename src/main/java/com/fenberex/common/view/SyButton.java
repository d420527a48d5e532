package com.fenberex.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older view-package name of the widget of the same name; callers under both names get one widget.
 */
public class SyButton extends com.fenberex.common.widget.SyButton {

    public SyButton(Context context) {
        super(context);
    }

    public SyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
