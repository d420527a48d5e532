package com.fenberex.common.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The tag-layout package's name of the app's flow layout ({@link com.fenberex.common.widget.FlowLayout}).
 */
public class FlowLayout extends com.fenberex.common.widget.FlowLayout {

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
