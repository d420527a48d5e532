/*
 * Builds a tabbed member-area screen. initData takes the presenter, registers a LoadSir state
 * wrapper on rl_load_sir and calls onRefreshData, while onRequestData asks the presenter for
 * filter data for the current district, falling back to the city. When results arrive through
 * notifyView, each Menu1FilerModel becomes one tab title and one MemberAreaChildFragment, and the
 * pager and tab strip are linked in both directions. A page-view statistic is sent on the first
 * resume and again each time the fragment is shown after being hidden.
 */
package com.selvarix.soyoungapp.ui.my_center.card.fragment;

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
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.fenberex.component_data.entity.Menu1FilerModel;
import com.selvarix.soyoungapp.ui.my_center.card.constract.MemberAreaView;
import com.selvarix.soyoungapp.ui.my_center.card.model.RequestFilterBean;
import com.selvarix.soyoungapp.ui.my_center.card.presenter.MemberAreaPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员专享
 */
@CreatePresenter(value = MemberAreaPresenter.class)
public class MemberAreaFragment extends BaseFragment implements MemberAreaView {
    private CustomTitleBar mTitleBar;
    private SlidingTabLayout mSctbTitle;
    private ViewPager mViewPager;
    /**
     * Assigned in initData by casting getMvpPresenter and null before that, so onRequestData must
     * not run before initData.
     */
    private MemberAreaPresenter mMvpPresenter;
    /**
     * These three lists are filled together in notifyView, one entry per Menu1FilerModel at the
     * same index, and onTabSelect reads all of them by position.
     */
    private List<Menu1FilerModel> menu1FilerModelList;
    private List<String> titles;
    private ArrayList<BaseFragment> mFragments;
    private PagerAdapter mPagerAdapter;
    public static MemberAreaFragment newInstance() {
        Bundle args = new Bundle();
        MemberAreaFragment fragment = new MemberAreaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void initCallback() {

        // LoadingCallback is the default, so the wrapped area starts in its loading state, and a
        // reload tap on any state page calls onRefreshData again.
        mBaseLoadService = new LoadSir.Builder()
                .addCallback(new LoadFailCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new OverTimeCallback())
                .addCallback(new NoNetWorkCallback())
                .setDefaultCallback(LoadingCallback.class)
                .build().register(findViewById(R.id.rl_load_sir), new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onRefreshData();
                    }
                });
    }

    @Override
    protected void initView() {
        mTitleBar = findViewById(R.id.title_layout);
        mTitleBar.setMiddleTitle("新氧黑卡");
        mTitleBar.setLineVisibility(View.VISIBLE);
        mTitleBar.setLeftImage(R.drawable.top_back_b);
        mSctbTitle = findViewById(R.id.sctb_title);
        mViewPager = findViewById(R.id.vp_content);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Assigned before onRefreshData is triggered because onRequestData dereferences
        // mMvpPresenter.
        mMvpPresenter = (MemberAreaPresenter) getMvpPresenter();
        initCallback();
        onRefreshData();
    }
    /**
     * Limits the onResume statistic to the first resume; later re-displays are reported from
     * onHiddenChanged instead.
     */
    boolean isFirst=true;
    @Override
    public void onResume() {
        super.onResume();
        if(isFirst) {
            LogUtils.debug("====***onResume---------------memberarea");
            String type;
            // True maps to type "1"; false, including a missing key because the default is false,
            // maps to "2".
            if (AppPreferencesHelper.getBoolean("vip_sign", false)) {
                type = "1";
            } else {
                type = "2";
            }
            statisticBuilder.setPage("membership_area", "3").param("type", type);
            FenberexStatistic.getInstance().send(statisticBuilder.build());
            isFirst=false;
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible is reported; hiding sends nothing.
        if (!hidden) {
            LogUtils.debug("====***onHiddenChanged---------------memberarea");
            //重新显示到最前端中
            String type;
            if (AppPreferencesHelper.getBoolean("vip_sign", false)) {
                type = "1";
            } else {
                type = "2";
            }
            statisticBuilder.setPage("membership_area", "3")
                    .param("type", type);
            FenberexStatistic.getInstance().send(statisticBuilder.build());
        }
    }

    @Override
    public void onRequestData() {
        // An empty or null districtId falls back to cityId, so districtId "" with cityId "10"
        // sends "10".
        String districtId = TextUtils.isEmpty(LocationHelper.getInstance().districtId) ? LocationHelper.getInstance().cityId
                : LocationHelper.getInstance().districtId;
        RequestFilterBean requestFilterBean = new RequestFilterBean();
        requestFilterBean.setDistrictId(districtId);
        requestFilterBean.setVip(1);
        mMvpPresenter.getFilterData(requestFilterBean);
    }

    @Override
    protected void initImmersionBar() {
        // The title bar is used as the status-bar view with a white bar and dark icons;
        // ImmersionBar applies the 0.2f alpha where dark status icons are unsupported.
        mTitleBar = findViewById(R.id.title_layout);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarView(mTitleBar)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true,0.2f)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void setListener() {
        mTitleBar.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                // Finishing is skipped when there is no host activity or it is already finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        });
        mSctbTitle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // tab_num is one-based, so position 0 is reported as "1"; titles and
                // menu1FilerModelList are read at the same index, which works only after
                // notifyView has filled them.
                mViewPager.setCurrentItem(position);
                statisticBuilder.setPage("membership_area:tab")
                        .params("tab_num", "" + (position + 1), "content", titles.get(position), "menu1_id", menu1FilerModelList.get(position).getMenu1_id());
                FenberexStatistic.getInstance().send(statisticBuilder.build());
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes the pager instead of tapping a
                // tab.
                mSctbTitle.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_member_area;
    }

    @Override
    public void notifyView(List<Menu1FilerModel> menu1FilerModelList) {
        // Titles and fragments are rebuilt from scratch on each call, in list order, and an empty
        // list gives a pager with no pages.
        titles = new ArrayList<>();
        mFragments = new ArrayList<>();
        this.menu1FilerModelList = menu1FilerModelList;
        for (Menu1FilerModel model : menu1FilerModelList) {
            titles.add(model.getName());
            mFragments.add(MemberAreaChildFragment.newInstance(model.getMenu1_id()));
        }
        mPagerAdapter = new PagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // A limit equal to the tab count keeps every child fragment alive once created, so
        // switching tabs does not recreate them; ViewPager raises values below 1 to its default of
        // 1.
        mViewPager.setOffscreenPageLimit(this.menu1FilerModelList.size());
        mViewPager.setCurrentItem(0);
        // The title array is built from the same loop as mFragments, so the tab count always
        // matches the pager count.
        mSctbTitle.setViewPager(mViewPager, titles.toArray(new String[titles.size()]));
        mSctbTitle.setCurrentTab(0);


    }
    /**
     * Serves pages straight from mFragments, so the list must not change without a new adapter;
     * FragmentPagerAdapter keeps the fragments in the child FragmentManager.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        /*构造方法*/
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
