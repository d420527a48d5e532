/*
 * Turns height changes of this scroll view into keyboard events: when the view gets shorter, the
 * registered InputWindowListener gets show(), and on any other size change it gets hidden().
 */
package com.selvarix.soyoungapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.fenberex.common.utils.LogUtils;

public class ResizeScrollView extends ScrollView {

	public ResizeScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ResizeScrollView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public ResizeScrollView(Context context) {

		super(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Any drop in height counts as the keyboard opening. A taller or equal height reports
		// hidden, for example the first layout, where oldh is 0.
		if (oldh > h) {
			LogUtils.e("input window show");
			listener.show();
		} else {
			LogUtils.e("input window hidden");
			listener.hidden();
		}

	}

	/**
	 * Set this before the view is first laid out, because onSizeChanged calls it without a null
	 * check.
	 */
	private InputWindowListener listener;

	public void setOnSizeChangeListener(InputWindowListener listener) {
		this.listener = listener;
	}

	public interface InputWindowListener {
		void show();
		void hidden();
	}
}
