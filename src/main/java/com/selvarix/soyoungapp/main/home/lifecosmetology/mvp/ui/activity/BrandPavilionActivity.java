/*
 * Shows the brand pavilion as a single vlayout list: a featured image section followed by the
 * brand list, both filled by BrandPavilionPresenter through the BrandView callbacks. onCreate must
 * run initView before loadData, because loadData attaches adapters to the delegate adapter and
 * RecyclerView that initView creates. Pull-to-refresh is turned off, so new pages come only from
 * load-more, which advances page and repeats the request. The value of page decides whether a
 * reply replaces the list or extends it.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.contract.BrandView;
import com.fenberex.module_lifecosmetology.mvp.model.BrandPavilionBean;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.presenter.BrandPavilionPresenter;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter.BrandPavilionAdapter;
import com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.ui.adapter.ChoicenessBrandAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 品牌馆
 */
@CreatePresenter(value = BrandPavilionPresenter.class)
@Route(path = "/app/brand_pavilion")
public class BrandPavilionActivity extends BaseActivity implements BrandView {
    private BrandPavilionActivity activity;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private BrandPavilionPresenter presenter;
    private ChoicenessBrandAdapter choicenessAdapter;
    private BrandPavilionAdapter brandAdapter;
    /**
     * Stays at zero until load-more runs, so the first reply replaces the adapter data.
     */
    private int page;
    /**
     * Load-more checks this flag; while it is false, load-more only closes its indicator and makes
     * no request.
     */
    private boolean hasMore = false;
    private int pageSize = 20;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_brand_pavilion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to the screen posts the page
        // statistic again, tagged with the current user token.
        statisticBuilder.setCurrentPage("life_cosmetology_brand", LoginDataCenterController.getInstance().userToken);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    @Override
    protected void initView() {
        activity = this;
        refreshLayout = ((SmartRefreshLayout) findViewById(R.id.refresh_layout));
        // Refresh is disabled here, so the onRefresh callback below fires only if refresh is
        // turned on again.
        refreshLayout.setEnableRefresh(false);
        recyclerView = ((RecyclerView) findViewById(R.id.recycler_view));
        layoutManager = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!hasMore) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // The page is advanced before the request, so showBrandList sees a non-zero page
                // and appends the new items.
                page++;
                requestData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                requestData(false);
            }
        });
    }

    private void loadData() {
        presenter = (BrandPavilionPresenter) getMvpPresenter();
        ArrayList<BrandPavilionBean.LifebeautyCategoryBrand> brandList = new ArrayList<>();
        ArrayList<BrandPavilionBean.ImageInfo> choicenessList = new ArrayList<>();
        choicenessAdapter = new ChoicenessBrandAdapter(this, new LinearLayoutHelper(), choicenessList);
        brandAdapter = new BrandPavilionAdapter(this, new LinearLayoutHelper(), brandList);
        // Added in this order so the featured section sits above the brand list.
        adapters.add(choicenessAdapter);
        adapters.add(brandAdapter);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
        // The first load shows the loading dialog; later loads from the refresh listener do not.
        requestData(true);
    }

    private void requestData(boolean showLoading) {
        presenter.loadBrandPavilion(pageSize, page, showLoading);
    }

    @Override
    public void showImageInfo(BrandPavilionBean.ImageInfo imageInfo) {
        // A null image leaves the featured section showing whatever it already has.
        if (imageInfo != null) {
            choicenessAdapter.setImageInfo(imageInfo);
        }
    }

    @Override
    public void showBrandList(ArrayList<BrandPavilionBean.LifebeautyCategoryBrand> brandList) {
        if (brandList != null) {
            if (page == 0) {
                brandAdapter.setData(brandList);
            } else {
                brandAdapter.addData(brandList);
            }
        }

        // Both indicators are finished whatever the data, since the reply may come from either a
        // load-more or a refresh.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void showText(String s) {
        // The error text is ignored and only the indicators are stopped, so the current list stays
        // as it was.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }
}
