/*
 * A countdown driven by a java.util.Timer whose task posts a message to a Handler at each
 * interval, so onTick and onFinish run on the handler's thread rather than the timer thread. start
 * schedules the repeating task and resets the remaining time. cancel stops the timer, drops the
 * task and clears any queued messages. The remaining time drops by one interval after each tick.
 */
package com.fenberex.common.widget;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 简单实现Timer的使用
 *
 */

public abstract class CountDownTimer {

    private static final int WHAT = 0x1000;
    private long countDownInterval;
    private long millionsInFuture;
    private Timer timer;
    private TimerTask timerTask;
    private boolean isRun;
    private long remainderTime;

    public CountDownTimer(long millionsInFuture, long countDownInterval) {
        this.millionsInFuture = millionsInFuture;
        this.countDownInterval = countDownInterval;
    }

    public synchronized final void cancel() {
        if (isRun) {
            isRun = false;
            timer.cancel();
            timer = null;
            timerTask.cancel();
            timerTask = null;
            handler.removeMessages(WHAT);
        }
    }

    public synchronized final void start() {
        // After cancel, both timer and task are null, so the next start builds new ones; a
        // cancelled java.util.Timer cannot be scheduled again.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage        (WHAT);
                }
            };
        }
        // Calling start while the timer is running changes nothing, and the remaining time is not
        // reset.
        if (!isRun) {
            isRun = true;
            remainderTime = millionsInFuture;
            timer.schedule(timerTask, countDownInterval, countDownInterval);
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // onTick sees the value before it is reduced. With 3000 ms and a 1000 ms interval, the
            // ticks report 3000, 2000, 1000 and 0, and onFinish follows the 0 tick.
            onTick(remainderTime);
            if (remainderTime <= 0) {
                onFinish();
                // cancel also removes tick messages that are already queued.
                cancel();
            }
            remainderTime -= countDownInterval;
        }
    };

    public abstract void onTick(long millisUntilFinished);
    public abstract void onFinish();
}
