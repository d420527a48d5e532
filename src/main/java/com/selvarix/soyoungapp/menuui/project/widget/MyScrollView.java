/*
 * Scroll view that declines to take over a gesture whose movement so far has been more horizontal
 * than vertical, so children that scroll sideways keep receiving it.
 */
package com.selvarix.soyoungapp.menuui.project.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private float lastX;
    private float lastY;

    /**
     * Total absolute travel on each axis since the last ACTION_DOWN, summed step by step rather
     * than measured from the start point.
     */
    private float horizontalDistance;
    private float verticalDistance;

    public MyScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                verticalDistance = 0;
                horizontalDistance = 0;

                lastX = event.getX();
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float curX = event.getX();
                float curY = event.getY();

                // E.g. moves of (5,2) then (3,4) give 8 horizontal against 6 vertical, so
                // interception is refused.
                horizontalDistance += Math.abs(curX - lastX);
                verticalDistance += Math.abs(curY - lastY);

                lastX = curX;
                lastY = curY;

                // Mostly horizontal drags are left to the children
                if (horizontalDistance > verticalDistance) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(event);
    }

}
