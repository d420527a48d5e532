/*
 * Hosts a ViewPager of child pages tied to a SlidingTabLayout: a choice page, an overseas pavilion
 * page, and a third "meitao" page only when Constant.meitaoOpenYn is "1". onCreateView inflates
 * the layout and registers on EventBus. onActivityCreated runs initView and then
 * getCityIdNameAndSet. Each page change passes through onPageSelected into tabSelectData. That
 * step updates mFragmentType, pageName, statistics and the host activity's yuehuiPageName, then
 * asks the adapter to refresh. City-change events reload the location fields, refresh the choice
 * page, clear the meitao page and mark it for reload on its next selection. The cart badge is read
 * from stored flags at setup and on every ShoppCartShowNumEvent.
 */
package com.selvarix.soyoungapp.ui.yuehui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberex.arouter.Router;
import com.fenberex.common.event.CityChangedEvent;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.tablayout.SlidingTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.statistics.MainDataCenterManager;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.event.shopcart.ShoppCartShowNumEvent;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.yuehui.fragment.IYuehuiPublicFragmentRefresh;
import com.selvarix.soyoungapp.ui.yuehui.fragment.LimitViewPagerAdapter;
import com.selvarix.soyoungapp.ui.yuehui.fragment.OverseasPavilionsFragment;
import com.selvarix.soyoungapp.ui.yuehui.fragment.YueHuiChoiceFragment;
import com.selvarix.soyoungapp.ui.yuehui.fragment.YueHuiMainPublicFragment;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 悦会-首页
 */
public class YueHuiMainFragment extends BaseFragment implements IYuehuiPublicFragmentRefresh {
    public static final String TAG = "YueHuiMainFragment";

    View view;
    public String menu1_id;
    /**
     * Holds "0" until getCityIdNameAndSet replaces it with the located or default district id.
     */
    public String district_id = "0";
    /**
     * Values 0, 1 and 2 match tab indexes. tabSelectData writes it. initView reads it to pick the
     * first tab, and the cart click reads it to choose its statistic name.
     */
    public int mFragmentType = 0;//判断是精选页、海外馆还是美淘

    private RelativeLayout shopping_rl;
    private SyTextView cart_num_tv;
    private TextView topbar_Left;
    View top_view;

    /**
     * tabSelectData overwrites it with the current tab's page name; "korea" also turns off the
     * page statistic.
     */
    public String pageName = "home";
    /**
     * onCreateView replaces it with the data-center builder. The same builder is changed and built
     * again for every event posted from this fragment.
     */
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getStatisticBuilder();
    SlidingTabLayout yuhui_tlTabs;
    private ArrayList<CustomTabEntity> mTabEntities;
    List<Fragment> mLimitViews = new ArrayList<>();
    ViewPager mLimitViewpager;
    LimitViewPagerAdapter mLimitViewPagerAdapter;
    /* 状态栏高度*/
    private int mStatusHeight;
    /*精选*/
    private YueHuiChoiceFragment mYueHuiChoiceFragment;
    /*海外馆*/
    public OverseasPavilionsFragment mPublicFragment;
    /*美淘*/
    public YueHuiMainPublicFragment mMeitaoFragment;

    /**
     * Written on every page selection.
     */
    private int currentPosition;
    MainActivity activity;
    private RelativeLayout yuehui_topbar_rl;
    private FragmentManager mFragmentManager;


    private String cityName = "";

