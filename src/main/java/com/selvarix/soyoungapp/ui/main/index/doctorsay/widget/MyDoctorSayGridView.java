package com.selvarix.soyoungapp.ui.main.index.doctorsay.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * GridView that lays out all its rows and lets a listener decide the result of touches that hit no
 * item.
 */
public class MyDoctorSayGridView extends GridView
{

    public MyDoctorSayGridView(final Context context)
    {
        super(context);

    }

    public MyDoctorSayGridView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

    }

    public MyDoctorSayGridView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyDoctorSayGridView(final Context context, final AttributeSet attrs, final int defStyleAttr,
                                final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        // AT_MOST with a huge size makes the grid as tall as all its rows, so it does not scroll
        // on its own inside a scrolling parent. The size is shifted right by 2 because MeasureSpec
        // keeps the mode in the top two bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec
                .makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /*
     * Listen for touches that land on no item of this view. The listener's result is returned from onTouchEvent.
     */
    public static interface OnTouchInvalidPositionListener
    {
        /*
         * Called with the masked action of a touch event that hits no item.
         */
         boolean onTouchInvalidPosition(int motionEvent);
    }

    OnTouchInvalidPositionListener invalidPositionListener;

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener)
    {
        invalidPositionListener = listener;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev)
    {
        if (invalidPositionListener == null)
        {
            return super.onTouchEvent(ev);
        }

        if (!isEnabled())
        {
            // A disabled view that is clickable still consumes the touch
            // events, it just doesn't respond to them.
            return isClickable() || isLongClickable();
        }

        int pointToPosition = pointToPosition((int) ev.getX(), (int) ev.getY());

        if(pointToPosition == AdapterView.INVALID_POSITION)
        {
            // super still sees the event so the grid's own touch state stays consistent; only the
            // return value comes from the listener.
            super.onTouchEvent(ev);

            return invalidPositionListener.onTouchInvalidPosition(ev.getActionMasked());
        }

        return super.onTouchEvent(ev);


    }
}
