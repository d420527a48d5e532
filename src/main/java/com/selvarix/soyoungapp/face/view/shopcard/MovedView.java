/*
 * A FrameLayout subclass that adds no behaviour of its own: each constructor passes straight to
 * the matching FrameLayout constructor, and its layout override only delegates to the superclass.
 */
package com.selvarix.soyoungapp.face.view.shopcard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MovedView extends FrameLayout {
    private static int defaultDuration = 500;

    public MovedView(Context context) {
        super(context);
    }

    public MovedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
