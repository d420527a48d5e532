/*
 * A compound view that shows a number of remaining seconds as optional days plus hours, minutes
 * and seconds, and counts down once a second on a Handler. setTotalTime stores the seconds and
 * draws them; startCountDown then posts a tick that subtracts one, redraws through updateTime and
 * reposts itself until the count reaches zero. updateTime formats with formatTime when days are
 * shown and with secToTime otherwise. Either formatter, at zero or below, schedules
 * runnableTimeUp, which notifies the TimeUpListener and stops the timer. While the view is
 * detached the tick is removed and the detach time is kept; on reattach the seconds spent away are
 * subtracted before ticking resumes.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberex.common.util.res.ResUtils;
import com.selvarix.soyoungapp.R;

/**
 * 倒计时控件，通过Handler每秒刷新一次
 * */
public class CountDownTimer extends LinearLayout {

	/**
	 * Two-digit strings written by formatTime or secToTime and read by updateTime; they stay null
	 * until one of those runs.
	 */
	private String mSec;// 秒
	private String mHour;
	private String mMin;
	private TextView hour_tv,min_tv, sec_tv,dot1,dot2;
	private TextView day_tv;
	private int totalTime;  //剩余的秒数
	private Context mContext;
	/**
	 * True from startCountDown until stopCountDown. It decides whether ticks are reposted and
	 * whether detaching records detachedAt.
	 */
	private boolean run = false;
	/**
	 * When the view was detached with its tick pending, in elapsedRealtime ms; 0 otherwise. The
	 * seconds since then are counted off when it is attached again.
	 */
	private long detachedAt;
	/**
	 * Created with the constructing thread's looper, so ticks and the time-up callback run on that
	 * thread.
	 */
	Handler handler = new Handler();

	private TimeUpListener mListener;

	/**
	 * Makes updateTime use formatTime, which splits off days, instead of secToTime, which lets the
	 * hours grow past 24.
	 */
	private boolean showDay;
	/**
	 * Written only by formatTime. While showDay is false it keeps its last value, which starts at
	 * 0 and hides the day label.
	 */
	private long day;//天
	/**
	 * When true, each redraw also sends a start-time message to mPostTimeListener.
	 */
	private boolean isPostTime = false;

