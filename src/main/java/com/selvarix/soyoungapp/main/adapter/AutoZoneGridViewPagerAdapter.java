/*
 * Pages through a list of views, looping endlessly when there are two or more by reporting
 * Integer.MAX_VALUE pages and mapping each position onto the list by remainder.
 */
package com.selvarix.soyoungapp.main.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

public class AutoZoneGridViewPagerAdapter extends PagerAdapter {


	private List<View> views;
	public AutoZoneGridViewPagerAdapter(List<View> views) {
		this.views = views;
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if(views.size()<1){
			return null;
		}
		// Position 7 with three views gives page 1; a negative remainder such as -1 is shifted to
		// 2 below.
		int pos = position%views.size();
		if(pos<0){
			pos+=views.size();
		}
		View v = views.get(pos);
		ViewParent vp =v.getParent();
		// One view serves many positions, so it is detached from its old parent first; adding a
		// child that already has a parent throws.
		if(vp!=null){
			ViewGroup parent = (ViewGroup)vp;
			parent.removeView(v);
		}
		container.addView(v);
		return v;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
	@Override
	public int getCount() {

		return views.size()>1?Integer.MAX_VALUE:views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
