/*
 * Hosts the doctor-say screen: a top bar with a publish button, an auto-scrolling header of doctor
 * cards, and a tabbed pager of list fragments inside a pull-to-refresh frame. onCreate creates the
 * presenter, binds views and listeners, then starts the presenter; results arrive through the
 * IDoctorSayMainView callbacks. genTabTag must fill the tag and title lists before genFragmentList
 * builds one fragment per tab. The paging state (mIndex, mRange, mTag) is shared by every request
 * path, and each list result goes to mActivityControlFragment, the selected tab's fragment.
 * Fragments call back through the FragmentControlActivity methods to switch tabs and to load,
 * reload or refresh pages.
 */
package com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.tablayout.SlidingTabLayout;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.AutoScrollViewPager;
import com.fenberex.common.widget.AutoViewPagerAdapter;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.component_data.widget.WxUpPopView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.main.home.search.adapter.MyPagerAdapter;
import com.selvarix.soyoungapp.model.BeautyTagModel;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.adapter.GridViewTopAdapter;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.presenter.DoctorSayConstract;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.presenter.DoctorSayMainPresenterImpl;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.widget.CircleIndicatorView;
import com.selvarix.soyoungapp.ui.main.dochosabout.doctorsay.widget.PtrHTFrameLayout;
import com.selvarix.soyoungapp.ui.yuehui.fragment.GridSpacingItemDecoration;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;
import com.selvarix.soyoungapp.utils.Tools;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 医生说主界面
 */
@Route(path = "/app/doctor_main")
public class DoctorMainActivity extends BaseAppCompatActivity implements AppBarLayout.OnOffsetChangedListener, DoctorSayMainFragment.FragmentControlActivity, DoctorSayConstract.IDoctorSayMainView {

    /**
     * Doctors per header page; genTopViewPager divides the doctor count by it, rounding up, to get
     * mTopPageCount.
     */
    private static final int TOP_PAGE_SIZE = 2;
    private List<Fragment> mViewPagerFragmentList = new ArrayList<>();
    /**
     * Header views given to the auto-scroll adapter; real pages may be repeated here, so its size
     * can exceed mTopPageCount.
     */
    private List<View> mTopViews = new ArrayList<>();
    private AutoScrollViewPager mTopViewPager;
    private CircleIndicatorView mIndicator;
    private AutoViewPagerAdapter mTopViewpagerAdapter;
    /**
     * Header position reduced modulo mTopPageCount, which is the value the indicator draws.
     */
    private int mTopViewPagerIndex = 0;
    private int mTopPageCount = 0;
    private List<BeautyTagModel> mTags = new ArrayList<>();
    private ArrayList<String> mTabEntities = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    /**
     * Stays true until genFragmentList has built the tab fragments; while true, a pull-to-refresh
     * only ends the loading state.
     */
    private boolean mIsFirstRequest = true;
    private SlidingTabLayout mSliderTab;
    private ViewPager mViewpager;
    private PtrHTFrameLayout mRefrshView;
    private AppBarLayout mBarLayout;
    private MyPagerAdapter mViewPagerAdapter;
    /**
     * Every refresh and load result is delivered to this fragment, so it must be set by
     * genFragmentList or a tab change before those callbacks arrive.
     */
    private ActivityControlFragment mActivityControlFragment;
    /**
     * Page index of the latest request; 0 is the first page.
     */
    private int mIndex = 0;
    /**
     * Items per request; onActivityResult can enlarge it so that one request covers every page
     * loaded so far.
     */
    private int mRange = 20;
    /**
     * Tag id of the selected tab; "1" is what initRequest sends before any tab exists.
     */
    private String mTag = "1";
    private DoctorSayConstract.DoctorSayMainPresenter mPresenter;
    /**
     * True only while the AppBar offset is 0, that is fully expanded; pull-to-refresh is refused
     * otherwise.
     */
    public boolean mAppBarState = true;
    private RelativeLayout mLlHeaderLayout;
    private TopBar mTopBar;
    FenberexStatistic.Builder statisticModel;
    /**
     * Last answer of the current fragment's isCanfrefesh, stored by checkCanDoRefresh.
     */
    private boolean canRefresh = true;
    /**
     * Pointer position at the previous touch event, used by dispatchTouchEvent to measure
     * movement.
     */
    private float mTouchX = 0;
    private float mTouchY = 0;

