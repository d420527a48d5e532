package com.fenberex.library.viewpagerindictor;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The dots of the app's banners and icon pages: a CirclePageIndicator that is always given the
 * number of real pages of its (endless) pager.
 */
public class CirclePageIndicatorB extends CirclePageIndicator {

    public CirclePageIndicatorB(Context context) {
        super(context);
    }

    public CirclePageIndicatorB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirclePageIndicatorB(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
