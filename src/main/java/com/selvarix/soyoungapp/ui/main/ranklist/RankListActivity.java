/*
 * Shows a scrollable list of rank lists with a header, a share button and pull-to-refresh. Opening
 * the screen, or pulling down, sends the first request. Its success handler rebuilds the shared
 * row list from the person entries plus one synthetic hot-search row, then chains a page request
 * for the current index. Each page response appends its lists to the same row list and tells the
 * refresh layout whether more pages exist. Loading more bumps mIndex before requesting, and a
 * failed page rolls it back, so the page number stays in step with what was actually received.
 */
package com.selvarix.soyoungapp.ui.main.ranklist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.ArrayList;

@Route(path = "/app/rank_list")
public class RankListActivity extends BaseActivity {

    /**
     * The adapter gets mContentData by reference, so changes to that list show after
     * notifyDataSetChanged.
     */
    private RankListAdapter adapter;
    /**
     * Zero-based page index sent with each page request; refresh resets it to 0 and load-more
     * advances it by one.
     */
    private int mIndex = 0;
    private ListView listView;
    private TopBar topBar;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Stays null until the first request succeeds, which is why the share click checks it.
     */
    private ShareInfo shareInfo;

    private void addListener() {
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // share data arrives with the first page
                if (shareInfo == null) {
                    return;
                }
                ShareNewModel sn = new ShareNewModel();
                sn.content = shareInfo.content;
                sn.imgurl = shareInfo.img;
                sn.shareTitle = shareInfo.title;
                sn.titleUrl = shareInfo.url;
                sn.shareType = 9;
                ShareInfoActivity.start(context,sn);
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advancing before the request means the page asked for is the one after the last
                // received; for example, after page 0 mIndex becomes 1 and page 1 is requested.
                mIndex = mIndex + 1;
                pullUp(mIndex);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reset first so the page request chained from the first response asks for page 0
                // again.
                mIndex = 0;
                pullDown(mIndex);
            }
        });
    }

    private void pullUp(int index) {
        sendRequest(new RankListSecondRequest(second,index));
    }

    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    public void initView() {
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setTitle(R.string.rank_list_title);
        topBar.setRightBg(R.drawable.top_share_b);
        View view = LayoutInflater.from(context).inflate(R.layout.rank_list_common_top, null);
        listView = (ListView) findViewById(R.id.rank_list_recycler_view);
        // The header is added before setAdapter, because older ListView versions reject a header
        // added after an adapter is set.
        listView.addHeaderView(view);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        adapter = new RankListAdapter(context);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_post);
        initView();
        // The initial load uses mIndex 0; the click and refresh listeners are attached right
        // after.
        pullDown(mIndex);
        addListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view each time the screen comes back to the front.
        statisticBuilder.setPage("billboard_list",
                LoginDataCenterController.getInstance().userKey).setCurrPageExt(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    private ArrayList<RankListBean> mContentData = new ArrayList<>();

    public void pullDown(int index) {
        // The first request carries no index; paging starts with the page request chained from its
        // response.
        sendRequest(new RankListFirstRequest(listener));
    }

    HttpResponse.Listener<RankListBaseBean> listener = new HttpResponse.Listener<RankListBaseBean>() {
        @Override
        public void onResponse(HttpResponse<RankListBaseBean> response) {
            // Only finishRefresh here, since this request is sent on open or on pull-down, never
            // by load-more.
            mRefreshLayout.finishRefresh();
            if (response.isSuccess() && response.data != null) {
                RankListBaseBean rankData = response.data;
                // Clearing makes a refresh replace all rows instead of appending to the old ones.
                mContentData.clear();
                mContentData.addAll(rankData.person_bangdan);
                // The synthetic row with type 1 carries the hot list so the adapter renders it
                // with the hot layout, placed after the person rows and before paged rows; for
                // example, two person rows put the hot row at data position 2 and the first page
                // starts at 3.
                RankListBean bean = new RankListBean();
                bean.type = 1;
                bean.hotRankLists.addAll(rankData.hot_bangdan);
                mContentData.add(bean);
                adapter.setData(mContentData);
                adapter.notifyDataSetChanged();
                shareInfo = rankData.share_info;
                // Chains the first page with the current index, which is 0 on open and after a
                // refresh.
                pullUp(mIndex);
            }
        }
    };

    HttpResponse.Listener<RankListBaseBean> second = new HttpResponse.Listener<RankListBaseBean>() {
        @Override
        public void onResponse(HttpResponse<RankListBaseBean> response) {
            // Both finish calls are needed because a page request can come from the first response
            // during a refresh or from load-more.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (response.isSuccess() && response.data != null) {
                RankListBaseBean rankData = response.data;
                mContentData.addAll(rankData.bangdan_info);
                adapter.setData(mContentData);
                adapter.notifyDataSetChanged();
                int has_more = rankData.has_more;
                // has_more equal to 0 disables further load-more; any other value keeps it
                // enabled.
                mRefreshLayout.setNoMoreData(has_more==0);
            } else if (mIndex > 0) {
                // the page did not arrive, so the next load-more asks for it again
                mIndex = mIndex - 1;
            }
        }
    };
}
