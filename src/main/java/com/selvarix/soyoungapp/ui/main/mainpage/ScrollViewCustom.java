/*
 * A HorizontalScrollView with no behaviour of its own. Its three constructors pass straight to the
 * superclass, so it can be created in code or inflated from XML, with or without a default style.
 */
package com.selvarix.soyoungapp.ui.main.mainpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontal strip of the shop tab's public page (a HorizontalScrollView).
 */
public class ScrollViewCustom extends HorizontalScrollView {

    public ScrollViewCustom(Context context) {
        super(context);
    }

    public ScrollViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
