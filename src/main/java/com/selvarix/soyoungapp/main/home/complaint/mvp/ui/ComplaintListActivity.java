/*
 * Shows the user's complaints on two swipeable pages, each a ComplaintListFragment built with type
 * 1 or 2, under a two-tab strip. The tab strip and the ViewPager drive each other: choosing a tab
 * moves the pager, and swiping the pager moves the tab. Both paths clear the badge on the second
 * tab. The badge is set by ComplaintResponseBean events through updateMsgBadge. The top-bar
 * refresh button posts an empty ComplaintListBean on the default EventBus, and a fromSuccess extra
 * makes the next onResume jump to the second page.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.tablayout.CommonTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.entity.ComplaintListBean;
import com.fenberex.component_data.entity.ComplaintResponseBean;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.complaint.mvp.ui.fragment.ComplaintListFragment;
import com.selvarix.soyoungapp.main.home.complaint.utils.ComplaintStatisticUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/complaint_list")
public class ComplaintListActivity extends BaseActivity {
    private TopBar topBar;
    private CommonTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab entries in display order: index 0 maps to pager page 0 and index 1 to page 1.
     */
    private ArrayList<CustomTabEntity> tabList = new ArrayList<>();
    private TabEntity firstTab, secondTab;
    private List<ComplaintListFragment> fragments = new ArrayList<>();//Fragment的集合

    /**
     * Set from the launching or new intent and consumed once by onResume; true asks for the second
     * page to be shown.
     */
    private boolean fromSuccess=false;
    /**
     * Needs tabLayout and viewPager already looked up, so it runs at the end of initView.
     */
    private void initTabsAndPager() {
        firstTab = new TabEntity(getResources().getString(R.string.complaint_list_tab1), 0, 0);
        secondTab = new TabEntity(getResources().getString(R.string.complaint_list_tab2), 0, 0);
        tabList.add(firstTab);
        tabList.add(secondTab);
        tabLayout.setTabData(tabList);
        tabLayout.setTextsize(15);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Opening the second tab clears its badge and tracks code "2" with that tab's
                // label; every other position tracks code "1" with the first tab's label.
                if (position == 1){
                    tabLayout.hideMsg(1);
                    ComplaintStatisticUtil.trackComplain(statisticBuilder,"2",getResources().getString(R.string.complaint_list_tab2));
                }else {
                    ComplaintStatisticUtil.trackComplain(statisticBuilder,"1",getResources().getString(R.string.complaint_list_tab1));
                }
                // Moves the pager to the tab layout's current tab with a smooth scroll, keeping
                // the page index equal to the tab index.
                viewPager.setCurrentItem(tabLayout.getCurrentTab(),true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // Fragment order must match tabList: type 1 backs the first tab and type 2 the second.
        ComplaintListFragment fragment1 = ComplaintListFragment.newInstance(1);
        ComplaintListFragment fragment2 = ComplaintListFragment.newInstance(2);
        fragments.add(fragment1);
        fragments.add(fragment2);

        //为FragmentPagerAdapter设置数据
        MyPagerAdapter pagerAdapter = new MyPagerAdapter( getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With two fragments the limit is 2, so neither page is destroyed while the other is
        // shown.
        viewPager.setOffscreenPageLimit(fragments.size());//设置缓存
    }
    /**
     * Routes to the path declared on this class; the boolean travels in the "fromSuccess" extra
     * that setLayoutId or onNewIntent reads back.
     */
    public static void start(Context context, boolean fromSuccess) {
        new Router("/app/complaint_list").build().withBoolean("fromSuccess", fromSuccess).navigation(context);
    }
    private void onBackClick(View v) {
        finish();
    }
    public void updateMsgBadge(String hasNew){
        // The badge shows only when hasNew equals "1", ignoring case, and the second tab is not
        // selected. "0", null or any other value hides it, and so does already being on that tab.
        if ("1".equalsIgnoreCase(hasNew) &&(1 != tabLayout.getCurrentTab())) {
            tabLayout.showMsgBig(1, 8);
            tabLayout.setMsgRightMargin(1,0,15);
        }else {
            tabLayout.hideMsg(1);
        }
    }
    @Override
    public void initView() {
        topBar = findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitle(R.string.complaint_my_title);
        topBar.setLeftClick((view)->{onBackClick(view);});
        topBar.setRightImg(getResources().getDrawable(R.drawable.top_refresh_b));
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The refresh button sends an empty ComplaintListBean; any subscribers to that
                // event type do the reload.
                EventBus.getDefault().post(new ComplaintListBean());
            }
        });
        tabLayout = findViewById(R.id.tlTabs);
        viewPager = findViewById(R.id.viewPager);

        // Keeps the tab strip in step when the user swipes, and clears the second tab's badge on
        // reaching that page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.setCurrentTab(i);
                if (i == 1) {
                    tabLayout.hideMsg(1);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        initTabsAndPager();
    }


    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int setLayoutId() {
        // Reads the launch flag from the starting intent; it is false when the extra is absent.
        fromSuccess= getIntent().getBooleanExtra("fromSuccess",false);
        return R.layout.activity_complaint_list;
    }

    /**
     * Delivered on the main thread, where the tab layout's badge views can be updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ComplaintResponseBean bean) {
        updateMsgBadge(bean.getHas_new());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e("=====onNewIntent======");
        // onNewIntent runs before onResume when the activity is reused, so a second start with
        // true still triggers the page switch.
        fromSuccess= intent.getBooleanExtra("fromSuccess",false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("=====onresume======");
        ComplaintStatisticUtil.trackMyComplainPage(statisticBuilder);
        // Switches to the second page without animation, after a 500 ms delay posted on the pager.
        if (fromSuccess) {
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewPager.setCurrentItem(1,false);
                }
            },500);
        }
        // Cleared on every resume, so later returns to this screen keep the page the user was on.
        fromSuccess =false;
    }

    /**
     * 为ViewPager提供Fragment
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private List<ComplaintListFragment> fragments = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm, List<ComplaintListFragment> fragments) {
            super(fm);

            // Keeps the activity's own list reference rather than a copy, so the adapter and the
            // activity see the same fragments.
            this.fragments = fragments;
        }

        /**
         * 获取item的数量
         */
        @Override
        public int getCount() {
            if (fragments != null) {
                return fragments.size();
            }
            return 0;
        }

        /**
         * 获取item
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
