/*
 * Shows a paged list of brand certifications for the hospital whose id arrives as the hospital_id
 * intent extra. onCreate reads the id, finds the views, wires the listeners and loads page 0, in
 * that order, because loading needs both the id and the adapter. Pull-to-refresh resets mPage to
 * 0, and load-more raises it by one. Each call sends a HospitalBrandListRequest whose reply
 * reaches the shared listener. The listener rebuilds or extends mItems by page and hands the whole
 * list to the adapter. onResume reports a page view carrying the hospital id.
 */
package com.selvarix.soyoungapp.main.mine.hospital.hospitalitem;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.main.mine.hospital.hospitalitem.request.HospitalBrandListRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.widget.CommonHeaderDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌认证列表
 */
@Route(path = "/app/hospital_brand_list")
public class HospitalBrandListActivity extends BaseAppCompatActivity{
    private CommonHeaderDetail topBar;
    private String hospitalId;
    HospitalBrandListAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Page of the latest request; the listener reads it to choose between replacing and appending.
     */
    int mPage = 0;
    /**
     * Items of the pages loaded since page 0, handed to the adapter as a whole.
     */
    private List<HospitalOfficialPictureItemBean> mItems = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_brand_list);
        getIntentData();
        initView();
        addListener();
        // Must come after initView, since the reply handler uses adapter and mRefreshLayout.
        initData(mPage);
    }
    private void getIntentData() {
        // Null when the extra is absent, and then sent as is in each request.
        hospitalId = getIntent().getStringExtra("hospital_id");
    }
    private void addListener() {
        topBar.setLeftListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before sending, so the next reply is treated as an appended page.
                mPage++;
                initData(mPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 0;
                initData(mPage);
            }
        });
    }
    private void initData(int page) {
        onLoading();
        // The request carries the page number itself, while the listener relies on mPage matching
        // it.
        HospitalBrandListRequest request = new HospitalBrandListRequest(hospitalId,page, listener);
        sendRequest(request);
    }
    HttpResponse.Listener<HospitalBrandListBaseBean> listener = new HttpResponse.Listener<HospitalBrandListBaseBean>() {
        @Override
        public void onResponse(HttpResponse<HospitalBrandListBaseBean> response) {
            // Both are called because the same listener serves refresh and load-more, and only one
            // of them is running.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            // A null result ends here with no loading, fail or data state shown.
            if(response.result!=null) {
                HospitalBrandListBaseBean bean = response.result;
                // Here errorCode is an int, so 0 means success, unlike the string "0" in the
                // doctor requests.
                if(bean.errorCode == 0){
                    onLoadingSucc();
                    // An empty or missing list shows the no-data view on page 0; a load-more past
                    // the last page keeps the items shown. hasMore is not read.
                    if(bean.list != null && bean.list.size() > 0){
                        // Page 0 starts the list over, and a load-more page is appended to it.
                        if(mPage == 0){
                            mItems.clear();
                        }
                        mItems.addAll(bean.list);
                        // The adapter copies mItems into its own list, so it must be called again
                        // after each change.
                        adapter.setmContentData(mItems);
                        adapter.notifyDataSetChanged();
                    }else if(mPage == 0){
                        // Shown only for page 0; an empty later page leaves the loaded items in
                        // place.
                        onLoadNoData(R.drawable.error_no_search_circle, getString(R.string.honor_show_no_p));
                    }
                }else {
                    // Any non-zero errorCode shows the failure state, whatever the page.
                    onLoadFail();
                }
            }
        }
    };
    private void initView(){
        topBar = findViewById(R.id.common_header);
        topBar.setLeft(R.drawable.top_back_b);
        topBar.setMiddleText("品牌认证");

        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HospitalBrandListAdapter(context);
        recyclerView.setAdapter(adapter);

        mRefreshLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected int getContentID() {
        // The refresh layout's id is handed to the base activity as the content view id.
        return R.id.refreshLayout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page name plus user key and hospital id are sent on every resume, not only the first.
        statisticBuilder.setCurrentPage("hospital_brand",LoginDataCenterController.getInstance().userKey).
                setPageParams("hospital_id",hospitalId);

        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
