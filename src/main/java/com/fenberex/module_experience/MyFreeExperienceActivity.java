/*
 * Builds a two-tab screen: a ViewPager holding two FreeExperienceFragment pages, one with type
 * HAD_APPLY and one with HAD_THE_WINN, linked to a SlidingTabLayout. initView must run before
 * initData: it finds the views and wires tab-to-page and page-to-tab syncing plus tab tracking,
 * and initData then fills viewPager. The starting tab comes from the "type" string extra.
 */
package com.fenberex.module_experience;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.utils.TextUtils;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.tablayout.SlidingTabLayout;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.widget.CustomTitleBar;
import com.selvarix.soyoungapp.ui.yuehui.fragment.LimitViewPagerAdapter;
import com.fenberex.component_data.utils.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/experience/my_free_experience")
public class MyFreeExperienceActivity extends BaseActivity {
    /**
     * Only the exact string "2" opens the second tab; null, empty or any other value opens the
     * first.
     */
    private String currentPageType;
    private SlidingTabLayout tabsLayout;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    private ArrayList<CustomTabEntity> tabEntities;
    public static final int HAD_APPLY = 1;
    public static final int HAD_THE_WINN = 2;

    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            currentPageType = intent.getStringExtra("type");
        }

    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getIntentData();
        tabEntities = new ArrayList<>();
        fragmentList = new ArrayList<>();

        // The type goes through the constructor, while content and tab_num go in the arguments;
        // tab_num "1" matches HAD_APPLY and "2" matches HAD_THE_WINN.
        Fragment hadApplyFragment = new FreeExperienceFragment(HAD_APPLY);
        Bundle hadApplyArgs = new Bundle();
        hadApplyArgs.putString("content", "已申请");
        hadApplyArgs.putString("tab_num", "1");
        hadApplyFragment.setArguments(hadApplyArgs);

        Fragment winnFragment = new FreeExperienceFragment(HAD_THE_WINN);
        Bundle winnArgs = new Bundle();
        winnArgs.putString("content", "已中奖");
        winnArgs.putString("tab_num", "2");
        winnFragment.setArguments(winnArgs);

        fragmentList.add(hadApplyFragment);
        fragmentList.add(winnFragment);
        FragmentManager manager = getSupportFragmentManager();
        LimitViewPagerAdapter adapter = new LimitViewPagerAdapter(manager, fragmentList);
        viewPager.setAdapter(adapter);
        // Titles follow the order of fragmentList, so tab i shows page i.
        String[] mTitles = {"已申请", "已中奖"};
        tabsLayout.setViewPager(viewPager, mTitles);
        // A "type" extra of "2" selects index 1, the winning list; anything else selects index 0.
        if (!TextUtils.isEmpty(currentPageType) && "2".equals(currentPageType)) {
            tabsLayout.setCurrentTab(1);
        } else {
            tabsLayout.setCurrentTab(0);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        CustomTitleBar customTitleBar = findViewById(R.id.title_layout);
        customTitleBar.getMiddleView().getPaint().setFakeBoldText(true);
        tabsLayout = findViewById(R.id.tabs_layout);
        tabsLayout.setTextBold(2);
        viewPager = findViewById(R.id.view_pager);
        // Tapping a tab moves the pager, and the page listener below moves the tab indicator when
        // the user swipes, so both stay on the same index.
        tabsLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabsLayout.setCurrentTab(position);
                // serial_num is 1-based: swiping to position 0 sends content as that tab's title
                // and serial_num as "1".
                StatisticsUtil.trackEvent("free_trial_my:tab", "0", new String[]{"content", tabsLayout.getTitles().get(position), "serial_num", position + 1 + ""});
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_free_experience;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the screen event with the inherited statisticBuilder on every resume, including
        // returns from other screens.
        StatisticsUtil.trackEventWithBuilder(statisticBuilder, "free_trial_my", null);

    }
}
