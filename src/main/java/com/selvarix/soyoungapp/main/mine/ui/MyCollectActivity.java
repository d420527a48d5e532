/*
 * Shows the user's collected items in four tabbed lists: products, diary books (Freadom), diary
 * posts (Team) and videos. Each list sits in its own SmartRefreshLayout with pull-to-refresh and
 * load-more. onCreate builds the views and shows the product tab, and the first onResume makes the
 * first product request. Any other tab loads page 0 when it is opened while its list is empty, and
 * keeps its rows while the user switches away. Long-pressing a row asks for confirmation,
 * un-collects it on the server and then removes it locally. Scroll listeners on the post, diary
 * and video lists release a playing video once it has scrolled off screen.
 */
package com.selvarix.soyoungapp.main.mine.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SizeUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.CollectProuctEvent;
import com.selvarix.soyoungapp.event.shopcart.ShoppCartShowNumEvent;
import com.selvarix.soyoungapp.model.ListPostModel;
import com.selvarix.soyoungapp.model.Post;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.selvarix.soyoungapp.net.GetFollowProductRequest;
import com.selvarix.soyoungapp.net.GetsCalendarRequest;
import com.selvarix.soyoungapp.net.PersonPostRequest;
import com.selvarix.soyoungapp.net.VideoCollectListRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.comment.FollowProductRequest;
import com.selvarix.soyoungapp.net.comment.PostsFavoritesRequest;
import com.selvarix.soyoungapp.net.focus.UserFollowUserRequest;
import com.selvarix.soyoungapp.ui.main.adapter.CollectListViewAdapter;
import com.selvarix.soyoungapp.ui.main.model.FollowProduct;
import com.selvarix.soyoungapp.ui.main.model.GetFollowProductModel;
import com.selvarix.soyoungapp.ui.main.videochannel.adapter.VideoChannelListAdapter;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelData;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelListData;
import com.selvarix.soyoungapp.userinfo.AddFollowUtils;
import com.selvarix.soyoungapp.userinfo.NewMyDiaryAdapter;
import com.selvarix.soyoungapp.userinfo.SomeThingAdapter;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListResponseModel;
import com.selvarix.soyoungapp.utils.Tools;
import com.fenberex.component_data.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏
 */

public class MyCollectActivity extends BaseActivity implements CollectListViewAdapter.CollectListViewAdapterOnLongClickListener, NewMyDiaryAdapter.AllFocusOnListener, NewMyDiaryAdapter.NewMyDiaryAdapterOnLongClickListener, SomeThingAdapter.SomeThingAdapterOnLongClickListener {

