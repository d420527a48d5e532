/*
 * Shows the user's favorites in five tabs: products, diary posts, diary books, videos and Q&A.
 * Each tab has its own list, adapter, SmartRefreshLayout and paging state. A tab click highlights
 * that tab, shows only its refresh layout, reports the tab to statistics and fetches page 0 unless
 * the tab already holds items; Q&A always refetches. Each fetch callback ends the refresh and
 * load-more animations, replaces the list on page 0 or appends to it, and records the has-more
 * flag that gates the next load-more. Long clicks confirm in a dialog, then unfavorite and remove
 * the row, or for Q&A reload page 0. Scroll listeners share firstVisible and visibleCount with
 * autoPlayVideo, which releases a playing video once it scrolls mostly out of view.
 */
package com.selvarix.soyoungapp.ui.my_center.collect;

import cn.jzvd.JZVideoPlayer;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.SizeUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.common_api.PostsFavoritesRequest;
import com.fenberex.component_data.common_api.UserFollowUserRequest;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.fenberex.component_data.utils.AddFollowUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.module_ask.adapter.YanXiSheQaChildRvAdapter;
import com.fenberex.module_ask.adapter.YanXiSheQaChildViewHolder;
import com.fenberex.module_ask.api.AskNetWorkHelper;
import com.fenberex.module_ask.bean.AskListBean;
import com.fenberex.module_ask.bean.ListBean;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.CollectProuctEvent;
import com.selvarix.soyoungapp.event.shopcart.ShoppCartShowNumEvent;
import com.selvarix.soyoungapp.model.ListPostModel;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.net.GetFollowProductRequest;
import com.selvarix.soyoungapp.net.GetsCalendarRequest;
import com.selvarix.soyoungapp.net.PersonPostRequest;
import com.selvarix.soyoungapp.net.VideoCollectListRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.comment.FollowProductRequest;
import com.selvarix.soyoungapp.ui.main.adapter.CollectListViewAdapter;
import com.selvarix.soyoungapp.ui.main.model.FollowProduct;
import com.selvarix.soyoungapp.ui.main.model.GetFollowProductModel;
import com.selvarix.soyoungapp.ui.main.videochannel.adapter.VideoChannelListAdapter;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelData;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelListData;
import com.selvarix.soyoungapp.userinfo.NewMyDiaryAdapter;
import com.selvarix.soyoungapp.userinfo.SomeThingAdapter;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListResponseModel;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 我的收藏
 */
@Route(path = "/app/my_collect")
public class MyCollectActivity extends BaseActivity implements CollectListViewAdapter.CollectListViewAdapterOnLongClickListener, NewMyDiaryAdapter.AllFocusOnListener, NewMyDiaryAdapter.NewMyDiaryAdapterOnLongClickListener, SomeThingAdapter.SomeThingAdapterOnLongClickListener {
    /**
     * Tab buttons. Each one's click listener makes its tab the only active tab.
     */
    private LinearLayout ll_diary, ll_product, ll_video, ll_diary_list, ll_qa;

    /**
     * Indicator views under the tab labels. After any tab click exactly one is VISIBLE; at start
     * it is the product indicator.
     */
    private View diary_view, product_view, video_view, diary_list_view, qa_view;
    /**
     * firstVisible and visibleCount are shared by the diary-post, diary-book and video scroll
     * listeners. Whichever list scrolled last owns them, and autoPlayVideo loops over visibleCount
     * children of the list it is given.
     */
    public int firstVisible = 0;
    public int visibleCount = 0;
    private SyTextView diary, product, video_sy, diary_list, qa;
    /**
     * mType, mId and mUserType are filled from the launching intent in getIntentData and are sent
     * only with diary-post requests.
     */
    private String mType, mId;
    private int mUserType;
    private String typeid, type;
    /**
     * Last successfully loaded page index per tab. Load-more asks for this index + 1, and a failed
     * request leaves it unchanged.
     */
    private int mDiaryListIndex = 0;
    private int mQaIndex = 0;
    /**
     * Page index of the diary-post tab.
     */
    private int mIndex = 0;
    private int mVideoIndex = 0;
    /**
     * Has-more flags. A value of 1 lets the tab's load-more request the next page; 0 makes
     * load-more do nothing. They start at 0, so load-more before the first response is ignored.
     */
    private int hasMoreDiary = 0, hasMoreDiaryList = 0, hasMoreProduct = 0, hasMoreVideo = 0;
    private ListView lv_diary, lv_diary_list, lv_product;
    private RecyclerView lv_video_list, lv_qa;
    /**
     * Products page by offset rather than by page number. begin is the offset of the next request
     * and limit is its size. The first request asks for 20 items and later ones for 10 (see
     * getProductData).
     */
    private int begin = 0, limit = 20;
    /**
     * These backing lists are handed to the adapters in initView and mutated in place, so they
     * must not be reassigned. Every change is followed by notifyDataSetChanged.
     */
    private List<Post> postList = new ArrayList<Post>();
    private List<DiaryListModelNew> postDiaryList = new ArrayList<DiaryListModelNew>();
    private List<FollowProduct> productList = new ArrayList<FollowProduct>();
    private List<VideoChannelListData> mVideoList = new ArrayList<>();
    private SomeThingAdapter postAdapter;
    private CollectListViewAdapter productAdapter;
    private NewMyDiaryAdapter diaryListAdapter;
    private VideoChannelListAdapter videoChannelListAdapter;
    private YanXiSheQaChildRvAdapter myAnswerAdapter;
    /**
     * Set by CollectProuctEvent. onResume reloads products and clears the flag, but only while the
     * product tab is visible.
     */
    private boolean refresh = false;
    private SmartRefreshLayout mLvDiaryRefreshLayout, mLvDiaryListRefreshLayout, mLvProductRefreshLayout, mLvVideoRefreshLayout, lv_qa_refreshLayout;
    /**
     * True until the first product load in onResume. onCreate shows the loading state but does not
     * fetch products itself.
     */
    private boolean productInit = true;
    private String radioIndex;
    private TopBar topBar;
    /**
     * Source value passed to the post, product and video adapters so they know they are shown on
     * this screen.
     */
    private int mPageFrom = 2;
    /**
     * Holds the Q&A subscriptions so onDestroy can clear them.
     */
    private CompositeDisposable mQaDisposables = new CompositeDisposable();

