/*
 * A countdown widget that shows remaining seconds as day, hour, minute and second labels and ticks
 * once a second on the main-thread Handler. Callers load a value with startCountDown or
 * setTotalTime, which only redraw, and then call startTimer to begin ticking. Each tick decrements
 * totalTime and passes it through updateDisplay. updateDisplay formats the value into the
 * hours/minutes/seconds strings and, at zero, posts timeUpRunnable to notify the listener and
 * reset. While running, detaching cancels the pending tick and stamps the time; reattaching
 * deducts the whole seconds missed and resumes.
 */
package com.fenberex.component_data.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.component_data.R;

public class CountDownTimer extends LinearLayout {
    /**
     * Remaining seconds in both modes; the ticker and the attach/detach catch-up change it in
     * place, so it can go below zero.
     */
    private int totalTime;

    private Context context;

    /**
     * Two-digit strings written by formatSeconds/formatTimestamp and read right after by
     * updateDisplay; they are shared scratch state, not independent values.
     */
    private String hours;
    private String minutes;
    private String seconds;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;
    private TextView dot1View;
    private TextView dot2View;
    private TextView dayView;
    /**
     * Only formatTimestamp sets a non-zero value; updateDisplay zeroes it in seconds mode.
     */
    private long days;
    Handler handler = new Handler();
    /**
     * Set by startTimer and cleared by reset; the ticker and the attach/detach handlers consult it
     * before re-posting.
     */
    private boolean isRunning = false;
    /**
     * When set, each redraw also builds a short "starts in" phrase and passes it to
     * postTimeListener.
     */
    private boolean isPostTime = false;
    private boolean isDay0Show = false;
    private boolean isTimestamp;
    /**
     * When the view was detached with its tick pending, in elapsedRealtime ms; 0 otherwise. The
     * seconds since then are counted off when it is attached again.
     */
    private long detachedAt;

    private TimeUpListener timeUpListener;
    private PostTimeListener postTimeListener;

