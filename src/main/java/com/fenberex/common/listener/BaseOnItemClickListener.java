/*
 * Time-gates AdapterView item clicks: onViewItemClick runs only when more than durding ms (800
 * unless the constructor sets it) have passed since the previous click.
 */
package com.fenberex.common.listener;

import android.view.View;
import android.widget.AdapterView;

import com.fenberex.common.utils.LogUtils;

/**
 * 防止重复点击ListView或者GridView的item,设置了阀值,防止短时间多次点击
 */
public abstract class BaseOnItemClickListener extends BaseListener implements
		AdapterView.OnItemClickListener {
	public BaseOnItemClickListener(long durding) {
		super();
		this.durding = durding;
	}

	private long durding = 800;

	public BaseOnItemClickListener() {
		super();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtils.d("System.currentTimeMillis()================="+(System.currentTimeMillis()-time));
		if (System.currentTimeMillis()-time > durding){
			onViewItemClick(parent, view, position, id);
		}
		// Updated on every click, dropped ones too, so with the 800 ms default, taps every 500 ms
		// never fire after the first.
		time = System.currentTimeMillis();
	}
	long time=0;
	public abstract void onViewItemClick(AdapterView<?> parent, View view,
			int position, long id);
}
