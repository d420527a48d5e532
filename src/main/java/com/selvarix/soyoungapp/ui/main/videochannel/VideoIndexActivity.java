/*
 * Shows a video index screen: an optional banner header, then a tab strip where each tab hosts a
 * tag-filtered video channel fragment. The presenter is created in onCreate, started and asked for
 * data; it then calls back through the view interface. genTabTag stores the tags, genTabEntity
 * builds the tabs and fragments from them by index, and genTopViewPager builds the banner header.
 * Banner auto-scroll is started on resume and stopped on stop, the app bar offset listener is
 * removed on pause and re-added on resume, and video playback is released on destroy. Tab switches
 * and banner clicks are recorded as statistics.
 */
package com.selvarix.soyoungapp.ui.main.videochannel;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.tablayout.SlidingTabLayout;
import com.fenberex.common.widget.AutoScrollViewPager;
import com.fenberex.common.widget.AutoViewPagerAdapter;
import com.fenberex.component_data.entity.Tag;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.library.viewpagerindictor.LinePageIndicator;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.main.home.search.adapter.MyPagerAdapter;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelBannerData;
import com.selvarix.soyoungapp.ui.main.videochannel.fragment.VideoChannelFragment;
import com.selvarix.soyoungapp.ui.main.videochannel.presenter.VideoIndexPresenterImpl;
import com.selvarix.soyoungapp.utils.Tools;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/video_index")
public class VideoIndexActivity extends BaseAppCompatActivity implements AppBarLayout.OnOffsetChangedListener, VideoIndexConstract.IVideoMainView {

    private TopBar mTopBar;
    private VideoIndexConstract.VideoMainConstract mPresenter;
    private ViewPager mViewpager;
    private SlidingTabLayout mSliderTab;
    private MyPagerAdapter mViewPagerAdapter;
    private AutoScrollViewPager mTopViewPager;
    private LinePageIndicator indicator;
    private ImageView single_pic;
    private AppBarLayout mBarLayout;
    private RelativeLayout mLlHeaderLayout;
    /**
     * Set to false as soon as the banner pager is touched.
     */
    boolean canClose = true;
    /**
     * The number of banner views built. onResume restarts auto-scroll only when this is above one.
     */
    private int mTopPageCount = 0;
    /**
     * The current banner index, reduced modulo the banner count. It is reported 1-based in banner
     * click statistics.
     */
    private int viewPagerIndex = 0;

    /**
     * Filled once on the first genTabEntity call. Its order matches mTags and the tab titles.
     */
    private List<LazyLoadBaseFragment> mViewPagerFragmentList = new ArrayList<>();
    /**
     * Parallel to the tab titles, so index i gives the tag for tab i.
     */
    private List<Tag> mTags = new ArrayList<>();


    private ArrayList<String> mTabEntities = new ArrayList<>();

