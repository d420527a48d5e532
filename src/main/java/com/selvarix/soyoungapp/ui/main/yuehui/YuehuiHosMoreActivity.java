/*
 * Shows a paged grid of products for either a hospital or an item, chosen by intent extras. First
 * load, pull-to-refresh, scrolling to the end and reload all go through loadPage. loadPage records
 * requestedPage and builds a callback bound to that page number. A page-0 response replaces
 * productList and any later page appends to it. pageIndex advances only when a response succeeds,
 * and hasMore with loadingMore decides whether scrolling asks for the next page.
 */
package com.selvarix.soyoungapp.ui.main.yuehui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.BaseOnItemClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.selvarix.soyoungapp.mall.info.YueHuiInfoNewActivity;
import com.selvarix.soyoungapp.request.HosItemListRequest;
import com.selvarix.soyoungapp.request.HosProductListRequest;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.selvarix.soyoungapp.ui.main.adapter.YuehuiProductAdapter;
import com.selvarix.soyoungapp.ui.main.model.yuehui.Product4Gridview;
import com.selvarix.soyoungapp.ui.main.yuehui.model.YueHuiInfoModel;
import com.fenberex.component_data.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 按医院或项目分页展示的悦惠商品列表
 */

public class YuehuiHosMoreActivity extends BaseActivity{
    TopBar topBar;
    PullToRefreshGridView gridView;
    YuehuiProductAdapter adapter;

    private final int itemType = 1;//项目列表
    private final int hospitalType = 2; //医院列表
    /**
     * Stays 0 when the intent has neither extra, and then loadPage sends nothing.
     */
    private int queryType = 0;
    /**
     * Last page that loaded successfully. It changes only in the callback, not when a request is
     * sent.
     */
    int pageIndex = 0;
    /**
     * Copied from each successful response; only the value 1 lets scrolling request another page.
     */
    int hasMore = 0;
    /**
     * Page most recently requested; reload retries it.
     */
    int requestedPage = 0;
    /**
     * True while a next-page request started by scrolling is pending.
     */
    boolean loadingMore = false;

    String hospitalId = "0" ; //医院id
    String itemId = "0"; //项目id
    /**
     * The same list instance is handed to the adapter, so callbacks change it in place and then
     * call notifyDataSetChanged.
     */
    List<Product4Gridview> productList = new ArrayList<Product4Gridview>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuehuiinfo_hos_more);

        readIntent();

        initViews();

        loadPage(0);
    }

    @Override
    protected int getContentID(){
        return R.id.gridView;
    }

    @Override
    protected void onReloadClick() {
        // If the reload target is page 0, the list is replaced instead of appended.
        super.onReloadClick();
        // Retries the most recently requested page. If that is page 0, the list is replaced
        // instead of appended.
        loadPage(requestedPage);
    }

    private void readIntent(){
        Intent intent = getIntent();
        if (intent != null){
            // hospital_id wins when both extras are present.
            if (intent.hasExtra("hospital_id")){
                queryType = hospitalType;
                hospitalId = intent.getStringExtra("hospital_id");
            }else if(intent.hasExtra("item_id")){
                queryType = itemType;
                itemId = intent.getStringExtra("item_id");
            }
        }
    }


    private void initViews() {
        gridView = (PullToRefreshGridView) findViewById(R.id.gridView);

        //下拉监听
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                // Reloads page 0, which clears and refills the list only if the response succeeds.
                loadPage(0);
            }
        });

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 判断是否已经停止滑动
                if (scrollState == SCROLL_STATE_IDLE) {
                    // True only when the last row is visible, e.g. 20 products with last visible
                    // position 19.
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        //滚轮拉到了最后一个item
                        if (hasMore == 1 && !loadingMore) {
                            // Blocks repeat requests while one is pending; the callback clears it
                            // whether the page succeeds or fails.
                            loadingMore = true;
                            loadPage(pageIndex + 1);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        adapter = new YuehuiProductAdapter(context, productList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new BaseOnItemClickListener() {
            @Override
            public void onViewItemClick(AdapterView<?> parent, View view, final int position, long id) {
                try{
                    Intent intent = new Intent(context, YueHuiInfoNewActivity.class);
                    // The click position indexes productList directly; any exception is caught and
                    // printed instead of crashing.
                    intent.putExtra("pid", productList.get(position).getPid());
                    startActivity(intent);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitle(R.string.yuehui_online);
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v){
                finish();
            }
        });
    }

    /**
     * The parameter shadows the pageIndex field, which is left unchanged here.
     */
    private void loadPage(int pageIndex){
        requestedPage = pageIndex;
        if (queryType == itemType){
            sendRequest(new HosItemListRequest(itemId, pageIndex, createPageCallback(pageIndex)));
        }else if (queryType == hospitalType){
            sendRequest(new HosProductListRequest(hospitalId, pageIndex, createPageCallback(pageIndex)));
        }
    }

    /**
     * Each callback keeps its own page number, so the response knows whether to replace or append
     * even when several requests overlap.
     */
    private ApiResponse.ResponseCallback<YueHuiInfoModel> createPageCallback(final int cur_pageIndex) {
        return new ApiResponse.ResponseCallback<YueHuiInfoModel>() {
            @Override
            public void onResponse(ApiResponse<YueHuiInfoModel> response) {
                loadingMore = false;
                onLoadingSucc();
                gridView.onRefreshComplete();
                if (!response.isSuccess() || null == response) {
                    onLoadFail();
                } else {
                    // Advanced only on success, so a failed page leaves pageIndex where it was and
                    // a reload retries requestedPage.
                    pageIndex = cur_pageIndex;
                    YueHuiInfoModel model = response.data;

                    hasMore = model.getHas_more();

                    // Page 0 clears before adding, so a pull-to-refresh never duplicates products.
                    if (cur_pageIndex == 0) {
                        productList.clear();
                        productList.addAll(model.getProduct());
                    } else {
                        productList.addAll(model.getProduct());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts a page-view statistic with the current entry_num on every resume.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().entry_num).setPageParams(new String[0]);
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }
}
