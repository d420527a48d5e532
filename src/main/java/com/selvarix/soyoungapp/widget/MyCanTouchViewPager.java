/*
 * A view pager that tells a listener when a touch starts and ends, then lets the pager handle the
 * touch. Any exception thrown during dispatch is sent to the crash-report library, and the event
 * is reported as not consumed.
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.bugly.crashreport.CrashReport;

public class MyCanTouchViewPager extends ViewPager {
	
	 private OnViewPagerTouchEvent listener;
	 
	 public MyCanTouchViewPager(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public MyCanTouchViewPager(Context context) {
			super(context);
		}
		
		public interface OnViewPagerTouchEvent{
			
			public void onTouchDown();
			
			public void onTouchUp();
			}

		public void setOnViewPagerTouchEventListener(
				OnViewPagerTouchEvent listener) {
			this.listener = listener;
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			try {
				// Only exact ACTION_DOWN and ACTION_UP are reported; ACTION_CANCEL and secondary
				// pointer events reach super without a callback.
				switch(ev.getAction()){
				
				case MotionEvent.ACTION_DOWN:
					
					if(listener != null)
					{
						listener.onTouchDown();
					}
					
					break;
				case MotionEvent.ACTION_UP:
					
					if(listener != null)
					{
						listener.onTouchUp();
					}
					break;
					
				default:
					break;
				
				}
				return super.dispatchTouchEvent(ev);
			} catch (Exception e) {
				CrashReport.postCatchedException(e);
			}
			// Reached only after an exception, so the event counts as not handled.
			return false;
		}
	 
	 
}
