/*
 * The orders screen: a TabLayout bound to a ViewPager whose pages are order-list fragments.
 * readIntent runs before initViews because the pager adapter and createFragment both read
 * fromSelect and isMeiTao. Those flags choose between five tabs ("all", "to pay", "to use", "to
 * review", "diary to write") and a single "diary to write" tab with the tab strip hidden. The tab
 * to preselect comes from a segementSelectIndex value, either in a VIEW URI or in an extra. The
 * flags sentFirst, sendTracked and resumed share the statistics state so the page view is reported
 * once at first, then on tab changes and later resumes.
 */
package com.selvarix.soyoungapp.main.mine.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.main.mine.order.adapter.MyYuYueFragment;
import com.selvarix.soyoungapp.main.mine.order.adapter.MyYuYueFragmentSecond;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/app/my_yu_yue")
public class MyYuyueActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance of this activity; a hit for a tab index is
     * returned as-is instead of a new fragment.
     */
    private static Map<Integer, BaseFragment> fragmentCache = new HashMap<>();//Fragment缓存
    private TopBar topBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyPagerAdapter pagerAdapter;
    /**
     * fromSelect and isMeiTao are set in readIntent; MyPagerAdapter and createFragment test the
     * same pair and must agree on the tab count.
     */
    boolean fromSelect = false;
    boolean isMeiTao = false;
    boolean showMeiTao = false;
    String userSelect;
    /**
     * showTabLayout and onTabSelected both set this; onTabSelected needs it set, with sendTracked
     * still false, before it reports its first page view.
     */
    private boolean sentFirst = false;
    /**
     * Makes onResume skip the first call, when the initial page view is sent from showTabLayout or
     * onTabSelected instead.
     */
    private boolean resumed = false;
    /**
     * Once true, each tab selection reports both a click event and a page view.
     */
    private boolean sendTracked = false;

    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        private String[] titles = null;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            // The constructor touches tabLayout, so the adapter can only be built after initViews
            // has found that view.
            if (!fromSelect && !isMeiTao) {
                titles = new String[]{"全部", "待付款", "待使用", "待评价", "待写日记"};
            } else {
                titles = new String[]{"待写日记"};
                tabLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    /**
     * index must be 0–4 in five-tab mode, matching the titles; the status codes passed are "0",
     * "1", "2", "6" and "3" for indices 0–4. In single-tab mode every index gets the "3" select
     * instance.
     */
    private Fragment createFragment(int index) {
        BaseFragment fragment = fragmentCache.get(index);
        if (fragment != null) return fragment;
        if (!fromSelect && !isMeiTao) {
            switch (index) {
                case 0:
                    fragment = MyYuYueFragment.newInstance("0");
                    break;
                case 1:
                    fragment = MyYuYueFragment.newInstance("1");
                    break;
                case 2:
                    fragment = MyYuYueFragmentSecond.newInstance("2");
                    break;
                case 3:
                    fragment = MyYuYueFragmentSecond.newInstance("6");
                    break;
                case 4:
                    fragment = MyYuYueFragmentSecond.newSelectInstance("3", fromSelect);
                    break;
            }
            // Saves the tab index in the fragment's arguments, which the factory methods are
            // relied on to have created.
            fragment.getArguments().putInt("tabPosition", index);
        } else {
            fragment = MyYuYueFragmentSecond.newSelectInstance("3", fromSelect);
        }

        return fragment;
    }

    private void readIntent() {
        Intent intent = getIntent();
        String select = intent.getStringExtra("select");

        // Matches "select" in any letter case.
        if (select != null && "select".equalsIgnoreCase(select)) {
            fromSelect = true;
        }

        if (intent != null) {
            isMeiTao = intent.getBooleanExtra("isMeiTao", false);
            showMeiTao = intent.getBooleanExtra("showMeiTao", false);
            userSelect = intent.getStringExtra("userSelect");
        }

        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri pushMessageUrl = intent.getData();
            if (pushMessageUrl != null) {
                String selectIndexString = pushMessageUrl
                        .getQueryParameter("segementSelectIndex");

                // Index "1"–"4" maps to user_yuyue_two–five, which showTabLayout turns into tabs
                // 1–4; any other value leaves userSelect unchanged.
                if ("1".equals(selectIndexString)) {
                    userSelect = "user_yuyue_two";
                } else if ("2".equals(selectIndexString)) {
                    userSelect = "user_yuyue_three";
                } else if ("3".equals(selectIndexString)) {
                    userSelect = "user_yuyue_four";
                } else if ("4".equals(selectIndexString)) {
                    userSelect = "user_yuyue_five";
                }

                // Stores the derived value back in the intent extras so later getIntent reads see
                // it.
                intent.putExtra("userSelect", userSelect);
            }
        } else {
            String selectIndex = intent.getStringExtra("segementSelectIndex");

            if (!TextUtils.isEmpty(selectIndex)) {
                if ("1".equals(selectIndex)) {
                    userSelect = "user_yuyue_two";
                } else if ("2".equals(selectIndex)) {
                    userSelect = "user_yuyue_three";
                } else if ("3".equals(selectIndex)) {
                    userSelect = "user_yuyue_four";
                } else if ("4".equals(selectIndex)) {
                    userSelect = "user_yuyue_five";
                }
            }
        }

        // finish does not stop onCreate, so initViews still runs for a user who is not logged in.
        if (!Tools.isLogin(this, "/app/my_yu_yue")) finish();
    }

    /**
     * When userSelect names a tab, selecting it lets onTabSelected handle tracking. Otherwise the
     * tab stays where it is and the initial page view is sent here, with order_status "0". The
     * try/catch covers getTabAt returning null, for example user_yuyue_two in single-tab mode,
     * where only tab 0 exists.
     */
    private void showTabLayout(TabLayout tabLayout) {
        LogUtils.d("===***showTabLayout");
        try {
            if ("user_yuyue_two".equals(userSelect)) {
                tabLayout.getTabAt(1).select();
            } else if ("user_yuyue_three".equals(userSelect)) {
                tabLayout.getTabAt(2).select();
            } else if ("user_yuyue_four".equals(userSelect)) {
                tabLayout.getTabAt(3).select();
            } else if ("user_yuyue_five".equals(userSelect)) {
                tabLayout.getTabAt(4).select();
            } else {
                LogUtils.d("===***showTabLayout===send");
                sendTracked = true;

                statisticBuilder.setPage("order_list",
                        LoginDataCenterController.getInstance().userKey)
                        .setPageParams("order_status", String.valueOf(0),
                                "content",
                                tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText().toString(),
                                "serial_num",
                                String.valueOf(tabLayout.getSelectedTabPosition() + 1))
                        .setEventType("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());

                // Setting both flags here means every later selection goes through the
                // click-and-page branch of onTabSelected.
                sentFirst = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setCenterTitle(R.string.myhome_alldingdan);

        tabLayout = (TabLayout) findViewById(R.id.yuyue_tlTabs);
        viewPager = (ViewPager) findViewById(R.id.yuyue_viewpager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // While sendTracked is false, a selection with sentFirst false only sets
                // sentFirst; the next selection reports a page view and sets sendTracked.
                if (sendTracked) {
                    LogUtils.d("===***onTabSelected_send_click");

                    statisticBuilder.setEventName("order_list:tab")
                            .setEventParams("order_status", String.valueOf(tab.getPosition()), "content",
                                    tab.getText().toString(),
                                    "serial_num",
                                    String.valueOf(tab.getPosition() + 1))
                            .setEventType("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());

                    statisticBuilder.setPage("order_list",
                            LoginDataCenterController.getInstance().userKey)
                            .setPageParams("order_status", String.valueOf(tab.getPosition()), "content",
                                    tab.getText().toString(),
                                    "serial_num",
                                    String.valueOf(tab.getPosition() + 1));
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }

                if (sentFirst && !sendTracked) {
                    statisticBuilder.setPage("order_list",
                            LoginDataCenterController.getInstance().userKey)
                            .setPageParams("order_status", String.valueOf(tab.getPosition()), "content",
                                    tab.getText().toString(),
                                    "serial_num",
                                    String.valueOf(tab.getPosition() + 1));
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    LogUtils.d("===***onTabSelected_send");

                    sendTracked = true;
                } else {
                    sentFirst = true;

                    LogUtils.d("===***onTabSelected_not_send");
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        setupViewPager();
    }

    private void setupViewPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        // Each tab's text comes from MyPagerAdapter.getPageTitle.
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Keeps every page alive: 5 in normal mode, 1 in single-tab mode.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());

        // Runs after the pager is bound, since getTabAt needs the tabs to exist.
        showTabLayout(tabLayout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_yuyue_layout);
        readIntent();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("==onResume");
        // Later resumes, such as returning from an order page, report the page view with the
        // currently selected tab.
        if (resumed) {
            statisticBuilder.setPage("order_list",
                    LoginDataCenterController.getInstance().userKey)
                    .setPageParams("order_status", String.valueOf(tabLayout.getSelectedTabPosition()));
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            LogUtils.d("===***onResume_send");
        } else {
            resumed = true;
        }
    }
}
