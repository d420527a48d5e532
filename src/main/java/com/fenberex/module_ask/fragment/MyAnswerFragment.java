/*
 * Shows a paged list of the user's answers for one tab and loads it lazily, only once the fragment
 * both has a view and is visible. onViewCreated and setUserVisibleHint both lead to tryLoadData.
 * That method finds the views, reads tab_id, tab_name and tab_num from the arguments, and starts
 * the first request. Results come back from the presenter through showAnswers and failures through
 * showError. The page field links request building and result handling: onRequestData resets it to
 * 0, loadNextPage raises it, and showAnswers uses it to choose between replacing rows, appending
 * them or showing the empty view.
 */
package com.fenberex.module_ask.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseFragment;
import com.fenberex.module_ask.MyAnswerViewHolder;
import com.fenberex.module_ask.R;
import com.fenberex.module_ask.activity.QaAggregateActivity;
import com.fenberex.module_ask.adapter.MyAnswerAdapter;
import com.fenberex.module_ask.bean.AskListBean;
import com.fenberex.module_ask.bean.ListBean;

import java.util.ArrayList;
import java.util.HashMap;

@CreatePresenter(MyAnswerPresenter.class)
public class MyAnswerFragment extends BaseFragment implements MyAnswerView{
    private RecyclerView recyclerView;
    private MyAnswerPresenter presenter;
    private MyAnswerAdapter adapter;
    /**
     * Zero-based page sent as the "index" parameter; 0 means the next result replaces the rows,
     * anything higher appends to them.
     */
    private int page;
    private SmartRefreshLayout refreshLayout;
    /**
     * Filled from the arguments; tabId is sent as type_id and all three are handed to the adapter
     * after each non-empty page.
     */
    private String tabId,tabName,tabNum;
    private RelativeLayout emptyLayout;
    /**
     * Set by showAnswers as soon as any response arrives, even an empty one, so later visibility
     * changes stop reloading; a failed request leaves it false.
     */
    private boolean dataLoaded = false ;
    /**
     * Set in onViewCreated; before that tryLoadData does nothing, because the root view's children
     * cannot be looked up yet.
     */
    private boolean viewCreated = false ;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible tries a load; tryLoadData still needs the view to exist and
        // no data to be loaded yet.
        if (isVisibleToUser) {
            tryLoadData();
        }
    }
    // 懒加载：视图已创建、页面可见且尚未加载过数据时才加载
    private void tryLoadData(){
        if(viewCreated && getUserVisibleHint()  && !dataLoaded ) {
            // Runs right before lazyLoad, so refreshLayout, the list and the presenter are set
            // before readArguments passes refreshLayout on and starts the request.
            initView();
            lazyLoad();
        }
    }
    /**
     * A key that is absent leaves its field unchanged, null at first. After the keys are read, the
     * root view is set up and the first load is started through onRefreshData.
     */
    private void readArguments(){
        Bundle bundle = getArguments();
        if(bundle.containsKey("tab_id")){
            tabId = bundle.getString("tab_id");
        }
        if(bundle.containsKey("tab_name")){
            tabName = bundle.getString("tab_name");
        }
        if(bundle.containsKey("tab_num")){
            tabNum = bundle.getString("tab_num");
        }
        initLoadRootView(refreshLayout);
        onRefreshData();
    }
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_answer;
    }

    @Override
    protected void initView() {
        super.initView();
        presenter = (MyAnswerPresenter) getMvpPresenter();
        emptyLayout = mRootView.findViewById(R.id.empty_answer_layout);
        refreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
        recyclerView = mRootView.findViewById(R.id.fragment_answer_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
    }
    @Override
    public void showAnswers(AskListBean askListBean) {
        dataLoaded = true ;
        // Closes whichever of refresh or load-more is running; both calls are made because the
        // response does not say which gesture started the request.
        if (refreshLayout != null && refreshLayout.getState().isOpening) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        AskListBean.ResponseDataBean responseDataBean = askListBean.getResponseData();

        // Updates the tab badge on the host from is_red, but only when the host is
        // QaAggregateActivity and its qaTabPosition is not 100.
        if(mActivity instanceof QaAggregateActivity && ((QaAggregateActivity)mActivity).qaTabPosition!=100){
            String is_red = responseDataBean.getIs_red();
            ((QaAggregateActivity)mActivity).updateTabBadge(is_red);
        }
        ArrayList<ListBean> listBeans = (ArrayList<ListBean>) responseDataBean.getList();
        // A null or empty list switches to the empty view on the first page; on a later page it
        // only ends load-more.
        if (listBeans != null && listBeans.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(true);
            // The first non-empty response creates the adapter. After that, page 0 replaces the
            // rows and later pages append: after loadNextPage sets page to 1, up to 20 new rows go
            // after the existing ones.
            if (adapter == null) {
                adapter = new MyAnswerAdapter(mActivity, listBeans,MyAnswerAdapter.defaultMode);
                recyclerView.setAdapter(adapter);
            } else if(page==0){
                adapter.updateAnswers(listBeans,false);
            }else{
                adapter.updateAnswers(listBeans,true);
            }
            adapter.setQueryParams(tabId,tabName,tabNum, MyAnswerViewHolder.MY_QA);
            // Only has_more "0" turns load-more off; any other value, null included, leaves it on.
            refreshLayout.setNoMoreData("0".equals(responseDataBean.getHas_more()));
        } else if (page == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void onRequestData() {
        super.onRequestData();
        // A refresh always restarts at page 0, so showAnswers replaces the rows instead of
        // appending.
        page = 0;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_type", UserDataSource.getInstance().getUser().getCertified_type());
        map.put("type_id",tabId);
        map.put("index", page + "");
        // Pages are 20 items; loadNextPage uses the same size, so index times 20 gives the offset.
        map.put("range", "20");
        presenter.loadAnswers(map);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true ;
        tryLoadData();
    }

    /**
     * Reads the arguments, which also starts the first request.
     */
    protected void lazyLoad() {
        readArguments();
    }
    private void loadNextPage(){
        // Raised before the request is built, so index is the page being asked for; showError
        // steps it back on failure, and a retry asks for the same page again.
        page++;
        HashMap<String, String> map = new HashMap<>();
        map.put("user_type", UserDataSource.getInstance().getUser().getCertified_type());
        map.put("type_id",tabId);
        map.put("index", page + "");
        map.put("range", "20");
        presenter.loadAnswers(map);
    }

    @Override
    public void setListener() {
        super.setListener();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // With no network the gesture is closed at once and no request is made, so page is
                // not touched.
                if (!isNetworkConnected()) {
                    showMessage(R.string.network_is_not_connected);
                    refreshlayout.finishRefresh();
                    return;
                }
                onRequestData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                if (!isNetworkConnected()) {
                    showMessage(R.string.network_is_not_connected);
                    refreshlayout.finishLoadMore();
                    return;
                }
                loadNextPage();
            }
        });
    }
    /**
     * Settles the refresh layout and steps page back after a load-more request. The content and
     * dataLoaded stay as they were, so the lazy load can still run later.
     */
    @Override
    public void showError(Throwable throwable) {
        // Any failure while page is above 0 counts as a failed load-more: page 2 goes back to 1,
        // so the next load-more asks for 2 again.
        if (page > 0) {
            page--;
        }
        if (refreshLayout != null && refreshLayout.getState().isOpening) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
