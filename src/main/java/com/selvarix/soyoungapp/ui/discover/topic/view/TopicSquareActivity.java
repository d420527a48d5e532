/*
 * Shows a topic square screen with a styled title bar, a banner of topic collections and two tabs
 * ("推荐" and "关注") backed by a recommend fragment and a follow fragment. initView looks up the
 * views, initData builds the tab pager and picks the starting tab, and setListener wires the
 * callbacks. A single SmartRefreshLayout is shared by both tabs, so refresh and load-more events
 * are routed to whichever fragment's page is current. The public initHeadView fills the banner
 * from a list of topic collections. The public notifyRefreshLayout ends the refresh and load-more
 * states.
 */
package com.selvarix.soyoungapp.ui.discover.topic.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.tablayout.SlidingTabLayout;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.ui.discover.topic.model.TopicCollectItem;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.viewpager.BannerPager;
import com.selvarix.soyoungapp.widget.viewpager.PagerOptions;
import com.selvarix.soyoungapp.widget.viewpager.holder.ViewHolder;
import com.selvarix.soyoungapp.widget.viewpager.holder.ViewHolderCreator;
import com.selvarix.soyoungapp.widget.viewpager.listener.OnItemClickListener;
import com.selvarix.soyoungapp.widget.viewpager.transformer.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题广场
 */
@Route(path = "/app/topic_square")
public class TopicSquareActivity extends BaseActivity {

    private CustomTitleBar mTitleLayout;
    /**
     * Only the collections that have an image URL, in the same order as the banner images, so a
     * banner position indexes straight into this list.
     */
    private List<TopicCollectItem> mTopicCollectItems;

