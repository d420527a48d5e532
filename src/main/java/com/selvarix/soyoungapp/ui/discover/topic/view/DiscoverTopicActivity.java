/*
 * Shows a topic detail screen: the topic id comes from a deep-link URI or from intent extras, and
 * a pager starts with a "hot" post list and a "new" post list. initHeadView receives the topic
 * bean and fills the header, the follow state, the post button and the message banner. For theme
 * types 1, 9 and 10 it also adds a third product tab, and it reports one page view. A single
 * SmartRefreshLayout serves every tab: its refresh and load-more callbacks go to the fragment the
 * pager is showing, and notifyRefreshLayout ends them. The app bar offset fades the title and blur
 * overlay in and moves the header image, but only between onResume and onPause.
 */
package com.selvarix.soyoungapp.ui.discover.topic.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.header.ClassicsHeader;
import com.fenberex.common.imagework.ImageWorkUtils;
import com.fenberex.common.imagework.ImageWorker;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.common.tablayout.SlidingTabLayout;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.RealtimeBlurView;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.ui.discover.topic.DiscoverTopicContract;
import com.selvarix.soyoungapp.ui.discover.topic.model.DiscoverTopic;
import com.selvarix.soyoungapp.ui.discover.topic.model.DiscoverTopicBaseBean;
import com.selvarix.soyoungapp.ui.discover.topic.presenter.DiscoverTopicPresenter;
import com.selvarix.soyoungapp.ui.discover.topic.view.adapter.MsgLoopAdapter;
import com.selvarix.soyoungapp.ui.main.writepost.picture.PictureSelectorPostActivity;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.viewpager.VerticalBannerView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Both toActivity helpers build a Router with this same path, so they open this screen.
 */
@Route(path = "/app/discover_topic")
@CreatePresenter(DiscoverTopicPresenter.class)
public class DiscoverTopicActivity extends BaseActivity implements DiscoverTopicContract.View {

    /**
     * Topic id taken from theme_id, or from tag_id when theme_id is empty. It is passed to the
     * fragments, to attention requests and to the page statistics.
     */
    String mThemeId;
    /**
     * Set in initView by casting getMvpPresenter(); the follow button calls attention through it.
     */
    DiscoverTopicPresenter mMvpPresenter;

    protected SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;
    private CustomTitleBar mTitleBar;
    private AppBarLayout mAppbarLayout;
    private TextView mTvTitle;
    private TextView mTvAttention;
    private TextView mTvDesc;
    private TextView mTvTake;
    private TextView mTvPost;
    private ImageView mIvTopBgImg;
    private ImageView mIvHead;
    private CoordinatorLayout mCoordinatorLayout;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Hot and new tabs use the same fragment class and differ only by the third newInstance
     * argument, "2" or "1". The product fragment stays null until initHeadView adds it.
     */
    private TopicNewFragment mTopicHotFragment;
    private TopicNewFragment mTopicNewFragment;
    private TopicProductFragment mTopicProductFragment;
    private String mPostId;
    /**
     * Initial tab index from the "current_item" extra, defaulting to 0; a deep link leaves it at
     * 0.
     */
    private int mCurrentItem;
    private Button mBtnQuick;
    private DiscoverTopic mDiscoverTopic;
    /**
     * Set on the first reportPoint call so the page view is tracked only once per activity
     * instance.
     */
    private boolean mHaveReport;
    private VerticalBannerView mVerticalBannerView;
    private MsgLoopAdapter mMsgLoopAdapter;
    private DiscoverTopicBaseBean.ShareInfo mShareInfo;
    private ImageView mIvHeadImg;

    private RealtimeBlurView mRealtimeBlurView;

    private ImageView mIvActive;
    /**
     * The adapter reads mFragments directly, so adding a fragment only shows after
     * notifyDataSetChanged.
     */
    private PagerAdapter mPagerAdapter;
    private ArrayList<BaseFragment> mFragments;
    /**
     * The same list object is handed to the adapter's TITLES, so later edits to it are seen by the
     * adapter.
     */
    private ArrayList<String> titleList = new ArrayList<>();


    @Override
    protected int setLayoutId() {
        return R.layout.discover_topic_activity_new;
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar()
                .titleBar(titleLayout)
                .statusBarDarkFont(true, 0.2F)
                .keyboardEnable(true)
                .init();
    }

