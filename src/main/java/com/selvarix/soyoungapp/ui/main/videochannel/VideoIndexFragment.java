/*
 * Shows the video channel screen: a collapsing header with an image banner, two mirrored tab
 * strips, and a pager holding one VideoChannelFragment per tag. Loading is lazy: getData sends the
 * presenter request only once the fragment is visible and its views and presenter exist. The
 * presenter answers through the IVideoMainView callbacks: genTopViewPager, genTabTag, genTabEntity
 * and the loading-state methods. genTabTag has to deliver the tags before genTabEntity runs,
 * because each tab name is paired with the tag at the same position. As the app bar collapses past
 * the banner height, onOffsetChanged shows the pinned tab strip and tells the parent
 * MainPageFragment how far to hide its own tab layout.
 */
package com.selvarix.soyoungapp.ui.main.videochannel;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;

import com.haibin.calendarview.NoScollViewPager;
import com.fenberex.common.ResettableFragment;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.tablayout.SlideCommonTabLayout;
import com.fenberex.common.tablayout.TabEntity;
import com.fenberex.common.tablayout.listener.CustomTabEntity;
import com.fenberex.common.tablayout.listener.OnTabSelectListener;
import com.fenberex.common.widget.AutoScrollViewPager;
import com.fenberex.common.widget.AutoViewPagerAdapter;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.fenberex.library.viewpagerindictor.LinePageIndicator;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.main.home.search.adapter.MyPagerAdapter;
import com.selvarix.soyoungapp.ui.MainActivity;
import com.selvarix.soyoungapp.ui.main.mainpage.ICommonFloat;
import com.selvarix.soyoungapp.ui.main.mainpage.MainPageFragment;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelBannerData;
import com.selvarix.soyoungapp.ui.main.videochannel.fragment.VideoChannelFragment;
import com.selvarix.soyoungapp.ui.main.videochannel.presenter.VideoIndexPresenterImpl;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class VideoIndexFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, ResettableFragment, ICommonFloat, VideoIndexConstract.IVideoMainView {

/**
 * bannerHeight is set by genTopViewPager and read by onOffsetChanged as the scroll distance at
 * which the pinned tabs appear. mTopPageCount counts banner pages, so onResume restarts
 * auto-scroll only when there is more than one. mAppBarState is true only while the app bar is
 * fully expanded.
 */
Activity activity; View view; boolean canClose = true; private VideoIndexConstract.VideoMainConstract mPresenter; private AppBarLayout mBarLayout; private RelativeLayout mLlHeaderLayout; private SlideCommonTabLayout mSliderTab; private SlideCommonTabLayout main_tabs; private LinearLayout main_tabs_ll; private AutoScrollViewPager mTopViewPager; private int mTopPageCount = 0; private int viewPagerIndex = 0; private NoScollViewPager mViewpager; private LinePageIndicator indicator; private ImageView single_pic; private List<LazyLoadBaseFragment> mViewPagerFragmentList = new ArrayList<>(); private List<Tag> mTags = new ArrayList<>(); private ArrayList<CustomTabEntity> mMainTabEntities; private ArrayList<String> mTabEntities = new ArrayList<>(); private MyPagerAdapter mViewPagerAdapter; public boolean mAppBarState = true; private int bannerHeight = 0;
    //包含广告位的高度
    private MainPageFragment parentFragment = null;

    /**
     * isPrepared turns true once the views and presenter exist, and isLoadData turns true once the
     * first request has gone out. Together they limit getData to one request per created view,
     * since onCreateView resets isLoadData to false.
     */
    public boolean isLoadData = false;
    public boolean isPrepared = false;

    @Override
    protected int getContentID() {
        return R.id.root_layout;
    }


    private void initData() {
        // When the view is recreated, the presenter from the earlier view is stopped before a new
        // one takes its place.
        if (mPresenter != null) {
            mPresenter.stop();
        }
        mPresenter = new VideoIndexPresenterImpl(this);

    }

    private void initLisener() {
        // The listener is registered here at creation. onPause removes it and onResume adds it
        // back, so offset updates are only handled while the fragment is resumed.
        mBarLayout.addOnOffsetChangedListener(this);
    }

    private void initView(View view) {
        mBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        mTopViewPager = (AutoScrollViewPager) view.findViewById(R.id.top_scrollview_pager);
        indicator = (LinePageIndicator) view.findViewById(R.id.indicator);
        single_pic = (ImageView) view.findViewById(R.id.single_pic);
        mSliderTab = (SlideCommonTabLayout) view.findViewById(R.id.tabs);
        main_tabs = (SlideCommonTabLayout) view.findViewById(R.id.main_tabs);
        main_tabs_ll = (LinearLayout) view.findViewById(R.id.main_tabs_ll);
        mViewpager = (NoScollViewPager) view.findViewById(R.id.viewpager);
        mLlHeaderLayout = (RelativeLayout) view.findViewById(R.id.ll_header_layout);
    }

    @Override
    protected void onReloadClick() {
        // Re-sends the channel request directly. Unlike getData, it skips the visibility and
        // loaded checks and does not call start.
        mPresenter.videoChannelMainRequest(getUniqueId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_video_main, null);
        activity = getActivity();
        // parentFragment is only looked up when the host is MainActivity. Elsewhere it stays null,
        // and the header-scroll callbacks skip the parent.
        if (activity instanceof MainActivity) {
            parentFragment = (MainPageFragment) getParentFragment();
        }
        // initData must run before getData, because getData calls the presenter. isPrepared is set
        // only after that, so an earlier setUserVisibleHint call can never reach a null presenter.
        initData();
        initView(view);
        initLisener();
        isLoadData = false;
        isPrepared = true;
        getData();
        return view;
    }

    @Override
    public void genTopViewPager(final List<VideoChannelBannerData> imgs) {
        // With no banner data, the whole header block is hidden and bannerHeight keeps its earlier
        // value.
        if (null == imgs || imgs.size() == 0) {
            mLlHeaderLayout.setVisibility(View.GONE);
            return;
        }
        mLlHeaderLayout.setVisibility(View.VISIBLE);
        final List<View> views = new ArrayList<View>();
        // A single image is shown as a static picture, with no pager or indicator. bannerHeight
        // scales the image's h by full screen width over w: a 1080 pixel screen with h 400 and w
        // 750 gives 1080 * 400 / 750 = 576.
        if (imgs.size() == 1) {
            single_pic.setVisibility(View.VISIBLE);
            mTopViewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            bannerHeight = (int) ((float) (Tools.getScreenWidth((Activity) context) * imgs.get(0).h) / imgs.get(0).w);
            single_pic.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));
            Tools.displayImageLong(context, imgs.get(0).u, single_pic);
            single_pic.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    String type = imgs.get(0).type;
                    String con = imgs.get(0).con;
                    Tools.redirect(context, con, type, "");
                    // viewPagerIndex is never updated on the single-image path, so on a fresh
                    // fragment this reports banner_num 1.
                    bannerPointClick();
                }
            });
        } else {
            single_pic.setVisibility(View.GONE);
            mTopViewPager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
            // With two images, both loops run and the views list gets four pages. Each view's id
            // is its index into imgs, so the ids run 0, 1, 0, 1, and a click on a copy opens the
            // same entry as its original.
            if (imgs.size() < 3) {
                for (int j = 0; j < imgs.size(); j++) {
                    ImageView item = new ImageView(context);
                    item.setId(j);
                    // bannerHeight is overwritten for each image, so it ends as the height of the
                    // last image. That value sizes the whole pager below and sets the scroll
                    // threshold in onOffsetChanged.
                    bannerHeight = (int) ((float) (Tools.getScreenWidth((Activity) context) * imgs.get(j).h) / imgs.get(j).w);
                    item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight));
                    Tools.displayImage(context, imgs.get(j).u, item);
                    item.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            int id = v.getId();
                            String type = imgs.get(id).type;
                            String con = imgs.get(id).con;
                            Tools.redirect(context, con, type, "");
                            bannerPointClick();
                        }
                    });
                    views.add(item);
                }
                // 少于3张时再添加一组相同的图片
                for (int j = 0; j < imgs.size(); j++) {
                    ImageView item = new ImageView(context);
                    item.setId(j);
                    // The copies use a local height, so bannerHeight stays as set by the first
                    // loop.
                    int itemHeight = (int) ((float) (Tools.getScreenWidth((Activity) context) * imgs.get(j).h) / imgs.get(j).w);
                    item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
                    Tools.displayImage(context, imgs.get(j).u, item);
                    item.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            int id = v.getId();
                            String type = imgs.get(id).type;
                            String con = imgs.get(id).con;
                            Tools.redirect(context, con, type, "");
                            bannerPointClick();
                        }
                    });
                    views.add(item);
                }
            } else {
                for (int j = 0; j < imgs.size(); j++) {
                    ImageView item = new ImageView(context);
                    item.setId(j);
                    // This is the same per-image build as above, with no copies: with three or
                    // more images, the page count equals the image count.
                    bannerHeight = (int) ((float) (Tools.getScreenWidth((Activity) context) * imgs.get(j).h) / imgs.get(j).w);
                    item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight));
                    Tools.displayImage(context, imgs.get(j).u, item);
                    item.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            int id = v.getId();
                            String type = imgs.get(id).type;
                            String con = imgs.get(id).con;
                            Tools.redirect(context, con, type, "");
                            bannerPointClick();
                        }
                    });
                    views.add(item);
                }
            }
            AutoViewPagerAdapter viewPagerAdapter = new AutoViewPagerAdapter(views);
            mTopViewPager.setAdapter(viewPagerAdapter);
            mTopViewPager.setCurrentItem(0);
            if (0 != views.size()) {
                viewPagerIndex = 0 % views.size();
            }
            // The indicator gets imgs.size() rather than views.size(), so with two images it draws
            // two marks over four pages.
            indicator.setViewPager(mTopViewPager, 0, imgs.size());
            mTopViewPager.setInterval(4000L);
            mTopPageCount = views.size();
            // Pages advance every 4000 ms. onStop stops the scrolling, and onResume restarts it
            // based on mTopPageCount.
            if (views.size() > 1) {
                mTopViewPager.startAutoScroll();
            }
            // Any touch on the banner clears canClose. Returning false leaves the event to the
            // pager, so swiping still works.
            mTopViewPager.setOnTouchListener((view, motionEvent) -> {
                canClose = false;
                return false;
            });
            mTopViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(final int index) {
                    viewPagerIndex = index;
                    // Keeps the index inside the image list. bannerPointClick reports it 1-based.
                    viewPagerIndex = viewPagerIndex % imgs.size();
                    // With two images on four pages, selecting page 3 gives 3 % 2 = 1, so the
                    // second mark is highlighted.
                    indicator.setSelectedPage(viewPagerIndex, index);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The pager takes the height of the last image, as computed in the loops above.
            mTopViewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));
            viewPagerAdapter.notifyDataSetChanged();
            indicator.notifyDataSetChanged();
            indicator.setCurrentItem(viewPagerIndex);
        }
    }

    @Override
    public void genTabEntity(List<String> tabNames) {
        // Each call rebuilds the tabs from scratch. The previous names, tab entities and page
        // fragments are replaced, and one VideoChannelFragment is created per name.
        mTabEntities.clear();
        mTabEntities.addAll(tabNames);
        mMainTabEntities = new ArrayList<>();
        mViewPagerFragmentList.clear();
        if (mViewPagerFragmentList.size() == 0) {
            for (int i = 0; i < mTabEntities.size(); i++) {
                Bundle bundle = new Bundle();
                // Precondition: mTags must hold at least as many entries as tabNames, in the same
                // order. Tag i supplies the tag_id and tag_type arguments of page i.
                bundle.putString("tag_id", mTags.get(i).getTag_id());
                bundle.putString("tag_type", mTags.get(i).tag_type);
                VideoChannelFragment videoFragment = VideoChannelFragment.newInstance(bundle);
                mViewPagerFragmentList.add(videoFragment);
                mMainTabEntities.add(new TabEntity(mTabEntities.get(i), 0, 0));
            }
            main_tabs.setTabData(mMainTabEntities);
            mSliderTab.setTabData(mMainTabEntities);
            mSliderTab.setIconVisible(false);
            main_tabs.setIconVisible(false);
            for (int i = 0; i < mTabEntities.size(); i++) {
                // Tags whose is_hot is the string "1" get the hot marker on both strips at the
                // same position.
                if ("1".equals(mTags.get(i).is_hot)) {
                    main_tabs.showHotView(i);
                    mSliderTab.showHotView(i);
                }
            }
            final String[] tabArray = mTabEntities.toArray(new String[mTabEntities.size()]);
            mViewPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), mViewPagerFragmentList, tabArray);
            mViewpager.setAdapter(mViewPagerAdapter);
            // Setting the offscreen limit to the page count keeps every channel page alive once it
            // is created, instead of destroying it when swiped away.
            mViewpager.setOffscreenPageLimit(mViewPagerFragmentList.size());
            mViewpager.setCurrentItem(0);
            mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    mViewpager.setCurrentItem(i, true);
                    // Swiping the pager moves both tab strips to the same position. It also
                    // records a statistics event with the tab's title and its 1-based position:
                    // the third tab sends serial_num "3".
                    main_tabs.setCurrentTab(i);
                    mSliderTab.setCurrentTab(i);
                    statisticBuilder.setAction("video_list:video_tab")
                            .setExtras("content", tabArray[i], "serial_num", String.valueOf(i + 1))
                            .setFlag("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            // main_tabs, inside main_tabs_ll, and mSliderTab mirror each other. A tap on one moves
            // the other's selection, copies its horizontal scroll, then pages the pager, whose
            // listener resyncs both strips.
            main_tabs.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    mSliderTab.setCurrentTab(position);
                    mSliderTab.setScrollX(main_tabs.getScrollX());
                    mViewpager.setCurrentItem(position, true);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
            mSliderTab.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    main_tabs.setCurrentTab(position);
                    main_tabs.setScrollX(mSliderTab.getScrollX());
                    mViewpager.setCurrentItem(position, true);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        }
    }

    @Override
    public void genTabTag(List<Tag> tags) {
        mTags.clear();
        // Only stores the tags. genTabEntity reads them later by index, so this must arrive first.
        mTags.addAll(tags);
    }

    @Override
    public void getDataError() {
        onLoadFail();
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
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 when the AppBarLayout is fully expanded and grows negative as it
        // collapses.
        if (verticalOffset == 0) {
            mAppBarState = true;
        } else {
            mAppBarState = false;
        }
        // Take bannerHeight 576 and verticalOffset -600: dy is 24, the pinned strip shows and
        // shifts up 24 pixels, and the parent hides by 24. While less than bannerHeight has been
        // scrolled, the pinned strip is hidden and the parent's tab layout is shown.
        if (-verticalOffset >= bannerHeight) {
            main_tabs_ll.setVisibility(View.VISIBLE);
            int dy = -verticalOffset - bannerHeight;
            childFragmentDy(dy);
        } else {
            main_tabs_ll.setVisibility(View.GONE);
            if (parentFragment != null) {
                parentFragment.showTablayout(2);
            }
        }
    }

    //滑动相对某一高度时隐藏顶部的tablayout和banner,悬浮吸顶tablayout
    private void childFragmentDy(int dy) {
        // The same second argument, 2, is passed here as to showTablayout in onOffsetChanged.
        if (parentFragment != null) {
            parentFragment.hideTablayout(dy, 2);
        }
        // A negative translation moves the pinned strip up by exactly the distance scrolled past
        // the banner.
        main_tabs_ll.setTranslationY(-dy);
    }

    @Override
    public void onPause() {
        super.onPause();
        mBarLayout.removeOnOffsetChangedListener(this);
        // Playback is paused through the JZVideoPlayer static helper when the fragment pauses.
        // onDestroy releases all videos.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll is restarted only for a multi-page banner, mirroring the check in
        // genTopViewPager. onStop is what stopped it.
        if (mTopViewPager != null && mTopPageCount > 1)
            mTopViewPager.startAutoScroll();
        mBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void setFloatListener(FloatScrollListener listener) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each visibility change re-runs getData. Its flags make it act only on the first visible
        // call after the views are ready.
        getData();
    }

    @Override
    public void setupAndReset() {

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mTopViewPager != null) {
            mTopViewPager.stopAutoScroll();
        }
    }

    @Override
    public void onDestroy() {
        JZVideoPlayer.releaseAllVideos();
        // The presenter is stopped only while the fragment is still attached to an activity.
        if (getActivity() != null && mPresenter != null) {
            mPresenter.stop();
        }
        super.onDestroy();
    }

    private void getData() {
        // All three conditions must hold. start runs before the request, and isLoadData is set
        // afterwards, so later calls do nothing until onCreateView resets it.
        if (getUserVisibleHint() && isPrepared && !isLoadData) {
            mPresenter.start();
            mPresenter.videoChannelMainRequest(getUniqueId());
            isLoadData = true;
        }
    }

    private void bannerPointClick() {
        // Reports the last index stored by the banner pager listener, 1-based: viewPagerIndex 1
        // sends banner_num "2".
        statisticBuilder.setAction("video_list:banner").setExtras("banner_num", String.valueOf(viewPagerIndex + 1)).setFlag("1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