    /**
     * Decrements before redrawing, so the first visible change comes one second after startTimer.
     * It re-posts itself only while isRunning is true and time remains, and reset() clears that
     * flag.
     */
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            totalTime--;
            updateDisplay(totalTime);
            if (isRunning && totalTime > 0)
                handler.postDelayed(this, 1000);
        }
    };

    /**
     * Posted one second after the display reaches zero. reset() runs only when a listener is
     * present, so without a listener the timer state is left as is.
     */
    Runnable timeUpRunnable = new Runnable() {
        @Override
        public void run() {
            if (timeUpListener != null) {
                timeUpListener.timeUp();
                reset();
            }
        }
    };

    /**
     * Renders t seconds into the labels. It is called with the new value on every tick, on start
     * and on reattach.
     */
    private void updateDisplay(int t) {
        if (isTimestamp) {
            formatTimestamp(t);
        } else {
            days = 0;
            formatSeconds(t);
        }

        // In seconds mode days is 0, so the day label shows there only when isDay0Show is set.
        if (days == 0 && !isDay0Show) {
            dayView.setVisibility(GONE);
        } else {
            dayView.setText(days + "天"); // 天
            dayView.setVisibility(VISIBLE);
        }
        hourView.setText(hours);
        minuteView.setText(minutes);
        secondView.setText(seconds);
        // Picks the largest non-zero unit, e.g. hours "00", minutes "05" gives "05分钟后开始", and the
        // leading-zero strip turns that into "5分钟后开始". When all three are "00" the listener
        // receives an empty string.
        if (isPostTime) {
            String time = "";
            if (!"00".equals(hours)) {
                time = hours + "小时后开始";
            } else if(!"00".equals(minutes)) {
                time = minutes + "分钟后开始";
            } else if(!"00".equals(seconds)) {
                time = seconds + "秒后开始";
            }
            if (time.startsWith("0")) {
                time = time.substring(1, time.length());
            }
            if (postTimeListener != null) {
                postTimeListener.onPostTime(time);
            }
        }
    }

    /**
     * Despite the name, t is a count of remaining seconds. Example: 90061 gives days 1, leaving
     * 3661, hence hour 1, minute 1, second 1, shown as "01", "01", "01".
     */
    private void formatTimestamp(long t) {
        // Zero or negative shows all zeros and schedules the time-up callback one second later.
        // days keeps its previous value in this branch.
        if (t <= 0) {
            hours = "00";
            minutes = "00";
            seconds = "00";
            handler.postDelayed(timeUpRunnable, 1000);
        } else {
            int dayTime = 60 * 60 * 24;

            days = t / dayTime;
            int hour = (int) (t - days * dayTime) / (60 * 60);

            int minute = (int) (t - days * dayTime - hour * 60 * 60) / (60);

            int second = (int) (t - days * dayTime - hour * 60 * 60 - minute * 60) / 1;

            hours = (hour < 10 ? "0" : "") + hour;
            minutes = (minute < 10 ? "0" : "") + minute;
            seconds = (second < 10 ? "0" : "") + second;
        }
    }

    /**
     * Read from the count_dowm_timer_style attribute before inflation; 1 selects the style1
     * layout, any other value the default layout.
     */
    private int style;

    public CountDownTimer(Context paramContext) {
        this(paramContext, null);
    }

    public CountDownTimer(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public CountDownTimer(Context paramContext, AttributeSet paramAttributeSet, int defStyleAttr) {
        super(paramContext, paramAttributeSet, defStyleAttr);
        // The attribute must be read and the array recycled before initViews, because initViews
        // branches on style.
        TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.count_dowm_timer);
        this.style = localTypedArray.getInteger(R.styleable.count_dowm_timer_style, 0);
        localTypedArray.recycle();
        initViews(paramContext);
    }

    private void initViews(Context paramContext) {
        this.context = paramContext;
        // Both layouts are inflated straight into this LinearLayout and must contain all six ids
        // found below; every setter dereferences them without null checks.
        LayoutInflater localInflater = (LayoutInflater) paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View localView = null;
        if (this.style == 1) {
            localView = localInflater.inflate(R.layout.widget_countdown_timer_style1, this);
        } else {
            localView = localInflater.inflate(R.layout.widget_countdown_timer, this);
        }
        this.dayView = (TextView) localView.findViewById(R.id.day_tv);
        this.hourView = (TextView) localView.findViewById(R.id.hour_tv);
        this.minuteView = (TextView) localView.findViewById(R.id.min_tv);
        this.secondView = (TextView) localView.findViewById(R.id.sec_tv);
        this.dot1View = (TextView) localView.findViewById(R.id.dot1);
        this.dot2View = (TextView) localView.findViewById(R.id.dot2);
    }

    /**
     * Hours are not capped at 24, since days are never split out here. Example: 3725 gives
     * timeMinute 62, so hours "01", minutes "02", and 3725 − 3600 − 120 = 5 gives seconds "05".
     */
    private void formatSeconds(int time) {
        if (time <= 0) {
            hours = "00";
            minutes = "00";
            seconds = "00";

            handler.postDelayed(timeUpRunnable, 1000);
        } else {
            int timeMinute = time / 60;
            if (timeMinute < 60) { // 0- 59
                hours = "00";
                minutes = padTwoDigits(timeMinute);
                time = time % 60;
            } else {
                int timeHours = timeMinute / 60;
                hours = padTwoDigits(timeHours);
                timeMinute = timeMinute % 60;
                minutes = padTwoDigits(timeMinute);
                time = time - timeHours * 3600 - timeMinute * 60;
            }
            seconds = padTwoDigits(time);
        }
    }

    /**
     * @param time int形式的秒
     * @return 2位String
     */
    private String padTwoDigits(int time) {
        // Pads only 0..9; negative or multi-digit values are returned as plain decimal, so 125
        // hours shows as "125".
        return 0 <= time && time < 10 ? "0" + Integer.toString(time) : "" + time;
    }

    private void getSpecialStyle() {
        // setTextSize(float) interprets values as scaled pixels (sp).
        this.hourView.setTextSize(13.0F);
        this.minuteView.setTextSize(13.0F);
        this.secondView.setTextSize(13.0F);
        this.dot1View.setTextSize(14.0F);
        this.dot2View.setTextSize(14.0F);
        this.dot1View.setTextColor(this.context.getResources().getColor(R.color.white));
        this.dot2View.setTextColor(this.context.getResources().getColor(R.color.white));
        this.hourView.setBackgroundResource(R.drawable.corners_white_down_time);
        this.minuteView.setBackgroundResource(R.drawable.corners_white_down_time);
        this.secondView.setBackgroundResource(R.drawable.corners_white_down_time);
    }

    public void applyDefaultStyle() {
        this.hourView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        this.minuteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        this.secondView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        this.dot1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        this.dot2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        this.dot1View.setTextColor(this.context.getResources().getColor(R.color.white));
        this.dot2View.setTextColor(this.context.getResources().getColor(R.color.white));
        this.hourView.setTextColor(this.context.getResources().getColor(R.color.white));
        this.minuteView.setTextColor(this.context.getResources().getColor(R.color.white));
        this.secondView.setTextColor(this.context.getResources().getColor(R.color.white));
        this.dayView.setTextColor(ResUtils.getColor(R.color.col_333333));
    }

    /**
     * Loads a value and draws it without starting the ticker. isTimestamp is updated only for
     * positive times, so a non-positive call leaves the previous mode in place and draws nothing.
     */
    public void startCountDown(int time, boolean isTimestamp) {
        this.totalTime = time;
        detachedAt = 0;
        if (time > 0) {
            this.isTimestamp = isTimestamp;
            updateDisplay(time);
        }
    }

    public void applyMedicalBeautyStyle() {
        this.dayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        this.hourView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        this.minuteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        this.secondView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        this.dot1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        this.dot2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        this.dayView.setTextColor(this.context.getResources().getColor(R.color.medical_beauty_header_tv_color));
        this.dot1View.setTextColor(this.context.getResources().getColor(R.color.medical_beauty_header_tv_color));
        this.dot2View.setTextColor(this.context.getResources().getColor(R.color.medical_beauty_header_tv_color));
        this.hourView.setTextColor(this.context.getResources().getColor(R.color.medical_beauty_header_tv_color));
        this.minuteView.setTextColor(this.context.getResources().getColor(R.color.medical_beauty_header_tv_color));
        this.secondView.setTextColor(this.context.getResources().getColor(R.color.medical_beauty_header_tv_color));

    }

    /**
     * Overrides sizes only; colors and backgrounds set by other style methods remain.
     */
    public void applyCompactStyle() {
        this.dot1View.setTextSize(11.5F);
        this.dot2View.setTextSize(11.5F);
        this.hourView.setTextSize(12.5F);
        this.minuteView.setTextSize(12.5F);
        this.secondView.setTextSize(12.5F);
    }

    /**
     * Builds on getSpecialStyle, then replaces its white dots and backgrounds, so the order of the
     * two steps matters.
     */
    public void applyBlackStyle() {
        getSpecialStyle();
        this.dot1View.setTextColor(this.context.getResources().getColor(R.color.black));
        this.dot2View.setTextColor(this.context.getResources().getColor(R.color.black));
        this.hourView.setBackgroundResource(R.drawable.count_down_blask_style_bg);
        this.minuteView.setBackgroundResource(R.drawable.count_down_blask_style_bg);
        this.secondView.setBackgroundResource(R.drawable.count_down_blask_style_bg);
    }

    public void applyBlackRoundStyle() {
        this.hourView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        this.minuteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        this.secondView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        this.dot1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        this.dot2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        this.dot1View.setTextColor(this.context.getResources().getColor(R.color.black));
        this.dot2View.setTextColor(this.context.getResources().getColor(R.color.black));
        // One LayoutParams instance is shared by both dot views, giving each a fixed 8 dp width.
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(SystemUtils.dp2px(this.context, 8.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        this.dot1View.setLayoutParams(localLayoutParams);
        this.dot2View.setLayoutParams(localLayoutParams);
        this.hourView.setBackgroundResource(R.drawable.corners_black_down_time_round);
        this.minuteView.setBackgroundResource(R.drawable.corners_black_down_time_round);
        this.secondView.setBackgroundResource(R.drawable.corners_black_down_time_round);
    }

    /**
     * Requires a positive totalTime, so call it after startCountDown or setTotalTime. Removing any
     * pending tick first keeps repeated calls from running two tick chains.
     */
    public void startTimer() {
        if (totalTime > 0) {
            isRunning = true;
            detachedAt = 0;
            handler.removeCallbacks(tickRunnable);
            handler.postDelayed(tickRunnable, 1000);
        }
    }

    /**
     * Also drops both listeners and the post-time flag. A timeUpRunnable that is already queued
     * then finds no listener and does nothing.
     */
    public void reset() {
        isPostTime = false;
        this.timeUpListener = null;
        this.postTimeListener = null;
        if (tickRunnable != null) {
            isRunning = false;
            handler.removeCallbacks(tickRunnable);
        }
    }

    /**
     * 获取剩余的秒数
     */
    public int getTotalTime() {
        return totalTime;
    }

    /**
     * Catches up on time spent detached: after a 3500 ms detach, 3 seconds are subtracted. If that
     * reaches zero or less, updateDisplay shows zeros and schedules the time-up callback.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isRunning) {
            if (detachedAt > 0) {
                totalTime -= (int) ((SystemClock.elapsedRealtime() - detachedAt) / 1000);
                updateDisplay(totalTime);
            }
            handler.removeCallbacks(tickRunnable);
            handler.postDelayed(tickRunnable, 1000);
        }
        // Cleared on every attach so that a stale stamp cannot be deducted twice.
        detachedAt = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick chain while off-window. The stamp is taken only when running, and
        // onAttachedToWindow uses it to catch up.
        handler.removeCallbacks(tickRunnable);
        if (isRunning) {
            detachedAt = SystemClock.elapsedRealtime();
        }
        super.onDetachedFromWindow();
    }

    public void setBackground(int resId) {
        this.hourView.setBackgroundResource(resId);
        this.minuteView.setBackgroundResource(resId);
        this.secondView.setBackgroundResource(resId);
    }


    public void setCountDownTextColor(int colorId) {
        this.hourView.setTextColor(this.context.getResources().getColor(colorId));
        this.minuteView.setTextColor(this.context.getResources().getColor(colorId));
        this.secondView.setTextColor(this.context.getResources().getColor(colorId));
    }

    /**
     * Plain int sizes go through setTextSize(float), so they are sp.
     */
    public void setCountDownTextSize(int textSize) {
        this.hourView.setTextSize(textSize);
        this.minuteView.setTextSize(textSize);
        this.secondView.setTextSize(textSize);
    }

    /**
     * 设置一天以内倒计时，天是否显示
     */
    public void setDay0Show(boolean isShow) {
        this.isDay0Show = isShow;
    }

    /**
     * 设置天数的颜色
     */
    public void setDayTextColor(int color) {
        // Takes a resolved color value, unlike the colorId setters, which look up a resource.
        this.dayView.setTextColor(color);
    }

    public void setDotColor(int colorId) {
        this.dot1View.setTextColor(this.context.getResources().getColor(colorId));
        this.dot2View.setTextColor(this.context.getResources().getColor(colorId));
    }

    public void setDotSize(int textSize) {
        this.dot1View.setTextSize(textSize);
        this.dot2View.setTextSize(textSize);
    }

    public void setIsPostTime(boolean isPostTime) {
        this.isPostTime = isPostTime;
    }

    /**
     * Takes a resolved color value and applies it to the digits and dots, not to the day label.
     */
    public void setLimitSaleblackStyle(int color) {
        this.hourView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
        this.minuteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
        this.secondView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
        this.dot1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
        this.dot2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
        this.dot1View.setTextColor(color);
        this.dot2View.setTextColor(color);
        this.hourView.setTextColor(color);
        this.minuteView.setTextColor(color);
        this.secondView.setTextColor(color);
    }

    public void setPostTimeListener(PostTimeListener postTimeListener) {
        this.postTimeListener = postTimeListener;
    }

    public void setTimeUpListener(TimeUpListener timeUpListener) {
        this.timeUpListener = timeUpListener;
    }

    /**
     * Like startCountDown but keeps the current isTimestamp mode; does not start ticking.
     */
    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        detachedAt = 0;
        if (totalTime > 0) {
            updateDisplay(totalTime);
        }
    }

    public interface PostTimeListener {
        void onPostTime(String time);
    }

    public interface TimeUpListener {
        void timeUp();
    }
}
