/*
 * Binds a given list of fragments to a ViewPager. The constructor keeps the FragmentManager and
 * the list, and setViewPagerAndFragment builds a FragmentPagerAdapter over that same list and
 * installs it on the pager.
 */
package com.selvarix.soyoungapp.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ViewpageAndFragmentManager {
	private Context context;
	private MyPagerAdapter myPagerAdapter;
	private List<? extends Fragment> mFragmentList = new ArrayList<>();
	private FragmentManager fm;
	public ViewpageAndFragmentManager(Context context,FragmentManager fm,List<? extends Fragment> fragmentList){
		this.context = context;
		this.fm = fm;
		this.mFragmentList = fragmentList;
	}
	public void setViewPagerAndFragment(ViewPager viewPager){
		// A new adapter is built on each call. It receives the list reference itself, so the pager
		// shows whatever that list holds.
		myPagerAdapter = new MyPagerAdapter(fm,mFragmentList);
		viewPager.setAdapter(myPagerAdapter);
	}

	public class MyPagerAdapter extends FragmentPagerAdapter {
		private List<? extends Fragment> mFragmentList = new ArrayList<>();
		public MyPagerAdapter(FragmentManager fm,List<? extends Fragment> fragmentList) {
			super(fm);
			mFragmentList = fragmentList;
		}
		public Fragment getItem(int i) {
			return mFragmentList.get(i);
		}

		public int getCount() {
			// A null list counts as zero pages. getItem has no such guard and expects an index
			// below this count.
			return mFragmentList != null ? mFragmentList.size() : 0;
		}
	}
}
