/*
 * Shows live-stream search results for a keyword, which arrives as the intent extra "keyword"
 * through the /app/search_live route. onCreate reads the keyword, builds the top bar and the list,
 * wires refresh and load-more, then requests page 1 with the loading state shown. requestLive
 * sends a paged request. onListResponse clears the shared liveContents on page 1, appends the page
 * and notifies the adapter, which holds that same list. A LiveRefreshEvent or a reload click
 * restarts from page 1.
 */
package com.selvarix.soyoungapp.main.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.event.live.LiveRefreshEvent;
import com.selvarix.soyoungapp.model.LiveContentModel;
import com.selvarix.soyoungapp.model.LiveListModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.mainpage.SearchLiveListRequest;
import com.selvarix.soyoungapp.userinfo.MainpageLiveAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/search_live")
public class SearchLiveActivity extends BaseAppCompatActivity {

    private TopBar topBar;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private String keyword;
    /**
     * Shared with the adapter by reference, so any change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<LiveContentModel> liveContents = new ArrayList<>();
    private MainpageLiveAdapter adapter;
    private LiveListModel liveList;
    private int pageSize = 20;
    /**
     * Copied from the has_more of each successful response; a value of 0 marks the last page.
     */
    private int hasMore = 1;
    /**
     * The page of the last successful response. Load-more asks for currentPage + 1, so a failed
     * load-more does not move it forward.
     */
    private int currentPage = 1;
    /**
     * Bumped for each page 1 request; responses compare it with the value captured when their
     * request was sent.
     */
    private int refreshCount;

    private void readKeyword() {
        Intent intent = getIntent();
        // Without the extra, keyword stays null, and null is what the title and the request
        // receive.
        if (intent != null && intent.hasExtra("keyword")) {
            keyword = intent.getStringExtra("keyword");
        }
    }

    private void onListResponse(int type, HttpResponse response) {
        onLoadingSucc();
        // Stops both the refresh and the load-more indicators, whichever of them started the
        // request.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (response != null && response.isSuccess()) {
            // Set only on success. For example, once page 2 succeeds the next load-more asks for
            // page 3; if page 3 fails, the following attempt asks for page 3 again.
            currentPage = type;
            liveList = (LiveListModel) response.result;
            // A null result still counts as a success, but it leaves the list and hasMore
            // unchanged.
            if (liveList != null) {
                hasMore = liveList.has_more;
                if (type == 1) {
                    liveContents.clear();
                }
                liveContents.addAll(liveList.live_list);
                adapter.notifyDataSetChanged();
                // Marks the layout as having no more data when hasMore is 0.
                refreshLayout.setNoMoreData(hasMore == 0);
            }
        } else {
            // Any failure, including a null response, shows the weak-network toast and the failure
            // state.
            ToastUtils.showShortToast(context, R.string.net_weak);
            onLoadFail();
        }
    }


    /**
     * Navigates through the router with the keyword extra that readKeyword reads back.
     */
    public static void start(Context context, String keyword) {
        new Router("/app/search_live").build().withString("keyword", keyword).navigation(context);
    }

    private void requestLive(Boolean showLoading, int index) {
        if (showLoading) {
            onLoading();
        }
        // The lambda captures index, so each response is matched to the page it asked for. A
        // response to a request sent before a later page 1 request is dropped.
        if (index == 1) {
            // For example, if load-more for page 2 left with seq 2 and a refresh then sends page 1
            // with seq 3, the page 2 response sees refreshCount 3 and is ignored.
            refreshCount++;
        }
        final int seq = refreshCount;
        sendRequest(new SearchLiveListRequest(keyword, index + "", pageSize + "", response -> {
            if (seq == refreshCount) {
                onListResponse(index, response);
            }
        }));
    }

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setCenterTitle(keyword);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        listView = findViewById(R.id.common_listview);

        adapter = new MainpageLiveAdapter(context, liveContents);
        listView.setAdapter(adapter);

    }

    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one that succeeded.
                requestLive(false, currentPage + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestLive(false, 1);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meun_live_listview);
        readKeyword();
        initViews();
        initRefresh();
        // currentPage is still 1 at this point, so the first load is page 1 with the full-screen
        // loading state.
        requestLive(true, currentPage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveRefreshEvent refreshEvent) {
        requestLive(false, 1);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view each time the screen resumes, tagged with the current user key.
        statisticBuilder.setPage("liveshow_list", LoginDataCenterController.getInstance().userKey).setCurrPageExt();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected void onReloadClick() {
        super.onReloadClick();
        // Reloads from page 1, which replaces the list.
        requestLive(true, 1);
    }
}
