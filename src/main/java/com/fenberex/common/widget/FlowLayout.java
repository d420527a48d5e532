package com.fenberex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The common name of the app's flow layout ({@link com.selvarix.soyoungapp.widget.FlowLayout}):
 * children laid out left to right, wrapping into lines, optionally held to one or two lines.
 */
public class FlowLayout extends com.selvarix.soyoungapp.widget.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
