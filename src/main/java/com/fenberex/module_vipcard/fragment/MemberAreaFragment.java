/*
 * Hosts a tab strip above a ViewPager with one MemberAreaChildFragment page per first-level menu,
 * which MemberAreaPresenter loads. initData gets the presenter, registers a LoadSir state page
 * whose reload calls onRefreshData, and then calls onRefreshData itself. onRequestData builds a
 * filter from the chosen or the located district, with vip set to 1, and asks the presenter for
 * menus. showMenus then rebuilds the titles, the pages and the pager adapter. setListener keeps
 * the tabs and the pager in step in both directions. A page-view statistic is tracked on the first
 * resume and each time the fragment is shown again.
 */
package com.fenberex.module_vipcard.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.state_page.EmptyCallback;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.fenberex.common.tablayout.SlidingTabLayout;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.fenberex.component_data.entity.RequestFilterBean;
import com.fenberex.module_vipcard.R;
import com.fenberex.module_vipcard.constract.MemberAreaView;
import com.fenberex.module_vipcard.presenter.MemberAreaPresenter;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(MemberAreaPresenter.class)
public class MemberAreaFragment extends BaseFragment implements MemberAreaView {

    /**
     * Assigned in both initImmersionBar and initView; each lookup returns the same view by id.
     */
    CustomTitleBar titleBar;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private List<Menu1FilerModel> menus;
    private List<String> tabTitles;
    private PagerAdapter pagerAdapter;
    private ArrayList<BaseFragment> fragments;
    private MemberAreaPresenter presenter;
    /**
     * Makes onResume track the page view only once; later returns to this fragment are tracked in
     * onHiddenChanged.
     */
    boolean firstResume = true;

    public static MemberAreaFragment newInstance() {
        Bundle args = new Bundle();
        MemberAreaFragment fragment = new MemberAreaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initLoadService() {
        // LoadingCallback is the default, so the loading state shows as soon as the service is
        // registered on rl_load_sir; tapping reload on a failed or empty state calls onRefreshData
        // again.
        mBaseLoadService = new LoadSir.Builder().addCallback(new LoadFailCallback()).addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback()).addCallback(new OverTimeCallback()).addCallback(new NoNetWorkCallback()).setDefaultCallback(LoadingCallback.class)
                .build()
                .register(findViewById(R.id.rl_load_sir), new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onRefreshData();
                    }
                });
    }

    @Override
    public void showMenus(List<Menu1FilerModel> list) {
        // Each call builds new title and page lists and a new pager adapter, so a second load
        // replaces all pages. Index i of tabTitles, fragments and menus refers to the same menu,
        // and the tab listener depends on that. A null list fails in the loop.
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        menus = list;
        for (Menu1FilerModel menu : menus) {
            tabTitles.add(menu.getName());
            fragments.add(MemberAreaChildFragment.newInstance(menu.getMenu1_id()));
        }
        pagerAdapter = new PagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeping as many offscreen pages as there are menus keeps every page attached. For
        // example, with 4 menus and the current page at 0, pages 1 to 3 stay alive. ViewPager
        // raises any limit below 1 to 1, so an empty list does not break this call.
        viewPager.setOffscreenPageLimit(menus.size());
        viewPager.setCurrentItem(0);
        // Sized exactly, so toArray fills this array and does not allocate a new one.
        String[] titles = new String[tabTitles.size()];
        tabLayout.setViewPager(viewPager, tabTitles.toArray(titles));
        tabLayout.setCurrentTab(0);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The presenter must be set before onRefreshData, because onRequestData calls
        // presenter.loadMenu1Filters.
        presenter = (MemberAreaPresenter) getMvpPresenter();
        initLoadService();
        onRefreshData();
    }

    @Override
    protected void initImmersionBar() {
        // Looks the title bar up itself, so this setup does not depend on initView having run
        // first.
        titleBar = (CustomTitleBar) findViewById(R.id.title_layout);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(titleBar)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true).init();
    }

    @Override
    protected void initView() {
        titleBar = (CustomTitleBar) findViewById(R.id.title_layout);
        titleBar.setMiddleTitle("示例黑卡");
        titleBar.setLineVisibility(View.VISIBLE);
        titleBar.setLeftImage(R.drawable.top_back_b);

        tabLayout = (SlidingTabLayout) findViewById(R.id.sctb_title);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            LogUtils.log("====***onHiddenChanged---------------memberarea");
            // The type is "1" when the vip_sign preference is true and "2" otherwise, including
            // when the preference was never written.
            String vipType = "";
            if (AppPreferencesHelper.getBoolean("vip_sign", false)) {
                vipType = "1";
            } else {
                vipType = "2";
            }

            // statisticBuilder comes from BaseFragment and is shared with the tab-click tracking,
            // so each event sets its own fields again before build.
            statisticBuilder.setPage("membership_area", "3")
                    .setCurrPageExt("type", vipType);
            FenberexStatistic.getInstance().track(statisticBuilder.build());

        }
    }

    @Override
    public void onRequestData() {
        String districtId = "";
        // A chosen district wins over the located one. If selectedDistrictId is null or empty,
        // locationDistrictId is sent, and it may itself be empty.
        if (!TextUtils.isEmpty(LocationHelper.getInstance().selectedDistrictId)) {
            districtId = LocationHelper.getInstance().selectedDistrictId;
        } else {
            districtId = LocationHelper.getInstance().locationDistrictId;
        }
        RequestFilterBean filterBean = new RequestFilterBean();
        filterBean.setDistrictId(districtId);
        filterBean.setVip(1);
        presenter.loadMenu1Filters(filterBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after the first pass, so resuming again, for example after returning
        // from another activity, tracks nothing here.
        if (firstResume) {
            LogUtils.log("====***onResume---------------memberarea");
            String vipType = "";
            if (AppPreferencesHelper.getBoolean("vip_sign", false)) {
                vipType = "1";
            } else {
                vipType = "2";
            }

            statisticBuilder.setPage("membership_area", "3")
                    .setCurrPageExt("type", vipType);
            FenberexStatistic.getInstance().track(statisticBuilder.build());
            firstResume = false;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_member_area;
    }

    @Override
    public void setListener() {
        titleBar.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                // Finishes the host activity only when it exists and is not already finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        });

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moves the pager first, then tracks with a 1-based tab_num: a tap on position 0
                // sends "1", together with that tab's title and menu1_id from the parallel lists.
                viewPager.setCurrentItem(position);
                statisticBuilder.setFromAction("membership_area:tab")
                        .setFromActionExt("tab_num", "" + (position + 1), "content", tabTitles.get(position),"menu1_id",menus.get(position).getMenu1_id());
                FenberexStatistic.getInstance().track(statisticBuilder.build());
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
                // Swiping the pager updates the tab strip, completing the two-way sync started by
                // the tab listener.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reads the outer fragments field on every call, so it reflects the list built by the latest
     * showMenus.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
