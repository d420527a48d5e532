/*
 * A ViewPager that decides, for each gesture, whether a drag is horizontal or vertical and tells
 * its parents. Once a drag is judged horizontal, parents are asked not to intercept touches; once
 * it is judged vertical, they may intercept again. A GestureDetector fed from onTouchEvent sets
 * the direction flags, and UP or CANCEL resets them.
 */
package com.selvarix.soyoungapp.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Direction flags for the current gesture. Whichever flag is set first stays set until the
	 * gesture ends.
	 */
	boolean horizontalScrolling = false;

	boolean verticalScrolling = false;

	GestureDetector.SimpleOnGestureListener gestureListener =
			new GestureDetector.SimpleOnGestureListener() {

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

					// A drag is judged horizontal only if the gesture has not already been judged
					// vertical.
					if (!verticalScrolling && Math.abs(distanceX) > Math.abs(distanceY)) {
						horizontalScrolling = true;
						verticalScrolling = false;
					}

					if (horizontalScrolling) {
						requestDisallowInterceptTouchEvent(true);
					} else if (!horizontalScrolling&&Math.abs(distanceY ) > Math.abs(distanceX)){
						horizontalScrolling = false;
						verticalScrolling = true;
						requestDisallowInterceptTouchEvent(false);
					}
					return true;
				}
			};

	// 声明一个手势识别器对象
	GestureDetector gestureDetector = new GestureDetector(getContext(), gestureListener);

	/**
	 * 重写触摸事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);

		// Clearing the flags and releasing the parent lock at the end lets the next gesture be
		// judged afresh.
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			horizontalScrolling = false;
			verticalScrolling = false;
			requestDisallowInterceptTouchEvent(false);
		}

		return super.onTouchEvent(ev);
	}
}