    /**
     * Passed to PersonPostRequest with typeId and radioIndexCopy. parseIntent sets it to 1 for the
     * "type" extras "0", "1", "7" and "8" and otherwise parses the extra; if parsing throws, it
     * stays at 0.
     */
    private int type;
    /**
     * typeId is the "uid" extra when type was forced to 1, otherwise the "typeid" extra.
     * radioIndex keeps the raw extra. radioIndexCopy, the value sent with post requests, is
     * assigned only after the type step finishes without an exception, so a missing or non-numeric
     * type leaves it null.
     */
    private String typeId, radioIndex, radioIndexCopy;
    private TopBar topBar;
    /**
     * One refresh layout each for the post list, diary list, product list and video RecyclerView;
     * the tab handlers keep exactly one VISIBLE, and onResume uses the product layout's visibility
     * to tell whether the product tab is showing.
     */
    private SmartRefreshLayout TeamRefreshLayout;
    private SmartRefreshLayout FreadomRefreshLayout;
    private SmartRefreshLayout productRefreshLayout;
    private SmartRefreshLayout videoRefreshLayout;
    private ListView TeamListView;
    private ListView FreadomListView;
    private ListView ProductListView;
    private RecyclerView videoRecyclerView;
    private SomeThingAdapter TeamAdapter;
    private NewMyDiaryAdapter FreadomAdapter;
    private CollectListViewAdapter followProductAdapter;
    private VideoChannelListAdapter videoChannelAdapter;
    /**
     * The last page number each paged tab loaded successfully; load-more asks for this plus one,
     * and since it changes only in a success callback, a failed load-more is retried with the same
     * number.
     */
    private int freadompage = 0, teampage = 0, videoPage = 0;
    /**
     * 1 means the tab may load more. Posts, diaries and videos take the server's has_more value,
     * while hasMoreProduct is worked out locally by comparing the rows returned with the rows
     * asked for.
     */
    private int hasMoreTeam = 0, hasMoreFreadom = 0, hasMoreProduct = 0, hasMoreVideo = 0;
    /**
     * The number of products requested so far, less those un-collected here; it is the offset for
     * the next load-more.
     */
    private int productOffset = 0;
    /**
     * Row count for product load-more only; every successful product load sets it to 10, so the
     * first page is 20 rows (passed explicitly) and later pages are 10.
     */
    private int productPageSize = 20;
    /**
     * The lists handed to the adapters in initViews; loaders clear them on page 0 and append
     * otherwise, un-collect handlers remove by position, and each change is followed by
     * notifyDataSetChanged on the matching adapter.
     */
    private List<Post> teamData = new ArrayList<>();
    private List<DiaryListModelNew> freadomData = new ArrayList<>();
    private List<FollowProduct> productData = new ArrayList<>();
    private List<VideoChannelListData> videoData = new ArrayList<>();
    /**
     * Each tab has a clickable layout, a label whose color marks the selection (topbar_btn when
     * selected, topbar_title otherwise) and an indicator view shown only under the selected tab.
     */
    private LinearLayout teamTabLayout;
    private LinearLayout freadomTabLayout;
    private LinearLayout productTabLayout;
    private LinearLayout videoTabLayout;
    private SyTextView teamTab;
    private View teamIndicator;
    private SyTextView freadomTab;
    private View freadomIndicator;
    private SyTextView productTab;
    private View productIndicator;
    private SyTextView videoTab;
    private View videoIndicator;
    /**
     * Set by CollectProuctEvent and cleared when onResume reloads the products; while another tab
     * is showing, the flag is kept until a resume finds the product tab visible.
     */
    private boolean collectChanged = false;
    /**
     * True until the first onResume with the product tab visible; that resume makes the initial
     * product request, since onCreate only starts the loading display.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_collect_layout);
        // Registered here and unregistered in onDestroy, so both @Subscribe handlers get events
        // only while this activity exists.
        EventBus.getDefault().register(this);
        // Must run before any post request, because loadPosts reads type, typeId and
        // radioIndexCopy.
        parseIntent();
        initViews();
        // The product tab is the starting tab, matching the product label and indicator
        // highlighted in initViews; the request itself is made in onResume.
        FreadomRefreshLayout.setVisibility(View.GONE);
        TeamRefreshLayout.setVisibility(View.GONE);
        productRefreshLayout.setVisibility(View.VISIBLE);
        videoRefreshLayout.setVisibility(View.GONE);
        // Starts BaseActivity's loading display; each response callback below ends it with
        // onLoadingSucc before looking at the result.
        onLoading();
    }

    /**
     * Redraws the top bar cart count from the value stored by FlagSpUtils whenever a cart-count
     * event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShoppCartShowNumEvent event) {
        topBar.showShopCart(FlagSpUtils.getShopCartCount(context));
    }

    /**
     * Only marks the product list stale; the reload waits for onResume, so a change made on
     * another screen shows when the user comes back here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CollectProuctEvent event) {
        collectChanged = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics are sent on every resume, including returns from other screens, with the
        // current user token and empty page params.
        statisticBuilder.setCurrentPage("my_collection", LoginDataCenterController.getInstance().userToken).setPageParams(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());

        // The first resume with the product tab visible loads offset 0 with 20 rows; later resumes
        // repeat that load only after a CollectProuctEvent. Example: a product is un-collected
        // elsewhere, the user returns, collectChanged is true, loadProducts(0, 20) runs and
        // replaces productData.
        if (productRefreshLayout.getVisibility()==View.VISIBLE&&firstLoad){
            loadProducts(0,20);
            firstLoad = false;
        }else if (productRefreshLayout.getVisibility()==View.VISIBLE&&collectChanged){
            collectChanged = false;
            loadProducts(0, 20);
        }
    }

    /**
     * Reads the launch extras. Example: type "8" with uid "42" gives type 1 and typeId "42"; type
     * "3" with typeid "5" gives type 3 and typeId "5".
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String uid = intent.getStringExtra("uid");
            String typeStr = intent.getStringExtra("type");
            String typeIdstr = intent.getStringExtra("typeid");
            radioIndex = intent.getStringExtra("radioIndex");
            try {
                // Four type values are folded into type 1 and keyed by the uid extra; any other
                // value must parse as an int.
                if ("1".equals(typeStr) || "0".equals(typeStr) || "8".equals(typeStr) || "7".equals(typeStr)) {
                    type = 1;
                    typeId = uid;
                } else {
                    // A null or non-numeric extra throws NumberFormatException here, which is
                    // caught below and leaves type 0, typeId null and radioIndexCopy unset.
                    type = Integer.parseInt(typeStr);
                    typeId = typeIdstr;
                }
                radioIndexCopy = radioIndex;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the views and wires the tab buttons, adapters, refresh and load-more listeners and
     * scroll listeners; onCreate's visibility calls and onResume both rely on the fields set here.
     */
    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.showShopCart(FlagSpUtils.getShopCartCount(context));
        topBar.setShopCartClick("chart.My.collect.goods", context, false, "callback");
        //日记帖子组件
        TeamRefreshLayout = (SmartRefreshLayout) findViewById(R.id.lv_diary_refreshLayout);
        //日记本组件
        FreadomRefreshLayout = (SmartRefreshLayout) findViewById(R.id.lv_diary_list_refreshLayout);
        //商品组件
        productRefreshLayout = (SmartRefreshLayout) findViewById(R.id.lv_product_refreshLayout);
        //视频组件
        videoRefreshLayout = (SmartRefreshLayout) findViewById(R.id.lv_video_refreshLayout);
        // 500 dp converted to pixels is given to setHeaderMaxDragRate for the post, diary and
        // product layouts; the video layout keeps its default.
        int height = SizeUtils.dp2px(500);
        TeamRefreshLayout.setHeaderMaxDragRate(height);
        FreadomRefreshLayout.setHeaderMaxDragRate(height);
        productRefreshLayout.setHeaderMaxDragRate(height);