    /**
     * For an ACTION_VIEW intent the ids come from URI query parameters and post id stays null;
     * otherwise they come from extras. Example: a URI carrying only tag_id=5 leaves theme_id
     * empty, so mThemeId becomes "5".
     */
    private void getIntentData() {
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            mThemeId = uri.getQueryParameter("theme_id");
            // A non-empty theme_id wins; tag_id is read only when theme_id is null or empty.
            if (!TextUtils.isEmpty(mThemeId)) {
                return;
            }
            mThemeId = uri.getQueryParameter("tag_id");
        } else {
            // The extras branch reads post_id and current_item before the same theme_id, then
            // tag_id, fallback.
            mThemeId = getIntent().getStringExtra("theme_id");
            mPostId = getIntent().getStringExtra("post_id");
            mCurrentItem = getIntent().getIntExtra("current_item", 0);
            if (!TextUtils.isEmpty(mThemeId)) {
                return;
            }
            mThemeId = getIntent().getStringExtra("tag_id");
        }

    }


    @Override
    protected void initView() {
        // Runs first so mThemeId, mPostId and mCurrentItem are set before any fragment is created
        // with them.
        getIntentData();
        mMvpPresenter = (DiscoverTopicPresenter) getMvpPresenter();
        mTitleBar = findViewById(R.id.title_layout);

        mTitleBar.setLeftImage(R.drawable.top_white_b);
        mTitleBar.setRightImage(R.drawable.icon_share_white);
        mTitleBar.setTitleBackground(ContextCompat.getColor(this, R.color.black));
        mTitleBar.setMiddleTextColor(ContextCompat.getColor(this, R.color.white));
        // The title bar starts fully transparent; the app bar offset listener fades its middle
        // view in on scroll.
        mTitleBar.setBackgroundColor(Color.argb(0, 0, 0, 0));


        mIvHeadImg = findViewById(R.id.iv_head_img);
        mRealtimeBlurView = findViewById(R.id.realtimeBlurView);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        // A header height of 100 with trigger rate 0.2 lets a short pull start a refresh.
        mRefreshLayout.setHeaderHeight(100.0F);
        mRefreshLayout.setHeaderTriggerRate(0.2f);

        mClassicsHeader = findViewById(R.id.discover_fragment_main_clheader);
        mClassicsHeader.setGifDrawable(false);

        mTabLayout = findViewById(R.id.hospital_detail_official_middle_tab);
        mTabLayout.setTextBold(1);

        mAppbarLayout = findViewById(R.id.discover_fragment_main_appbar);
        mIvTopBgImg = findViewById(R.id.discover_fragment_main_head_bg_img);
        mIvHead = findViewById(R.id.topic_top_head);
        mTvTitle = findViewById(R.id.discover_topic_title);
        mTvPost = findViewById(R.id.topic_top_post);
        mTvDesc = findViewById(R.id.discover_topic_desc);
        mTvAttention = findViewById(R.id.topic_top_attention);
        mTvTake = findViewById(R.id.tv_take);
        mCoordinatorLayout = findViewById(R.id.discover_fragment_main_cdl);
        mViewPager = findViewById(R.id.viewpager);

        mBtnQuick = findViewById(R.id.btn_quick);
        mIvActive = findViewById(R.id.iv_active);
        mVerticalBannerView = findViewById(R.id.view_msg_loop);

    }

    @Override
    protected void setListener() {

        mTitleBar.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                jumpShare();
            }

            @Override
            public void onRightButtonLeftClick() {
                jumpShare();
            }

            @Override
            public void onRightButtonRightClick() {
                jumpShare();
            }
        });

        // The label text is the toggle state: "全部" (all) expands the description to 20 lines and
        // shows "收起" (collapse), which goes back to 2 lines.
        mTvTake.setOnClickListener(view -> {
            if ("全部".equals(mTvTake.getText())) {
                mTvTake.setText("收起");
                mTvDesc.setMaxLines(20);
            } else {
                mTvTake.setText("全部");
                mTvDesc.setMaxLines(2);
            }
        });

        /*关注*/
        DiscoverTopicActivity activity = this;
        // throttleFirst passes the first tap and drops further taps for 500 ms. Only runs when
        // Tools.isLogin returns true.
        RxView.clicks(mTvAttention).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(view -> {
            if (Tools.isLogin(activity)) {
                // The tag is set by attentionResponse; a null tag means no follow state has
                // arrived yet, so the tap is ignored.
                if (mTvAttention.getTag() == null) {
                    return;
                }
                // "1" means already followed: unfollow (argument "2") needs the confirm dialog,
                // while follow (argument "1") is sent at once. Both paths post the same EventBus
                // message.
                if ("1".equals(mTvAttention.getTag())) {
                    AlertDialogCommonUtil.showTwoButtonDialogRes(activity, R.string.follow_msg_cancel
                            , R.string.cancel, R.string.ok
                            , null, (dialogInterface, i) -> {
                                mMvpPresenter.attention(mThemeId, "2");
                                EventBus.getDefault().post(new BaseEventMessage("YanXiSheFocusFragment"));
                            }, false);
                } else {
                    mMvpPresenter.attention(mThemeId, "1");
                    EventBus.getDefault().post(new BaseEventMessage("YanXiSheFocusFragment"));
                }
            }
        });

        /*即刻参与*/
        RxView.clicks(mBtnQuick).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(view -> {
            // Ignored until initHeadView has stored the topic. Passes the topic id, name and type
            // to the post picker.
            if (mDiscoverTopic != null) {

                Intent intent = new Intent();
                intent.putExtra("tag_id", mDiscoverTopic.theme_id);
                intent.putExtra("tag_name", mDiscoverTopic.theme_name);
                intent.putExtra("team_type", mDiscoverTopic.theme_type);
                intent.putExtra("isCircle", true);
                PictureSelectorPostActivity.startPostPicture(activity, intent);
                // Theme type "12" is tracked as joining an activity; every other type as a quick
                // post. Uses the inherited statisticBuilder.
                if ("12".equals(mDiscoverTopic.theme_type)) {
                    statisticBuilder.setFromAction("topic_info:immediately_join");
                } else {
                    statisticBuilder.setFromAction("topic_info:quick_post");
                }
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Routes by pager index: 0 to hot, 1 to new, any other index to the product
                // fragment. Index 2 exists only after initHeadView added that fragment.
                if (mViewPager.getCurrentItem() == 0) {
                    mTopicHotFragment.onLoadMore();
                } else if (mViewPager.getCurrentItem() == 1) {
                    mTopicNewFragment.onLoadMore();
                } else {
                    mTopicProductFragment.onLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mViewPager.getCurrentItem() == 0) {
                    mTopicHotFragment.onRefresh();
                } else if (mViewPager.getCurrentItem() == 1) {
                    mTopicNewFragment.onRefresh();
                } else {
                    mTopicProductFragment.onRefresh();
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // Copies the selected fragment's more-data state to the shared layout;
                    // getHasMore() == 0 marks no more pages.
                    mRefreshLayout.setNoMoreData(mTopicHotFragment.getHasMore() == 0);
                } else if (position == 1) {
                    mRefreshLayout.setNoMoreData(mTopicNewFragment.getHasMore() == 0);
                } else {
                    mRefreshLayout.setNoMoreData(mTopicProductFragment.getHasMore() == 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging is the only state that passes false.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Turning refresh off while swiping sideways keeps a horizontal drag from
                    // starting a pull-to-refresh.
                    mRefreshLayout.setEnableRefresh(false);
                } else {
                    mRefreshLayout.setEnableRefresh(true);
                }
            }
        });

        // Stretches the header while it is pulled down. mScale lives in this listener and carries
        // the image scale between header events.
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {

            private float mScale = 1.0f;

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                if (isDragging) {
                    // Moves the content a quarter of the pull with integer division, e.g. offset
                    // 100 gives 25.
                    mCoordinatorLayout.setTranslationY(offset / 4);
                    if (offset >= 0) {
                        // Resetting to 1 first makes the scale depend only on the current percent,
                        // not build up across events.
                        if (mScale != 1.0f) {
                            mScale = 1.0f;
                        }
                        // Scale is 1 + 2·percent/3, e.g. percent 0.6 gives 1.4.
                        mScale = mScale + ((2 * percent) / 3);
                        mIvTopBgImg.setScaleX(mScale);
                        mIvTopBgImg.setScaleY(mScale);
                    }
                } else {
                    mCoordinatorLayout.animate().translationY(offset / 4);
                    if (offset >= 0) {
                        // On release the scale drops by the same formula and is clamped to 1. It
                        // is forced to 1 when percent reaches 0, so the image ends at natural
                        // size.
                        mScale = mScale - ((2 * percent) / 3);
                        if (mScale <= 1 || percent == 0) {
                            mScale = 1;
                        }
                        mIvTopBgImg.animate().scaleX(mScale);
                        mIvTopBgImg.animate().scaleY(mScale);
                    }
                }
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Clearing first keeps a repeated initData from duplicating the tab titles.
        if (titleList != null && titleList.size() > 0) {
            titleList.clear();
        }
        titleList.add("热门");
        titleList.add("最新");
        // The third argument selects the list: "2" for hot, "1" for new.
        mTopicHotFragment = TopicNewFragment.newInstance(mThemeId, mPostId, "2");
        mTopicNewFragment = TopicNewFragment.newInstance(mThemeId, mPostId, "1");

        mFragments = new ArrayList<>();
        mFragments.add(mTopicHotFragment);
        mFragments.add(mTopicNewFragment);

        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mPagerAdapter.TITLES= titleList;
        mViewPager.setAdapter(mPagerAdapter);
        // ViewPager clamps the index to its current page count, so an index of 2 lands on the
        // second page until the product tab exists.
        mViewPager.setCurrentItem(mCurrentItem);

        // A limit of 3 keeps every page (at most three) alive, so refresh routing always reaches a
        // created fragment.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setCurrentTabSelect(mCurrentItem);
        // The tabs stay hidden until initHeadView has decided whether a third tab is needed.
        mTabLayout.setVisibility(View.INVISIBLE);


    }

    /**
     * A null topic_detail skips all header work, but the banner and reportPoint still run; the
     * page type is then reported as "".
     */
    public void initHeadView(DiscoverTopicBaseBean bean) {


        mShareInfo = bean.share;
        mDiscoverTopic = bean.topic_detail;
        if (mDiscoverTopic != null) {
            mIvTopBgImg.setTranslationY(0);
            String imgUrl = mDiscoverTopic.theme_img;
            if (!TextUtils.isEmpty(imgUrl)) {
                mIvHeadImg.setVisibility(View.VISIBLE);
                // Any URL containing "gif" anywhere is loaded as an animated image into both the
                // background and the collapsed head image.
                if (imgUrl.indexOf("gif") != -1) {
                    Tools.displayGif(this, imgUrl, mIvTopBgImg);
                    Tools.displayGif(this, imgUrl, mIvHeadImg);

                } else {
                    Tools.displayImage(this, imgUrl, mIvTopBgImg);
                    Tools.displayImage(this, imgUrl, mIvHeadImg);
                }
            }
            mRealtimeBlurView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mDiscoverTopic.theme_name)) {
                StringBuilder sb = new StringBuilder();
                sb.append("# ").append(mDiscoverTopic.theme_name);
                // The "# name" text is passed through Html.fromHtml: the title bar gets the plain
                // string, and the header title gets the styled result.
                mTitleBar.setMiddleTitle(Html.fromHtml(sb.toString()).toString());
                mTvTitle.setText(Html.fromHtml(sb.toString()));
            }
            ImageWorker.loadCroppedRoundedImage(this, mDiscoverTopic.theme_logo, mIvHead, R.drawable.topic_head_icon, SystemUtils.dip2px(this, 18.0F), 2);
            if (TextUtils.isEmpty(mDiscoverTopic.intro)) {
                mTvDesc.setVisibility(View.GONE);
            } else {
                mTvDesc.setVisibility(View.VISIBLE);
                mTvDesc.setText(mDiscoverTopic.intro);
                // getLayout() is null before the view is laid out; then the expand toggle stays
                // hidden.
                Layout layout = mTvDesc.getLayout();
                mTvTake.setVisibility(View.GONE);
                if (layout != null) {
                    int line = layout.getLineCount();
                    boolean ellipsized = false;
                    if (line > 0) {
                        // Ellipsis on the last visible line means the intro was cut at the line
                        // limit, so the "全部" toggle is shown.
                        if (layout.getEllipsisCount(line - 1) > 0) {
                            ellipsized = true;
                        }
                    }
                    if (ellipsized) {
                        mTvTake.setVisibility(View.VISIBLE);
                        mTvTake.setText("全部");
                    }
                }
            }

            StringBuilder builder = new StringBuilder(mDiscoverTopic.user_cnt);
            // Builds text such as "N 人在讨论 · M 帖子" (people discussing, posts).
            builder.append(" 人在讨论")
                    .append(" · ")
                    .append(mDiscoverTopic.post_cnt).append(" 帖子");
            mTvPost.setText(builder);
            // Sets the follow button image and the tag that the follow click handler reads.
            attentionResponse(mDiscoverTopic.is_follow);
            // The quick-post button is shown only when pub_post_yn is true.
            mBtnQuick.setVisibility(mDiscoverTopic.pub_post_yn ? View.VISIBLE : View.GONE);
            if ("12".equals(mDiscoverTopic.theme_type)) {
                mIvActive.setVisibility(View.VISIBLE);
                mBtnQuick.setBackgroundResource(R.drawable.quick_join_icon);
            } else {
                mIvActive.setVisibility(View.GONE);
                mBtnQuick.setBackgroundResource(R.drawable.quick_post_icon);
            }

            // Theme types 1, 9 and 10 get a third "安心购" tab backed by TopicProductFragment.
            if ("1".equals(mDiscoverTopic.theme_type)
                    || "9".equals(mDiscoverTopic.theme_type)
                    || "10".equals(mDiscoverTopic.theme_type)) {


                // Both guards make repeat calls add the tab only once. On the first call there are
                // 2 tabs and 2 fragments, so titles and the fragment are added; on a later call
                // the count is 3 and nothing changes.
                if (mTabLayout.getTabCount() == 2) {
                    if (titleList != null && titleList.size() > 0) {
                        titleList.clear();
                    }
                    titleList.add("热门");
                    titleList.add("最新");
                    titleList.add("安心购");
                    mPagerAdapter.TITLES = titleList;
                }

                if (mFragments.size() == 2 && mTopicProductFragment == null) {
                    mTopicProductFragment = TopicProductFragment.newInstance(mThemeId, "3");

                    mFragments.add(mTopicProductFragment);

                    // The adapter must be notified before the tab layout so the tabs rebuild from
                    // the new count. The requested tab is then selected again, since it may have
                    // been clamped earlier.
                    mPagerAdapter.notifyDataSetChanged();
                    mTabLayout.notifyDataSetChanged();
                    mTabLayout.setCurrentTabSelect(mCurrentItem);
                }
            }
            mTabLayout.setVisibility(View.VISIBLE);
        }

        initMsgLoopView(bean.msg_list);
        reportPoint(mDiscoverTopic);
    }

    @Override
    public void attentionResponse(String isFollow) {
        // "1" shows the followed image. Any other value, null included, shows the unfollowed one,
        // and the raw value is kept as the tag.
        mTvAttention.setBackgroundResource("1".equals(isFollow) ? R.drawable.mainpage_focused : R.drawable.mainpage_unfocused);
        mTvAttention.setTag(isFollow);
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
     * collapses; total is 86 dp in pixels.
     */
    AppBarLayout.OnOffsetChangedListener OnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
        int total = SizeUtils.dp2px(86.0F);
        private int originVerticalOffset;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Any app bar movement ends a running refresh, and refresh stays enabled only when
            // fully expanded.
            mRefreshLayout.finishRefresh();
            if (verticalOffset == 0) {
                mRefreshLayout.setEnableRefresh(true);
            } else {
                mRefreshLayout.setEnableRefresh(false);
            }

            // Once collapsing starts, any leftover pull translation and image scale from the
            // refresh header are reset.
            if (verticalOffset < 0) {
                if (mCoordinatorLayout.getTranslationY() != 0) {
                    mCoordinatorLayout.setTranslationY(0);
                }
                if (mIvTopBgImg.getScaleY() != 1 || mIvTopBgImg.getScaleY() != 1) {
                    mIvTopBgImg.animate().scaleX(1);
                    mIvTopBgImg.animate().scaleY(1);
                }
            }
            int originTranslation = (int) mIvTopBgImg.getTranslationY();
            if (verticalOffset <= 0) {
                // The background image follows the offset only while the scroll range exceeds its
                // current shift minus a 5 px margin.
                if (appBarLayout.getTotalScrollRange() > Math.abs(originTranslation) - 5) {
                    mIvTopBgImg.setTranslationY(verticalOffset);
                }
            }
            int delta = Math.abs(verticalOffset);
            if (delta == 0) {
                mIvHeadImg.setVisibility(View.GONE);
                mTitleBar.getMiddleView().setAlpha(0);
                mRealtimeBlurView.setAlpha(0);
            } else if (delta > 0 && delta < total) {
                mIvHeadImg.setVisibility(View.GONE);

                // Fades in linearly over total pixels: with total 258 and delta 129, alpha is 0.5
                // and the overlay alpha is 100 of 255.
                mTitleBar.getMiddleView().setAlpha(delta * 1.0f / total);
                int alpha = (int) (delta * 1.0f / total * 200);
                mRealtimeBlurView.setAlpha(delta * 1.0f / total);
                mRealtimeBlurView.setOverlayColor(Color.argb(alpha, 0, 0, 0));
            } else if (delta > total) {
                // Past total the bar is fully opaque and the small head image appears.
                mIvHeadImg.setVisibility(View.VISIBLE);
                mRealtimeBlurView.setAlpha(1.0f);
                mTitleBar.getMiddleView().setAlpha(1f);
            }
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        // The banner stops and the offset listener is removed while paused; onResume re-adds both,
        // so header effects react only while visible.
        mVerticalBannerView.stop();
        mAppbarLayout.removeOnOffsetChangedListener(OnOffsetChangedListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVerticalBannerView.start();
        mAppbarLayout.addOnOffsetChangedListener(OnOffsetChangedListener);
    }

    /**
     * Ends both refresh animations. currentpage 0 sets no-more-data, and pageCount turns load-more
     * on or off.
     */
    public void notifyRefreshLayout(int currentpage, boolean pageCount) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.setNoMoreData(currentpage == 0);
        mRefreshLayout.setEnableLoadMore(pageCount);
    }

    private void jumpShare() {
        // Does nothing before the topic arrives. Otherwise it finds the cached file path of the
        // theme logo on the io scheduler and calls share with it on the main thread.
        if (mDiscoverTopic != null) {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    String path = ImageWorkUtils.getCachedFilePath(context, mDiscoverTopic.theme_logo);
                    emitter.onNext(path);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String miniprograms_img) throws Exception {
                            share(miniprograms_img);
                        }
                    });
        }
    }

    /*分享*/
    private void share(String miniprograms_img) {
        // Copies the share fields from the bean into the model; the path found by jumpShare is
        // used as the mini-program image. Nothing opens while mShareInfo is null.
        if (mShareInfo != null) {
            ShareNewModel newModel = new ShareNewModel();
            newModel.content = mShareInfo.share_desc;
            newModel.shareTitle = mShareInfo.share_title;
            newModel.imgurl = mShareInfo.shareImage;
            newModel.titleUrl = mShareInfo.share_url;
            newModel.share_miniprograms_url = mShareInfo.share_miniprograms_url;
            newModel.miniprograms_img = miniprograms_img;
            newModel.miniprograms_title = mShareInfo.share_miniprograms_title;
            newModel.shareType = 18;
            newModel.share_contenttype = "18";
            ShareInfoActivity.start(context, newModel);
        }

    }

    /*初始化消息循环*/
    private void initMsgLoopView(List<DiscoverTopicBaseBean.MsgInfo> msgList) {
        // A null or empty list leaves any earlier banner adapter running. The banner is stopped
        // before its adapter is swapped, then restarted.
        if (msgList != null && msgList.size() > 0) {
            mVerticalBannerView.stop();
            mMsgLoopAdapter = new MsgLoopAdapter(msgList);
            mVerticalBannerView.setAdapter(mMsgLoopAdapter);
            mVerticalBannerView.start();
        }
    }

    private void reportPoint(DiscoverTopic topic) {
        // Type mapping: theme_type "3" → "4", "12" → "1", "1"/"9"/"10" → "3", any other → "2". For
        // example, "9" reports "3".
        if (!mHaveReport) {
            mHaveReport = true;
            String topicType = "";
            if (topic != null) {
                topicType = "3".equals(topic.theme_type) ? "4" : "12".equals(topic.theme_type) ? "1" : ("1".equals(topic.theme_type) || "9".equals(topic.theme_type) || "10".equals(topic.theme_type)) ? "3" : "2";
            }
            statisticBuilder.setCurPage("topic_info", LoginDataCenterController.getInstance().userKey)
                    .setPageInfo("topic_id", mThemeId, "type", topicType);
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }
    }

    public static void toActivity(Context context, String id) {
        // Passes only theme_id, so the screen opens on tab 0 with no post id.
        new Router("/app/discover_topic").build().withString("theme_id", id).navigation(context);
    }

    public static void toActivity(Context context, String id, String postId, int index, int requestCode) {

        // Adds the post id and the initial tab index, which getIntentData reads from the extras.
        new Router("/app/discover_topic").build()
                .withString("theme_id", id)
                .withString("post_id", postId)
                .withInt("current_item", index)
                .withFlags(requestCode)
                .navigation(context);
    }

    /**
     * Reads pages from the activity's mFragments and titles from TITLES. getPageTitle needs TITLES
     * to be at least as long as mFragments, which initHeadView keeps by growing the titles before
     * adding the third fragment.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public ArrayList<String> TITLES = new ArrayList<>();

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

}
