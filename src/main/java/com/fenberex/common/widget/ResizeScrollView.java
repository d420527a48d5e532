package com.fenberex.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The common name of the app's scroll view that reports the soft keyboard coming and going
 * ({@link com.selvarix.soyoungapp.widget.ResizeScrollView}).
 */
public class ResizeScrollView extends com.selvarix.soyoungapp.widget.ResizeScrollView {

    public ResizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