    /**
     * Returns the list container view id for BaseActivity.
     */
    @Override
    protected int getContentID() {
        return R.id.list_content_ll;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collect_layout);
        // Registered before any request is made so cart and product events arrive; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Intent values are read before initView wires up the tabs, because the diary-post
        // requests depend on them.
        getIntentData();
        initView();
        // The product tab is the starting tab. Only its refresh layout is visible, and onResume
        // checks that visibility to trigger the first product load.
        mLvDiaryRefreshLayout.setVisibility(View.GONE);
        mLvDiaryListRefreshLayout.setVisibility(View.GONE);
        mLvProductRefreshLayout.setVisibility(View.VISIBLE);
        mLvVideoRefreshLayout.setVisibility(View.GONE);
        lv_qa_refreshLayout.setVisibility(View.GONE);
        // Only the loading state is shown here; the product request itself is sent from onResume.
        onLoading();
    }
    @Override
    protected void onDestroy() {
        // Unregistering, releasing players and clearing Q&A subscriptions all happen before
        // super.onDestroy. This stops pending Q&A results and events from reaching this activity
        // after it is torn down.
        EventBus.getDefault().unregister(this);
        JZVideoPlayer.releaseAllVideos();
        mQaDisposables.clear();
        super.onDestroy();
    }

    private void getIntentData() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            // The locals type and typeid shadow the fields of the same name; those fields are not
            // set here.
            String uid = mIntent.getStringExtra("uid");
            String type = mIntent.getStringExtra("type");
            String typeid = mIntent.getStringExtra("typeid");
            radioIndex = mIntent.getStringExtra("radioIndex");
            try {
                // For these five type values the uid becomes the id and mUserType is 1. Any other
                // value is parsed as the user type and typeid becomes the id. Example: type "3"
                // gives mUserType 3 and mId = typeid.
                if ("1".equals(type) || "0".equals(type) || "8".equals(type) || "7".equals(type) || "10".equals(type)) {
                    mUserType = 1;
                    mId = uid;
                } else {
                    // A null or non-numeric type throws here. The catch then leaves mUserType at 0
                    // and skips setting mType.
                    mUserType = Integer.parseInt(type);
                    mId = typeid;
                }
                // radioIndex is kept both as its own field and as mType, which is sent with the
                // diary-post request.
                mType = radioIndex;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void initView() {
        topBar = findViewById(R.id.topBar);
        // Initial cart badge count. The ShoppCartShowNumEvent subscriber keeps it current
        // afterwards.
        topBar.setShopCartCount(FlagSpUtils.getShopCartCount(context));
        topBar.setShopCartClick("chart.My.collect.goods", context, false, "callback");
        mLvDiaryRefreshLayout = (SmartRefreshLayout) findViewById(R.id.lv_diary_refreshLayout);
        mLvDiaryListRefreshLayout = (SmartRefreshLayout) findViewById(R.id.lv_diary_list_refreshLayout);
        mLvProductRefreshLayout = (SmartRefreshLayout) findViewById(R.id.lv_product_refreshLayout);
        mLvVideoRefreshLayout = (SmartRefreshLayout) findViewById(R.id.lv_video_refreshLayout);
        lv_qa_refreshLayout = (SmartRefreshLayout) findViewById(R.id.lv_qa_refreshLayout);
        // Header height of 500 dp converted to pixels. It is applied to every refresh layout
        // except the video one.
        float refreshThreshold = SizeUtils.dp2px(500.0F);
        mLvDiaryRefreshLayout.setHeaderHeight(refreshThreshold);
        mLvDiaryListRefreshLayout.setHeaderHeight(refreshThreshold);
        mLvProductRefreshLayout.setHeaderHeight(refreshThreshold);
        lv_qa_refreshLayout.setHeaderHeight(refreshThreshold);
        lv_qa = findViewById(R.id.lv_qa);
        // The Q&A RecyclerView gets its layout manager now. Its adapter is created only when the
        // first non-empty Q&A page arrives.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        lv_qa.setLayoutManager(linearLayoutManager);
        lv_diary = (ListView) findViewById(R.id.lv_diary);
        lv_diary_list = (ListView) findViewById(R.id.lv_diary_list);
        lv_video_list = findViewById(R.id.lv_video_list);
        lv_product = (ListView) findViewById(R.id.lv_product);
        topBar.setCenterTitle(R.string.myhome_collect);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        // The top bar's back arrow closes the screen.
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        ll_diary = (LinearLayout) findViewById(R.id.ll_diary);
        diary = (SyTextView) findViewById(R.id.diary);
        diary_view = findViewById(R.id.diary_view);

        ll_diary_list = (LinearLayout) findViewById(R.id.ll_diary_list);
        diary_list = (SyTextView) findViewById(R.id.diary_list);
        diary_list_view = findViewById(R.id.diary_list_view);

        ll_product = (LinearLayout) findViewById(R.id.ll_product);
        product = (SyTextView) findViewById(R.id.product);
        product_view = findViewById(R.id.product_view);
        ll_qa = (LinearLayout) findViewById(R.id.ll_qa);
        qa = (SyTextView) findViewById(R.id.qa);
        qa_view = findViewById(R.id.qa_view);

        video_view = findViewById(R.id.video_view);
        video_sy = (SyTextView) findViewById(R.id.video_sy);
        ll_video = (LinearLayout) findViewById(R.id.ll_video);
        // Each tab listener follows the same steps: highlight its label, show its indicator and
        // refresh layout, hide the other four, report the tab, and fetch page 0 only when its list
        // is empty.
        ll_video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /**
                 * 点击视频
                 */
                video_sy.setTextColor(getResources().getColor(R.color.topbar_btn));
                qa.setTextColor(getResources().getColor(R.color.topbar_title));
                qa_view.setVisibility(View.GONE);
                lv_qa_refreshLayout.setVisibility(View.GONE);
                diary.setTextColor(getResources().getColor(R.color.topbar_title));
                diary_list.setTextColor(getResources().getColor(R.color.topbar_title));
                product.setTextColor(getResources().getColor(R.color.topbar_title));
                video_view.setVisibility(View.VISIBLE);
                diary_view.setVisibility(View.GONE);
                diary_list_view.setVisibility(View.GONE);
                product_view.setVisibility(View.GONE);
                mLvVideoRefreshLayout.setVisibility(View.VISIBLE);
                mLvDiaryRefreshLayout.setVisibility(View.GONE);
                mLvDiaryListRefreshLayout.setVisibility(View.GONE);
                mLvProductRefreshLayout.setVisibility(View.GONE);
                // Clears any loading or empty state left by the previous tab before this tab
                // decides whether to load.
                onLoadingSucc();
                tabPointClick("视频", 5);
                // Cached videos are shown as they are. Switching back to this tab never refetches;
                // only pull-to-refresh does.
                if (null != mVideoList && mVideoList.size() > 0) {
                    return;
                }
                onLoading();
                getVideoData(0);
            }
        });
        // The product label starts highlighted to match the product refresh layout made visible in
        // onCreate.
        product.setTextColor(getResources().getColor(R.color.topbar_btn));
        product_view.setVisibility(View.VISIBLE);
        ll_diary.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                /**
                 * 点击日记帖子
                 */
                qa.setTextColor(getResources().getColor(R.color.topbar_title));
                qa_view.setVisibility(View.GONE);
                lv_qa_refreshLayout.setVisibility(View.GONE);
                diary.setTextColor(getResources().getColor(R.color.topbar_btn));
                diary_list.setTextColor(getResources().getColor(R.color.topbar_title));
                product.setTextColor(getResources().getColor(R.color.topbar_title));
                diary_view.setVisibility(View.VISIBLE);
                diary_list_view.setVisibility(View.GONE);
                product_view.setVisibility(View.GONE);
                mLvDiaryRefreshLayout.setVisibility(View.VISIBLE);
                mLvDiaryListRefreshLayout.setVisibility(View.GONE);
                mLvProductRefreshLayout.setVisibility(View.GONE);
                video_view.setVisibility(View.GONE);
                video_sy.setTextColor(getResources().getColor(R.color.topbar_title));
                mLvVideoRefreshLayout.setVisibility(View.GONE);
                onLoadingSucc();
                tabPointClick("日记帖子", 4);
                // Diary posts already loaded are kept when returning to this tab.
                if (null != postList && postList.size() > 0) {
                    return;
                }
                onLoading();
                getDiaryData(0);
            }
        });
        ll_diary_list.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                /**
                 * 点击日记列表
                 */
                qa.setTextColor(getResources().getColor(R.color.topbar_title));
                qa_view.setVisibility(View.GONE);
                lv_qa_refreshLayout.setVisibility(View.GONE);
                diary.setTextColor(getResources().getColor(R.color.topbar_title));
                diary_list.setTextColor(getResources().getColor(R.color.topbar_btn));
                product.setTextColor(getResources().getColor(R.color.topbar_title));
                diary_list_view.setVisibility(View.VISIBLE);
                diary_view.setVisibility(View.GONE);
                product_view.setVisibility(View.GONE);
                mLvDiaryRefreshLayout.setVisibility(View.GONE);
                mLvDiaryListRefreshLayout.setVisibility(View.VISIBLE);
                mLvProductRefreshLayout.setVisibility(View.GONE);
                video_view.setVisibility(View.GONE);
                video_sy.setTextColor(getResources().getColor(R.color.topbar_title));
                mLvVideoRefreshLayout.setVisibility(View.GONE);
                onLoadingSucc();
                tabPointClick("日记本", 2);
                // Diary books already loaded are kept when returning to this tab.
                if (null != postDiaryList && postDiaryList.size() > 0) {
                    return;
                }
                onLoading();
                getDiaryListData(0);
            }
        });
        // Q&A has no cache check, so every click on this tab refetches page 0.
        ll_qa.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /**
                 * 点击问答
                 */
                qa.setTextColor(getResources().getColor(R.color.topbar_btn));
                qa_view.setVisibility(View.VISIBLE);
                lv_qa_refreshLayout.setVisibility(View.VISIBLE);
                diary.setTextColor(getResources().getColor(R.color.topbar_title));
                diary_list.setTextColor(getResources().getColor(R.color.topbar_title));
                product.setTextColor(getResources().getColor(R.color.topbar_title));
                diary_list_view.setVisibility(View.GONE);
                diary_view.setVisibility(View.GONE);
                product_view.setVisibility(View.GONE);
                mLvDiaryRefreshLayout.setVisibility(View.GONE);
                mLvDiaryListRefreshLayout.setVisibility(View.GONE);
                mLvProductRefreshLayout.setVisibility(View.GONE);
                video_view.setVisibility(View.GONE);
                video_sy.setTextColor(getResources().getColor(R.color.topbar_title));
                mLvVideoRefreshLayout.setVisibility(View.GONE);
                onLoadingSucc();
                tabPointClick("问答", 3);
                onLoading();
                getQaData(0);
            }
        });
        ll_product.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                qa.setTextColor(getResources().getColor(R.color.topbar_title));
                qa_view.setVisibility(View.GONE);
                lv_qa_refreshLayout.setVisibility(View.GONE);
                diary.setTextColor(getResources().getColor(R.color.topbar_title));
                diary_list.setTextColor(getResources().getColor(R.color.topbar_title));
                product.setTextColor(getResources().getColor(R.color.topbar_btn));
                product_view.setVisibility(View.VISIBLE);
                diary_list_view.setVisibility(View.GONE);
                diary_view.setVisibility(View.GONE);
                mLvDiaryRefreshLayout.setVisibility(View.GONE);
                mLvDiaryListRefreshLayout.setVisibility(View.GONE);
                mLvProductRefreshLayout.setVisibility(View.VISIBLE);
                video_view.setVisibility(View.GONE);
                video_sy.setTextColor(getResources().getColor(R.color.topbar_title));
                mLvVideoRefreshLayout.setVisibility(View.GONE);
                onLoadingSucc();
                tabPointClick("商品", 1);
                // A non-empty product list is kept. Otherwise the first page is fetched with the
                // same offset 0 and size 20 used by onResume and by pull-to-refresh.
                if (null != productList && productList.size() > 0) {
                    return;
                }
                onLoading();
                getProductData(0, 20);
            }
        });
        // The adapters wrap the activity's lists directly. The setters pass the tab label and
        // serial number used in statistics and register this activity for long clicks and follow
        // clicks.
        postAdapter = new SomeThingAdapter(context, postList);
        postAdapter.setSourceType(mPageFrom);
        postAdapter.setStatisticParams("日记帖子", "4");
        postAdapter.setLongClickListener(this);
        diaryListAdapter = new NewMyDiaryAdapter(context, true, postDiaryList, "2");
        diaryListAdapter.setMyCollectInfo("日记本", "2");
        diaryListAdapter.setLongClickListener(this);
        diaryListAdapter.setAllFocusOnListener(this);
        // Products and videos also receive mPageFrom, so their adapters know they are shown inside
        // the favorites screen.
        productAdapter = new CollectListViewAdapter(context, productList);

        productAdapter.setPageFrom(mPageFrom);
        productAdapter.setTabInfo("商品", "1");
        productAdapter.setFromMyCollect(true);
        productAdapter.setCollectListViewAdapterOnLongClickListener(this);
        videoChannelListAdapter = new VideoChannelListAdapter(context, mVideoList);

        videoChannelListAdapter.setPageFrom(mPageFrom);
        videoChannelListAdapter.setTabInfo("视频", "5");

        // The three ListView tabs get their adapters here. The video RecyclerView also needs its
        // own LinearLayoutManager, which its scroll listener relies on.
        lv_diary.setAdapter(postAdapter);
        lv_diary_list.setAdapter(diaryListAdapter);
        lv_product.setAdapter(productAdapter);
        lv_video_list.setLayoutManager(new LinearLayoutManager(context));
        lv_video_list.setAdapter(videoChannelListAdapter);
        // Q&A refresh reloads page 0, and load-more asks for the page after mQaIndex.
        lv_qa_refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // There is no has-more check here. Load-more relies on the no-more-data state set
                // from the last Q&A response.
                getQaData(mQaIndex + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getQaData(0);
            }
        });
        // Diary posts: refresh always reloads page 0; load-more asks for the next page only while
        // hasMoreDiary is 1.
        mLvDiaryRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (hasMoreDiary == 1) {
                    getDiaryData(mIndex + 1);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDiaryData(0);
            }
        });

        // Diary books use the same refresh and load-more rules, with mDiaryListIndex and
        // hasMoreDiaryList.
        mLvDiaryListRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (hasMoreDiaryList == 1) {
                    getDiaryListData(mDiaryListIndex + 1);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDiaryListData(0);
            }
        });

        // Videos use the same rules, with mVideoIndex and hasMoreVideo.
        mLvVideoRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (hasMoreVideo == 1) {
                    getVideoData(mVideoIndex + 1);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getVideoData(0);
            }
        });
        mLvProductRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (hasMoreProduct == 1) {
                    // Continues from the offset stored by the last product response. Example:
                    // begin 20 and limit 10 after the first page.
                    getProductData(begin,limit);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at offset 0 with 20 items. Because mBegin is 0, the callback
                // clears productList before adding the new page.
                getProductData(0,20);
            }
        });
        // Diary-post list: it records the visible window while scrolling and checks videos when
        // scrolling stops.
        lv_diary.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The early return means visibleCount is updated only when the first visible
                // position changes.
                if (MyCollectActivity.this.firstVisible == firstVisibleItem) {
                    return;
                }
                MyCollectActivity.this.firstVisible = firstVisibleItem;
                MyCollectActivity.this.visibleCount = visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // Only the idle state triggers the check, so videos are not released in
                        // the middle of a fling.
                        autoPlayVideo(view);
                        break;
                    default:
                        break;
                }
            }
        });
        // The video list keeps the same window with RecyclerView callbacks.
        lv_video_list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        autoPlayVideo(recyclerView);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // RecyclerView does not report visible counts directly, so the window is derived
                // from the LinearLayoutManager positions.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取最后一个可见view的位置
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    //获取第一个可见view的位置
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (MyCollectActivity.this.firstVisible == firstItemPosition) {
                        return;
                    }
                    MyCollectActivity.this.firstVisible = firstItemPosition;
                    // The range is inclusive: first position 3 and last position 6 give
                    // visibleCount 4.
                    MyCollectActivity.this.visibleCount = lastItemPosition - firstItemPosition + 1;
                }

            }
        });
        // Diary-book list: it uses the same window tracking and idle-time check as the diary-post
        // list.
        lv_diary_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (MyCollectActivity.this.firstVisible == firstVisibleItem) {
                    return;
                }
                MyCollectActivity.this.firstVisible = firstVisibleItem;
                MyCollectActivity.this.visibleCount = visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        autoPlayVideo(view);
                        break;
                    default:
                        break;
                }
            }
        });
        // The post adapter calls this when one item starts a video. Every other item's status is
        // set to false, so only currentPosition keeps its state.
        postAdapter.setStopOtherVideoView(new SomeThingAdapter.StopOtherVideoView() {
            @Override
            public void stopOther(int currentPosition) {
                Log.e("======", "stopOther:回调开始了...");

                for (int i = 0; i < postList.size(); i++) {
                    if (i != currentPosition) {
                        postList.get(i).status = false;
                    }
                    postAdapter.notifyDataSetChanged();
                }
            }
        });
        // The same reset for diary books, where status is a string and "0" is the cleared value.
        diaryListAdapter.setStopOtherVideoView(new NewMyDiaryAdapter.StopOtherVideoView() {
            @Override
            public void stopOther(int currentPosition) {
                Log.e("======", "stopOther:回调开始了...");
                for (int i = 0; i < postDiaryList.size(); i++) {
                    if (i != currentPosition) {
                        postDiaryList.get(i).status = "0";
                    }
                    diaryListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Reports a tab click with its label and serial number through the inherited statisticBuilder;
     * the report flag is set to "1".
     */
    private void tabPointClick(String content, int serial_num) {
        statisticBuilder.setAction("my_collection:tab").setActionParams("content", content, "serial_num", String.valueOf(serial_num)).setReportFlag("1");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * 获取商品数据
     */
    private void getProductData(final int mBegin, final int mLimit) {
        // Requests mLimit favorites starting at offset mBegin. Whatever the outcome, the callback
        // first ends both refresh animations.
        sendRequest(new GetFollowProductRequest(mBegin, mLimit, new HttpResponse.Listener<GetFollowProductModel>() {
            @Override
            public void onResponse(HttpResponse<GetFollowProductModel> response) {
                onLoadingSucc();
                mLvProductRefreshLayout.finishLoadMore();
                mLvProductRefreshLayout.finishRefresh();
                GetFollowProductModel mModel = response.result;
                if (response.isSuccess() && mModel != null) {
                    // Offset 0 means a refresh, so the old items are dropped before the new page
                    // is added.
                    if (mBegin == 0) {
                        productList.clear();
                    }
                    // A short page ends paging. With mLimit 10, receiving 7 items sets
                    // hasMoreProduct to 0, while receiving 10 sets it to 1.
                    if (mModel.getProduct_list().size() < mLimit) {
                        hasMoreProduct = 0;
                    } else {
                        hasMoreProduct = 1;
                    }
                    productList.addAll(mModel.getProduct_list());
                    productAdapter.notifyDataSetChanged();
                    // The footer switches to its no-more-data state when the page came back short.
                    mLvProductRefreshLayout.setNoMoreData(hasMoreProduct == 0);
                    // The next offset is this request's offset plus its size, not plus the number
                    // of items received. After the first call begin is 20, and each later page
                    // adds 10.
                    begin = mBegin + mLimit;
                    // Every page after the first asks for 10 items; only onResume and refresh go
                    // back to 20.
                    limit = 10;
                    // An empty list after the page is applied shows the no-favorites state, with
                    // its image.
                    if (productList.size() < 1) {
                        onLoadNoData(R.drawable.error_no_collection_circle, context.getResources().getString(R.string.nodate_collect_product));
                    }
                } else {
                    // The retry repeats the same offset and size, because begin and limit only
                    // advance on success.
                    onLoadFail(new PullToRefreshListView.IFootClick() {

                        @Override
                        public void onReload() {
                            getProductData(mBegin,mLimit);
                        }
                    });
                }
            }
        }));
    }


    /**
     * 获取问答数据
     */
    private void getQaData(int index) {
        // Q&A sends index as a page number together with a fixed range of 20.
        HashMap<String, String> map = new HashMap<>();
        map.put("index", String.valueOf(index));
        map.put("range", "20");
        // The raw JSON is re-parsed into AskListBean with fastjson. toMain then runs the chain on
        // the IO scheduler and delivers the result on the main thread, so the consumer can touch
        // views.
        mQaDisposables.add(AskNetWorkHelper.getInstance().getMyFavorites(map).flatMap(new Function<JSONObject, ObservableSource<AskListBean>>() {
            @Override
            public ObservableSource<AskListBean> apply(JSONObject jsonObject) throws Exception {
                AskListBean askListBean = JSON.parseObject(jsonObject.toString(), AskListBean.class);
                return Observable.just(askListBean);
            }
        }).compose(this.<AskListBean>toMain()).subscribe(new Consumer<AskListBean>() {
            @Override
            public void accept(AskListBean askListBean) throws Exception {
                onLoadingSucc();
                lv_qa_refreshLayout.finishRefresh();
                lv_qa_refreshLayout.finishLoadMore();
                // mQaIndex is set only on success, so load-more after an error asks again for the
                // page after the last one that loaded.
                mQaIndex = index;
                AskListBean.ResponseDataBean responseData = askListBean.getResponseData();
                ArrayList<ListBean> list = (ArrayList<ListBean>) responseData.getList();
                if (null != list && list.size() > 0) {
                    // The adapter is created from the first non-empty page. Afterwards page 0
                    // replaces the items and later pages append to them.
                    if (null == myAnswerAdapter) {
                        myAnswerAdapter = new YanXiSheQaChildRvAdapter(MyCollectActivity.this, list);
                        lv_qa.setAdapter(myAnswerAdapter);
                    } else {
                        if (mQaIndex == 0) {
                            myAnswerAdapter.updateItems(list, false);
                        } else {
                            myAnswerAdapter.updateItems(list, true);
                        }
                    }
                    // These adapter settings and the long-click listener are reapplied on every
                    // non-empty page.
                    myAnswerAdapter.setSelectable(true);
                    myAnswerAdapter.setTags("问答", "3");
                    myAnswerAdapter.setTabIndex(3);
                    // A long click asks for confirmation. The first button does nothing; the
                    // second unfavorites the answer at that position.
                    myAnswerAdapter.setLongClickListener(new YanXiSheQaChildViewHolder.longClickListener() {
                        @Override
                        public void onLongClick(ListBean.AnswerInfoBean data, final int position) {
                            // 取消收藏
                            AlertDialogCommonUtil.showTwoButtonDialogText(MyCollectActivity.this, "是否取消收藏？", "否", "是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    delQuestionAndAnswer(data, position);
                                }
                            }, true);
                        }
                    });
                    // has_more arrives as a string, and "0" puts the layout into its no-more-data
                    // state.
                    lv_qa_refreshLayout.setNoMoreData("0".equals(responseData.getHas_more()));
                } else {
                    // An empty page, including an empty load-more page, shows the empty state.
                    onLoadNoData(R.drawable.error_no_collection_circle, context.getResources().getString(R.string.nodate_collect_qa));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An error ends both animations and shows the same empty state as no data, without
                // a retry action.
                lv_qa_refreshLayout.finishRefresh();
                lv_qa_refreshLayout.finishLoadMore();
                onLoadNoData(R.drawable.error_no_collection_circle, context.getResources().getString(R.string.nodate_collect_qa));
            }
        }));
    }

    /**
     * Unfavorites a Q&A post after a login check. On success the whole Q&A list is reloaded from
     * page 0 instead of removing a single row.
     */
    private void delQuestionAndAnswer(ListBean.AnswerInfoBean data, final int position) {
        //执行取消收藏逻辑
        if (Tools.isLogin((Activity) context)) {
            PostsFavoritesRequest request = new PostsFavoritesRequest(data.getPost_id(), "12", "1", new HttpResponse.Listener<ResponseDataModel>() {
                @Override
                public void onResponse(HttpResponse<ResponseDataModel> response) {
                    ResponseDataModel model = response.result;
                    if (response.isSuccess() && null != model) {
                        String msg;
                        // Error code "0" means success; any other code shows the server's own
                        // message as the toast.
                        if ("0".equals(model.getErrorCode())) {
                            getQaData(0);
                            msg = "取消收藏成功";
                        } else {
                            msg = model.getErrorMsg();
                        }
                        ToastUtils.showShortToast(context, msg);
                    } else {
                        // A failed or empty response shows the generic network-weak toast.
                        ToastUtils.showShortToast(context, R.string.net_weak);
                    }
                }
            });
            sendRequest(request);
        }
    }



    /**
     * Long click on a product. After confirmation it unfavorites the product by pid and removes
     * the row at the position captured when the dialog opened.
     */
    @Override
    public void collectListViewAdapterOnLongClick(final int position) {
        //弹出对话框,取消收藏
        AlertDialogCommonUtil.showTwoButtonDialogText(MyCollectActivity.this, "是否取消收藏？", "否", "是", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                FollowProductRequest request = new FollowProductRequest(productList.get(position).getPid() + "", "1", new HttpResponse.Listener<ResponseDataModel>() {
                    @Override
                    public void onResponse(HttpResponse<ResponseDataModel> response) {
                        ResponseDataModel model = response.result;
                        String msg = "";
                        if (response.isSuccess() && null != model) {
                            if ("0".equals(model.getErrorCode())) {
                                msg = "取消收藏成功";
                                ToastUtils.showShortToast(context, msg);
                                productList.remove(position);
                                // The favorites list that the offset counts through now holds one
                                // fewer item, so the next load-more offset drops by one to avoid
                                // skipping an item. Example: begin 30 becomes 29.
                                begin--;
                                productAdapter.notifyDataSetChanged();
                                if (productList.size() < 1) {
                                    // This empty state passes only the text, while the fetch path
                                    // also passes an image.
                                    onLoadNoData(R.string.nodate_collect_product);
                                }
                            } else {
                                msg = model.getErrorMsg();
                                ToastUtils.showShortToast(context, msg);
                            }
                        } else {
                            ToastUtils.showShortToast(context, R.string.net_weak);
                        }
                    }
                });
                sendRequest(request);
            }
        }, false);
    }


    /**
     * 获取日记帖子数据
     */
    private void getDiaryData(final int index) {
        // Diary posts are requested with the user type, id and radio index read from the intent,
        // plus the page index.
        sendRequest(new PersonPostRequest(mUserType, mId, mType, index, new HttpResponse.Listener<ListPostModel>() {

            @Override
            public void onResponse(HttpResponse<ListPostModel> response) {
                onLoadingSucc();
                mLvDiaryRefreshLayout.finishLoadMore();
                mLvDiaryRefreshLayout.finishRefresh();
                ListPostModel model = response.result;
                if (response.isSuccess() && model != null) {
                    mIndex = index;
                    // has_more is 1 while more pages exist, and load more is ignored otherwise.
                    // mIndex changes only on success, and the reload callback retries the failed index.
                    hasMoreDiary = model.getHas_more();

                    mLvDiaryRefreshLayout.setNoMoreData(hasMoreDiary == 0);

                    // Page 0 replaces the list; later pages append to it.
                    if (index == 0) {
                        postList.clear();
                    }
                    postList.addAll(model.getPost());
                    postAdapter.notifyDataSetChanged();
                    if (postList.size() < 1) {
                        onLoadNoData(R.drawable.error_no_collection_circle, context.getResources().getString(R.string.nodate_collect_diary_post));
                    }

                } else {
                    onLoadFail(new PullToRefreshListView.IFootClick() {

                        @Override
                        public void onReload() {
                            getDiaryData(index);
                        }
                    });
                }


            }
        }));
    }

    /**
     * 获取日记列表数据
     */
    private void getDiaryListData(final int index) {
        // Diary books are paged by an index string only; no intent values are sent.
        sendRequest(new GetsCalendarRequest(index + "", new HttpResponse.Listener<DiaryListResponseModel>() {

            @Override
            public void onResponse(HttpResponse<DiaryListResponseModel> response) {
                onLoadingSucc();
                mLvDiaryListRefreshLayout.finishLoadMore();
                mLvDiaryListRefreshLayout.finishRefresh();
                DiaryListResponseModel model = response.result;
                if (response.isSuccess() && model != null) {
                    // Only a successful response advances mDiaryListIndex and the has-more flag.
                    // The retry below reloads the same index.
                    mDiaryListIndex = index;
                    hasMoreDiaryList = model.getHas_more();

                    mLvDiaryListRefreshLayout.setNoMoreData(hasMoreDiaryList == 0);

                    // Page 0 replaces the diary books; later pages append to them.
                    if (index == 0) {
                        postDiaryList.clear();
                    }
                    postDiaryList.addAll(model.getList());
                    diaryListAdapter.notifyDataSetChanged();

                    if (postDiaryList.size() < 1) {
                        onLoadNoData(R.drawable.error_no_collection_circle, context.getResources().getString(R.string.nodate_collect_diary_list));
                    }

                } else {
                    onLoadFail(new PullToRefreshListView.IFootClick() {

                        @Override
                        public void onReload() {
                            getDiaryListData(index);
                        }
                    });
                }


            }
        }));
    }

    /**
     * 获取视频数据
     */
    private void getVideoData(final int index) {
        // The video page index is sent as a string. On failure, the retry reloads this same index,
        // as the diary tabs also do.
        sendRequest(new VideoCollectListRequest(String.valueOf(index),new HttpResponse.Listener<VideoChannelData>() {
            @Override
            public void onResponse(HttpResponse<VideoChannelData> response) {
                onLoadingSucc();
                mLvVideoRefreshLayout.finishLoadMore();
                mLvVideoRefreshLayout.finishRefresh();
                VideoChannelData model = response.result;
                if (response.isSuccess() && model != null) {
                    // has_more is a string in VideoChannelData and is parsed into the 0/1 flag
                    // that load-more tests.
                    hasMoreVideo = Integer.parseInt(model.has_more);

                    mVideoIndex = index;
                    // Page 0 replaces the cached videos, which is why the tab's cache check stays
                    // valid after a refresh.
                    if (mVideoIndex == 0) {
                        mVideoList.clear();
                    }
                    mVideoList.addAll(model.list);
                    videoChannelListAdapter.notifyDataSetChanged();
                    mLvVideoRefreshLayout.setNoMoreData(hasMoreVideo == 0);
                    if (mVideoList.size() < 1) {
                        onLoadNoData(R.drawable.error_no_collection_circle, context.getResources().getString(R.string.nodate_collect_video));
                    }
                } else {
                    // Video errors use the onLoadFail overload that takes the list view id and a
                    // plain click listener.
                    onLoadFail(R.id.lv_video_list, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getVideoData(index);
                        }
                    });
                }
            }
        }));
    }

    /**
     * Long click on a diary post: after confirmation it unfavorites the post by post id and
     * removes that row.
     */
    @Override
    public void someThingAdapterOnLongClick(final int position) {
        //弹出对话框,取消收藏
        AlertDialogCommonUtil.showTwoButtonDialogText(MyCollectActivity.this, "是否取消收藏？", "否", "是", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                PostsFavoritesRequest request = new PostsFavoritesRequest(postList.get(position).getPost_id(), "8", "1", new HttpResponse.Listener<ResponseDataModel>() {

                    @Override
                    public void onResponse(HttpResponse<ResponseDataModel> response) {
                        ResponseDataModel model = response.result;
                        if (response.isSuccess() && null != model) {
                            String msg = "";
                            if ("0".equals(model.getErrorCode())) {
                                msg = "取消收藏成功";
                                ToastUtils.showShortToast(context, msg);
                                // Removal uses the position from the long click and does not
                                // refetch. No offset is adjusted, because diary posts page by
                                // index.
                                postList.remove(position);
                                postAdapter.notifyDataSetChanged();
                                if (postList.size() < 1) {
                                    onLoadNoData(R.string.nodate_collect_diary_post);
                                }
                            } else {
                                msg = model.getErrorMsg();
                                ToastUtils.showShortToast(context, msg);
                            }
                        } else {
                            ToastUtils.showShortToast(context, R.string.net_weak);
                        }
                    }
                });
                sendRequest(request);
            }
        }, false);
    }

    @Override
    public void NewMyDiaryAdapterOnLongClick(final int position) {
        //弹出对话框,取消收藏
        AlertDialogCommonUtil.showTwoButtonDialogText(MyCollectActivity.this, "是否取消收藏？", "否", "是", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Diary books are unfavorited by group id rather than by post id.
                PostsFavoritesRequest request = new PostsFavoritesRequest(postDiaryList.get(position).getGroup_id(), "9", "1", new HttpResponse.Listener<ResponseDataModel>() {
                    @Override
                    public void onResponse(HttpResponse<ResponseDataModel> response) {
                        ResponseDataModel model = response.result;
                        if (response.isSuccess() && null != model) {
                            String msg = "";
                            if ("0".equals(model.getErrorCode())) {
                                msg = "取消收藏成功";
                                ToastUtils.showShortToast(context, msg);
                                postDiaryList.remove(position);
                                diaryListAdapter.notifyDataSetChanged();
                                if (postDiaryList.size() < 1) {
                                    onLoadNoData(R.string.nodate_collect_diary_list);
                                }
                            } else {
                                msg = model.getErrorMsg();
                                ToastUtils.showShortToast(context, msg);
                            }
                        } else {
                            ToastUtils.showShortToast(context, R.string.net_weak);
                        }
                    }
                });
                sendRequest(request);
            }
        }, false);
    }

    /**
     * Toggles following the author of the diary book at position, after a login check.
     */
    @Override
    public void clickAllFocusOn(final int position) {
        if (Tools.isLogin((Activity) context)) {
            String type;
            // Follow value "1" is treated as followed, so the request type becomes "2"; any other
            // value sends "1".
            if ("1".equals(postDiaryList.get(position).getFollow())) {
                type = "2";
            } else {
                type = "1";
            }
            AddFollowUtils.followByType(context, type, postDiaryList.get(position).getUid(), 0, true, new HttpResponse.Listener<String>() {
                @Override
                public void onResponse(HttpResponse<String> response) {
                    if (response.isSuccess() && null != response) {
                        if ("0".equals(response.result)) {
                            String follow_text;
                            // The new follow value and the toast text are both computed from the
                            // old value, so they must stay ahead of the loop that overwrites it.
                            String success = "1".equals(postDiaryList.get(position).getFollow()) ? "0" : "1";

                            // When the request is a UserFollowUserRequest, its mission status is
                            // shown in a task toast; otherwise a plain toast is shown.
                            if (response.sender instanceof UserFollowUserRequest) {
                                TaskToastMode taskToast = ((UserFollowUserRequest) response.sender).missionStatus;
                                follow_text = "1".equals(postDiaryList.get(position).getFollow()) ? getResources().getString(R.string.cancelfollow_msg_succeed) : getResources().getString(R.string.follow_msg_succeed);
                                TaskToastUtils.showTaskToast(context, taskToast, follow_text);
                            } else {
                                ToastUtils.showShortToast(context, "1".equals(postDiaryList.get(position).getFollow()) ? R.string.cancelfollow_msg_succeed : R.string.follow_msg_succeed);
                            }
                            // Every book by the same author gets the new value, so rows for one
                            // author always agree. Example: if positions 1 and 4 share a uid, both
                            // change.
                            for (int i = 0; i < postDiaryList.size(); i++) {
                                if (postDiaryList.get(position).getUid().equals(postDiaryList.get(i).getUid())) {
                                    postDiaryList.get(i).setFollow(success);
                                }
                            }
                            diaryListAdapter.notifyDataSetChanged();
                        } else {
                            // A result other than "0" leaves every follow value unchanged.
                            ToastUtils.showShortToast(context, R.string.control_fail);
                        }
                    }
                }
            }, null);

        }
    }


    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() returns true, the back press is consumed and the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CollectProuctEvent event) {
        // Only flags a reload. Products are refetched in onResume if their tab is visible at that
        // point.
        refresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShoppCartShowNumEvent event) {
        // Refreshes the cart badge from the stored count.
        topBar.setShopCartCount(FlagSpUtils.getShopCartCount(context));
    }

    /**
     * 滑动自动播放
     */
    public void autoPlayVideo(RecyclerView recyclerView) {
        // Checks the first visibleCount children of the list for a videoPlay view. If that
        // player's visible rect starts below 200 px or ends above half its height, and the player
        // is in the state checked below, all videos are released. Example: height 400 and visible
        // rect 0..150 give 150 < 200, so a playing video is released.
        try {
            for (int i = 0; i < visibleCount; i++) {
                if (recyclerView != null && recyclerView.getChildAt(i) != null && recyclerView.getChildAt(i).findViewById(R.id.videoPlay) != null) {
                    JZVideoPlayerStandard player = recyclerView.getChildAt(i).findViewById(R.id.videoPlay);
                    Rect rect = new Rect();
                    player.getLocalVisibleRect(rect);
                    int measuredHeight = player.getHeight();
                    if (rect.top > 200 || rect.bottom < measuredHeight / 2) {
                        // 3: 正在播放
                        if (player.currentState == 3) {
                            JZVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the check is printed, and scrolling carries on.
            e.printStackTrace();
        }
    }

    /**
     * The same check for the ListView-based diary tabs, using the window kept by their onScroll
     * listeners.
     */
    public void autoPlayVideo(AbsListView view) {
        try {
            for (int i = 0; i < visibleCount; i++) {
                if (view != null && view.getChildAt(i) != null && view.getChildAt(i).findViewById(R.id.videoPlay) != null) {
                    JZVideoPlayerStandard player = view.getChildAt(i).findViewById(R.id.videoPlay);
                    Rect rect = new Rect();
                    player.getLocalVisibleRect(rect);
                    int measuredHeight = player.getHeight();
                    // Rect values are in the player's own coordinates, so top > 200 means more
                    // than 200 px of its top are clipped.
                    if (rect.top > 200 || rect.bottom < measuredHeight / 2) {
                        // 3: 正在播放
                        if (player.currentState == 3) {
                            JZVideoPlayer.releaseAllVideos();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the pause on to the player library while the activity is paused.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page view, with the user key, on every resume.
        statisticBuilder.setPage("my_collection", LoginDataCenterController.getInstance().userKey).setPageParams(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
        // The first resume with the product tab showing performs the initial product load. Later
        // resumes reload only after a CollectProuctEvent has set refresh.
        if (mLvProductRefreshLayout.getVisibility() == View.VISIBLE && productInit) {
            getProductData(0,20);
            productInit = false;
        }else if(mLvProductRefreshLayout.getVisibility() == View.VISIBLE && refresh){
            refresh = false;
            getProductData(0,20);
        }
    }

    /**
     * 转换线程
     */
    private <T> ObservableTransformer<T, T> toMain() {
        // Generic, so compose can use it with a stream of any type.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Upstream work runs on the IO scheduler, and results arrive on the Android main
                // thread.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

}
