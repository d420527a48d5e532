/*
 * A FrameLayout with a transparent background that records in a field whether it is detached from
 * a window: the flag is cleared on attach and set on detach, and layout is left to FrameLayout.
 */
package com.selvarix.soyoungapp.face.view.shopcard;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class TopView extends FrameLayout {
    private boolean detached;

    public TopView(Context context) {
        super(context);
        initBackground();
    }

    private void initBackground() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is set before the superclass call, so it already reads true while the rest of
        // the detach handling runs.
        detached = true;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