	/**
	 * Decrements, redraws, then reschedules itself one second later while run is true and time remains.
	 * stopCountDown clears run and removes the pending tick.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() { // handler自带方法实现定时器
			// The count drops before the redraw, so the first tick, one second after
			// startCountDown, shows one second less than setTotalTime drew.
			totalTime = totalTime - 1;
			updateTime(totalTime);
			// Once the count reaches 0, no further tick is posted; updateTime(0) has already
			// scheduled runnableTimeUp.
			if (run && totalTime > 0) {
				handler.postDelayed(this, 1000);
			}
		}
	};

	Runnable runnableTimeUp = new Runnable() {
		@Override
		public void run() { // handler自带方法实现定时器
			// Without a listener nothing happens here, including the stopCountDown call.
			if (mListener != null) {
				mListener.timeUp();
				// stopCountDown clears mListener, so any later runnableTimeUp finds no listener
				// and does nothing.
				stopCountDown();
			}
		}
	};

	public void setTimeUpListener(TimeUpListener mListener) {
		this.mListener = mListener;
	}

	public interface TimeUpListener {
		public void timeUp();
	}

	private PostTimeListener mPostTimeListener;



	public CountDownTimer(Context context) {
		super(context);
		init(context);
	}

	public CountDownTimer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CountDownTimer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public void setPostTimeListener(PostTimeListener mPostTimeListener) {
		this.mPostTimeListener = mPostTimeListener;
	}

	public interface PostTimeListener {
		void postTime(String time);
	}

	/**
	 * Inflates into this LinearLayout itself, so the views found below are its children.
	 */
	private void init(Context context) {
		mContext = context;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.widget_countdown_timer, this);
		day_tv = (TextView) view.findViewById(R.id.day_tv);
		hour_tv = (TextView) view.findViewById(R.id.hour_tv);
		min_tv = (TextView) view.findViewById(R.id.min_tv);
		sec_tv = (TextView) view.findViewById(R.id.sec_tv);
		dot1 = (TextView) view.findViewById(R.id.dot1);
		dot2 = (TextView) view.findViewById(R.id.dot2);
	}

	public void setIsPostTime(boolean isPostTime) {
		this.isPostTime = isPostTime;
	}

	/**
	 * Takes a drawable resource id and applies it only to the three number boxes, not to the
	 * colons or the day label.
	 */
	public void setBackground(int res){
		hour_tv.setBackgroundResource(res);
		min_tv.setBackgroundResource(res);
		sec_tv.setBackgroundResource(res);
	}

	public void setLimitSalewhiteStyle(){
		hour_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		min_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		sec_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		dot1.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		dot2.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		dot1.setTextColor(mContext.getResources().getColor(R.color.white));
		dot2.setTextColor(mContext.getResources().getColor(R.color.white));
		hour_tv.setTextColor(mContext.getResources().getColor(R.color.white));
		min_tv.setTextColor(mContext.getResources().getColor(R.color.white));
		sec_tv.setTextColor(mContext.getResources().getColor(R.color.white));

		// This is the white style's only change to the day label, and it sets that label dark
		// rather than white.
		day_tv.setTextColor(ResUtils.getColor(R.color.col_333333));

	}

	public void setLimitSaleblackStyle(){
		hour_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
		min_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
		sec_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
		dot1.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
		dot2.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
		dot1.setTextColor(mContext.getResources().getColor(R.color.black));
		dot2.setTextColor(mContext.getResources().getColor(R.color.black));
		hour_tv.setTextColor(mContext.getResources().getColor(R.color.black));
		min_tv.setTextColor(mContext.getResources().getColor(R.color.black));
		sec_tv.setTextColor(mContext.getResources().getColor(R.color.black));
	}

	/**
	 * Takes a colour value, unlike setCountDownTextColor and setDotColor, which take colour
	 * resource ids.
	 */
	public void setDayTextColor(int color){
		day_tv.setTextColor(color);
	}

	/**
	 * Uses the same sizes as the no-argument black style, with a given colour value in place of
	 * black.
	 */
	public void setLimitSaleblackStyle(int color){
		hour_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
		min_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
		sec_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
		dot1.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
		dot2.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
		dot1.setTextColor(color);
		dot2.setTextColor(color);
		hour_tv.setTextColor(color);
		min_tv.setTextColor(color);
		sec_tv.setTextColor(color);
	}

	public void setLimitSalePinkStyle(){
		day_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
		hour_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		min_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		sec_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		dot1.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		dot2.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		day_tv.setTextColor(mContext.getResources().getColor(R.color.medical_beauty_header_tv_color));
		dot1.setTextColor(mContext.getResources().getColor(R.color.medical_beauty_header_tv_color));
		dot2.setTextColor(mContext.getResources().getColor(R.color.medical_beauty_header_tv_color));
		hour_tv.setTextColor(mContext.getResources().getColor(R.color.medical_beauty_header_tv_color));
		min_tv.setTextColor(mContext.getResources().getColor(R.color.medical_beauty_header_tv_color));
		sec_tv.setTextColor(mContext.getResources().getColor(R.color.medical_beauty_header_tv_color));
	}

	public void setPinkStyle(){
		// Applies the shared sizes, white colons and white boxes first; the lines after it
		// override only the number colours.
		getSpecialStyle();
		hour_tv.setTextColor(mContext.getResources().getColor(R.color.meitao_price_color));
		min_tv.setTextColor(mContext.getResources().getColor(R.color.meitao_price_color));
		sec_tv.setTextColor(mContext.getResources().getColor(R.color.meitao_price_color));
	}

	public void setCountDownTextColor(int color){
		hour_tv.setTextColor(mContext.getResources().getColor(color));
		min_tv.setTextColor(mContext.getResources().getColor(color));
		sec_tv.setTextColor(mContext.getResources().getColor(color));
	}
	/**
	 * 设置计时器数据框内文字的大小
	 * @param size
	 */
	public void setCountDownTextSize(int size){
	    // The single-argument setTextSize uses sp units.
	    hour_tv.setTextSize(size);
	    min_tv.setTextSize(size);
	    sec_tv.setTextSize(size);
	}

	/**
	 * 设置计时器冒号的字体颜色
	 * @param color
	 */
	public void setDotColor(int color){
	    dot1.setTextColor(mContext.getResources().getColor(color));
	    dot2.setTextColor(mContext.getResources().getColor(color));
	}

	/**
	 * 设置计时器冒号的字体大小
	 * @param size
	 */
	public void setDotSize(int size){
	    dot1.setTextSize(size);
	    dot2.setTextSize(size);
	}


	public void setGreenStyle(){
		getSpecialStyle();
		hour_tv.setTextColor(mContext.getResources().getColor(R.color.color_2cc7c5));
		min_tv.setTextColor(mContext.getResources().getColor(R.color.color_2cc7c5));
		sec_tv.setTextColor(mContext.getResources().getColor(R.color.color_2cc7c5));
	}

	public void setTimeTextSize(){
		// Sizes are in sp; the colons are one sp smaller than the numbers.
		dot1.setTextSize(11.5f);
		dot2.setTextSize(11.5f);
		hour_tv.setTextSize(12.5f);
		min_tv.setTextSize(12.5f);
		sec_tv.setTextSize(12.5f);
	}

	public void setBlackStyle(){
		// getSpecialStyle must run first, because this method then replaces its white colons and
		// box backgrounds.
		getSpecialStyle();
		dot1.setTextColor(mContext.getResources().getColor(R.color.black));
		dot2.setTextColor(mContext.getResources().getColor(R.color.black));
		hour_tv.setBackgroundResource(R.drawable.count_down_blask_style_bg);
		min_tv.setBackgroundResource(R.drawable.count_down_blask_style_bg);
		sec_tv.setBackgroundResource(R.drawable.count_down_blask_style_bg);
	}

	public void setTuanDetailsInfoBlackStyle(){
		hour_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		min_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		sec_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		dot1.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		dot2.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
		dot1.setTextColor(mContext.getResources().getColor(R.color.black));
		dot2.setTextColor(mContext.getResources().getColor(R.color.black));
		dot1.setText(" : ");
		dot2.setText(" : ");
		hour_tv.setBackgroundResource(R.drawable.corners_black_down_time);
		min_tv.setBackgroundResource(R.drawable.corners_black_down_time);
		sec_tv.setBackgroundResource(R.drawable.corners_black_down_time);
	}

	/**
	 * The base look shared by setPinkStyle, setGreenStyle and setBlackStyle, with sizes in sp.
	 */
	private void getSpecialStyle(){
		hour_tv.setTextSize(16);
		min_tv.setTextSize(16);
		sec_tv.setTextSize(16);
		dot1.setTextSize(14);
		dot2.setTextSize(14);
		dot1.setTextColor(mContext.getResources().getColor(R.color.white));
		dot2.setTextColor(mContext.getResources().getColor(R.color.white));
		hour_tv.setBackgroundResource(R.drawable.corners_white_down_time);
		min_tv.setBackgroundResource(R.drawable.corners_white_down_time);
		sec_tv.setBackgroundResource(R.drawable.corners_white_down_time);
	}

	/**
	 * 获取倒计时剩余时间
	 * @return
	 */
	public int getTotalTime() {
		// Reflects the ticks already run, and can be zero or below after a long detach.
		return totalTime;
	}

	/**
	 * 设置剩余时间
	 * @param totalTime totalTime单位秒
	 */
	public void setTotalTime(int totalTime) {
		// Resetting detachedAt stops a later reattach from subtracting time spent away from the
		// old count. A count of zero or less is stored but not drawn.
		this.totalTime = totalTime;
		detachedAt = 0;
		if (totalTime > 0) {
			updateTime(totalTime);
		}
	}

	/**
	 * 设置剩余时间
	 * @param totalTime totalTime单位秒
	 * @param showDay 是否显示天
	 */
	public void setTotalTime(int totalTime, boolean showDay) {
		this.totalTime = totalTime;
		detachedAt = 0;
		if (totalTime > 0) {
			// showDay changes only for a positive count; for zero or less the previous choice
			// stays.
			this.showDay = showDay;
			updateTime(totalTime);
		}
	}

	private void updateTime(int totalTime) {
		if (showDay) {
			formatTime(totalTime);
		} else {
			secToTime(totalTime);
		}

		if (day != 0) {
			day_tv.setText(day + "天");
			day_tv.setVisibility(View.VISIBLE);
		} else {
			day_tv.setVisibility(View.GONE);
		}

		hour_tv.setText(mHour);
		min_tv.setText(mMin);
		sec_tv.setText(mSec);

		// Example: hours "00" and minutes "05" pick the minutes message, which starts "05". Its
		// leading zero is then dropped, so it starts with "5". When all three units are "00", the
		// message is empty.
		if (isPostTime){
			String time = "";
			if (!mHour.equals("00")){
				time = mHour + "小时后开始";
			} else if (!mMin.equals("00")){
				time = mMin + "分钟后开始";
			} else if (!mSec.equals("00")){
				time = mSec + "秒后开始";
			}
			if (time.startsWith("0")) {
				time = time.substring(1, time.length());
			}
			// Fires on every redraw, which includes each tick.
			if (mPostTimeListener != null){
				mPostTimeListener.postTime(time);
			}
		}
	}

	public void startCountDown() {
		// A count of zero or less never starts.
		if (totalTime > 0) {
			run = true;
			detachedAt = 0;
			// Removing the tick first keeps repeated starts from stacking two ticks, which would
			// count down twice per second.
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 1000);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (run) {
			// Example: detached at 100000 ms and reattached at 103500 ms gives 3 whole seconds
			// subtracted; the leftover 500 ms is dropped. If this brings the count to zero or
			// below, updateTime shows zeros and schedules runnableTimeUp.
			if (detachedAt > 0) {
				totalTime -= (int) ((SystemClock.elapsedRealtime() - detachedAt) / 1000);
				updateTime(totalTime);
			}
			// Reposts even when no time was subtracted, which restores the tick removed on detach.
			handler.removeCallbacks(runnable);
			handler.postDelayed(runnable, 1000);
		}
		// Cleared in every case, so a later attach cannot subtract the same interval again.
		detachedAt = 0;
	}

	@Override
	protected void onDetachedFromWindow() {
		// No redraws happen while detached; the missed seconds are made up from detachedAt on
		// reattach.
		handler.removeCallbacks(runnable);
		if (run) {
			// Only a running timer records the detach time.
			detachedAt = SystemClock.elapsedRealtime();
		}
		super.onDetachedFromWindow();
	}

	public void stopCountDown() {
		// Both listeners are cleared along with isPostTime, so they must be set again before a
		// later startCountDown if callbacks are wanted.
		isPostTime = false;

		mListener = null;
		mPostTimeListener = null;
		if (runnable != null) {
			run = false;
			// Only the tick is removed; a runnableTimeUp already scheduled still runs but finds
			// mListener null.
			handler.removeCallbacks(runnable);
		}
	}

	private void showTime() {
	}

	private void formatTime(long time) {

		// A count of zero or below shows 00:00:00 and schedules the time-up one second later.
		if (time <= 0) {
			mHour = "00";
			mMin = "00";
			mSec = "00";
			handler.postDelayed(runnableTimeUp, 1000);
		} else {

			long minuteSec = 60;// 一分钟的秒数
			long hourSec = minuteSec * 60;// 一小时的秒数
			long daySec = hourSec * 24;// 一天的秒数

			// Example: 90061 s gives day 1, hour (90061−86400)/3600 = 1, min (3661−3600)/60 = 1
			// and sec 1. That shows day 1 on the day label and "01", "01", "01".
			day = time / daySec;// 天

			long hour = (time - day * daySec) / hourSec;// 小时

			long min = (time - day * daySec - hour * hourSec) / minuteSec;// 分钟

			long sec = time - day * daySec - hour * hourSec - minuteSec * min;// 秒

			// Hours stay below 24 here, so two digits are always enough.
			mHour = (hour < 10 ? "0" : "") + hour;
			mMin = (min < 10 ? "0" : "") + min;
			mSec = (sec < 10 ? "0" : "") + sec;
		}

	}

	private void secToTime(int time) {
		if (time <= 0) {
			mHour = "00";
			mMin = "00";
			mSec = "00";
			handler.postDelayed(runnableTimeUp, 1000);
		} else {
			// Example: 3725 s is 62 minutes, so hour 1, minute 2 and second 3725−3600−120 = 5,
			// giving "01", "02", "05". Hours are not capped, so 360000 s shows "100".
			int minute = time / 60;
			if (minute < 60) {
				int second = time % 60;
				mHour = "00";
				mMin = unitFormat(minute);
				mSec = unitFormat(second);
			} else {
				int hour = minute / 60;
				minute = minute % 60;
				int second = time - hour * 3600 - minute * 60;
				mHour = unitFormat(hour);
				mMin = unitFormat(minute);
				mSec = unitFormat(second);
			}
		}
	}

	/**
	 * Pads 0 to 9 with a single leading zero; any other value, negatives included, is printed as
	 * it is.
	 */
	private String unitFormat(int i) {
		String retStr = null;
		if (i >= 0 && i < 10) {
			retStr = "0" + Integer.toString(i);
		} else {
			retStr = "" + i;
		}
		return retStr;
	}

}
