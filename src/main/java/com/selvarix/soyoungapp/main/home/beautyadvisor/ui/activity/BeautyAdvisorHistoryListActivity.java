/*
 * Shows a paged consultation-history list for the uid from UserDataSource, with pull-to-refresh,
 * load-more and a top-bar action that opens an advisor chat. onCreate builds the network component
 * and injects the presenter through it, then wires the views and requests page 1. The presenter
 * answers through showData or showError, which merge rows into consultList, the same list the
 * adapter draws. page and hasMore carry paging state between the listeners and the responses.
 * clickEnabled blocks repeat taps on the chat action and rows until a callback registered with
 * BeautyAdvisorInfoUtils resets it.
 */
package com.selvarix.soyoungapp.main.home.beautyadvisor.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.BeautyAdVisorListBean;
import com.fenberex.component_data.entity.BeautyAdvisorMainBean;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.module_lifecosmetology.net.DaggerNetComponent;
import com.fenberex.module_lifecosmetology.net.NetComponent;
import com.fenberex.module_lifecosmetology.net.NetModule;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.home.beautyadvisor.contract.BeautyAdvisorContract;
import com.selvarix.soyoungapp.main.home.beautyadvisor.di.BeautyAdvisorModule;
import com.selvarix.soyoungapp.main.home.beautyadvisor.di.DaggerBeautyAdvisorComponent;
import com.selvarix.soyoungapp.main.home.beautyadvisor.presenter.BeautyAdvisorPresenter;
import com.selvarix.soyoungapp.main.home.beautyadvisor.ui.adapter.BeautyAdvisorListAdapter;
import com.selvarix.soyoungapp.main.home.beautyadvisor.utils.BeautyAdvisorInfoUtils;
import com.selvarix.soyoungapp.main.home.beautyadvisor.utils.BeautyAdvisorListUtils;
import com.selvarix.soyoungapp.main.home.beautyadvisor.utils.BeautyAdvisorStatistic;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Route(path = "/app/beauty_advisor_history_list")
public class BeautyAdvisorHistoryListActivity extends BaseActivity implements BeautyAdvisorContract.View<BeautyAdVisorListBean> {

