package com.fenberex.common.util.date;

import android.os.CountDownTimer;

/**
 * A countdown that ticks every second. Type "1" reports the seconds left as text (e.g. for "send
 * the code again in N s"); any other type reports {days, hours, minutes, seconds} left. At the
 * end the listener hears onTimeOver.
 */
public class TimeCount extends CountDownTimer {

    public interface TimeListener {
        void onTimeTick(String seconds);

        void onTimeTick(long[] times);

        void onTimeOver();
    }

    private final String type;
    private TimeListener listener;

    public TimeCount(long millisInFuture, String type) {
        super(millisInFuture, 1000);
        this.type = type;
    }

    public void setTimeListener(TimeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener == null) {
            return;
        }
        long seconds = millisUntilFinished / 1000;
        if ("1".equals(type)) {
            listener.onTimeTick(String.valueOf(seconds));
        } else {
            long days = seconds / 86400;
            long hours = (seconds % 86400) / 3600;
            long minutes = (seconds % 3600) / 60;
            listener.onTimeTick(new long[]{days, hours, minutes, seconds % 60});
        }
    }

    /** Called at the end; callers also call it to stop the countdown early. */
    @Override
    public void onFinish() {
        cancel();
        if (listener != null) {
            listener.onTimeOver();
        }
    }
}
