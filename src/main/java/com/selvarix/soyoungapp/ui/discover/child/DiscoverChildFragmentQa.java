/*
 * Shows a paged list of posts of one type in a vlayout RecyclerView wrapped in a
 * SmartRefreshLayout, and loads the first page lazily once the tab is visible and its view exists.
 * Every request goes through getData, which builds the type, range and index parameters and hands
 * them to DiscoverChildPresenter. Results come back in notifyView, which switches between the list
 * and a loading/retry view and passes the posts to the adapter. The index field is the page
 * counter shared by the retry click, load-more, onRefresh and the lazy first load: a reset sets it
 * to 0 and load-more adds 1.
 */
package com.selvarix.soyoungapp.ui.discover.child;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.fenberex.common.footer.MainClassicsFooter;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.ui.discover.DiscoverMainFragmentNew;
import com.selvarix.soyoungapp.ui.discover.DiscoverResettableFragment;
import com.selvarix.soyoungapp.ui.discover.adapter.DiscoverQAAdapter;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * The annotation names the presenter class, and initView and getData cast getMvpPresenter() to
 * that same class.
 */
@CreatePresenter(value = DiscoverChildPresenter.class)
public class DiscoverChildFragmentQa extends BaseFragment implements DiscoverResettableFragment, DiscoverChildView {

    private DelegateAdapter delegateAdapter;
    private RecyclerView discover_recyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private MainClassicsFooter classics_footer;
    private VirtualLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool viewPool;
    /**
     * Default feed type, kept when the arguments carry no "type"; it is sent unchanged as the
     * "type" request parameter.
     */
    private String mType = "2";
    /**
     * Zero-based page number sent as "index"; for example, after a first load and two load-mores
     * it is 2.
     */
    private int index = 0;

    private LinearLayout loadView;
    /**
     * Turns true only inside notifyView, so the lazy load keeps firing on each visible hint until
     * some response has been delivered.
     */
    private boolean hasFetchData = false;
    /**
     * Set only in onViewCreated, so a visibility hint that arrives earlier does nothing and the
     * first fetch waits for onViewCreated.
     */
    private boolean isViewPrepared = false;
    private DiscoverChildPresenter mvpPresenter;
    private DiscoverQAAdapter mAdapter;
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Outer refresh layout of the host screen, set through setHomeHostRefresh; while it is null,
     * notifyView skips finishing it.
     */
    private SmartRefreshLayout mHomeRefreshLayout;
    /**
     * Read from the "type_name" argument; it is null when that key is absent, and it is passed
     * with mType to the adapter's statistic params.
     */
    private String mTypeName;

    @Override
    protected int setLayoutId() {
        return R.layout.discover_fragment_child_qa;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready and starts the lazy fetch if the tab is already visible.
        isViewPrepared = true;
        lazyFetchDataIfPrepared();
    }

