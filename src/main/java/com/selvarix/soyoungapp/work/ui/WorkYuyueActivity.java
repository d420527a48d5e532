/*
 * Lists orders in four pages of a ViewPager, with page 0 a YuYueAllNewFragment and pages 1 to 3
 * YuYueAllFragment, each created with its position as a string. The adapter's title array sets
 * both the page count and the tab labels; setupWithViewPager builds the tabs from it, and each tab
 * then gets a custom view carrying the same text. onResume sends a page-view statistic each time
 * the screen comes to the front.
 */
package com.selvarix.soyoungapp.work.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.work.ui.fragment.YuYueAllFragment;
import com.selvarix.soyoungapp.work.ui.fragment.YuYueAllNewFragment;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/app/work_yu_yue")
public class WorkYuyueActivity extends BaseActivity {
	/**
	 * Static and keyed by page position; getFragment returns an entry found here instead of
	 * creating a new fragment.
	 */
	private static Map<Integer,BaseFragment> fragmentCache = new HashMap<>();
	private TopBar topBar;
	private ViewPager viewPager;
	private MyPagerAdapter pagerAdapter;
	private TabLayout tabLayout;



	/**
	 * Positions outside 0 to 3 return null, which the adapter never asks for because its count is
	 * the four titles.
	 */
	private android.support.v4.app.Fragment getFragment(int position) {
		BaseFragment ret = fragmentCache.get(position);
		if(ret != null)
			return ret;
		switch (position) {
			case 0:
				ret = YuYueAllNewFragment.newInstance("0");
				break;
			case 1:
				ret = YuYueAllFragment.newInstance("1");
				break;
			case 2:
				ret = YuYueAllFragment.newInstance("2");
				break;
			case 3:
				ret = YuYueAllFragment.newInstance("3");
				break;
		}
		return ret;
	}

	private void initViews() {

		topBar = (TopBar) findViewById(R.id.topBar);

		tabLayout = (TabLayout) findViewById(R.id.tlTabs);
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		topBar.setCenterTitle(R.string.myhome_dingdan);
		topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
		topBar.setLeftClick(new BaseOnClickListener() {

			@Override
			public void onViewClick(View v) {
				finish();
			}
		});

		pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		tabLayout.setTabsFromPagerAdapter(pagerAdapter);
		viewPager.setAdapter(pagerAdapter);
		// setupWithViewPager rebuilds the tabs from the adapter's page titles, so the customizing
		// loop below has to run after it to work on the final tabs.
		tabLayout.setupWithViewPager(viewPager);
		for (int i = 0; i < tabLayout.getTabCount(); i++) {
			TabLayout.Tab tab = tabLayout.getTabAt(i);
			// Each custom tab hides its divider and top indicator, copies the tab's text, and
			// takes its text color from a selector so the selected tab is colored differently.
			RelativeLayout ti = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.tab_layout, tabLayout, false);
			SyTextView tabTitle = (SyTextView) ti.findViewById(R.id.tab_title);
			View tabcolor = ti.findViewById(R.id.topView);
			View tabdivider = ti.findViewById(R.id.tab_divider);
			tabdivider.setVisibility(View.GONE);
			tabcolor.setVisibility(View.GONE);
			tabTitle.setText(tab.getText());
			tabTitle.setTextColor(getResources().getColorStateList(R.color.tab_item_green_selector));
			tab.setCustomView(ti);
		}
		// Selecting tab 1 and then tab 0 gives tab 0 a fresh selection rather than a reselection
		// of the current tab, and leaves the pager on page 0; any exception from a missing tab is
		// printed and ignored.
		try {
			tabLayout.getTabAt(1).select();
			tabLayout.getTabAt(0).select();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only hands the result to the base class.
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_yuyue_layout);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the current page by class name and the logged-in user key with empty page info,
		// then tracks the built event; running in onResume counts every return to this screen.
		statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setPageInfo(new String[0]);
		FenberexStatistic.getInstance().track(statisticBuilder.build());
	}

	/**
	 * FragmentStatePagerAdapter can drop fragments of pages far from the current one and keep only
	 * their saved state, so getItem can be called again for the same position.
	 */
	public class MyPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Four titles fix the page count and tab labels; getPageTitle indexes this array directly,
		 * so positions must stay within 0 to 3.
		 */
		private final String[] titles = {"全部", "已付款", "已使用", "已发日记"};

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}


		@Override
		public int getCount() {
			return titles.length;
		}


		@Override
		public Fragment getItem(int position) {
			return getFragment(position);
		}


		@Override

		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

	}

}