    /**
     * Appends mTopPageCount grid pages to mTopViews, each a two-column RecyclerView with 10dp
     * spacing whose adapter gets page number i, TOP_PAGE_SIZE and the full list. Calling it again
     * appends another complete set, which is how genTopViewPager repeats pages.
     */
    private void genTopViewPagerView(List<DoctorMainBeanMode.TopDoctor> list) {
        for (int i = 0; i < mTopPageCount; i++) {
            RecyclerView view = (RecyclerView) mLayoutInflater.inflate(R.layout.layout_doctorsay_main_top_grid, null);
            GridViewTopAdapter adapter = new GridViewTopAdapter(context, i, TOP_PAGE_SIZE, list);
            view.setAdapter(adapter);
            view.setLayoutManager(new GridLayoutManager(this, 2));
            view.addItemDecoration(new GridSpacingItemDecoration(2, SystemUtils.dp2px(context, 10), false));
            mTopViews.add(view);
        }
    }

    /**
     * The presenter must exist before onCreate calls mPresenter.start() and before any request is
     * sent.
     */
    private void initData() {
        mPresenter = new DoctorSayMainPresenterImpl(this);
    }

    private void initLisener() {
        mTopBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                DoctorMainActivity.this.finish();
            }
        });
        mTopBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Publishing needs a signed-in user; otherwise the click ends here with no
                // tracking or navigation.
                if (!Tools.isLogin(DoctorMainActivity.this)) {

                    return;
                }
                // The click is tracked in both statistics systems before the route to the post
                // screen is opened.
                statisticBuilder.setAction("doctorsay:publish").setExtParams().setPositionType("1");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                TongJiUtils.onEvent("doctorcircle.release");
                new Router("/app/doctor_speak").build().navigation(context);

            }
        });
        // 监听AppBar偏移，用于判断能否下拉刷新
        mBarLayout.addOnOffsetChangedListener(this);