    @Override
    protected void initView() {
        // The presenter is cached here; getData fetches it again if this field is still null.
        mvpPresenter = (DiscoverChildPresenter) getMvpPresenter();
        discover_recyclerView = (RecyclerView) mRootView.findViewById(R.id.discover_recyclerView);
        mRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(true);
        loadView = (LinearLayout) mRootView.findViewById(R.id.loading);
        loadView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // The retry view restarts at page 0 as a refresh request and shows the loading
                // dialog.
                index = 0;
                getData(mType, index, DiscoverMainFragmentNew.REQUEST_REFRESH, true);
            }
        });
        layoutManager = new VirtualLayoutManager(mActivity);
        discover_recyclerView.setLayoutManager(layoutManager);
        viewPool = new RecyclerView.RecycledViewPool();
        discover_recyclerView.setRecycledViewPool(viewPool);
        // Lets the pool keep up to ten recycled holders of view type 1.
        viewPool.setMaxRecycledViews(1, 10);
        // set refresh footer
        classics_footer = (MainClassicsFooter) mRootView.findViewById(R.id.classics_footer);
        classics_footer.setFooterBackgroudColor(ContextCompat.getColor(getContext(), R.color.common_bg));
        delegateAdapter = new DelegateAdapter(layoutManager);
        mAdapter = new DiscoverQAAdapter(mActivity, new LinearLayoutHelper());
        adapters.add(mAdapter);

        discover_recyclerView.setAdapter(delegateAdapter);
        // The delegate holds a single sub-adapter, so every row comes from mAdapter laid out by
        // its LinearLayoutHelper.
        delegateAdapter.setAdapters(adapters);

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When offline, finishLoadMore stops the footer and index stays unchanged, so the
                // next attempt asks for the same page.
                if (!isNetworkConnected()) {
                    showMessage(R.string.network_is_not_connected);
                    mRefreshLayout.finishLoadMore();
                } else {
                    statisticBuilder.setFromAction("discover:topslide").setFromActionExtParams().setActionFlag("0");
                    FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                    // The counter advances before the request; from 0, the first load-more asks
                    // for index 1.
                    index += 1;
                    getData(mType, index);
                }
            }
        });
    }

    /**
     * Reads the arguments, then either shows the retry view without a request when offline, or
     * shows the list and requests page 0.
     */
    protected void initData() {
        Bundle bundle = getArguments();
        if ((bundle != null)) {
            mType = bundle.getString("type", "2");
            mTypeName=bundle.getString("type_name");
        }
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
            getData(mType, index);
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
            initData();
        }
    }

    @Override
    public void setupAndReset() {

    }

    /**
     * A normal request that shows the loading dialog; notifyView treats its result as a page to
     * add rather than a replacement.
     */
    private void getData(String mType, int index) {
        getData(mType, index, DiscoverMainFragmentNew.REQUEST_NORMAL, true);
    }

    /**
     * The method code is only carried through the presenter back to notifyView, where it decides
     * how the adapter takes the posts.
     */
    private void getData(String mType, int index, int method, boolean showDialog) {
        if (showDialog) {
            showLoadingDialog();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", mType);
        params.put("range", "30");
        params.put("index", "" + index);
        // Fallback in case a request starts before initView has cached the presenter.
        if (mvpPresenter == null)
            mvpPresenter = (DiscoverChildPresenter) getMvpPresenter();
        mvpPresenter.getData(mActivity, params, method);

    }

    public void setHomeHostRefresh(SmartRefreshLayout refreshLayout) {
        mHomeRefreshLayout = refreshLayout;
    }

    @Override
    public void onRefresh() {
        // Jumps to the top and reloads page 0 as a refresh without the loading dialog.
        discover_recyclerView.scrollToPosition(0);
        index = 0;
        getData(mType, index, DiscoverMainFragmentNew.REQUEST_REFRESH, false);
    }


    @Override
    public void notifyView(DiscoverMainModel discoverModel, int method) {
        // Set before the data is checked, so even an empty result stops further lazy fetches.
        hasFetchData = true;
        mRefreshLayout.finishLoadMore();
        if (mHomeRefreshLayout!=null&&mHomeRefreshLayout.getState().isOpening){
            mHomeRefreshLayout.finishRefresh();//当前正在进行刷新
        }
        // Only a "hasmore" of exactly "0" marks the end; any other value, including null, keeps
        // load-more possible.
        mRefreshLayout.setNoMoreData("0".equals(discoverModel.getResponseData().getHasmore()));
        if (mAdapter != null) {
            mAdapter.setTongjiParams(mTypeName, mType);
        }
        ArrayList<Post> postTieziList = discoverModel.getResponseData().getTieziList();
        // A null or empty post list hides the list and shows the retry view, whichever method was
        // used.
        if (postTieziList != null && postTieziList.size() > 0) {
            if (loadView.getVisibility() != View.GONE) {
                loadView.setVisibility(View.GONE);
            }
            if (mRefreshLayout.getVisibility() != View.VISIBLE) {
                mRefreshLayout.setVisibility(View.VISIBLE);
            }

            // Refresh results go to the adapter with a false flag and scroll back to the top; any
            // other result is passed with a true flag.
            if (method == DiscoverMainFragmentNew.REQUEST_REFRESH) {
                mAdapter.setData(false, postTieziList);
                if(discover_recyclerView.getScrollY()!=0)
                    discover_recyclerView.scrollTo(0, 0);
            } else {
                mAdapter.setData(true, postTieziList);
            }
            // The full data-set notification is sent after either branch has handed the posts to
            // the adapter.
            mAdapter.notifyDataSetChanged();
        } else {
            if (loadView.getVisibility() != View.VISIBLE) {
                loadView.setVisibility(View.VISIBLE);
            }
            if (mRefreshLayout.getVisibility() != View.GONE) {
                mRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This overload of the view callback is left empty here.
     */
    @Override
    public void notifyView(ArrayList<DiscoverMainModel.ResponseDataBean.DataBean> mList) {

    }
}
