/*
 * Shows two product list pages in a ViewPager whose tab strip sits in the center of the top bar;
 * both pages are HospitalProductFragment instances, created with "0" and "1". initViews creates
 * the pager and its adapter before initTabs, because the tab listeners and the page-change
 * listener both use productViewPager, and the inflated tab container is added to the top bar only
 * after initTabs builds it. The tabs and the pager drive each other: picking a tab scrolls the
 * pager, and swiping the pager selects the matching tab.
 */
package com.selvarix.soyoungapp.work.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.work.ui.fragment.HospitalProductFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/app/work_product")
public class WorkProductActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance of this screen; getFragment returns the entry for
     * a position when there is one, instead of creating a fragment.
     */
    private static Map<Integer,BaseFragment> fragmentCache = new HashMap<>();

    private TopBar topBar;
    private LinearLayout tabContainer;
    private ViewPager productViewPager;
    private List<BaseFragment> fragments = new ArrayList<>();
    private MyProductViewPagerAdapter pagerAdapter;

    private TabLayout tabLayout;

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(
                new BaseOnClickListener() {

                    @Override
                    public void onViewClick(View v) {
                        finish();
                    }
                }
        );
        productViewPager = (ViewPager) findViewById(R.id.product_viewpager);
        pagerAdapter = new MyProductViewPagerAdapter(getSupportFragmentManager());
        productViewPager.setAdapter(pagerAdapter);
        // A limit of 2 covers the only other page, so neither of the two pages is torn down while
        // the screen is open.
        productViewPager.setOffscreenPageLimit(2);
        initTabs();
        topBar.addCenterView(tabContainer);
    }

    /**
     * Position 0 gets argument "0" and position 1 gets "1"; any other position returns null, which
     * the adapter never asks for because its count is 2.
     */
    public Fragment getFragment(int position){
        BaseFragment ret = fragmentCache.get(position);
        if(ret != null) {
            return ret;
        }
        switch (position){
            case 0:
                ret = HospitalProductFragment.newInstance("0");
                break;
            case 1:
                ret = HospitalProductFragment.newInstance("1");
                break;
        }
        return ret;
    }

    private void initTabs() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        // The top bar is given as parent only for layout parameters and the view is not attached
        // here; initViews adds it through addCenterView.
        tabContainer = (LinearLayout) layoutInflater.inflate(R.layout.homepage_title_tablayout, topBar, false);
        tabLayout = (TabLayout) tabContainer.findViewById(R.id.main_tlTabs);
        // The first tab is added already selected, matching the pager's starting page 0.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.hos_product_text1), true);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.hos_product_text2));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                productViewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        productViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_product);
        initViews();
    }

    @Override
    protected int getContentID() {
        return R.id.lv_pull;
    }

    /**
     * FragmentPagerAdapter asks getItem only for positions that have no fragment in the fragment
     * manager yet; the count of 2 has to match the two tabs added in initTabs.
     */
    public class MyProductViewPagerAdapter extends FragmentPagerAdapter {

        public MyProductViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }
    }
}
