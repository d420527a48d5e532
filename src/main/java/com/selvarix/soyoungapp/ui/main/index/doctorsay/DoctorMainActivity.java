/*
 * Runs the doctor-say screen: a top bar with a publish button, an auto-scrolling banner of top
 * doctors, a tab pager with one DoctorContentFragment per tag, and pull-to-refresh around them.
 * DoctorSayPresenterImpl fetches data and calls back showTags, showTopDoctors and showContentList,
 * while the fragments call loadMore, reloadPage, onRefreshTab and selectTab2. Every request goes
 * through requestData, using the shared pageIndex, pageSize and tag id. showTags has to run before
 * the first showContentList, because the tabs are built from the stored tag names and models.
 * Video playback is paused on pager scrolls, finger moves and onPause, and released in onDestroy.
 */
package com.selvarix.soyoungapp.ui.main.index.doctorsay;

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

import com.fenberex.common.utils.ScreenUtils;
import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.view.AutoScrollViewPager;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.main.adapter.BannerPagerAdapter;
import com.selvarix.soyoungapp.main.home.search.adapter.TabFragmentPagerAdapter;
import com.selvarix.soyoungapp.model.BeautyTagModel;
import com.selvarix.soyoungapp.ui.main.doctorspeak.DoctorSpeakActivity;
import com.selvarix.soyoungapp.ui.main.index.doctorsay.adapter.DoctorTopAdapter;
import com.selvarix.soyoungapp.ui.main.index.doctorsay.presenter.DoctorSayCallback;
import com.selvarix.soyoungapp.ui.main.index.doctorsay.presenter.DoctorSayPresenterImpl;
import com.selvarix.soyoungapp.ui.main.index.doctorsay.widget.CircleIndicatorView;
import com.selvarix.soyoungapp.ui.main.index.doctorsay.widget.DoctorSayVideoController;
import com.selvarix.soyoungapp.ui.main.index.doctorsay.widget.GridSpacingItemDecoration;
import com.selvarix.soyoungapp.ui.main.index.doctorsay.widget.PtrHTFrameLayout;
import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;
import com.selvarix.soyoungapp.ui.main.yuehui.project.tablayout.SlidingTabLayout;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.FenberexStatisticHelper;
import com.selvarix.soyoungapp.utils.TongJiUtils;
import com.selvarix.soyoungapp.utils.Tools;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jcvideoplayer_lib.JCVideoPlayer;
import jcvideoplayer_lib.JCVideoPlayerManager;

public class DoctorMainActivity extends BaseAppCompatActivity implements AppBarLayout.OnOffsetChangedListener, DoctorSayCallback.DoctorSayView, DoctorContentFragment.DoctorContentCallback {

    private TopBar topBar;
    private PtrHTFrameLayout refreshLayout;
    private AppBarLayout appBarLayout;
    private RelativeLayout headerLayout;
    private AutoScrollViewPager topScrollPager;
    private CircleIndicatorView indicatorView;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private LayoutInflater inflater;

    private DoctorSayCallback.DoctorSayPresenter presenter;

    private TabFragmentPagerAdapter tabAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    private ContentListView currentContentView;//当前正在使用的内容列表View

    private BannerPagerAdapter topPagerAdapter;
    private List<View> topViews = new ArrayList<>();
    /**
     * Banner position within the real pages; page changes reduce it modulo topPageCount.
     */
    private int topPosition = 0;
    private int topPageCount = 0;//banner数量

    /**
     * Tag models and names are kept index-aligned, so tab position i maps to tagModels.get(i) in
     * selectTab and in the request methods.
     */
    private List<BeautyTagModel> tagModels = new ArrayList<>();
    private ArrayList<String> tagNames = new ArrayList<>();

    private boolean firstLoad = true;//是否为第一次加载


    /**
     * The page last requested or shown for the current list. loadMore and reloadPage set it from
     * the fragment, and refreshes reset it to 0.
     */
    private int pageIndex = 0;
    /**
     * Can grow in onActivityResult, and keeps its new size for every later request.
     */
    private int pageSize = 20;
    private String currentTagId = "1";//当前选中的tab的标签ID,tagModel
    public boolean appBarExpanded = true;//AppBar是否展开

    private boolean canRefresh = true;//内容列表页能否刷新

    FenberexStatistic.Builder statisticModel;

