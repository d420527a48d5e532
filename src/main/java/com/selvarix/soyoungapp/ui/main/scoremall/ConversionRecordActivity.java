/*
 * Shows the user's conversion records in a paged list with pull-to-refresh and load-more. Each
 * load calls ConversionRecordPresenter.loadData with the current page index, and the presenter
 * answers through the ConversionRecordView callbacks. onSuccess merges the page into the adapter,
 * while loadingFail and onMError mark the last load as failed so the next load-more repeats it.
 * The refresh layout's spinners are stopped in onSuccess, loadingFail and onMError.
 */
package com.selvarix.soyoungapp.ui.main.scoremall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.ui.main.scoremall.Adapter.ConversionRecordAdapter;
import com.selvarix.soyoungapp.ui.main.scoremall.model.ConversionRecordBean;
import com.selvarix.soyoungapp.ui.main.scoremall.presenter.ConversionRecordPresenter;
import com.selvarix.soyoungapp.ui.main.scoremall.view.ConversionRecordView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/conversion_record")
public class ConversionRecordActivity extends BaseAppCompatActivity implements ConversionRecordView {

    private TopBar topBar;
    private ListView listView;

    /**
     * Last has_more value from the server; 0 marks the end of the list and disables further
     * load-more.
     */
    int hasMore = 0;
    /**
     * Rows accumulated across pages; cleared only when a page arrives while index is 0.
     */
    List<ConversionRecordBean.Conversion> list = new ArrayList<>();
    private ConversionRecordPresenter presenter;
    private ConversionRecordAdapter adapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The page requested next. It is 0 on start and on refresh, and it is incremented before each
     * load-more unless the last load failed.
     */
    int index = 0;
    /**
     * Set by loadingFail and onMError and cleared by onSuccess; it keeps onLoadMore from skipping
     * a page that failed.
     */
    private boolean lastLoadFailed = false;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_conversion_record);
        presenter = new ConversionRecordPresenter(this);

        initView();
        // The first load passes false; the later ones from refresh, load-more and retry pass true.
        initData(false);
        addListener();
    }

    private void addListener() {
        topBar.setLeftClick((view) -> {
            finish();
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before loading and not rolled back on failure, so a retry requests this
                // same index; it is not advanced again while the last load has failed.
                if (!lastLoadFailed) {
                    index++;
                }
                initData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 makes onSuccess clear the accumulated rows before adding the new
                // page; lastLoadFailed stays as it is until a load succeeds.
                index = 0;
                initData(true);
            }
        });
    }

    private void initData(boolean isShowView) {
        presenter.loadData(index, isShowView);
    }

    private void initView() {
        topBar = (TopBar) findViewById(R.id.conversion_record_top_bar);
        listView = (ListView) findViewById(R.id.conversion_record_list_view);
        topBar.setCenterTitle(R.string.young_score_mall_conversion_record);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        adapter = new ConversionRecordAdapter(this);
        listView.setAdapter(adapter);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected int getContentID() {
        return R.id.conversion_record_list_view;
    }

    @Override
    public void onMLoading() {
        onLoading();
    }

    @Override
    public void onMTranLoading() {
        onLoading(R.color.transparent);
    }

    @Override
    public void loadingSuccess() {
        onLoadingSucc();
    }

    @Override
    public void loadingFail() {
        lastLoadFailed = true;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // The retry reloads the current index, which was not rolled back, so it requests the same
        // page that failed.
        onLoadFail(() -> {
            initData(true);
        });
    }

    @Override
    public void onSuccess(ConversionRecordBean bean) {
        lastLoadFailed = false;
        // Example: pages 0 and 1 are loaded, then a refresh sets index to 0, so the reply replaces
        // both pages rather than being appended to them.
        if (index == 0) {
            list.clear();
        }
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        list.addAll(bean.list);
        adapter.setmContentData(list);
        adapter.notifyDataSetChanged();
        // Integer.parseInt throws NumberFormatException if has_more is null or not an integer
        // string.
        hasMore = Integer.parseInt(bean.has_more);
        mRefreshLayout.setNoMoreData(hasMore == 0);
    }

    @Override
    public void onMError() {
        lastLoadFailed = true;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }
}
