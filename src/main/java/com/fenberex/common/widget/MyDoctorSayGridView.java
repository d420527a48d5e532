/*
 * A grid that lays out at the full height of its rows instead of scrolling, and can hand touches
 * that land between or past items to a listener, which then decides whether the event is consumed.
 */
package com.fenberex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class MyDoctorSayGridView extends GridView {

    public MyDoctorSayGridView(Context context) {
        super(context);
    }

    public MyDoctorSayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDoctorSayGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyDoctorSayGridView(Context context, AttributeSet attrs,
                               int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a measure spec hold the mode, so the largest size that fits is
        // Integer.MAX_VALUE >> 2.
        super.onMeasure(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                        MeasureSpec.AT_MOST));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchInvalidPositionListener == null) {
            return super.onTouchEvent(event);
        } else if (isEnabled()) {
            // -1 means no item lies under the touch point.
            if (pointToPosition((int) event.getX(), (int) event.getY()) == -1) {
                // The grid still sees the event so its touch state stays consistent, but the
                // listener's result is what gets returned.
                super.onTouchEvent(event);
                return touchInvalidPositionListener
                        .onTouchInvalidPosition(event.getActionMasked());
            } else {
                return super.onTouchEvent(event);
            }
        } else {
            // A disabled grid still consumes touches when clickable, without reacting to them.
            return isClickable() || isLongClickable();
        }
    }

    OnTouchInvalidPositionListener touchInvalidPositionListener;

    public interface OnTouchInvalidPositionListener {
        /**
         * called when an action is encountered in an empty position.
         *
         * @param motionEvent the masked action of the touch event
         * @return true if the listener has consumed the event
         */
        boolean onTouchInvalidPosition(int motionEvent);
    }

    public void setOnTouchInvalidPositionListener(
            OnTouchInvalidPositionListener listener) {
        touchInvalidPositionListener = listener;
    }

}
