/*
 * Fills a ScrollView with two stacked copies of one background image and scrolls it down one pixel
 * per timer tick. Near the end of the first copy it jumps back to the top, so the scroll looks
 * endless. Every constructor starts scrolling, and stopScrolling ends it for good.
 */
package com.fenberex.login_module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fenberex.login_module.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoginScrollBackgroundView extends ScrollView {


	private Timer timer;

	private  TimerTask scrollTask = new TimerTask() {
		@Override
		public void run() {
			// The timer's thread may not touch the view: each tick scrolls on the UI thread.
			post(new Runnable() {
				@Override
				public void run() {
					// Resets when the viewport bottom is within 3 px of half the content range
					// plus the view height. With range 4000 and height 1000, that happens once
					// scrollY reaches 1997.
					if (computeVerticalScrollRange() / 2
							+ getMeasuredHeight()
							- (getScrollY() + getHeight()) <= 3) {
						scrollTo(0, 0);
					}

					smoothScrollBy(0, 1);
				}
			});
		}
	};

	public LoginScrollBackgroundView(Context context) {
		super(context);
		startAutoScroll();
	}

	public LoginScrollBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		startAutoScroll();
	}

	public LoginScrollBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		startAutoScroll();
	}

	private void startAutoScroll(){
		populateLayout();
		timer = new Timer();
		// The first tick comes after 10 ms, then one every 30 ms.
		timer.schedule(scrollTask,10,30);

	}

	private void populateLayout(){
		LinearLayout contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		addView(contentLayout);

		int loop = 2;

		for (int i=0;i<loop;i++){
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setBackground(getResources().getDrawable(R.drawable.long_newwelcome_bg));

			contentLayout.addView(imageView);
		}
	}

	public void stopScrolling(){
		if(timer != null){
			timer.cancel();
			timer = null;
		}

		// The task is dropped here, and only the constructors start scrolling, so the view cannot
		// resume after this.
		if(scrollTask != null){
			scrollTask.cancel();
			scrollTask = null;
		}
	}

}
