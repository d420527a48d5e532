/*
 * Shows a paged list of zone events for one target and type in a vlayout RecyclerView inside a
 * SmartRefreshLayout, and fetches the first page lazily when the tab is visible and its view
 * exists. Arguments are read in lazyFetchDataIfPrepared; then initData or the retry view calls
 * getData, which sends type, range, target, index and team_type to DiscoverFreeChangePresenter.
 * notifyView receives each page, clears mList for page 0 or a refresh, appends the new events and
 * gives the same list back to the adapter. The title from the latest response feeds the page
 * statistic that is sent in onResume.
 */
package com.selvarix.soyoungapp.ui.discover.child;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.footer.MainClassicsFooter;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.zone.BaseZoneData;
import com.selvarix.soyoungapp.model.zone.ZoneEventModel;
import com.selvarix.soyoungapp.ui.discover.DiscoverMainFragmentNew;
import com.selvarix.soyoungapp.ui.discover.DiscoverResettableFragment;
import com.selvarix.soyoungapp.ui.discover.adapter.DiscoverFreeChangeAdapter;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverFreeChangeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

@CreatePresenter(value = DiscoverFreeChangePresenter.class)
public class DiscoverFreeChangeFragment extends BaseFragment implements DiscoverResettableFragment, DiscoverFreeChangeView {


    private DelegateAdapter delegateAdapter;
    private RecyclerView discover_recyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private MainClassicsFooter classics_footer;
    private VirtualLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool viewPool;
    /**
     * Events gathered across pages; initView and every response hand this same list reference to
     * the adapter.
     */
    private List<BaseZoneData> mList = new ArrayList<>();

    private String mType = "5";
    /**
     * Replaced by the "team_type" argument, which is null when that key is missing because
     * getString has no default there.
     */
    private String mTeam_type = "";

    private int index = 0;
    private int has_more = 0;
    /**
     * Title from the latest response; currentPageStatist posts nothing until a non-empty title has
     * arrived.
     */
    private String title;
    private LinearLayout loadView;
    private String mTypeName;
    private boolean hasFetchData = false;
    private boolean isViewPrepared = false;
    private DiscoverFreeChangePresenter mvpPresenter;
    /**
     * Stays null until the lazy fetch reads the arguments; it defaults to "" when a bundle exists
     * but has no "target".
     */
    private String mTarget;

    private DiscoverFreeChangeAdapter mAdapter;
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private SmartRefreshLayout mHomeRefreshLayout;

    @Override
    protected int setLayoutId() {
        return R.layout.discover_fragment_child;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this flag, a visibility hint that came before the view existed would have
        // nothing to fetch into.
        isViewPrepared = true;
        lazyFetchDataIfPrepared();
    }