    @Inject
    BeautyAdvisorPresenter presenter;
    NetComponent netComponent;
    BeautyAdvisorListAdapter adapter;
    /**
     * Page of the latest request. It starts at 1, is reset to 1 by refresh, is raised by
     * load-more, and is stepped back by showError when a later page fails.
     */
    int page = 1;
    /**
     * Copied from each response. Only the string "1", compared ignoring case, lets load-more ask
     * for another page.
     */
    private String hasMore = "1";
    private final String initialHasMore = hasMore;
    /**
     * The adapter is built over this same list, so rows change by editing it and calling
     * notifyDataSetChanged, not by replacing it.
     */
    List<BeautyAdVisorListBean.ConsultDataBean.ListBean> consultList = new ArrayList<>();
    private TopBar topBar;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set false when a row or the right button starts navigation, and set true again only in
     * onInfoClosedItem or onInfoClosedBack, so taps in between are ignored.
     */
    private boolean clickEnabled = true;
    private ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beauty_advisor_list_layout);
        // Must come before injectDependencies, which passes netComponent into the component
        // builder.
        initNetComponent();
        // Must come before initViews, because initViews calls presenter.loadConsultList.
        injectDependencies();
        // clearYears runs before the first request, just as onRefresh calls it when page 1 is
        // reloaded.
        BeautyAdvisorListUtils.clearYears();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.dispose();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BeautyAdvisorStatistic.logConsultationRecord(statisticBuilder);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void injectDependencies() {
        DaggerBeautyAdvisorComponent
                .builder()
                .beautyAdvisorModule(new BeautyAdvisorModule(this))
                .netComponent(netComponent)
                .build()
                .injectBeautyAdvisorHistoryListActivity(this);
    }

    private void initNetComponent() {
        netComponent = DaggerNetComponent
                .builder()
                .netModule(new NetModule())
                .build();
    }

    private void initViews() {
        topBar = (TopBar) findViewById(R.id.common_header);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        topBar.hideRightBtn();
        topBar.setCenterTitle(R.string.beauty_advisor_list_title);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setRightText(R.string.beauty_advisor_list_right);
        topBar.getRightBtn().setTextColor(ContextCompat.getColor(context, R.color.color_2CC7C5));
        topBar.setRightClick(this::onRightClick);
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        presenter.loadConsultList(page, UserDataSource.getInstance().getUid());
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after a page-2 response with has_more "1", page becomes 3 and page 3 is
                // requested. Any other value, null included since "1".equalsIgnoreCase(null) is
                // false, ends paging and disables load-more until a refresh turns it back on.
                if ("1".equalsIgnoreCase(hasMore)) {
                    page++;
                    presenter.loadConsultList(page, UserDataSource.getInstance().getUid());
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        });
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // With page back at 1, showData clears consultList instead of appending, and the two
        // refreshLayout calls undo the no-more-data state left by onLoadMore.
        page = 1;
        refreshLayout.setNoMoreData(false);
        refreshLayout.setEnableLoadMore(true);
        presenter.loadConsultList(page, UserDataSource.getInstance().getUid());
        BeautyAdvisorListUtils.clearYears();
    }

    @Override
    public void showLoading() {
        onLoadingSucc();
    }

    @Override
    public void showData(BeautyAdVisorListBean data) {
        // Saved first so the next onLoadMore decision reflects this response.
        hasMore = data.getHas_more();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // Page 1 means the first load or a refresh, so old rows are dropped. Later pages append.
        if (page == 1) {
            consultList.clear();
        }
        consultList.addAll(BeautyAdvisorListUtils.flattenListItems(data.getConsult_data()));
        // The adapter, layout manager, empty view and item listener are set up only on the first
        // response. The right button's visibility is chosen only here, from that response's row
        // count.
        if (adapter == null) {
            adapter = new BeautyAdvisorListAdapter(context, consultList);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            View emptyView = LayoutInflater.from(context).inflate(R.layout.beauty_advisor_list_empty, null);
            SyTextView syTextView = (SyTextView) emptyView.findViewById(R.id.commit);
            // The empty view's commit button opens the advisor main screen and closes this one.
            syTextView.setOnClickListener(this::onBackClick);
            adapter.setEmptyView(emptyView);
            if (consultList.size() == 0) {
                topBar.hideRightBtn();
            } else {
                topBar.showRightBtn();
            }
            adapter.setOnItemClickListener(this::onItemClick);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void onBackClick(View view) {
        BeautyAdvisorMainActivity.start(context);
        finish();
    }

    @Override
    public void showMainData(BeautyAdvisorMainBean data) {

    }

    @Override
    public void showError(String errorMsg) {
        // Undoes the raise made in onLoadMore. If page 3 fails, page returns to 2 and the next
        // load-more asks for 3 again. Page 1 is never lowered.
        if (page > 1) {
            page--;
        }
        // Both indicators are stopped because the failed request may have come from either a
        // refresh or a load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        ToastUtils.showShortToast(context, errorMsg);
    }

    @Override
    public void setRefreshing(boolean active) {
        onLoading(R.color.transparent);
    }

    @Override
    public void setStatusBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.0f).init();
    }

    private void onRightClick(View view) {
        if (clickEnabled) {
            clickEnabled = false;
            // The unlock callback is registered before the chat opens, and clickEnabled stays
            // false until BeautyAdvisorInfoUtils invokes it.
            BeautyAdvisorInfoUtils.scheduleCallBack(this::onInfoClosedItem);
            BeautyAdvisorInfoUtils.openChatWithAdvisor(context, statisticBuilder);
        }
    }

    private void onInfoClosedItem(String s, int integer) {
        clickEnabled = true;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (clickEnabled) {
            clickEnabled = false;
            // position indexes consultList directly, since that list is the adapter's data.
            BeautyAdvisorInfoActivity.startWithSeq(context, consultList.get(position).getSeq());
            BeautyAdvisorInfoUtils.scheduleCallBack(this::onInfoClosedBack);
        }
    }

    private void onInfoClosedBack(String s, int integer) {
        clickEnabled = true;
    }
}