    /**
     * Starting tab index read from the "current_item" intent extra; initData resets it to 0 when
     * it is out of range.
     */
    @Autowired(name = "current_item")
    public int mCurrentItem;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ArrayList<BaseFragment> mFragments;
    private TopicRecommendFragment mTopicRecommendFragment;
    private TopicFollowFragment mTopicFollowFragment;
    private BannerPager<String> mBannerPager;
    private SlidingTabLayout mTabLayoutTitle;
    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private AppBarLayout mAppBarLayout;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_topic_square;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState
    ) {
        // Injection runs before super.onCreate, so mCurrentItem already holds the intent value
        // when the base class's onCreate runs.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState
        );
    }
    @Override
    protected boolean isImmersionBarEnabled() {
        // Sets up ImmersionBar directly, with the title bar as its title view, a white status bar
        // and dark status icons, then returns false.
        mTitleLayout = findViewById(R.id.title_layout);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(mTitleLayout).statusBarColor(R.color.white).statusBarDarkFont(true,0.2f).keyboardEnable(true).init();
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleLayout = findViewById(R.id.title_layout);
        mTitleLayout.setMiddleTextAndIcon(R.string.topic_square,R.drawable.topic_square_icon);
        mTitleLayout.setLeftImage(R.drawable.top_back_b);
        mTitleLayout.setMiddleTextSize(22f);
        mTitleLayout.setMiddleTextColor(ResUtils.getColor(R.color.color_212121));
        mTitleLayout.getMiddleView().getPaint().setFakeBoldText(true);
        mSmartRefreshLayout=findViewById(R.id.refreshLayout);
        mAppBarLayout =findViewById(R.id.app_bar_layout);
        mBannerPager =findViewById(R.id.banner_pager);
        mTabLayoutTitle =findViewById(R.id.tab_layout_title);
        mTabLayoutTitle.setTextBold(1);
        mViewPager =findViewById(R.id.viewpager);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("推荐");
        titles.add("关注");
        mTopicRecommendFragment =TopicRecommendFragment.newInstance();
        mTopicFollowFragment =TopicFollowFragment.newInstance();
        mFragments =new ArrayList<>();
        mFragments.add(mTopicRecommendFragment);
        mFragments.add(mTopicFollowFragment);
        mPagerAdapter =new PagerAdapter(getSupportFragmentManager());
        // TITLES is assigned after construction and must have one entry per fragment, because
        // getPageTitle indexes it by page position.
        mPagerAdapter.TITLES =titles;
        mViewPager.setAdapter(mPagerAdapter);
        // A limit equal to the fragment count (2) keeps both tab fragments alive when the user
        // switches tabs, so neither is recreated.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // Clamps an out-of-range starting tab. With two fragments, an extra of 5 or -1 becomes 0.
        if (mCurrentItem>(mFragments.size()-1)||mCurrentItem<0){
            mCurrentItem=0;
        }

        mTabLayoutTitle.setViewPager(mViewPager);

        mViewPager.setCurrentItem(mCurrentItem);
        mTabLayoutTitle.setCurrentTabSelect(mCurrentItem);



    }
    /**
     * Replaces mTopicCollectItems on each call and keeps only items whose image has a non-empty
     * URL, adding each one to both lists together. The banner opens at the last kept item whose
     * is_focus is "1". For example, items A (no image), B and C (is_focus "1") give imgs [B, C]
     * and currentItem 1. If no item has an image, the banner is hidden.
     */
    public void initHeadView(List<TopicCollectItem> topicCollectItems){
        mTopicCollectItems =new ArrayList<>();
        List<String> imgs=new ArrayList<>();
        int currentItem=0;
        for(TopicCollectItem topicCollectItem:topicCollectItems){
            Avatar collect_img = topicCollectItem.getCollect_img();
            if (collect_img!=null&&!TextUtils.isEmpty(collect_img.getU())){
                imgs.add(collect_img.getU());
                mTopicCollectItems.add(topicCollectItem);
                if ("1".equals(topicCollectItem.getIs_focus())){
                    currentItem=imgs.size()-1;
                }
            }
        }
        if (imgs.size()>0){
            mBannerPager.setVisibility(View.VISIBLE);
            // The banner turns every 4000 ms, uses a scale transformer, and has page padding and
            // neighbour-page width converted from dp to pixels.
            PagerOptions pagerOptions = new PagerOptions.Builder(this)
                    .setTurnDuration(4000)
                    .setPageTransformer(new ScaleTransformer())
                    .setPagePadding(SystemUtils.dp2px(this,10F))
                    .setPrePagerWidth(SystemUtils.dp2px(this,40F))
                    .setIndicatorAlign(13)
                    .setIndicatorMarginBottom(SystemUtils.dp2px(this,5F)).build();
            mBannerPager.setPagerOptions(pagerOptions)
                    .setPages(imgs, new ViewHolderCreator<BannerPagerHolder>() {
                        @Override
                        public BannerPagerHolder createViewHolder() {
                            View view = LayoutInflater.from(TopicSquareActivity.this).inflate(R.layout.item_image_banner,null);
                            return new BannerPagerHolder(view);
                        }
                    });
            // Jumps to the focused collection before auto-turning starts.
            mBannerPager.setCurrentItem(currentItem);
            mBannerPager.startTurning();
        }else {
            mBannerPager.setVisibility(View.GONE);
        }


    }
    @Override
    protected void setListener() {
        super.setListener();
        mTitleLayout.setTitleClickListener(new CustomTitleBar.TitleUpdateListener(){
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                TopicSquareActivity.this.finish();
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // An offset of 0 means the app bar is fully expanded. Pull-to-refresh is allowed
                // only then, so pulling down while the header is collapsed does not start a
                // refresh.
                if (i==0){
                    mSmartRefreshLayout.setEnableRefresh(true);
                }else {
                    mSmartRefreshLayout.setEnableRefresh(false);
                }
            }
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Index 0 is the recommend fragment and any other index is the follow fragment,
                // matching the order in which initData adds them to mFragments.
                if (mViewPager.getCurrentItem()==0){
                    mTopicRecommendFragment.onLoadMore();
                }else {
                    mTopicFollowFragment.onLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (mViewPager.getCurrentItem()==0){
                    mTopicRecommendFragment.onRefresh();
                }else {
                    mTopicFollowFragment.onRefresh();
                }
            }
        });
        mBannerPager.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int realpos, int currentPos) {
                // currentPos indexes mTopicCollectItems, which lines up with the banner images
                // because initHeadView fills both together. Before initHeadView has run the list
                // is null and clicks do nothing.
                if (mTopicCollectItems!=null){
                    new Router("/app/discover_topic_collect").build()
                            .withString("id",mTopicCollectItems.get(currentPos).getCollect_id())
                            .navigation();
                    statisticBuilder.setFromAction("topic_square:topic_set").setFromActionExt("default_center",mTopicCollectItems.get(currentPos).getIs_focus(),
                            " topic_id",mTopicCollectItems.get(currentPos).getCollect_id());
                    FenberexStatistic.getInstance().track(statisticBuilder.build());
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Because both tabs share one refresh layout, the no-more-data state is reloaded
                // from the newly selected fragment. A getHasMore() of 0 marks that there is no
                // more data.
                mSmartRefreshLayout.setEnableRefresh(true);
                if (position==0){
                    mSmartRefreshLayout.setNoMoreData(mTopicRecommendFragment.getHasMore()==0);
                }else {
                    mSmartRefreshLayout.setNoMoreData(mTopicFollowFragment.getHasMore()==0);
                }
                // serial_num is 1-based, so the first tab is reported as "1".
                statisticBuilder.setFromAction("topic_square:tab").setFromActionExt("content",""+mPagerAdapter.getPageTitle(position),"serial_num",String.valueOf(position+1));
                FenberexStatistic.getInstance().track(statisticBuilder.build());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Auto-turning is stopped while the activity is paused and restarted in onResume.
        mBannerPager.stopTurning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBannerPager.startTurning();
        // A page-view event is tracked on every resume, not just on first display.
        statisticBuilder.setCurrentPage("topic_square", LoginDataCenterController.getInstance().userKey).setPageExt("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     *
     * @param currentPage 当前页
     * @param hasMore 是否有更多
     */
    public void notifyRefreshLayout(int currentPage,boolean hasMore){
        // Both finish calls run, so one method ends whichever action was pending. No-more-data is
        // set when currentPage is 0, and load-more is enabled only when hasMore is true.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.setNoMoreData(currentPage==0);
        mSmartRefreshLayout.setEnableLoadMore(hasMore);
    }

    /**
     * The page count and page fragments come from the outer mFragments list, so the adapter
     * reflects that list's contents and order.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        public ArrayList<String>TITLES=new ArrayList<>();

        public PagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES.get(position);
        }

    }
    /**
     * Creates one holder per banner page through the creator in initHeadView. The holder keeps the
     * image view found in item_image_banner.
     */
    private class BannerPagerHolder extends ViewHolder<String> {

        private ImageView mImageView;
        private BannerPagerHolder(View itemView) {
            super(itemView);
            mImageView =(ImageView) itemView.findViewById(R.id.image);
        }

        @Override
        public void onBindView(View itemView, String data, int currentPosition) {
            // Loads the image URL into the view with my_user_noral_bg as the placeholder, passing
            // 8 as the radius argument.
            Tools.displayRadius(mImageView.getContext(),data,mImageView,R.drawable.my_user_noral_bg,8);
        }
    }

}
