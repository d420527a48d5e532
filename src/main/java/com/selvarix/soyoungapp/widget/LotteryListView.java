/*
 * ListView that can scroll inside a scrolling parent. While a finger is down or moving, it asks
 * the parent not to intercept touches, and it releases that lock on up or cancel.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class LotteryListView extends ListView{

	public LotteryListView(Context context) {
		super(context);
	}

	public LotteryListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LotteryListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}



	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			this.getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:     
		case MotionEvent.ACTION_CANCEL:    
			this.getParent().requestDisallowInterceptTouchEvent(false);    
		    break;    

		}
		// Still returns ListView's own interception decision, so its scrolling logic is unchanged.
		return super.onInterceptTouchEvent(ev);
	}
	
}
