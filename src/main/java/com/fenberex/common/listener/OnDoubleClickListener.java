/*
 * Detects double taps from raw touch events: each ACTION_DOWN is counted, and a second press
 * within 300 ms of the first calls the callback and resets the count. A slower second press
 * becomes the new first press. Every event is consumed, since onTouch returns true.
 */
package com.fenberex.common.listener;

import android.view.MotionEvent;
import android.view.View;

public class OnDoubleClickListener implements View.OnTouchListener {

    /**
     * 两次双击的间隔时间
     */
    private final int doubleClickInterval = 300;

    public interface DoubleClickCallback {
        void onDoubleClick(MotionEvent event);
    }

    private DoubleClickCallback callback;
    private int clickCount = 0;
    private long firstClickTime = 0;
    private long secondClickTime = 0;

    public OnDoubleClickListener(DoubleClickCallback cb) {
        this.callback = cb;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickCount++;
            if (1 == clickCount) {
                firstClickTime = System.currentTimeMillis();
            } else if (2 == clickCount) {
                secondClickTime = System.currentTimeMillis();
                // Example: presses at 0 and 250 ms fire the callback; presses at 0 and 400 ms do
                // not, but a third at 600 ms then fires, being 200 ms after the new first.
                if (secondClickTime - firstClickTime < doubleClickInterval) { // 判断两次点击的时间间隔
                    if (callback != null) {
                        callback.onDoubleClick(event);
                    }
                    clickCount = 0;
                    firstClickTime = 0;
                } else {
                    firstClickTime = secondClickTime;
                    clickCount = 1;
                }
                secondClickTime = 0;
            }
        }
        return true;
    }

}