    /**
     * True while the app bar offset is 0, that is, fully expanded.
     */
    public boolean mAppBarState = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_main);
        // initData creates the presenter, which start and the request below depend on.
        initData();
        initView();
        initLisener();
        mPresenter.start();
        mPresenter.videoChannelMainRequest(getUniqueId());
    }


    private void initData() {
        mPresenter = new VideoIndexPresenterImpl(this);
    }


    private void initView() {
        mTopBar = (TopBar) findViewById(R.id.top_bar);
        mTopBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        mTopBar.setTopBarBg(getResources().getColor(R.color.white));
        mTopBar.setCenterTitleColor(getResources().getColor(R.color.normal_color_55_gray));
        mTopBar.setCenterTitle(getResources().getString(R.string.video_index_title_text));
        mBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mTopViewPager = (AutoScrollViewPager) findViewById(R.id.top_scrollview_pager);
        indicator = (LinePageIndicator) findViewById(R.id.indicator);
        single_pic = (ImageView) findViewById(R.id.single_pic);
        mSliderTab = (SlidingTabLayout) findViewById(R.id.tabs);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        mLlHeaderLayout = (RelativeLayout) findViewById(R.id.ll_header_layout);


    }

    private void initLisener() {
        mTopBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        mBarLayout.addOnOffsetChangedListener(this);

    }

    private void bannerPointClick() {
        // The banner number is 1-based; for example, viewPagerIndex 0 is reported as "1".
        statisticBuilder.setFromAction("video_list:banner").setFromActionExtra("banner_num", String.valueOf(viewPagerIndex + 1)).setPassThrough("1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * Builds the tab pages once, reading mTags by index. genTabTag must therefore have delivered
     * at least as many tags as there are titles. A later call only replaces mTabEntities: the
     * adapter keeps the title array it was built with, and no fragments are added.
     */
    @Override
    public void genTabEntity(List<String> tabTitle) {
        mTabEntities.clear();
        mTabEntities.addAll(tabTitle);
        if (mViewPagerFragmentList.size() == 0) {
            for (int i = 0; i < mTabEntities.size(); i++) {
                Bundle data = new Bundle();
                data.putString("tag_id", mTags.get(i).getTag_id());
                data.putString("tag_type", mTags.get(i).tag_type);
                VideoChannelFragment mFragment = VideoChannelFragment.newInstance(data);
                mViewPagerFragmentList.add(mFragment);
            }
            String[] tabArray = mTabEntities.toArray(new String[mTabEntities.size()]);
            mViewPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mViewPagerFragmentList, tabArray);
            mViewpager.setAdapter(mViewPagerAdapter);
            mSliderTab.setViewPager(mViewpager);
            for (int i = 0; i < mTabEntities.size(); i++) {
                // A tag whose is_hot is "1" gets a hot marker on its tab.
                if ("1".equals(mTags.get(i).is_hot)) {
                    mSliderTab.showHotView(i);
                }
            }
            // Keeps every tab page alive by setting the offscreen limit to the page count; for
            // example, 5 tabs gives a limit of 5.
            mViewpager.setOffscreenPageLimit(mViewPagerFragmentList.size());
            mViewpager.setCurrentItem(0);
            mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mViewpager.setCurrentItem(position, true);
                    // Reports the selected tab title and its 1-based position; for example,
                    // position 2 is sent as serial_num "3".
                    statisticBuilder.setFromAction("video_list:video_tab").setFromActionExtra("content", tabArray[position], "serial_num", String.valueOf(position + 1)).setPassThrough("1");
                    FenberexStatistic.getInstance().track(statisticBuilder.build());

                }

                @Override
                public void onPageScrollStateChanged(int state) {


                }
            });

        }


    }

    @Override
    public void genTabTag(List<Tag> tags) {
        // Stores the tags that genTabEntity later uses to build each fragment's tag_id and
        // tag_type.
        mTags.clear();
        mTags.addAll(tags);

    }

    @Override
    public void genTopViewPager(final List<VideoChannelBannerData> banners) {
        // Null or empty banner data hides the whole header.
        if (null == banners || banners.size() == 0) {
            mLlHeaderLayout.setVisibility(View.GONE);
            return;
        }

        mLlHeaderLayout.setVisibility(View.VISIBLE);

        final List<View> views = new ArrayList<>();
        ImageView imageView;
        int imageHeight = 0;
        // A single banner is shown as a static image, not in the scrolling pager.
        if (banners.size() == 1) {
            single_pic.setVisibility(View.VISIBLE);
            mTopViewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            // The image height keeps the banner's aspect ratio at full screen width. For example,
            // a 1080-pixel-wide screen with h 400 and w 750 gives 1080 * 400 / 750 = 576.
            imageHeight = (int) ((float) (Tools.getScreenWidth((Activity) context) * banners.get(0).h) / banners.get(0).w);
            single_pic.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight));
            Tools.displayImageLong(context, banners.get(0).u, single_pic);
            single_pic.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    String type = banners.get(0).type;
                    String con = banners.get(0).con;
                    // A click opens the banner's target from its con and type values.
                    Tools.redirect(context, con, type, "");
                    bannerPointClick();
                }
            });


        } else {
            single_pic.setVisibility(View.GONE);
            mTopViewPager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
            // with fewer than three banners every banner is added twice
            if (banners.size() < 3) {
                for (int i = 0; i < banners.size(); i++) {
                    imageView = new ImageView(context);
                    // The view id is the banner index. The click handler reads it back to find the
                    // banner, so duplicated views still map to the right entry.
                    imageView.setId(i);

                    imageHeight = (int) ((float) (Tools.getScreenWidth((Activity) context) * banners.get(i).h) / banners.get(i).w);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
                    imageView.setLayoutParams(params);
                    Tools.displayImage(context, banners.get(i).u, imageView);
                    imageView.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            int id = v.getId();
                            String type = banners.get(id).type;
                            String con = banners.get(id).con;
                            Tools.redirect(context, con, type, "");
                            bannerPointClick();
                        }
                    });
                    views.add(imageView);
                }
                // This second pass adds the banners again. For example, 2 banners give 4 views
                // with ids 0, 1, 0, 1.
                for (int i = 0; i < banners.size(); i++) {
                    imageView = new ImageView(context);
                    imageView.setId(i);

                    imageHeight = (int) ((float) (Tools.getScreenWidth((Activity) context) * banners.get(i).h) / banners.get(i).w);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
                    imageView.setLayoutParams(params);
                    Tools.displayImage(context, banners.get(i).u, imageView);
                    imageView.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            int id = v.getId();
                            String type = banners.get(id).type;
                            String con = banners.get(id).con;
                            Tools.redirect(context, con, type, "");
                            bannerPointClick();
                        }
                    });
                    views.add(imageView);
                }

            }else {

                for (int i = 0; i < banners.size(); i++) {
                    imageView = new ImageView(context);
                    imageView.setId(i);

                    imageHeight = (int) ((float) (Tools.getScreenWidth((Activity) context) * banners.get(i).h) / banners.get(i).w);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageHeight);
                    imageView.setLayoutParams(params);
                    Tools.displayImage(context, banners.get(i).u, imageView);
                    imageView.setOnClickListener(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View v) {
                            int id = v.getId();
                            String type = banners.get(id).type;
                            String con = banners.get(id).con;
                            Tools.redirect(context, con, type, "");
                            bannerPointClick();
                        }
                    });
                    views.add(imageView);
                }
            }
            AutoViewPagerAdapter autoViewPagerAdapter = new AutoViewPagerAdapter(views);
            mTopViewPager.setAdapter(autoViewPagerAdapter);
            mTopViewPager.setCurrentItem(0);
            if (views.size() != 0) {
                // Resets the index to the first banner; 0 modulo any positive size is 0.
                viewPagerIndex = 0 % views.size();
            }
            // The indicator gets the real banner count, not the view count, so duplicated views do
            // not add extra dots.
            indicator.setViewPager(mTopViewPager, 0, banners.size());

            // Pages advance every 4000 milliseconds.
            mTopViewPager.setInterval(4000L);
            mTopPageCount = views.size();
            if (views.size() > 1) {
                mTopViewPager.startAutoScroll();
            }

            // Returning false lets the pager still handle the touch; the listener only clears
            // canClose.
            mTopViewPager.setOnTouchListener((v, event) -> {
                canClose = false;
                return false;
            });
            mTopViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    viewPagerIndex = position;
                    // The position is reduced modulo the banner count, e.g. 2 banners and position 3
                    // give 1.
                    viewPagerIndex = viewPagerIndex % banners.size();
                    // The indicator receives both the reduced banner index and the raw pager
                    // position.
                    indicator.setSelectedPage(viewPagerIndex, position);

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The pager height uses imageHeight from the last banner built, so banners with other
            // aspect ratios are drawn at that same height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight);
            mTopViewPager.setLayoutParams(layoutParams);
            autoViewPagerAdapter.notifyDataSetChanged();
            indicator.notifyDataSetChanged();
            indicator.setCurrentItem(viewPagerIndex);


        }


    }

    @Override
    public void onBackPressed() {
        // A back press is consumed while the video player handles it, as in the list activity.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
        // The presenter is stopped after the base teardown and after all videos are released.
        mPresenter.stop();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // An offset of 0 means the app bar is fully expanded; any scroll away from that sets the
        // flag to false.
        mAppBarState = i == 0;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The offset listener is detached while paused; onResume attaches it again.
        mBarLayout.removeOnOffsetChangedListener(this);
        JZVideoPlayer.goOnPlayOnPause();

    }

    @Override
    protected void onReloadClick() {
        // Retries the same main request used in onCreate.
        mPresenter.videoChannelMainRequest(getUniqueId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-scroll resumes only when the banner pager was built with more than one page; onStop
        // pauses it.
        if (null != mTopViewPager && mTopPageCount > 1) {
            mTopViewPager.startAutoScroll();
        }
        mBarLayout.addOnOffsetChangedListener(this);
        statisticBuilder.setCurrentPage("video_list", LoginDataCenterController.getInstance().userKey).setCurrentPageExtra(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());

    }


    @Override
    protected void onStop() {
        super.onStop();
        if (null != mTopViewPager) {
            mTopViewPager.stopAutoScroll();
        }
    }


    @Override
    protected int getContentID() {
        // Returns the root layout id that the base activity uses for its loading and failure
        // states.
        return R.id.root_layout;
    }


    @Override
    public void getDataError() {
        // Shows the base activity's load-failure state, from which onReloadClick retries.
        onLoadFail();
    }

    @Override
    public void loading() {
        // Shows the loading state over a transparent background.
        onLoading(R.color.transparent);
    }

    @Override
    public void loadingScccess() {
        onLoadingSucc();
    }



}