        TeamListView = (ListView) findViewById(R.id.lv_diary);
        FreadomListView = (ListView) findViewById(R.id.lv_diary_list);
        videoRecyclerView = (RecyclerView) findViewById(R.id.lv_video_list);
        ProductListView = (ListView) findViewById(R.id.lv_product);
        topBar.setCenterTitle(R.string.myhome_collect);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        teamTabLayout = (LinearLayout) findViewById(R.id.ll_diary);
        teamTab = (SyTextView) findViewById(R.id.diary);
        teamIndicator = findViewById(R.id.diary_view);
        freadomTabLayout = (LinearLayout) findViewById(R.id.ll_diary_list);
        freadomTab = (SyTextView) findViewById(R.id.diary_list);
        freadomIndicator = findViewById(R.id.diary_list_view);
        productTabLayout = (LinearLayout) findViewById(R.id.ll_product);
        productTab = (SyTextView) findViewById(R.id.product);
        productIndicator = findViewById(R.id.product_view);
        videoIndicator = findViewById(R.id.video_view);
        videoTab = (SyTextView) findViewById(R.id.video_sy);
        videoTabLayout = (LinearLayout) findViewById(R.id.ll_video);
        // Every tab handler takes the same steps: highlight its own label and indicator, show only
        // its refresh layout, clear any loading or failure display left by the previous tab with
        // onLoadingSucc, and send a tab statistic.
        videoTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoTab.setTextColor(getResources().getColor(R.color.topbar_btn));
                teamTab.setTextColor(getResources().getColor(R.color.topbar_title));
                freadomTab.setTextColor(getResources().getColor(R.color.topbar_title));
                productTab.setTextColor(getResources().getColor(R.color.topbar_title));
                videoIndicator.setVisibility(View.VISIBLE);
                teamIndicator.setVisibility(View.GONE);
                freadomIndicator.setVisibility(View.GONE);
                productIndicator.setVisibility(View.GONE);
                videoRefreshLayout.setVisibility(View.VISIBLE);
                TeamRefreshLayout.setVisibility(View.GONE);
                FreadomRefreshLayout.setVisibility(View.GONE);
                productRefreshLayout.setVisibility(View.GONE);
                onLoadingSucc();
                // Serial numbers sent with tab statistics: products 1, diary books 2, diary posts
                // 3, videos 4.
                sendTabStatistic("视频", 4);
                // A tab whose list already holds rows keeps them without a new request; only an
                // empty list (never loaded, failed, or emptied by un-collecting) triggers
                // onLoading and page 0.
                if (videoData!=null&&videoData.size()>0)return;
                onLoading();
                loadVideos(0);
            }
        });
        // The product tab starts highlighted, matching onCreate making productRefreshLayout the
        // visible one.
        productTab.setTextColor(getResources().getColor(R.color.topbar_btn));
        productIndicator.setVisibility(View.VISIBLE);
        teamTabLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                teamTab.setTextColor(getResources().getColor(R.color.topbar_btn));
                freadomTab.setTextColor(getResources().getColor(R.color.topbar_title));
                productTab.setTextColor(getResources().getColor(R.color.topbar_title));
                teamIndicator.setVisibility(View.VISIBLE);
                freadomIndicator.setVisibility(View.GONE);
                productIndicator.setVisibility(View.GONE);
                TeamRefreshLayout.setVisibility(View.VISIBLE);
                FreadomRefreshLayout.setVisibility(View.GONE);
                productRefreshLayout.setVisibility(View.GONE);
                videoIndicator.setVisibility(View.GONE);
                videoTab.setTextColor(getResources().getColor(R.color.topbar_title));
                videoRefreshLayout.setVisibility(View.GONE);
                onLoadingSucc();
                sendTabStatistic("日记帖子", 3);
                if (teamData!=null&&teamData.size()>0)return;
                onLoading();
                loadPosts(0);
            }
        });
        freadomTabLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                teamTab.setTextColor(getResources().getColor(R.color.topbar_title));
                freadomTab.setTextColor(getResources().getColor(R.color.topbar_btn));
                productTab.setTextColor(getResources().getColor(R.color.topbar_title));
                freadomIndicator.setVisibility(View.VISIBLE);
                teamIndicator.setVisibility(View.GONE);
                productIndicator.setVisibility(View.GONE);
                TeamRefreshLayout.setVisibility(View.GONE);
                FreadomRefreshLayout.setVisibility(View.VISIBLE);
                productRefreshLayout.setVisibility(View.GONE);
                videoIndicator.setVisibility(View.GONE);
                videoTab.setTextColor(getResources().getColor(R.color.topbar_title));
                videoRefreshLayout.setVisibility(View.GONE);
                onLoadingSucc();
                sendTabStatistic("日记本", 2);
                if (freadomData!=null&&freadomData.size()>0)return;
                onLoading();
                loadDiaries(0);
            }
        });
        productTabLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                teamTab.setTextColor(getResources().getColor(R.color.topbar_title));
                freadomTab.setTextColor(getResources().getColor(R.color.topbar_title));
                productTab.setTextColor(getResources().getColor(R.color.topbar_btn));
                productIndicator.setVisibility(View.VISIBLE);
                freadomIndicator.setVisibility(View.GONE);
                teamIndicator.setVisibility(View.GONE);
                TeamRefreshLayout.setVisibility(View.GONE);
                FreadomRefreshLayout.setVisibility(View.GONE);
                productRefreshLayout.setVisibility(View.VISIBLE);
                videoIndicator.setVisibility(View.GONE);
                videoTab.setTextColor(getResources().getColor(R.color.topbar_title));
                videoRefreshLayout.setVisibility(View.GONE);
                onLoadingSucc();
                sendTabStatistic("商品", 1);
                if (productData!=null&&productData.size()>0)return;
                onLoading();
                // The same first-page request as onResume: offset 0, 20 rows.
                loadProducts(0,20);
            }
        });
        // This activity is set as the long-click listener on three adapters, so long presses reach
        // the un-collect handlers below; the diary adapter also sends its follow button to
        // clickAllFocusOn.
        TeamAdapter = new SomeThingAdapter(context, teamData);
        TeamAdapter.setSomeThingAdapterOnLongClickListener(this);
        FreadomAdapter = new NewMyDiaryAdapter(context, true, freadomData, "2");
        FreadomAdapter.setNewMyDiaryAdapterOnLongClickListener(this);
        FreadomAdapter.setAllFocusOnListener(this);
        followProductAdapter = new CollectListViewAdapter(context, productData);
        followProductAdapter.setFromMyCollect(true);
        followProductAdapter.setCollectListViewAdapterOnLongClickListener(this);
        videoChannelAdapter = new VideoChannelListAdapter(context, videoData);
        TeamListView.setAdapter(TeamAdapter);
        FreadomListView.setAdapter(FreadomAdapter);
        ProductListView.setAdapter(followProductAdapter);
        // The video scroll listener reads first and last visible positions only when the layout
        // manager is a LinearLayoutManager.
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        videoRecyclerView.setAdapter(videoChannelAdapter);
        TeamRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for teampage + 1 only when the last response reported more rows; otherwise
                // the layout already shows no more data through setNoMoreData. Example: after page
                // 2 with has_more 1, load-more asks for page 3.
                if (hasMoreTeam == 1) {
                    loadPosts(teampage + 1);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 0, which makes loadPosts' callback clear the list
                // before adding.
                loadPosts(0);
            }
        });
        FreadomRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (hasMoreFreadom == 1) {
                    loadDiaries(freadompage + 1);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadDiaries(0);
            }
        });
        videoRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (hasMoreVideo == 1) {
                    loadVideos(videoPage + 1);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadVideos(0);
            }
        });
        productRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (hasMoreProduct == 1) {
                    // Products page by row offset, not page number: after a refresh productOffset
                    // is 20, so the first load-more asks for 10 rows starting at row 20.
                    loadProducts(productOffset, productPageSize);
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reloads 20 rows from offset 0, which resets productOffset and replaces
                // productData in the callback.
                loadProducts(0, 20);
            }
        });

        // The diary, video and post lists share firstVisibleItem and visibleItemCount; the list
        // being scrolled updates them, and when it settles pauseOffscreenVideos walks that many of
        // its children.
        FreadomListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        pauseOffscreenVideos(view);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Counts are stored only when the first visible position changes, so scrolling
                // within one row keeps the old values.
                if (MyCollectActivity.this.firstVisibleItem == firstVisibleItem) {
                    return;
                }
                MyCollectActivity.this.firstVisibleItem = firstVisibleItem;
                MyCollectActivity.this.visibleItemCount = visibleItemCount;
            }
        });

        videoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        pauseOffscreenVideos(recyclerView);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    if (MyCollectActivity.this.firstVisibleItem == firstVisibleItem) {
                        return;
                    }
                    MyCollectActivity.this.firstVisibleItem = firstVisibleItem;
                    // Counted from adapter positions: first 3 and last 6 give 4 visible items.
                    MyCollectActivity.this.visibleItemCount = lastItemPosition - firstVisibleItem + 1;
                }
            }
        });
        TeamListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        pauseOffscreenVideos(view);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (MyCollectActivity.this.firstVisibleItem == firstVisibleItem) {
                    return;
                }
                MyCollectActivity.this.firstVisibleItem = firstVisibleItem;
                MyCollectActivity.this.visibleItemCount = visibleItemCount;

            }
        });

        TeamAdapter.setStopOtherVideoView(new SomeThingAdapter.StopOtherVideoView() {
        });

        FreadomAdapter.setStopOtherVideoView(new NewMyDiaryAdapter.StopOtherVideoView() {
        });

    }

    /**
     * Posts a "my_collection:tab" action with the tab label and its serial number as a string, and
     * flag "1", through the shared statisticBuilder.
     */
    private void sendTabStatistic(String content, int serial_num) {
        statisticBuilder.setAction("my_collection:tab").setActionParams("content", content, "serial_num", String.valueOf(serial_num)).setFlag("1");
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    /**
     * Requests one page of collected posts with the values read by parseIntent. The callback stops
     * both spinners first, so pull-down and load-more end on success and on failure.
     */
    private void loadPosts(final int page) {
        PersonPostRequest request = new PersonPostRequest(type, typeId, radioIndexCopy, page, new HttpResponse.Listener<ListPostModel>() {
            @Override
            public void onResponse(HttpResponse<ListPostModel> response) {
                onLoadingSucc();
                TeamRefreshLayout.finishLoadMore();
                TeamRefreshLayout.finishRefresh();
                ListPostModel data = response.result;
                if (!response.isSuccess() || data == null) {
                    // A failure offers a reload that retries the same page; teampage and the rows
                    // already shown are left as they were.
                    onLoadFail(new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            loadPosts(page);
                        }
                    });
                    return;
                }
                MyCollectActivity.this.teampage = page;
                MyCollectActivity.this.hasMoreTeam = data.getHas_more();
                // When has_more is 0, setNoMoreData(true) stops further load-more until a refresh
                // reports more rows.
                TeamRefreshLayout.setNoMoreData(hasMoreTeam==0);
                // Page 0 (the first load or a refresh) replaces the list; later pages append.
                if (page == 0) {
                    teamData.clear();
                }
                teamData.addAll(data.getPost());
                TeamAdapter.notifyDataSetChanged();
                // An empty list after the response shows the no-collection state with its image
                // and text.
                if (teamData.size()<1){
                    onLoadNoData(R.drawable.error_no_collection_circle, context.getResources().getString(R.string.nodate_collect));
                }
            }
        });
        sendRequest(request);
    }

    /**
     * Follows the same steps as loadPosts, but sends the page as a string to GetsCalendarRequest
     * and takes rows from getList into freadomData.
     */
    private void loadDiaries(final int page) {
        GetsCalendarRequest request = new GetsCalendarRequest(page + "", new HttpResponse.Listener<DiaryListResponseModel>() {
            @Override
            public void onResponse(HttpResponse<DiaryListResponseModel> response) {
                onLoadingSucc();
                FreadomRefreshLayout.finishLoadMore();
                FreadomRefreshLayout.finishRefresh();
                DiaryListResponseModel data = response.result;
                if (!response.isSuccess() || data == null) {
                    onLoadFail(new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            loadDiaries(page);
                        }
                    });
                    return;
                }
                MyCollectActivity.this.freadompage = page;
                MyCollectActivity.this.hasMoreFreadom = data.getHas_more();
                FreadomRefreshLayout.setNoMoreData(hasMoreFreadom==0);
                if (page == 0) {
                    freadomData.clear();
                }
                freadomData.addAll(data.getList());
                FreadomAdapter.notifyDataSetChanged();
                if (freadomData.size()<1){
                    onLoadNoData(R.drawable.error_no_collection_circle, context.getResources().getString(R.string.nodate_collect));
                }
            }
        });
        sendRequest(request);
    }
    /**
     * Written by the three scroll listeners; visibleItemCount bounds the child loop in both
     * pauseOffscreenVideos methods.
     */
    public int firstVisibleItem = 0, visibleItemCount = 0;

    /**
     * Checks each visible child holding a videoPlay view. A player counts as off screen when its
     * visible rect starts more than 200 px below its top, or its visible bottom is above half its
     * height. When such a player's n equals 3, releaseAllVideos stops every player, not only that
     * one. Example: height 400 and visible rect 0 to 150; 150 < 200, so it is off screen.
     * Exceptions are printed and end the loop.
     */
    public void pauseOffscreenVideos(AbsListView myListView) {
        try {
            View child;
            for (int i = 0; i < visibleItemCount; i++) {
                if (myListView != null && myListView.getChildAt(i) != null && (child = myListView.getChildAt(i)).findViewById(R.id.videoPlay) != null) {
                    JZVideoPlayerStandard jzVideoPlayerStandard = (JZVideoPlayerStandard) child.findViewById(R.id.videoPlay);
                    Rect rect = new Rect();
                    jzVideoPlayerStandard.getLocalVisibleRect(rect);
                    int videoheight = jzVideoPlayerStandard.getHeight();
                    if (rect.top > 200 || rect.bottom < videoheight / 2) {
                        if (jzVideoPlayerStandard.n == 3) {
                            JZVideoPlayer.releaseAllVideos();
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same test for the video RecyclerView; getChildAt counts attached child views from 0, not
     * adapter positions.
     */
    public void pauseOffscreenVideos(RecyclerView myListView) {
        try {
            View child;
            for (int i = 0; i < visibleItemCount; i++) {
                if (myListView != null && myListView.getChildAt(i) != null && (child = myListView.getChildAt(i)).findViewById(R.id.videoPlay) != null) {
                    JZVideoPlayerStandard jzVideoPlayerStandard = (JZVideoPlayerStandard) child.findViewById(R.id.videoPlay);
                    Rect rect = new Rect();
                    jzVideoPlayerStandard.getLocalVisibleRect(rect);
                    int videoheight = jzVideoPlayerStandard.getHeight();
                    if (rect.top > 200 || rect.bottom < videoheight / 2) {
                        if (jzVideoPlayerStandard.n == 3) {
                            JZVideoPlayer.releaseAllVideos();
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads pageCount product rows starting at row offset. Example: the refresh asks for offset 0
     * and 20 rows and gets 20, so hasMoreProduct is 1, productOffset becomes 20 and
     * productPageSize 10. The next load-more asks for offset 20 and 10 rows.
     */
    private void loadProducts(final int offset, final int pageCount) {
        GetFollowProductRequest myRequest = new GetFollowProductRequest(offset, pageCount, new HttpResponse.Listener<GetFollowProductModel>() {
            @Override
            public void onResponse(HttpResponse<GetFollowProductModel> response) {
                onLoadingSucc();
                productRefreshLayout.finishLoadMore();
                productRefreshLayout.finishRefresh();
                GetFollowProductModel data = response.result;
                if (!response.isSuccess() || data == null) {
                    onLoadFail(new PullToRefreshListView.IFootClick() {
                        @Override
                        public void onReload() {
                            loadProducts(offset,pageCount);
                        }
                    });
                    return;
                }
                // Offset 0 marks a fresh list: the rows are cleared and productOffset reset, so
                // the addition below starts counting from 0.
                if (offset == 0) {
                    productData.clear();
                    productOffset = 0;
                }
                // Fewer rows than requested marks the end. Asking 10 and getting 7 sets 0; getting
                // exactly 10 sets 1 even if none remain, and then the next load-more returns 0
                // rows and sets 0.
                if (data.getProduct_list().size() < pageCount) {
                    hasMoreProduct = 0;
                } else {
                    hasMoreProduct = 1;
                }
                productData.addAll(data.getProduct_list());
                followProductAdapter.notifyDataSetChanged();
                productRefreshLayout.setNoMoreData(hasMoreProduct==0);
                // Advances by the count requested, not the rows returned; un-collecting a product
                // subtracts one. Example: 20 + 10 gives 30, and one removal gives 29.
                productOffset = productOffset + pageCount;
                productPageSize = 10;
                if (productData.size()<1){
                    onLoadNoData(R.drawable.error_no_collection_circle, context.getResources().getString(R.string.nodate_collect));
                }
            }
        });

        sendRequest(myRequest);
    }

    private void loadVideos(int page) {
        // The page is kept final for the callback, where it becomes videoPage and is reused by the
        // retry.
        final int SerialPage = page;
        VideoCollectListRequest request = new VideoCollectListRequest(String.valueOf(page), new HttpResponse.Listener<VideoChannelData>() {
            @Override
            public void onResponse(HttpResponse<VideoChannelData> response) {
                onLoadingSucc();
                videoRefreshLayout.finishLoadMore();
                videoRefreshLayout.finishRefresh();
                final VideoChannelData data = response.result;
                if (response.isSuccess()&&data!=null) {
                    // has_more arrives as a string and is parsed to an int.
                    hasMoreVideo = Integer.parseInt(data.has_more);
                    // videoPage is set before the page-0 test, so the test reads this response's
                    // page.
                    MyCollectActivity.this.videoPage = SerialPage;
                    if (videoPage == 0) {
                        videoData.clear();
                    }
                    videoData.addAll(data.list);
                    videoChannelAdapter.notifyDataSetChanged();
                    videoRefreshLayout.setNoMoreData(hasMoreVideo==0);
                    if (videoData.size()<1){
                        onLoadNoData(R.drawable.error_no_collection_circle, context.getResources().getString(R.string.nodate_collect));
                    }
                } else {
                    // The failure display here uses the overload taking the video list's id and a
                    // click listener, which retries the same page.
                    onLoadFail(R.id.lv_video_list, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadVideos(SerialPage);
                        }
                    });
                }
            }
        });
        sendRequest(request);
    }

    /**
     * Shows a confirmation dialog; the listener passed after the null one un-collects the diary's
     * group id. The row is read when the user confirms, by the position captured at long press.
     */
    @Override
    public void NewMyDiaryAdapterOnLongClick(final int position) {
        AlertDialogUtil.showDialog(MyCollectActivity.this, "是否取消收藏？", "否", "是", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PostsFavoritesRequest request = new PostsFavoritesRequest(freadomData.get(position).getGroup_id(), "9", "1", new HttpResponse.Listener<ResponseDataModel>() {
                    @Override
                    public void onResponse(HttpResponse<ResponseDataModel> response) {
                        final ResponseDataModel data = response.result;
                        if (!response.isSuccess() || data == null) {
                            ToastUtils.showShortToast(MyCollectActivity.this.context, R.string.net_weak);
                            return;
                        }

                        // Only errorCode "0" counts as success, and only then is the row removed
                        // locally; any other code shows the server's errorMsg and leaves the list
                        // unchanged.
                        if (data.getErrorCode().equals("0")) {
                            ToastUtils.showToast(context, "取消收藏成功");
                            freadomData.remove(position);
                            FreadomAdapter.notifyDataSetChanged();
                            if (freadomData.size()<1){
                                // A list emptied by un-collecting shows the text-only no-data
                                // state rather than the image version used by the loaders.
                                onLoadNoData(R.string.nodate_collect);
                            }
                        } else {
                            ToastUtils.showToast(context, data.getErrorMsg());
                        }

                    }
                });
                MyCollectActivity.this.sendRequest(request);
            }
        },false);
    }

    /**
     * Same flow as the diary handler, sending the post's post_id with "8" instead of the group id
     * with "9", and removing from teamData.
     */
    @Override
    public void someThingAdapterOnLongClick(final int position) {
        AlertDialogUtil.showDialog(MyCollectActivity.this, "是否取消收藏？", "否", "是", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PostsFavoritesRequest request = new PostsFavoritesRequest(teamData.get(position).getPost_id(), "8", "1", new HttpResponse.Listener<ResponseDataModel>() {
                    @Override
                    public void onResponse(HttpResponse<ResponseDataModel> response) {
                        final ResponseDataModel data = response.result;
                        if (!response.isSuccess() || data == null) {
                            ToastUtils.showShortToast(MyCollectActivity.this.context, R.string.net_weak);
                            return;
                        }

                        if (data.getErrorCode().equals("0")) {//成功
                            ToastUtils.showToast(context, "取消收藏成功");
                            teamData.remove(position);
                            TeamAdapter.notifyDataSetChanged();
                            if (teamData.size()<1){
                                onLoadNoData(R.string.nodate_collect);
                            }
                        } else {
                            ToastUtils.showToast(context, data.getErrorMsg());
                        }

                    }
                });
                MyCollectActivity.this.sendRequest(request);
            }
        },false);
    }

    /**
     * Same flow for products, sending the pid as a string to FollowProductRequest and removing
     * from productData.
     */
    @Override
    public void collectListViewAdapterOnLongClick(final int position) {
        AlertDialogUtil.showDialog(MyCollectActivity.this, "是否取消收藏？", "否", "是", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                FollowProductRequest request = new FollowProductRequest(productData.get(position).getPid()+"", "1", new HttpResponse.Listener<ResponseDataModel>() {
                    @Override
                    public void onResponse(HttpResponse<ResponseDataModel> response) {
                        final ResponseDataModel data = response.result;
                        if (!response.isSuccess() || data == null) {
                            ToastUtils.showShortToast(MyCollectActivity.this.context, R.string.net_weak);
                            return;
                        }

                        if (data.getErrorCode().equals("0")) {
                            ToastUtils.showToast(context, "取消收藏成功");
                            productData.remove(position);
                            // Keeps the next load-more aligned with the server list: with one
                            // fewer collected product, later rows shift up by one, so starting one
                            // row earlier skips none of them.
                            productOffset--;
                            followProductAdapter.notifyDataSetChanged();
                            if (productData.size()<1){
                                onLoadNoData(R.string.nodate_collect);
                            }
                        } else {
                            ToastUtils.showToast(context, data.getErrorMsg());
                        }

                    }
                });
                MyCollectActivity.this.sendRequest(request);
            }
        },false);
    }

    /**
     * Toggles following the author of the diary at position, only when Tools.isLogin passes. A
     * current follow value of "1" sends follow type "2"; any other value sends "1".
     */
    @Override
    public void clickAllFocusOn(final int position) {
        if (Tools.isLogin((Activity) context)) {
            String follow_type;
            if (freadomData.get(position).getFollow().equals("1")) {
                follow_type = "2";
            } else {
                follow_type = "1";
            }
            AddFollowUtils.followByType(context, follow_type, freadomData.get(position).getUid(), 0, true, new HttpResponse.Listener<String>() {
                @Override
                public void onResponse(HttpResponse<String> response) {
                    if (!response.isSuccess() || response == null) {
                        return ;
                    }
                    // A result of "0" is success. newFollow is the opposite of the current value,
                    // and it is worked out before the list is changed, because the toast text
                    // below also reads the old value.
                    if ("0".equals(response.result)) {
                        String newFollow;
                        if (freadomData.get(position).getFollow().equals("1")) {
                            newFollow = "0";
                        } else {
                            newFollow = "1";
                        }
                        // For a UserFollowUserRequest sender the request's taskToastMode is shown
                        // through TaskToastUtils, otherwise a plain short toast; either way the
                        // text is the cancel-follow message when the old value was "1" and the
                        // follow message otherwise.
                        if (response.sender instanceof UserFollowUserRequest) {
                            TaskToastMode taskToastMode = ((UserFollowUserRequest) response.sender).taskToastMode;
                            TaskToastUtils.showTaskToast(context, taskToastMode, freadomData.get(position).getFollow().equals("1") ? getResources().getString(R.string.cancelfollow_msg_succeed) : getResources().getString(R.string.follow_msg_succeed));
                        } else {
                            int errorIdRes = R.string.follow_msg_succeed;
                            if (freadomData.get(position).getFollow().equals("1")) {
                                errorIdRes = R.string.cancelfollow_msg_succeed;
                            }
                            ToastUtils.showShortToast(MyCollectActivity.this.context, errorIdRes);
                        }

                        // Every diary with the same uid gets the new value, so several diaries by
                        // one author show one follow state; comparing against the position row's
                        // uid is unaffected by the update.
                        for (int i = 0;i < freadomData.size(); i++) {
                            if (freadomData.get(position).getUid().equals(freadomData.get(i).getUid())) {
                                freadomData.get(i).setFollow(newFollow);
                            }
                        }
                        FreadomAdapter.notifyDataSetChanged();
                    } else {
                        // Any other result shows control_fail and leaves the list as it was.
                        ToastUtils.showShortToast(MyCollectActivity.this.context, R.string.control_fail);
                    }
                }
            }, null);
        }
    }

    @Override
    public void onBackPressed() {
        // When JZVideoPlayer.backPress() returns true, the back press goes no further and the
        // activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells JZVideoPlayer the activity is pausing, so playback is handled while the screen is
        // in the background.
        JZVideoPlayer.goOnPlayOnPause();
    }


    @Override
    protected void onDestroy() {
        // Unregistering first stops events reaching this activity while it is torn down; all
        // players are released before the base class finishes destruction.
        EventBus.getDefault().unregister(this);
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * Gives BaseActivity the list_content_ll id as this screen's content id.
     */
    @Override
    protected int getContentID() {
        return R.id.list_content_ll;
    }
}