// 下拉刷新
        mRefrshView.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refreshes the tab selected in the sliding tab bar; framentRefreshData resets
                // paging to page 0.
                framentRefreshData(mSliderTab.getCurrentTab());

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Before genFragmentList has run there is no fragment to ask, so the pull is
                // refused.
                if (mViewPagerFragmentList.size() == 0) {
                    return false;
                }
                DoctorSayMainFragment currentFragment = (DoctorSayMainFragment) mViewPagerFragmentList.get(mSliderTab.getCurrentTab());
                if (currentFragment == null) {
                    return false;
                }
                // Refresh needs all three: the current fragment permits it, the AppBar is fully
                // expanded, and PtrDefaultHandler finds the coordinator layout at its top.
                canRefresh = currentFragment.isCanfrefesh();

                if (!canRefresh) {
                    return false;
                }
                if (!mAppBarState) {
                    return false;
                }
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, findViewById(R.id.doctorsay_coord_layout), header);
            }
        });
    }

    private void initView() {
        mLayoutInflater = LayoutInflater.from(this);
        mTopBar = (TopBar) findViewById(R.id.top_bar);
        mTopBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        mTopBar.setTopBarBg(getResources().getColor(R.color.white));
        mTopBar.setCenterTitleColor(getResources().getColor(R.color.topbar_title));
        mTopBar.setCenterTitle(getResources().getString(R.string.doctor_speak_title));
        // The publish button is hidden when getCertifiedIdType3 returns null and kept otherwise.
        if (FlagSpUtils.getCertifiedIdType3(context) == null) {
            mTopBar.getRightBtn().setVisibility(View.GONE);
        }
        mTopBar.getRightBtn().setBackgroundResource(R.drawable.more_exit_bg);


        mTopBar.getRightBtn().setPadding(SystemUtils.dp2px(context, 10f), SystemUtils.dp2px(context, 5f), SystemUtils.dp2px(context, 10f), SystemUtils.dp2px(context, 5f));
        mTopBar.setRightText(R.string.new_diary_post);
        mTopBar.setRightTextColor(getResources().getColor(R.color.white));
        mRefrshView = (PtrHTFrameLayout) findViewById(R.id.ptr_home_ptr_frame);

        mBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mLlHeaderLayout = (RelativeLayout) findViewById(R.id.ll_header_layout);
        mTopViewPager = (AutoScrollViewPager) findViewById(R.id.top_scrollview_pager);
        mIndicator = (CircleIndicatorView) findViewById(R.id.indicator);
        mSliderTab = (SlidingTabLayout) findViewById(R.id.tabs);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mRefrshView.setViewPager(mViewpager);


    }

    /**
     * Every request goes through here with the screen's unique id and the first-request flag;
     * showLoad is forwarded with them.
     */
    private void requestData(int index, int range, String tag, boolean showLoad) {

        mPresenter.doctorMainRequest(getUniqueId(), mIsFirstRequest, showLoad, index, range, tag);
    }

    /**
     * Used both for tab taps reported by a fragment and for pager swipes: records the tag id,
     * sends later results to that tab's fragment and scrolls the pager. The position must be valid
     * in both mTags and mViewPagerFragmentList.
     */
    private void updateFragmentCheckPosition(int position) {
        mTag = mTags.get(position).getId();
        mActivityControlFragment = (ActivityControlFragment) mViewPagerFragmentList.get(position);
        mViewpager.setCurrentItem(position, true);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A press stores the starting point for the move check.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchX = ev.getX();
            mTouchY = ev.getY();
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {

            // A move of more than 5 pixels on either axis dismisses the WxUpPopView popup. The
            // reference point is reset on each move, so a slow drag of 5 pixels or less per event
            // never dismisses it.
            if (Math.abs(ev.getX() - mTouchX) > 5 || Math.abs(ev.getY() - mTouchY) > 5) {

                WxUpPopView.dismissPopup();
            }
            mTouchY = ev.getY();
            mTouchX = ev.getX();
        }

        // The event always continues to normal dispatch; this check never consumes a touch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void fragmentCkeckTab(int position) {
        updateFragmentCheckPosition(position);
    }

    @Override
    public void fragmentLoadData(int index, int position) {
        // Load-more asks for the page after the one the fragment reports: index 2 makes mIndex 3
        // and requests page 3 without the loading overlay.
        mIndex = index;
        mIndex++;
        requestData(mIndex, mRange, mTags.get(position).getId(), false);
    }

    @Override
    public void fragmentReLoadData(int index, int position) {
        // Reload repeats the same page index with the loading state shown.
        mIndex = index;
        requestData(mIndex, mRange, mTags.get(position).getId(), true);
    }

    @Override
    public void fragmentLoading(boolean isLoading) {
        // Only true shows the transparent loading state; false does nothing, and nothing here
        // hides the state.
        if (isLoading) {
            onLoading(R.color.transparent);
        }
    }

    @Override
    public void framentRefreshData(int position) {
        // Until genFragmentList has built the tabs, a pull only ends the loading state; afterwards
        // it requests page 0 of the chosen tab's tag without the overlay.
        if (mIsFirstRequest) {
            onLoadingSucc();
            return;
        }
        mIndex = 0;
        requestData(mIndex, mRange, mTags.get(position).getId(), false);
    }

    @Override
    protected int getContentID() {
        return R.id.ptr_home_ptr_frame;
    }

    @Override
    public void initRequest() {
        // First request: page 0, mRange items and the default tag, with loading shown.
        requestData(0, mRange, mTag, true);
    }

    @Override
    public void loading() {
        onLoading(R.color.transparent);
    }

    @Override
    public void loadingScccess() {
        onLoadingSucc();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 21 and 22 reload everything loaded so far in one request: with mIndex 2 and
        // mRange 20 the range becomes 2*20+20 = 60, fetched from page 0. mRange keeps the new
        // value for later requests.
        if (resultCode == 21 || resultCode == 22) {
            mRange = mIndex * mRange + mRange;
            requestData(0, mRange, mTag, true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press, the activity stays open.
        if (JZVideoPlayer.backPress())
            return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_say_main);
        initData();
        initView();

        initLisener();
        mPresenter.start();
    }

    @Override
    protected void onDestroy() {
        // Videos are released before the base class tears down, and the presenter is stopped last.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
        mPresenter.stop();
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Offset 0 means fully expanded; a collapse of even one pixel blocks pull-to-refresh.
        mAppBarState = i == 0;
    }

    @Override
    protected void onPause() {
        WxUpPopView.dismissPopup();
        super.onPause();
        // The offset listener is removed while paused and added again in onResume, so offsets are
        // not tracked in the background.
        mBarLayout.removeOnOffsetChangedListener(this);
        JZVideoPlayer.goOnPlayOnPause();

    }


    @Override
    protected void onReloadClick() {
        // Retry uses the current page, range and tag, with loading shown.
        requestData(mIndex, mRange, mTag, true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume records a "doctorsay" page view with the user key.
        statisticBuilder.setPage("doctorsay", LoginDataCenterController.getInstance().userKey).setCurrPageExtRaw("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());

        // Auto-scroll restarts only when there is more than one real page, the same rule
        // genTopViewPager uses; onStop halts it.
        if (mTopViewPager != null && mTopPageCount > 1)
            mTopViewPager.startAutoScroll();
        mBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mTopViewPager != null) {
            mTopViewPager.stopAutoScroll();
        }
    }

    @Override
    public void refreshComple() {
        if (mRefrshView != null)
            mRefrshView.refreshComplete();
    }

    @Override
    public void genTopViewPager(List<DoctorMainBeanMode.TopDoctor> list) {
        // Page count example: 5 doctors give ceil(5/2) = 3 pages, 3 give 2, 1 gives 1; an empty
        // list clears mTopViews and returns before the adapter is replaced.
        int oneSize = list.size();
        mTopPageCount = (int) Math.ceil(oneSize * 1.0 / TOP_PAGE_SIZE);
        mTopViews.clear();
        if (mTopPageCount == 0) {
            return;
        }
        // 页数为1或2时重复生成页面
        genTopViewPagerView(list);
        // Worked numbers: one real page is generated four times and two pages twice, so the pager
        // holds at least four views. For example, 3 doctors give mTopPageCount 2 and views for
        // pages 0,1,0,1; from 3 pages up, no copies are made.
        if (mTopPageCount == 1) {
            genTopViewPagerView(list);
            genTopViewPagerView(list);
            genTopViewPagerView(list);
        }
        if (mTopPageCount == 2) {
            genTopViewPagerView(list);
        }

        mTopViewpagerAdapter = new AutoViewPagerAdapter(mTopViews);
        mTopViewPager.setAdapter(mTopViewpagerAdapter);
        mTopViewPager.setCurrentItem(0);
        if (mTopViews.size() != 0) {
            // The result is always 0, which resets the indicator to the first page for the new
            // data.
            mTopViewPagerIndex = 0 % mTopViews.size();
        }
        mTopViewPager.setInterval(4000);
        // A single real page leaves the header still.
        if (mTopPageCount > 1) {
            mTopViewPager.startAutoScroll();
        } else {
            mTopViewPager.stopAutoScroll();
        }
        mTopViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Auto-scroll pauses while a finger is down and resumes on release when there is
                // more than one page. Returning false lets the pager still handle the swipe.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTopViewPager.stopAutoScroll();
                }
                if (event.getAction() == MotionEvent.ACTION_UP && mTopPageCount > 1) {
                    mTopViewPager.startAutoScroll();
                }
                return false;
            }
        });
        mTopViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int index) {
                // Example: with 2 real pages and 4 views, selecting view 3 gives indicator
                // position 3 % 2 = 1.
                mTopViewPagerIndex = index;
                // The modulo keeps the index within the real pages the indicator shows.
                mTopViewPagerIndex = mTopViewPagerIndex % mTopPageCount;
                mIndicator.drawCircleView(mTopPageCount, mTopViewPagerIndex);
            }
        });
        mTopViewpagerAdapter.notifyDataSetChanged();
        // Draws the indicator for the starting position before any page change.
        mIndicator.drawCircleView(mTopPageCount, mTopViewPagerIndex);

    }

    @Override
    public void genFragmentList(List<DoctorMainBeanMode.ContentMode> list, int pageIndex, boolean isScrollPtrFrame) {

        // Fragments are built only on the first call, and later calls change nothing. genTabTag
        // must already have filled mTags and mTabEntities with at least one tab, because position
        // 0 is read below.
        if (mViewPagerFragmentList.size() == 0) {
            mViewPagerFragmentList.clear();

            for (int i = 0; i < mTabEntities.size(); i++) {
                Bundle bundle = new Bundle();
                // Every fragment gets the whole tag list plus its own position.
                bundle.putSerializable("tag_list", (Serializable) mTags);
                bundle.putInt("tag_position", i);
                DoctorSayMainFragment myFragment = DoctorSayMainFragment.newInstance(bundle);
                mViewPagerFragmentList.add(myFragment);
            }
            String[] mTabTitles = mTabEntities.toArray(new String[mTabEntities.size()]);
            mViewPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mViewPagerFragmentList, mTabTitles);
            mViewpager.setAdapter(mViewPagerAdapter);
            mSliderTab.setViewPager(mViewpager);
            // An offscreen limit equal to the tab count keeps every tab's fragment alive, so
            // switching tabs does not recreate them.
            mViewpager.setOffscreenPageLimit(mViewPagerFragmentList.size());
            mViewpager.setCurrentItem(0);
            mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Any pager scroll dismisses the popup.
                    WxUpPopView.dismissPopup();
                }

                @Override
                public void onPageSelected(int position) {
                    // Each selection redirects results to that tab. It tracks a post_tab event
                    // with the 1-based tab number and title, and sends a TongJi event such as
                    // doctorcircle.tab1 for the first tab.
                    updateFragmentCheckPosition(position);
                    statisticModel = FenberexStatisticHelper.getStatisticModel();
                    statisticBuilder.setAction("doctorsay:post_tab").setPositionType("0").setExtParams("serial_num", String.valueOf(position + 1),
                            "content", mTabEntities.get(position));
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                    TongJiUtils.onEvent("doctorcircle.tab" + (position + 1));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The first tab's fragment receives the first response with mIndex as its page; once
            // mIsFirstRequest is false, pull-to-refresh sends real requests.
            mActivityControlFragment = (ActivityControlFragment) mViewPagerFragmentList.get(0);

            ((DoctorSayMainFragment) mViewPagerFragmentList.get(0)).prepareFetchData(true);
            mActivityControlFragment.refreshFragment(list, isScrollPtrFrame, mIndex, false);
            mIsFirstRequest = false;
        }


    }

    @Override
    public void genTabTag(List<BeautyTagModel> list, ArrayList<String> tabs) {
        // Both lists are replaced rather than appended, and their indices are the tab positions
        // used by the other methods, so they must stay in the same order.
        mTags.clear();
        mTags.addAll(list);

        mTabEntities.clear();
        mTabEntities.addAll(tabs);
    }

    @Override
    public void getRefreshData(List<DoctorMainBeanMode.ContentMode> list, boolean isScrollPtrFrame) {
        // A refresh resets paging to page 0 and passes false as the last flag; getLoadData instead
        // adopts the returned page index and passes true.
        mIndex = 0;
        mActivityControlFragment.refreshFragment(list, isScrollPtrFrame, mIndex, false);
    }

    @Override
    public void getLoadData(List<DoctorMainBeanMode.ContentMode> list, int pageIndex, boolean isScrollPtrFrame) {
        mIndex = pageIndex;
        mActivityControlFragment.refreshFragment(list, isScrollPtrFrame, mIndex, true);
    }

    @Override
    public void getDataError() {
        // A failure shows the base class's failure state; onReloadClick then retries with the
        // current paging.
        onLoadFail();
    }
}
