/*
 * Shows a paged list of the user's orders to choose from. initView wires the title bar, a
 * pull-to-refresh container and a RecyclerView backed by ChooseOrderAdapter, then registers a
 * state-page service on the refresh container. initData reads the "pageFrom" extra, passes it to
 * the adapter and starts the first request. Refresh and reload reset paging to offset 0, load-more
 * advances the offset, and ChooseOrderPresenter results come back through notifyView. The shared
 * fields begin and limit decide whether notifyView replaces or appends the adapter's rows. A
 * scroll listener moves the bottom margin of top_title between zero and the value it had after
 * first layout.
 */
package com.selvarix.soyoungapp.ui.diary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.state_page.EmptyCallback;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueList;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.ui.diary.adapter.ChooseOrderAdapter;
import com.selvarix.soyoungapp.ui.diary.presenter.ChooseOrderPresenter;
import com.selvarix.soyoungapp.ui.diary.view.ChooseOrderView;

import java.util.List;

@CreatePresenter(ChooseOrderPresenter.class)
@Route(path = "/app/choose_order")
public class ChooseOrderActivity extends BaseActivity implements ChooseOrderView {

    private CustomTitleBar mTitleBar;
    private RecyclerView recyclerview;
    private ChooseOrderAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private SyTextView top_title;
    /**
     * Defaults to "" and is replaced only when the intent carries "pageFrom". It is handed to the
     * adapter and decides whether the title bar gets a right-hand text.
     */
    public String mPageFrom = "";// 页面来源
    private LinearLayout content_layout, mLl_main; //内容覆盖层
    private SmartRefreshLayout refreshLayout;
    /**
     * begin is the request offset and limit the page size. Both are reset to 0 and 20 by
     * onRequestData.
     */
    private int begin = 0, limit = 20;
    private ChooseOrderPresenter mvpPresenter;
    /**
     * Bottom margin of top_title, recorded once by listTopMargin(1) and put back by
     * listTopMargin(3). It stays 0 until the posted runnable in initView has run.
     */
    private int tempBottomMargin;

    /**
     * Leaves mPageFrom as "" when the extra is absent.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("pageFrom")) {
            mPageFrom = intent.getStringExtra("pageFrom");
        }
    }


    /**
     * Tag 1 records the current bottom margin, tag 2 collapses it to zero and tag 3 restores the
     * recorded value; any other tag does nothing. Tags 2 and 3 skip setLayoutParams when the
     * margin already matches, so repeated scroll events do not request a new layout each time.
     * Example: with 30 recorded, reaching a fully visible first item sets the margin to 0, and
     * scrolling past it sets it back to 30.
     */
    private void listTopMargin(int tag) {

        // The cast requires top_title's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) top_title.getLayoutParams(); //取控件当前的布局参数

        if (tag == 1) {
            tempBottomMargin = linearParams.bottomMargin;
        } else if (tag == 2) {
            if (linearParams.bottomMargin == 0) {
                return;
            }
            linearParams.setMargins(linearParams.leftMargin, linearParams.topMargin, linearParams.rightMargin, 0);
            top_title.setLayoutParams(linearParams);
        } else if (tag == 3) {
            if (linearParams.bottomMargin != tempBottomMargin) {
                linearParams.setMargins(linearParams.leftMargin, linearParams.topMargin, linearParams.rightMargin, tempBottomMargin);
                top_title.setLayoutParams(linearParams);
            }
        }
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_choose_order;
    }

    @Override
    protected void initView() {
        super.initView();
        // Must be assigned before any getData call, because refresh, reload and load-more all go
        // through this field.
        mvpPresenter = (ChooseOrderPresenter) getMvpPresenter();
        mTitleBar = (CustomTitleBar) this.findViewById(R.id.title_layout);
        // Pads the title bar by the status bar height so its content sits below the status bar.
        mTitleBar.setPadding(0, SystemUtils.getStatusBarHeight(this), 0, 0);
        mTitleBar.setLeftImage(R.drawable.top_back_b);
        mTitleBar.setMiddleTitle(R.string.select_order);
        mTitleBar.setMiddleTextSize(19);
        top_title = findViewById(R.id.top_title);
        mTitleBar.setLineVisibility(0);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        mAdapter = new ChooseOrderAdapter(this);
        recyclerview.setAdapter(mAdapter);
        content_layout = findViewById(R.id.content_layout);
        mLl_main = findViewById(R.id.ll_main);

        //初始化默认top位置
        recyclerview.post(new Runnable() {
            @Override
            public void run() {
                listTopMargin(1);
            }
        });

        initCallbackView();
    }