    @Override
    protected void initView() {
        mvpPresenter = (DiscoverFreeChangePresenter) getMvpPresenter();
        discover_recyclerView = (RecyclerView) mRootView.findViewById(R.id.discover_recyclerView);
        mRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(true);
        loadView = (LinearLayout) mRootView.findViewById(R.id.loading);
        loadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                index = 0;
                // The retry view restarts from page 0 with the loading dialog, using the last
                // target read from the arguments.
                getData(mType, mTarget, index);
            }
        });
        // set refresh footer
        classics_footer = (MainClassicsFooter) mRootView.findViewById(R.id.classics_footer);
        classics_footer.setFooterBackgroudColor(ContextCompat.getColor(getContext(), R.color.common_bg));
        layoutManager = new VirtualLayoutManager(mActivity);
        discover_recyclerView.setLayoutManager(layoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        discover_recyclerView.setRecycledViewPool(viewPool);
        // Lets the pool keep up to ten recycled holders of view type 0.
        viewPool.setMaxRecycledViews(0, 10);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mAdapter = new DiscoverFreeChangeAdapter(mActivity, new LinearLayoutHelper());
        // lazyFetchDataIfPrepared sets the statistic params again once it has read the arguments.
        mAdapter.setTongjiParams(mTypeName, mType);
        mAdapter.setZoneData(mList, 2);
        adapters.add(mAdapter);
        discover_recyclerView.setAdapter(delegateAdapter);
        delegateAdapter.setAdapters(adapters);

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!isNetworkConnected()) {
                    showMessage(R.string.network_is_not_connected);
                    mRefreshLayout.finishLoadMore();
                } else {
                    statisticBuilder.setFromAction("discover:topslide").setFromActionExtParams().setActionFlag("0");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    // Moves to the next page before requesting it; from 0, the first load-more
                    // asks for index 1.
                    index += 1;
                    getData(mType, mTarget, index);
                }
            }
        });
    }

    /**
     * Unlike the other fragment, this one does not read arguments here; it relies on
     * lazyFetchDataIfPrepared having done that first.
     */
    protected void initData() {
        if (!isNetworkConnected()) {
            if (mRefreshLayout.getVisibility() != View.GONE) {
                mRefreshLayout.setVisibility(View.GONE);
            }
            if (loadView.getVisibility() != View.VISIBLE) {
                loadView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mRefreshLayout.getVisibility() != View.VISIBLE) {
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
            if (loadView.getVisibility() != View.GONE) {
                loadView.setVisibility(View.GONE);
            }
            index = 0;
            getData(mType, mTarget, index);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) lazyFetchDataIfPrepared();
    }

    private void lazyFetchDataIfPrepared() {
        // Fetch data only when visible to the user, not yet fetched,
        // and the view is prepared
        if (getUserVisibleHint() && !hasFetchData && isViewPrepared) {
            // Arguments are read before the adapter gets its statistic params and the first request.
            Bundle bundle = getArguments();
            if ((bundle != null)) {
                mTarget = bundle.getString("target", "");
                mType = bundle.getString("type", "5");
                mTypeName = bundle.getString("type_name");
                mTeam_type = bundle.getString("team_type");
            }
            mAdapter.setTongjiParams(mTypeName, mType);
            initData();
        }
    }

    @Override
    public void setupAndReset() {

    }

    public void setHomeHostRefresh(SmartRefreshLayout refreshLayout) {
        mHomeRefreshLayout = refreshLayout;
    }

    @Override
    public void onRefresh() {
        discover_recyclerView.scrollToPosition(0);
        index = 0;
        // Scrolls to the top and reloads page 0 as a refresh without the loading dialog.
        getData(mType, mTarget, index, DiscoverMainFragmentNew.REQUEST_REFRESH, false);
    }

    private void getData(String mType, String mTarget, int index) {
        getData(mType, mTarget, index, DiscoverMainFragmentNew.REQUEST_NORMAL, true);
    }

    /**
     * Every request sends the fixed "range" value together with the current target, index and team
     * type.
     */
    private void getData(String mType, String mTarget, int index, int method, boolean showDialog) {
        if (showDialog) {
            showLoadingDialog();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", mType);
        params.put("range", "30");
        params.put("target", mTarget);
        params.put("index", "" + index);
        params.put("team_type", mTeam_type);
        mvpPresenter.getFreeChangeData(mActivity, params, method);
    }

    @Override
    public void notifyView(DiscoverFreeChangeModel discoverChildModel, int method) {
        // Set first, so any delivered response ends the repeated lazy fetches.
        hasFetchData = true;
        if (discoverChildModel != null) {
            if (mRefreshLayout.getVisibility() != View.VISIBLE) {
                mRefreshLayout.setVisibility(View.VISIBLE);
            }
            if (loadView.getVisibility() != View.GONE) {
                loadView.setVisibility(View.GONE);
            }
        } else {
            if (mRefreshLayout.getVisibility() != View.GONE) {
                mRefreshLayout.setVisibility(View.GONE);
            }
            if (loadView.getVisibility() != View.VISIBLE) {
                loadView.setVisibility(View.VISIBLE);
            }
        }
        if (mHomeRefreshLayout != null && mHomeRefreshLayout.getState().isOpening) {
            mHomeRefreshLayout.finishRefresh();//当前正在进行刷新
        }
        // The first load, the retry view and onRefresh all reset index to 0, so their results
        // start a new list; a load-more with index 1 or more keeps the earlier pages.
        if (index == 0) {
            mList.clear();
        }
        // The footer is finished only while its state is opening.
        if (mRefreshLayout.getState().isOpening) {
            mRefreshLayout.finishLoadMore();
        }
        List<ZoneEventModel> eventList = discoverChildModel.getResponseData().getList();
        DiscoverFreeChangeModel.ResponseDataBean responseData = discoverChildModel.getResponseData();
        title = responseData.getTitle();

        // Only a "hasMore" of exactly "0" marks the last page; any other value keeps load-more
        // possible.
        mRefreshLayout.setNoMoreData("0".equals(responseData.getHasMore()));
        // A refresh response clears the list even if index is no longer 0 when the response
        // arrives.
        if (method == DiscoverMainFragmentNew.REQUEST_REFRESH) {
            if (mList != null && mList.size() > 0)
                mList.clear();
        }
        // For example, a 10-event page 0 followed by a 10-event page 1 leaves 20 events in the
        // list.
        mList.addAll(eventList);

        mAdapter.setZoneData(mList, 2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reposts the page statistic on every resume once a title is known.
        currentPageStatist();
    }

    /**
     * 统计
     */
    private void currentPageStatist() {
        // Attaches the user token and the received title to the "circle" current-page statistic.
        if (!TextUtils.isEmpty(title)) {
            statisticBuilder.setCurrentPage("circle", LoginDataCenterController.getInstance().userToken)
                    .setCurrentPageExtParams("content", title, "type", "fragment");
            FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
        }
    }
}
