/*
 * Shows a paged brand screen in which a featured-image section sits above a brand list; both
 * adapters are merged into one DelegateAdapter driven by a VirtualLayoutManager inside a
 * pull-to-refresh and load-more layout. onCreate must call initView before setupAdapters, because
 * setupAdapters uses the recyclerView and delegateAdapter that initView creates. The presenter
 * answers through showImage, showBrands and showMessage, which update the adapters and stop any
 * running refresh or load-more indicator. pageIndex is shared state: a refresh resets it to 0,
 * load-more raises it, and showBrands reads it to decide whether to replace or append.
 */
package com.fenberex.module_lifecosmetology.mvp.ui.activity;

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
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.module_lifecosmetology.R;
import com.fenberex.module_lifecosmetology.mvp.contract.BrandView;
import com.fenberex.module_lifecosmetology.mvp.model.BrandPavilionBean;
import com.fenberex.module_lifecosmetology.mvp.presenter.BrandPavilionPresenter;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.BrandPavilionAdapter;
import com.fenberex.module_lifecosmetology.mvp.ui.adapter.ChoicenessBrandAdapter;
import com.fenberex.statistic_library.FenberexStatistic;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The presenter instance comes from this annotation and is fetched with getMvpPresenter in
 * setupAdapters.
 */
@CreatePresenter(BrandPavilionPresenter.class)
@Route(path = "/lifecosmetology/brand_pavilion")
public class BrandPavilionActivity extends BaseActivity implements BrandView {

    private SmartRefreshLayout refreshLayout;

    private BrandPavilionPresenter presenter;

    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;

    /**
     * The order of insertion sets the on-screen order, so the featured section always renders
     * above the brand list.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private ChoicenessBrandAdapter choicenessAdapter;
    private BrandPavilionAdapter brandAdapter;
    private VirtualLayoutManager layoutManager;
    private boolean hasMore=false;
    /**
     * pageIndex starts at 0 and each request asks for up to 20 brands.
     */
    private int pageIndex, pageSize = 20;
    private BrandPavilionActivity activity;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_brand_pavilion;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run first, because setupAdapters dereferences delegateAdapter and
        // recyclerView.
        initView();
        setupAdapters();
    }

    private void setupAdapters() {
        presenter = (BrandPavilionPresenter) getMvpPresenter();

        ArrayList<BrandPavilionBean.LifebeautyCategoryBrand> brandList = new ArrayList<>();
        ArrayList<BrandPavilionBean.ImageInfo> imageList = new ArrayList<>();
        choicenessAdapter = new ChoicenessBrandAdapter(this, new LinearLayoutHelper(), imageList);
        brandAdapter = new BrandPavilionAdapter(this, new LinearLayoutHelper(), brandList);
        adapters.add(choicenessAdapter);
        adapters.add(brandAdapter);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
        // Only the initial request passes true; both refresh and load-more pass false.
        requestBrands(true);
    }

    private void requestBrands(boolean firstLoad) {
        presenter.loadBrandPavilion(pageIndex, pageSize, firstLoad);
    }

    @Override
    public void showImage(BrandPavilionBean.ImageInfo imageInfo) {
        if(imageInfo!=null){
            choicenessAdapter.replaceImage(imageInfo);
        }
    }

    @Override
    public void showMessage(String message) {
        // Both indicators are ended so that a failed request does not leave a spinner running.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void showBrands(ArrayList<BrandPavilionBean.LifebeautyCategoryBrand> list) {
        if(list!=null){
            // After a refresh pageIndex is 0, so the list is replaced; after two load-mores it is
            // 2, so the new page is appended.
            if (pageIndex == 0) {
                brandAdapter.setBrands(list);
            } else {
                brandAdapter.addBrands(list);
            }
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void initView() {
        activity=this;
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        // With auto load-more turned off, the next page is requested only on an explicit pull-up.
        refreshLayout.setEnableAutoLoadMore(false);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new VirtualLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When there are no more pages, the indicator is closed at once and no request is
                // sent.
                if (hasMore) {
                    pageIndex += 1;
                    requestBrands(false);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The page counter is reset before the request, so showBrands replaces the list
                // instead of appending to it.
                pageIndex = 0;
                requestBrands(false);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page view is recorded on every resume, not just on the first creation.
        statisticBuilder.setCurrentPage("life_cosmetology_brand", LoginDataCenterController.getInstance().userKey);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
