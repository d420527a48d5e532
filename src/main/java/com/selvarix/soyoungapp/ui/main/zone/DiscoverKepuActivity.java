/*
 * Shows a paged list of expert posts inside a vlayout RecyclerView, with pull-to-refresh and
 * load-more. onCreate reads the feed type, tag and title from either a VIEW-scheme URI or intent
 * extras, then builds the views and requests page 0. getData sends one of four requests depending
 * on mType. Each response handler stops the refresh spinners, stores the page number and turns the
 * posts into a new sub-adapter through genFeed. The full adapter list is then handed to the
 * DelegateAdapter. The shared index, has_more and adapters fields carry paging state between
 * responses.
 */
package com.selvarix.soyoungapp.ui.main.zone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.header.ClassicsHeader;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.model.zone.DiscoverKepuModel;
import com.selvarix.soyoungapp.net.DiscoverPostListRequest;
import com.selvarix.soyoungapp.net.ItemKepuInterviewRequest;
import com.selvarix.soyoungapp.net.ItemKepuRequest;
import com.selvarix.soyoungapp.net.TeamKepuRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.zone.adapter.VlayoutKepuFeedAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 科普页面
 */

@Route(path = "/app/discover_kepu")
public class DiscoverKepuActivity extends BaseAppCompatActivity {

    /**
     * Page number sent with each request. Refresh resets it to 0 and load-more requests the page
     * after it. A successful response then sets it to the page that was requested.
     */
    private int index = 0;
    private int range = 20;
    /**
     * Last hasMore value from the server; 0 turns off load-more through setNoMoreData.
     */
    private int has_more = 0;
    private TopBar topBar;
    private RecyclerView recyclerView;
    protected SmartRefreshLayout mRefreshLayout; //刷新
    private LinearLayout loadView;

    private String tagId;
    /**
     * Feed kind set in onCreate: 1 team, 2 post list, 3 item, TYPE_DOCTORS_INTERVIEW interviews.
     * Any other value, such as 0 when a scheme intent has no data URI, makes getData send no
     * request.
     */
    private int mType;
    protected ClassicsHeader mClassicsHeader; // 头部区域
    /**
     * One sub-adapter per loaded page, in load order; the whole list is passed to delegateAdapter
     * after each successful response.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private VirtualLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool viewPool;
    private DelegateAdapter delegateAdapter;
    private String title;

    private void addListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // index only changes on a successful response, so a failed load-more asks for the
                // same next page again.
                getData(index + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                index = 0;
                getData(index);
            }
        });
    }

    /**
     * Expects the caller to have set index to the requested page already. Page 0 clears earlier
     * pages so a refresh replaces the list, and later pages are appended. An empty or null first
     * page shows the no-data view, but an adapter is still added for it.
     */
    private void genFeed(List<Post> posts) {
        if (index == 0) {
            adapters.clear();
            if (null == posts || posts.size() == 0) {
                onLoadNoData(R.drawable.error_no_search_circle, "暂时没有相关专家哦~");
            }
        }
        VlayoutKepuFeedAdapter adapter = new VlayoutKepuFeedAdapter(context, new LinearLayoutHelper(), posts);
        adapters.add(adapter);
    }

    /**
     * Routes the page request by feed type; each request's listener does its own UI updates when
     * the response arrives.
     */
    private void getData(final int req_index) {
        switch (mType) {
            case 1:
                requestTeamKepu(req_index);
                break;
            case 2:
                requestPostList(req_index);
                break;
            case 3:
                requestItemKepu(req_index);
                break;
            case TYPE_DOCTORS_INTERVIEW:
                // 名医访谈
                requestInterview(req_index);
                break;
            default:
                break;
        }

    }