    /**
     * 美淘页是否需要刷新，切换城市后重新置为 true
     */
    private boolean isMeiTaoFragmentRefresh = true;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only request 902 acts: a returned flag of 904 calls checkDiscover on the host
                // activity, and a missing flag defaults to 903, which does nothing.
                case 902:
                    if (data != null) {
                        int statu = data.getIntExtra("flag", 903);
                        switch (statu) {
                            case 904:
                                activity.checkDiscover();
                                break;
                        }
                    }
                    break;
                case 605:
                    if (data != null) {
                        data.getIntExtra("flag", 903);
                    }
                    break;
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ui_activity_new, null);
        context = getActivity();
        if (getActivity() instanceof MainActivity) {
            activity = (MainActivity) getActivity();
        }
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        statisticBuilder = MainDataCenterManager.getInstance().prepareBuilder();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        /*取消注册事件监听*/
        try {
            // Any exception from unregistering is printed so that view teardown still completes.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // initView must run first because getCityIdNameAndSet writes into topbar_Left, which
        // initView looks up.
        getCityIdNameAndSet();
    }


    public void initView() {
        mStatusHeight = SystemUtils.getStatusBarHeight(getActivity());
        top_view = view.findViewById(R.id.top_view);
        // The spacer's height is set to the status bar height so the content starts below it. When
        // the height reads as 0, the layout's own height is kept.
        if (mStatusHeight != 0) {
            final LinearLayout.LayoutParams paramsHead1 = (LinearLayout.LayoutParams) top_view.getLayoutParams();
            paramsHead1.height = mStatusHeight;
        }
        shopping_rl = (RelativeLayout) view.findViewById(R.id.rlShopCart);
        cart_num_tv = (SyTextView) view.findViewById(R.id.cartNum);
        setShopCartNum();

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mFragmentManager = getChildFragmentManager();

        mYueHuiChoiceFragment = new YueHuiChoiceFragment();
        /*海外馆*/
        mPublicFragment = new OverseasPavilionsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://m.mall.example/tmwap4403");
        bundle.putInt("pagefrom", 1);
        bundle.putBoolean("is_top_margen", false);
        mPublicFragment.setArguments(bundle);
        /*美淘*/
        mMeitaoFragment = new YueHuiMainPublicFragment();
        // The meitao page reports its first load back through fragmentFirstRefresh on this
        // fragment.
        mMeitaoFragment.setFragmentRefreshLisener(this);
        mMeitaoFragment.menu1_id = menu1_id;
        Bundle meitaoBundle = new Bundle();
        // Fragment type 2 matches both the meitao tab index and the value tabSelectData gives
        // mFragmentType.
        meitaoBundle.putInt("fragmenttype", 2);
        mMeitaoFragment.setArguments(meitaoBundle);


        // Clearing first keeps a repeated initView call from adding the same pages twice.
        mLimitViews.clear();
        mLimitViews.add(mYueHuiChoiceFragment);
        mLimitViews.add(mPublicFragment);

        // The pages and the tabs must test meitaoOpenYn the same way, so the tab count matches
        // the page count. Index 2 exists only when the switch is "1".
        if ("1".equals(Constant.meitaoOpenYn)) {
            mLimitViews.add(mMeitaoFragment);
        }

        mLimitViewpager = (ViewPager) view.findViewById(R.id.limit_viewpager);
        mLimitViewPagerAdapter = new LimitViewPagerAdapter(mFragmentManager, mLimitViews);
        mLimitViewpager.setAdapter(mLimitViewPagerAdapter);
        mLimitViewpager.setCurrentItem(0);

        mLimitViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires both for swipes and for tab taps, since a tab tap calls setCurrentItem.
                // That keeps the indicator, the state and the statistics in step either way.
                currentPosition = position;
                yuhui_tlTabs.setCurrentTab(position);
                tabSelectData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        shopping_rl.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // A tap does nothing unless the user is logged in. The event name is
                // "anxin_home:cart" for type 0 and "korea:cart" for types 1 and 2.
                if (Tools.isLogin(getActivity())) {
                    if (mFragmentType==0){
                        statisticBuilder.setEventName("anxin_home:cart").setEventType("1").setEventParams();
                    } else {
                        statisticBuilder.setEventName("korea:cart").setEventType("1").setEventParams();
                    }
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    new Router("/app/shopping_cart").build().navigation(context);

                }
            }
        });

        yuehui_topbar_rl = (RelativeLayout) view.findViewById(R.id.yuehui_topbar_rl);

        topbar_Left = (TextView) view.findViewById(R.id.topbar_Left);
        topbar_Left.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                statisticBuilder.setEventName("anxin_home:location").setEventType("1").setEventParams();
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                TongJiUtils.onEvent("goods.location");
                new Router("/app/city_search").build().navigation(context);
            }
        });


        yuhui_tlTabs = (SlidingTabLayout) view.findViewById(R.id.yuhui_tlTabs);
        //加粗字体
        yuhui_tlTabs.setTextBold(1);

        mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity("精选", 0, 0));
        mTabEntities.add(new TabEntity("海外馆", 0, 0));

        if ("1".equals(Constant.meitaoOpenYn)) {
            mTabEntities.add(new TabEntity("美淘", 0, 0));
        }

        // The titles array has one entry per tab. Because the tabs test the same flag as the
        // pages, its length equals the page count.
        String[] mTitles = new String[mTabEntities.size()];
        for (int i = 0; i < mTabEntities.size(); i++) {
            mTitles[i] = mTabEntities.get(i).getTabTitle();
        }
        yuhui_tlTabs.setViewPager(mLimitViewpager, mTitles);
        // Selects tab 0 first. If mFragmentType is 2 while meitao is off, no other tab is chosen,
        // so tab 0 stays selected.
        yuhui_tlTabs.setCurrentTabSelect(0);

        if (mFragmentType == 0) {
            yuhui_tlTabs.setCurrentTab(0);
        } else if (mFragmentType == 1) {
            yuhui_tlTabs.setCurrentTab(1);
        } else {
            if ("1".equals(Constant.meitaoOpenYn)) {
                yuhui_tlTabs.setCurrentTab(2);
            }
        }
        TongJiUtils.onEvent("click.goods.choice");

        yuhui_tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager triggers onPageSelected, which performs the rest of the
                // tab-change work.
                mLimitViewpager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }


    private void getCityIdNameAndSet() {
        // Names longer than four characters are cut to four plus an ellipsis, so a five-character
        // name ends up as its first four characters followed by "…". An empty name shows "全部城市".
        cityName = LocationHelper.getInstance().cityName;
        if (!TextUtils.isEmpty(cityName)) {
            topbar_Left.setText(cityName.length() > 4 ? cityName.substring(0, 4) + "…" : cityName);
        } else {
            topbar_Left.setText("全部城市");
        }

        // When no district has been located, the default district id is used instead.
        if (!TextUtils.isEmpty(LocationHelper.getInstance().districtId)) {
            district_id = LocationHelper.getInstance().districtId;
        } else {
            district_id = LocationHelper.getInstance().defaultDistrictId;
        }
    }

    @Override
    public void fragmentFirstRefresh(int mFragmentType) {
        // The refresh goes through only when the reporting type matches the selected tab. A page
        // that finishes loading while hidden does not trigger it.
        if (this.mFragmentType == mFragmentType) {
            mLimitViewPagerAdapter.fragmentFirstRefresh(mFragmentType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShoppCartShowNumEvent event) {
        // Events can arrive after registration in onCreateView but before initView has found the
        // badge view, so those early events are dropped.
        if (cart_num_tv == null) return;
        setShopCartNum();
    }

    private void setShopCartNum() {
        String cartnum = FlagSpUtils.getShopCartCount(context);
        // The stored count is a string: empty or "0" hides the badge, "150" shows "99+", "5" shows
        // "5", and a negative number hides it.
        if (!TextUtils.isEmpty(cartnum) && !"0".equals(cartnum)) {
            int num = Integer.parseInt(cartnum);
            if (num > 99) {
                cart_num_tv.setVisibility(View.VISIBLE);
                cart_num_tv.setText("99+");
            } else if (num > 0) {
                cart_num_tv.setText("" + num);
                cart_num_tv.setVisibility(View.VISIBLE);
            } else {
                cart_num_tv.setVisibility(View.INVISIBLE);
            }
        } else {
            cart_num_tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns early before initView has run. Only the choice tab (0) and the meitao tab (2)
     * refresh; the overseas tab does nothing.
     */
    public void autoRefresh() {
        if (yuhui_tlTabs == null) return;
        switch (yuhui_tlTabs.getCurrentTab()) {
            case 0://精选
                if (null != mYueHuiChoiceFragment){
                    mYueHuiChoiceFragment.refresh();
                }
                break;
            case 2:
                if (null != mMeitaoFragment){
                    mMeitaoFragment.refresh();
                }
                break;
            default:
                break;
        }

    }

    private void tabSelectData(int position) {
        // position indexes mTabEntities, so it must stay below the tab count, which is two or
        // three.
        String tabTitle = mTabEntities.get(position).getTabTitle();
        switch (position) {
            case 0://精选
                mFragmentType = 0;
                // The city picker is shown only on the choice tab.
                topbar_Left.setVisibility(View.VISIBLE);
                TongJiUtils.onEvent("click.goods.choice");
                pageName = "anxin_home";
                break;
            case 1: //海外馆
                mFragmentType = 1;
                topbar_Left.setVisibility(View.GONE);
                TongJiUtils.onEvent("click.goods.doctor");
                pageName = "korea";
                break;
            case 2: //美淘
                mFragmentType = 2;
                topbar_Left.setVisibility(View.GONE);
                /*是否刷新*/
                if (isMeiTaoFragmentRefresh){
                    // The meitao data is reloaded only on the first selection after startup or
                    // after a city change, using the current city name and district id.
                    mLimitViewPagerAdapter.update(2, cityName, district_id);
                }
                /*美淘为false*/
                isMeiTaoFragmentRefresh = false;
                TongJiUtils.onEvent("click.goods.beauty");
                pageName = "anxin_meitao";
                break;
        }
        // Every tab change posts a tab-click statistic that carries the tab title.
        statisticBuilder.setEventName("anxin_top_tab").setEventType("1").setEventParams("content", tabTitle);

        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        activity.yuehuiPageName = pageName;
        // The overseas tab ("korea") sets the activity's page name but posts no page-view
        // statistic.
        if (!"korea".equals(pageName)) {
            statisticBuilder.setCurrentPage(pageName, LoginDataCenterController.getInstance().userKey).setPageParams();
            FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        }


        // mFragmentType was just set from position, so the matching check inside
        // fragmentFirstRefresh passes for the page now shown.
        fragmentFirstRefresh(mFragmentType);

    }

    /**
     * 城市发生切换的回调事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CityChangedEvent cityChangedEvent) {
        // Reloads the city label and district id before the pages refresh, so they see the new
        // location.
        getCityIdNameAndSet();
        /*城市切换 美淘需要刷新*/
        isMeiTaoFragmentRefresh = true;
        mYueHuiChoiceFragment.refreshData();
        // The meitao page is only cleared now. It reloads through update the next time its tab is
        // selected, even if it is the tab currently shown.
        mMeitaoFragment.clearData();
    }

}