    //ACTION_MOVE时，当前坐标
    private float downX = 0, downY = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_say_main);

        // The presenter is created first and started last, so its callbacks find the views and
        // listeners already in place.
        initPresenter();
        initViews();//初始化 顶部组件
        initListeners();//设置监听
        presenter.start();//调用presenter
    }

    //初始化 顶部组件
    private void initViews() {

        inflater = LayoutInflater.from(this);

        topBar = (TopBar) findViewById(R.id.top_bar);//top bar

        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setTopBarBg(getResources().getColor(R.color.white));
        topBar.setCenterTitleColor(getResources().getColor(R.color.topbar_title));
        topBar.setCenterTitle(getResources().getString(R.string.doctor_speak_title));

        // The publish button is hidden when no user is stored; the styling below is applied either
        // way.
        if (ScreenUtils.getCurrentUser(context) == null) {
            topBar.getRightBtn().setVisibility(View.GONE);
        }
        topBar.getRightBtn().setBackgroundResource(R.drawable.more_exit_bg);
        topBar.getRightBtn().setPadding(DensityUtils.dip2px(context, 10.0F), DensityUtils.dip2px(context, 5.0F), DensityUtils.dip2px(context, 10.0F), DensityUtils.dip2px(context, 5.0F));
        topBar.setRightText(R.string.new_diary_post);
        topBar.setRightTextColor(getResources().getColor(R.color.white));

        refreshLayout = (PtrHTFrameLayout) findViewById(R.id.ptr_home_ptr_frame);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        headerLayout = (RelativeLayout) findViewById(R.id.ll_header_layout);
        topScrollPager = (AutoScrollViewPager) findViewById(R.id.top_scrollview_pager);
        indicatorView = (CircleIndicatorView) findViewById(R.id.indicator);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);


        refreshLayout.setViewPager(viewPager);
    }

    private void initListeners() {

        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Publishing needs a login; when Tools.isLogin is false the click does nothing.
                if (Tools.isLogin(DoctorMainActivity.this)) {
                    statisticBuilder.setAction("doctorsay:publish").setParams(new String[0]).setEventFlag("1");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    TongJiUtils.postTongji("doctorcircle.release");
                    Intent intent = new Intent(DoctorMainActivity.this, DoctorSpeakActivity.class);
                    startActivity(intent);
                }
            }
        });
        appBarLayout.addOnOffsetChangedListener(this);

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // Before showContentList builds the tabs there is nothing to refresh.
                if (fragments.size() == 0) {
                    return false;
                } else {
                    // The cast holds because showContentList adds only DoctorContentFragment
                    // instances, in the same order as the tabs.
                    DoctorContentFragment contentFragment = (DoctorContentFragment) fragments.get(tabLayout.getCurrentTab());

                    if (contentFragment == null) {
                        return false;
                    } else {
                        // Pull-down refresh starts only when three things are true: the current
                        // fragment allows it, the app bar is fully expanded, and the coordinator
                        // layout is at its top.
                        canRefresh = contentFragment.canRefresh();//每个fragment能否刷新
                        //是否能下拉刷新
                        return canRefresh && appBarExpanded && PtrDefaultHandler.checkContentCanBePulledDown(frame, findViewById(R.id.doctorsay_coord_layout), header);
                    }
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //refresh
                onRefreshTab(tabLayout.getCurrentTab());
            }
        });

    }


    private void initPresenter() {
        presenter = new DoctorSayPresenterImpl(this);
    }

    @Override
    protected int getContentID() {
        // The base class's loading and failure overlays cover the refresh layout.
        return R.id.ptr_home_ptr_frame;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 21 and 22 reload every page seen so far in one request. For example,
        // pageSize 20 at pageIndex 2 becomes 20*2+20 = 60, fetched as page 0.
        if (resultCode == 21 || resultCode == 22) {
            pageSize = pageSize * pageIndex + pageSize;
            requestData(0, pageSize, currentTagId, true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        statisticBuilder.setCurrentPage("doctorsay", LoginDataCenterController.getInstance().entry_num).setPageExtra("");
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());

        // Only a banner with more than one real page scrolls automatically.
        if (topScrollPager != null && topPageCount > 1) {
            topScrollPager.startAutoScroll();
        }
        // Registered again here because onPause removes it.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onBackPressed() {
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        // While the activity is hidden, both video players are paused and app bar offset updates
        // stop.
        DoctorSayVideoController.pauseVideo();//视频暂停
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
        JCVideoPlayerManager.onVideoPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Auto scrolling stops while hidden and restarts in onResume.
        if (topScrollPager != null) {
            topScrollPager.stopAutoScroll();
        }
    }

    @Override
    protected void onDestroy() {
        JCVideoPlayerManager.onReleaseAllVideos();
        super.onDestroy();
        // The presenter is stopped after the base teardown.
        presenter.stop();
    }

    private void requestData(int pageIndex, int pageSize, String tag_id, boolean is_back_refresh) {
        // firstLoad goes to the presenter with every request, so calls made before showContentList
        // runs count as the first load.
        presenter.loadData(getUniqueId(), firstLoad, is_back_refresh, pageIndex, pageSize, tag_id);
    }

    @Override
    public void refreshData() {
        // Reloads the current tag from page 0 using the current pageSize.
        requestData(0, pageSize, currentTagId, true);
    }

    @Override
    public void onRefreshComplete() {
        //refresh complete
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void showPageLoading() {
        //show loading
        onLoading(R.color.transparent);
    }

    @Override
    public void showLoadingSuccess() {
        //hide loading
        onLoadingSucc();
    }

    @Override
    public void showLoadFail() {
        //load failed
        onLoadFail();
    }

    /**
     * Retrying from the fail view asks again for the page and tag that were current.
     */
    @Override
    protected void onReloadClick() {
        //reload
        requestData(pageIndex, pageSize, currentTagId, true);
    }

    @Override
    public void showTags(List<BeautyTagModel> models, ArrayList<String> names) {
        // Both lists are replaced rather than merged, and they must be the same length for the
        // tab-to-tag mapping to hold.
        tagModels.clear();
        tagModels.addAll(models);
        tagNames.clear();
        tagNames.addAll(names);
    }

    @Override
    public void showTopDoctors(List<DoctorMainBeanMode.TopDoctor> doctors) {
        // Two doctors per page, rounded up: 5 doctors give 3 pages and 1 doctor gives 1.
        topPageCount = (int) Math.ceil(doctors.size() * 1.0 / 2);

        topViews.clear();

        // With no doctors, the previous banner adapter and indicator are left as they were.
        if (topPageCount == 0) {
            return;
        }

        // Each call appends topPageCount pages, so 1 page is repeated to 4 views and 2 pages also
        // fill 4 views, while 3 or more pages appear once. The indicator still counts only the
        // real pages.
        addTopDoctorPage(doctors);

        if (topPageCount == 1) {
            addTopDoctorPage(doctors);
            addTopDoctorPage(doctors);
            addTopDoctorPage(doctors);
        }
        if (topPageCount == 2) {
            addTopDoctorPage(doctors);
        }

        topPagerAdapter = new BannerPagerAdapter(topViews);
        topScrollPager.setAdapter(topPagerAdapter);
        topScrollPager.setCurrentItem(0);
        if (topViews.size() != 0) {
            topPosition = 0 % topViews.size();
        }
        topScrollPager.setInterval(4000);
        if (topPageCount > 1) {
            topScrollPager.startAutoScroll();
        } else {
            topScrollPager.stopAutoScroll();
        }
        // Touching holds the banner still and lifting the finger restarts it; returning false lets
        // the pager still handle the swipe.
        topScrollPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    topScrollPager.stopAutoScroll();
                }

                if (event.getAction() == MotionEvent.ACTION_UP && topPageCount > 1) {
                    topScrollPager.startAutoScroll();
                }

                return false;
            }
        });
        topScrollPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With 2 real pages shown as 4 views, position 3 gives indicator page 1.
                topPosition = position;
                // Keeps the reported position within the real pages the indicator shows.
                topPosition = topPosition % topPageCount;
                indicatorView.updateIndicator(topPageCount, topPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        topPagerAdapter.notifyDataSetChanged();
        indicatorView.updateIndicator(topPageCount, topPosition);

    }

    private void addTopDoctorPage(List<DoctorMainBeanMode.TopDoctor> doctors) {
        // Page i gets its own DoctorTopAdapter with index i and 2 items per page over the full
        // list, shown in a 2-column grid with 10 dp spacing.
        for (int i = 0; i < topPageCount; i++) {
            RecyclerView doctorsView = (RecyclerView) inflater.inflate(R.layout.layout_doctorsay_main_top_grid, null);
            DoctorTopAdapter topAdapter = new DoctorTopAdapter(context, i, 2, doctors);
            doctorsView.setAdapter(topAdapter);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            doctorsView.setLayoutManager(layoutManager);
            doctorsView.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dip2px(context, 10), false));
            topViews.add(doctorsView);
        }
    }

    @Override
    public void showContentList(List<DoctorMainBeanMode.ContentMode> list, int totalPage, boolean is_from_cache) {
        // Tabs and fragments are built only once; later calls made while fragments already exist
        // change nothing.
        if (fragments.size() == 0) {

            fragments.clear();
            for (int i = 0; i < tagNames.size(); i++) {
                Bundle bundle = new Bundle();
                // Each fragment receives the whole tag list and its own position within it.
                bundle.putSerializable("tag_list", (Serializable) tagModels);
                bundle.putInt("tag_position", i);

                DoctorContentFragment contentFragment = DoctorContentFragment.newInstance(bundle);
                fragments.add(contentFragment);
            }
            String[] tabNames = tagNames.toArray(new String[tagNames.size()]);
            tabAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabNames);

            viewPager.setAdapter(tabAdapter);
            tabLayout.setViewPager(viewPager);

            // Keeps every tab's fragment attached while switching tabs.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setCurrentItem(0);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Any swipe between tabs pauses the playing video.
                    DoctorSayVideoController.pauseVideo();
                }

                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                    statisticModel = FenberexStatisticHelper.getStatisticModel();
                    // Tab numbers in statistics are 1-based: the first tab reports serial_num 1
                    // and the event doctorcircle.tab1.
                    statisticBuilder.setAction("doctorsay:post_tab").setEventFlag("0").setParams(new String[]{"serial_num", String.valueOf(position + 1), "content", tagNames.get(position)});
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    TongJiUtils.postTongji("doctorcircle.tab" + (position + 1));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The initial list fills the first tab without appending. Clearing firstLoad
            // afterwards lets pull-to-refresh request fresh data.
            currentContentView = (ContentListView) fragments.get(0);

            ((DoctorContentFragment) fragments.get(0)).prepareFetchData(true);

            currentContentView.updateContent(list, is_from_cache, pageIndex, false);

            firstLoad = false;

        }
    }

    private void selectTab(int position) {
        // Sets the tag id and target list used by later requests and presenter callbacks;
        // tagModels must hold an entry for this position.
        currentTagId = tagModels.get(position).getId();
        currentContentView = (ContentListView) fragments.get(position);
        viewPager.setCurrentItem(position, true);
    }

    @Override
    public void selectTab2(int position) {
        selectTab(position);
    }

    @Override
    public void showRefreshContent(List<DoctorMainBeanMode.ContentMode> list, boolean is_from_cache) {
        pageIndex = 0;
        // Results always go to currentContentView, which is the list of the tab selected last.
        currentContentView.updateContent(list, is_from_cache, pageIndex, false);
    }

    @Override
    public void showMoreContent(List<DoctorMainBeanMode.ContentMode> list, int totalPage, boolean is_from_cache) {
        // The presenter's totalPage becomes the new page index, and the rows are appended.
        this.pageIndex = totalPage;
        currentContentView.updateContent(list, is_from_cache, pageIndex, true);
    }

    @Override
    public void showLoadingView(boolean isShowImage) {
        // A false flag shows nothing.
        if (isShowImage) {
            onLoading(R.color.transparent);
        }
    }

    @Override
    public void onRefreshTab(int position) {
        // Before the first content arrives, a refresh only clears the overlay; after that it
        // requests page 0 of that tab's tag.
        if (firstLoad) {
            onLoadingSucc();
        } else {
            pageIndex = 0;
            requestData(pageIndex, pageSize, tagModels.get(position).getId(), false);
        }
    }

    @Override
    public void loadMore(int contentPosition, int tabPosition) {
        // Requests the page after the fragment's position, so position 2 asks for page 3.
        pageIndex = contentPosition;
        pageIndex++;
        requestData(pageIndex, pageSize, tagModels.get(tabPosition).getId(), false);
    }

    @Override
    public void reloadPage(int contentPosition, int tabPosition) {
        // Asks again for the same page, with the back-refresh flag set.
        pageIndex = contentPosition;
        requestData(pageIndex, pageSize, tagModels.get(tabPosition).getId(), true);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Any offset other than 0 means the app bar is partly collapsed, and that blocks
        // pull-to-refresh.
        if (verticalOffset == 0) {
            appBarExpanded = true;
        } else {
            appBarExpanded = false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        // The start point moves with each move event, so the 5 px check compares consecutive move
        // events rather than the distance from the touch-down point.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            //移动的距离超过5的时候就取消视频播放事件
            if (Math.abs(ev.getX() - downX) > 5 || Math.abs(ev.getY() - downY) > 5) {
                DoctorSayVideoController.pauseVideo();
            }

            downY = ev.getY();
            downX = ev.getX();
        }
        // The event is always passed on, so this tracking never blocks touches.
        return super.dispatchTouchEvent(ev);
    }
}