    private void initView() {
        topBar = findViewById(R.id.topBar);
        // The interview title is used as given. Other types get the prefix unless it is already
        // there, e.g. "科普" becomes "专家科普-科普". title is never empty here because onCreate sets a
        // default first.
        if (mType == TYPE_DOCTORS_INTERVIEW) {
            topBar.setTitle(title);
        } else {
            topBar.setTitle(title.contains("专家科普") ? title : "专家科普-" + title);
        }
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        loadView = (LinearLayout) findViewById(R.id.loading);
        loadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // 点击加载动画
                getData(0);
            }
        });

        layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //设置recycledViewPool
        viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps up to 10 recycled views of item view type 0 in the pool that the recycler view
        // uses.
        viewPool.setMaxRecycledViews(0, 10);
        // The true flag tells DelegateAdapter that the sub-adapters share item view types, so
        // views can be reused across pages.
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
    }

    private void requestTeamKepu(final int req_index) {
        TeamKepuRequest request = new TeamKepuRequest(req_index, new HttpResponse.Listener<DiscoverKepuModel>() {
            @Override
            public void onResponse(HttpResponse<DiscoverKepuModel> response) {
                // Both spinners are stopped whether or not the request succeeded. On failure the
                // loading view is shown again, so tapping it retries page 0.
                onLoadingSucc();
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                loadView.setVisibility(View.GONE);
                if (null == response || !response.isSuccess()) {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    loadView.setVisibility(View.VISIBLE);
                    return;
                }
                // index is stored before genFeed runs, because genFeed reads it to decide between
                // clearing and appending.
                index = req_index;
                DiscoverKepuModel model = response.result;
                // A null result leaves the adapters and the no-more-data state unchanged.
                if (model == null) {
                    return;
                }
                // hasMore must be a numeric string; Integer.parseInt throws NumberFormatException
                // on null or other text.
                has_more = Integer.parseInt(model.hasMore);
                genFeed(model.data);
                delegateAdapter.setAdapters(adapters);
                mRefreshLayout.setNoMoreData(has_more == 0);
            }
        });
        sendRequest(request);
    }

    /**
     * Same flow as requestTeamKepu, but the request also carries tagId.
     */
    private void requestPostList(final int req_index) {
        DiscoverPostListRequest request = new DiscoverPostListRequest(tagId, req_index, new HttpResponse.Listener<DiscoverKepuModel>() {
            @Override
            public void onResponse(HttpResponse<DiscoverKepuModel> response) {
                onLoadingSucc();
                loadView.setVisibility(View.GONE);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (null == response || !response.isSuccess()) {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    loadView.setVisibility(View.VISIBLE);
                    return;
                }
                index = req_index;
                DiscoverKepuModel model = response.result;
                if (model == null) {
                    return;
                }
                genFeed(model.data);
                delegateAdapter.setAdapters(adapters);
                has_more = Integer.parseInt(model.hasMore);
                mRefreshLayout.setNoMoreData(has_more == 0);
            }
        });
        sendRequest(request);
    }

    /**
     * Same flow as requestPostList, with the page and tag passed to the request in the reverse
     * order.
     */
    private void requestItemKepu(final int req_index) {
        ItemKepuRequest request = new ItemKepuRequest(req_index, tagId, new HttpResponse.Listener<DiscoverKepuModel>() {
            @Override
            public void onResponse(HttpResponse<DiscoverKepuModel> response) {
                onLoadingSucc();
                loadView.setVisibility(View.GONE);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (null == response || !response.isSuccess()) {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    loadView.setVisibility(View.VISIBLE);
                    return;
                }
                index = req_index;
                DiscoverKepuModel model = response.result;
                if (model == null) {
                    return;
                }
                genFeed(model.data);
                delegateAdapter.setAdapters(adapters);
                has_more = Integer.parseInt(model.hasMore);
                mRefreshLayout.setNoMoreData(has_more == 0);
            }
        });
        sendRequest(request);
    }

    /**
     * Same flow as the others, but posts are read from model.list instead of model.data.
     */
    private void requestInterview(final int req_index) {
        ItemKepuInterviewRequest request = new ItemKepuInterviewRequest(req_index, tagId, new HttpResponse.Listener<DiscoverKepuModel>() {
            @Override
            public void onResponse(HttpResponse<DiscoverKepuModel> response) {
                onLoadingSucc();
                loadView.setVisibility(View.GONE);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (null == response || !response.isSuccess()) {
                    ToastUtils.showShortToast(context, R.string.net_weak);
                    loadView.setVisibility(View.VISIBLE);
                    return;
                }
                index = req_index;
                DiscoverKepuModel model = response.result;
                if (model == null) {
                    return;
                }
                genFeed(model.list);
                delegateAdapter.setAdapters(adapters);
                has_more = Integer.parseInt(model.hasMore);
                mRefreshLayout.setNoMoreData(has_more == 0);
            }
        });
        sendRequest(request);
    }

    /**
     * Opens this screen through the router with type as an int extra, which onCreate reads through
     * its non-scheme branch.
     */
    public static void startKePuActivity(Context context, int type, String tag_id, String title) {
        new Router("/app/discover_kepu").build()
                .withInt("type", type).withString("tag_id", tag_id).withString("title", title).navigation(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_kepu_layout);
        // 处理scheme
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri localUri;
            if (null != (localUri = getIntent().getData())) {
                tagId = localUri.getQueryParameter("tag_id");
                title = localUri.getQueryParameter("item_name");
                String type = localUri.getQueryParameter("type");
                if (!TextUtils.isEmpty(type)) {
                    try {
                        mType = Integer.parseInt(type);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        mType = 3; // 默认为项目科普
                    }
                } else {
                    mType = 3; // 默认为项目科普
                }
            }
        } else {
            tagId = getIntent().getStringExtra("tag_id");
            // An int-typed extra is read first. If "type" was put as a String, e.g. "2",
            // getIntExtra returns the default 0, and the string is parsed below to give 2. A
            // missing string makes parseInt(null) throw, which falls back to 3.
            mType = getIntent().getIntExtra("type", 0);
            title = getIntent().getStringExtra("title");
            if (TextUtils.isEmpty(title)) {
                title = getIntent().getStringExtra("item_name");
            }
            if (mType == 0) {
                String type_str = getIntent().getStringExtra("type");
                if ("0".equals(type_str)) {
                    mType = 3; // 默认为项目科普
                } else {
                    try {
                        mType = Integer.parseInt(type_str);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        mType = 3; // 默认为项目科普
                    }
                }
            }

        }
        // The default title keeps initView's title handling working when neither source supplied
        // one.
        if(TextUtils.isEmpty(title)){
            title = "科普";
        }

        // Views must exist before getData, because response handlers use mRefreshLayout, loadView
        // and delegateAdapter. The refresh listener is attached only after the first request has
        // been sent.
        initView();
        onLoading();
        getData(0);
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a page-view event on every resume. The interview type uses its own page name and
        // adds tagId as doctor_id.
        if (mType == TYPE_DOCTORS_INTERVIEW) {
            statisticBuilder.setPage("doctor_doctorsay", LoginDataCenterController.getInstance().userKey).addParam("doctor_id", tagId);
        } else {
            statisticBuilder.setPage("post_list", LoginDataCenterController.getInstance().userKey);
        }

        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * Feed type for interviews. It selects requestInterview, reads model.list and leaves the title
     * unprefixed.
     */
    public static final int TYPE_DOCTORS_INTERVIEW = 4;
}
