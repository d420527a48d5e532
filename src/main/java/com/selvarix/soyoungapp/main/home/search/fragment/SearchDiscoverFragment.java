/*
 * Shows search results for the current keyword in a two-column staggered grid, with
 * pull-to-refresh, load-more and a retry view. onAttach takes the hosting SearchIndexActivity as
 * result listener and builds a presenter around this view. onActivityCreated then builds the grid
 * and listeners, so the views exist only after that step. Requests go out as
 * presenter.searchContent(page, keyword, activity.source), and the presenter answers through
 * showLoading, showSearchResult and finishLoading. The count text reaches the activity through
 * setCountText and at the start of each refresh request.
 */
package com.selvarix.soyoungapp.main.home.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.main.home.search.SearchIndexActivity;
import com.selvarix.soyoungapp.main.home.search.listener.ISearchResultLisener;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchContentDo;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchFragmentRefresh;
import com.selvarix.soyoungapp.main.home.search.presenter.SearchContentDoImpl;
import com.selvarix.soyoungapp.main.home.search.view.ISearchContentView;
import com.selvarix.soyoungapp.ui.discover.adapter.DiscoverRecommendAdapter;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel.ResponseDataBean.DataBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SearchDiscoverFragment extends LazyLoadBaseFragment implements ISearchFragmentRefresh, ISearchContentView {

    private View rootView;

    private SmartRefreshLayout refreshLayout;

    private SearchIndexActivity activity;

    private RecyclerView recyclerView;

    private VirtualLayoutManager layoutManager;

    private DiscoverRecommendAdapter recommendAdapter;

    private DelegateAdapter delegateAdapter;

    private View emptyView;
    private LinearLayout loadingView;
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    private RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * Last page confirmed by a result; only showSearchResult changes it, so two load-more pulls
     * before an answer both ask for the same page.
     */
    private int page = 1;
    private String keyword = "";
    private List<DataBean> dataList = new ArrayList<>();
    /**
     * Parsed from the result's total string; zero turns load-more off.
     */
    private int total = 0;
    private ISearchContentDo presenter;
    private ISearchResultLisener resultListener;
    private String countText;

    /**
     * The bundle must carry the keyword under "content", since onAttach reads it from
     * getArguments().
     */
    public static BaseFragment newInstance(Bundle bundle) {
        LazyLoadBaseFragment fragment = new SearchDiscoverFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sends an empty string while no count is known, otherwise the count followed by a resource
     * suffix; e.g. countText "12" becomes "12" plus that suffix.
     */
    private void notifyResultCount() {
        if (resultListener != null) {
            resultListener.onCountTextChanged(TextUtils.isEmpty(countText) ? "" : countText + context.getResources().getString(R.string.search_count_content_str));
        }
    }


    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    /**
     * Runs after onAttach has set activity and onCreateView has set rootView, both of which
     * initView needs; the fragment stays in the loading state until the first result arrives.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListeners();
        onLoading(R.color.transparent);
    }

    public void initView() {
        recyclerView = rootView.findViewById(R.id.content_view);
        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);

        recycledViewPool = new RecyclerView.RecycledViewPool();
        // Two columns, with 10dp gaps between cells and d_15 padding around the block.
        StaggeredGridLayoutHelper staggeredGridLayoutHelper = new StaggeredGridLayoutHelper(2);
        staggeredGridLayoutHelper.setBgColor(ResUtils.getColor(R.color.color_f3f7f7));
        int space = SystemUtils.dp2px(activity, 10.0F);
        int padding = activity.getResources().getDimensionPixelOffset(R.dimen.d_15);
        staggeredGridLayoutHelper.setPadding(padding, padding, padding, padding);
        staggeredGridLayoutHelper.setHGap(space);
        staggeredGridLayoutHelper.setVGap(space);
        recommendAdapter = new DiscoverRecommendAdapter(getActivity(), true, staggeredGridLayoutHelper);
        adapters.add(recommendAdapter);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setRecycledViewPool(recycledViewPool);
        // Keeps up to 10 recycled holders for view type 0.
        recycledViewPool.setMaxRecycledViews(0, 10);
        recyclerView.setAdapter(delegateAdapter);

        loadingView = rootView.findViewById(R.id.loading);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search_content, null);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a SearchIndexActivity, or this cast throws ClassCastException; the
        // activity also serves as the result listener.
        activity = (SearchIndexActivity) context;
        resultListener = activity;
        presenter = new SearchContentDoImpl(this);
        keyword = getArguments().getString("content", "");
    }

    @Override
    public void onDestroy() {
        // Stops the presenter only while still attached and after onAttach has created it.
        if (getActivity()!=null&&presenter!=null)
        {
            presenter.stop();
        }
        super.onDestroy();
    }

    @Override
    public void refresh(String content) {
        refreshWithFlag(content, false);
    }

    @Override
    public void setCountText(String countText) {
        this.countText = countText;
        notifyResultCount();
    }

    @Override
    public void refreshWithFlag(String content, boolean shouldRefresh) {
        // The count is reported even when the keyword is unchanged; the same keyword without
        // shouldRefresh then returns before any request.
        notifyResultCount();
        if (keyword.equals(content) && !shouldRefresh)
            return;

        keyword = content;
        // Before lazy loading has run, only the keyword is stored for the first fetchData;
        // afterwards the list returns to page 1 at the top and reloads.
        if (isDataInitiated) {
            page =1;
            recyclerView.scrollToPosition(0);
            onLoading(R.color.transparent);
            fetchData();
        }

        // Overwrites the activity's cancel text only when it already holds some text.
        if (activity != null && !TextUtils.isEmpty(activity.cancelText)) {
            activity.cancelText = content;
        }
    }

    @Override
    public void showLoading(String msg) {
        // Clears the stored count without notifying the listener.
        countText = "";
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoading() {
        onLoadingSucc();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    public void initListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.searchContent(page + 1, keyword, activity.source);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts at page 1, so showSearchResult clears the
                // collected list.
                presenter.searchContent(1, keyword, activity.source);
            }
        });
        loadingView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Retry reuses the current page and keyword.
                onLoading(R.color.transparent);
                fetchData();
            }
        });
    }

    @Override
    public void fetchData() {
        if (null != presenter) {
            presenter.searchContent(page, keyword, activity.source);
        }
    }

    @Override
    public void showSearchResult(int page, String total, List<DataBean> countentList) {
        // total must be a decimal integer string; Integer.parseInt throws NumberFormatException
        // otherwise.
        this.page = page;
        this.total = Integer.parseInt(total);
        // Page 1 replaces the collected results and later pages append; e.g. page 1 with 10 items,
        // then page 2 with 8, leaves 18 in dataList.
        if (page == 1) {
            dataList.clear();
        }
        dataList.addAll(countentList);
        loadingView.setVisibility(View.GONE);
        // The first argument is true only after the first page, so the adapter can tell an append
        // from a reload.
        recommendAdapter.setData(page > 1, countentList);
        recommendAdapter.notifyDataSetChanged();
        refreshLayout.setNoMoreData(this.total == 0);
        if (dataList.size() == 0) {
            // A ViewStub inflates only once, so the inflated view is cached and afterwards just
            // shown or hidden.
            if (null == emptyView)
                emptyView = ((ViewStub) rootView.findViewById(R.id.da_data_view)).inflate();
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (emptyView != null)
                emptyView.setVisibility(View.GONE);
        }

    }
}
