/*
 * Linear layout that inflates a single-image layout and runs a timer stepping a focus point back
 * and forth. Every 10 ms a daemon Timer posts a step to the UI thread. Each step moves
 * focusPoint.x by 0.0001 between 0.1 and 0.9 and rotates the image 0 or 180 degrees for the
 * current direction. One sweep takes about 8000 steps, roughly 80 seconds. Only the two-argument
 * constructor inflates and starts this. mContext must be an Activity for runOnUiThread.
 * cancelTimer or destroy stops the ticks.
 */
package com.selvarix.soyoungapp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvarix.soyoungapp.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 背景滚动
 */
public class ScrollBgLayout extends LinearLayout {

    private ImageView long_bg;
    private Context mContext;
    private PointF focusPoint;

    /**
     * Step added to or subtracted from focusPoint.x on each tick.
     */
    float increment = 0.0001f;
    /**
     * Direction flag: true moves towards 0.9, false back towards 0.1; flipped when a bound is
     * reached.
     */
    private boolean isIncrease = true;

    private Timer timer;
    private TimerTask timerTask;

    public ScrollBgLayout(Context context) {
        super(context);
    }

    public ScrollBgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(
                R.layout.widget_scroll_bg, this, true);

        // Must follow the inflate, since initView finds long_bg in the inflated layout.
        initView(context);
    }

    public ScrollBgLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollBgLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    private void initView(Context context) {
        mContext = context;

        long_bg = (ImageView) findViewById(R.id.long_bg);
        long_bg.setLayerType(View.LAYER_TYPE_NONE, null);

        // Starts at the lower bound, moving upward.
        focusPoint = new PointF(0.1f, 0);
        scrollBg();
    }

    public void scrollBg() {
        long_bg.setImageURI(Uri.parse("res:///2130838820"));

        // A daemon timer does not keep the process alive when other threads finish.
        timer = new Timer(true);
        // Cancelling the previous task stops its steps, so two tasks never move the point at once.
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new MyTimerTask();
        // No initial delay, then repeats every 10 ms.
        timer.schedule(timerTask, 0, 10);
    }

    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            ((Activity)mContext).runOnUiThread(new Runnable() {
                // Runs on the UI thread because it changes the image view's rotation.
                @Override
                public void run() {
                    // Upward pass: once x reaches 0.9 it is clamped there and the direction
                    // reverses; the downward branch mirrors this at 0.1.
                    if (isIncrease) {
                        long_bg.setRotation(0);
                        if (focusPoint.x < 0.9f) {
                            focusPoint.set(focusPoint.x + increment, 0);
                        } else {
                            focusPoint.set(0.9f, 0);
                            isIncrease = false;
                        }
                    } else {
                        long_bg.setRotation(180);
                        if (focusPoint.x > 0.1f) {
                            focusPoint.set(focusPoint.x - increment, 0);
                        } else {
                            focusPoint.set(0.1f, 0);
                            isIncrease = true;
                        }
                    }

                }
            });
        }
    }

    /**
     * Stops future ticks but keeps the references; destroy also cancels the task and clears both.
     * A later scrollBg makes a new timer.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void destroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }
}