    @Override
    protected void initCallbackView() {
        // Wraps refreshLayout so the loading page shows by default. Its reload action re-runs
        // onRefreshData, the same entry point initData uses.
        mBaseLoadService = new LoadSir.Builder().addCallback(new LoadFailCallback())
                .addCallback(new EmptyCallback()).addCallback(new LoadingCallback())
                .addCallback(new OverTimeCallback()).addCallback(new NoNetWorkCallback())
                .setDefaultCallback(LoadingCallback.class).build()
                .register(refreshLayout, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onRefreshData();
                    }
                });
    }


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        getIntentData();

        // The adapter receives mPageFrom before the first request, so the first rows bind with the
        // right source.
        if (mAdapter != null) {
            mAdapter.setPageFrom(mPageFrom);
        }
        // The right-hand title appears unless the page was opened from NewDiaryActivity; a null or
        // empty source also shows it.
        if (TextUtils.isEmpty(mPageFrom) || !mPageFrom.equals(NewDiaryActivity.class.getSimpleName())) {
            mTitleBar.setRightTitle(R.string.reg_jump_txt);
            mTitleBar.setRightTextSize(15);
            mTitleBar.setRightTextColor(ContextCompat.getColor(this,R.color.color_2cc7c5));
        }

        onRefreshData();

    }

    @Override
    protected void setListener() {
        super.setListener();
        mTitleBar.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {

            @Override
            public void onLeftClick() {
                super.onLeftClick();
                ChooseOrderActivity.this.finish();

            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                // Opens the new-diary route with isGoWriteDiary set and leaves this activity on
                // the back stack.
                new Router("/app/new_diary").build()
                        .withBoolean("isGoWriteDiary", true)
                        .navigation(context);
            }

        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout rl) {
                // Pull-to-refresh goes through onRequestData, which resets the offset so the
                // response replaces the list.
                onRequestData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When offline, the load-more indicator is stopped without touching begin, so the
                // next attempt asks for the same page.
                if (!isNetworkConnected()) {
                    showMessage(R.string.network_is_not_connected);
                    refreshLayout.finishLoadMore();
                } else {
                    // begin is the offset and limit the page size: after a refresh, the first
                    // load-more sends begin 20 and limit 20, and the next sends begin 40. Any
                    // non-zero begin makes notifyView append.
                    begin = begin + limit;
                    mvpPresenter.getData(begin, limit);
                }
            }
        });

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Returns RecyclerView.NO_POSITION (-1) when no item is fully visible. That counts
                // as "not 0", so the recorded margin is restored.
                int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (first != 0) {
                    listTopMargin(3);
                } else if (first == 0) {
                    listTopMargin(2);
                }
            }
        });
    }

    @Override
    public void onRequestData() {
        super.onRequestData();
        // Resetting begin makes notifyView treat the response as the first page and replace rows
        // instead of appending.
        begin = 0;
        limit = 20;
        mvpPresenter.getData(begin, limit);
    }


    @Override
    public void notifyView(MyYuyueList data) {

        // data must not be null. A null or empty first page switches to the empty layout, while a
        // null or empty later page keeps the list and ends loading more.
        List<MyYuyueModel> list = data.list;
        if (null != list && list.size() > 0) {
            if (content_layout.getVisibility() != View.VISIBLE) {
                content_layout.setVisibility(View.VISIBLE);
            }
            if (mLl_main.getVisibility() != View.GONE) {
                mLl_main.setVisibility(View.GONE);
            }
            refreshLayout.setEnableLoadMore(true);
            // Finishes the indicators only while a refresh or load-more is in progress.
            if (refreshLayout.getState().isOpening) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            // hasMore is compared as the string "0". Any other value, including null, leaves
            // load-more available.
            if ("0".equals(data.hasMore)) {
                refreshLayout.finishLoadMore();
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            if (null != mAdapter) {
                if (begin == 0) {
                    mAdapter.setData(list,false);
                } else {
                    mAdapter.setData(list,true);
                }
            }
        } else if (begin != 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            if (content_layout.getVisibility() != View.GONE) {
                content_layout.setVisibility(View.GONE);
            }
            if (mLl_main.getVisibility() != View.VISIBLE) {
                mLl_main.setVisibility(View.VISIBLE);
            }
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();

        }
    }

    /**
     * Builds a page event keyed by the logged-in user's userKey with an empty extra, using the
     * statisticBuilder inherited from the base class.
     */
    private void thisPageStatis() {
        statisticBuilder.setPage("calendar_order_correlation",LoginDataCenterController.getInstance().userKey).setCurrPageExtRaw("");
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    /**
     * Tracks the page every time it resumes, including on return from the new-diary screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        thisPageStatis();
    }
}
