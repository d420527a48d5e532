/*
 * Drives a paged list of products for a doctor or hospital detail screen. handleIntent must run
 * before getAdapter so the intent's tag filter reaches the new adapter. getAdapter must run before
 * loadData or loadMore, because each request takes its selected tag id from the adapter. loadData
 * fetches page 0 and replaces the adapter contents, and loadMore fetches the next index and
 * appends it. The adapter's dataListener callback swaps in a new type, id and tag set and restarts
 * from page 0.
 */
package com.selvarix.soyoungapp.main.mine.hospital.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.main.mine.doctor.CommenListContract;
import com.selvarix.soyoungapp.main.mine.doctor.entity.GoodsListBean;
import com.selvarix.soyoungapp.main.mine.doctor.req.ProdoctRequest;
import com.selvarix.soyoungapp.main.mine.hospital.view.OnGetDataListener;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailGoodsOldAdapter;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class DetailGoodsPresenter implements CommenListContract.Presenter {
    private CommenListContract.View view;
    /**
     * Zero-based page index. loadMore increments it before sending, whatever the outcome of the
     * previous request.
     */
    int page = 0;
    private HospitalDetailGoodsOldAdapter adapter;
    private String targetId;
    private Context context;
    private int type;
    private String institutionType;
    private String tagIds = "0";

    public DetailGoodsPresenter(CommenListContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadData() {
        view.showLoading();
        page = 0;
        loadPage(page);
    }

    private void loadPage(final int pageIndex) {
        HttpManager.send(new ProdoctRequest("0", type, targetId, "" + pageIndex, adapter.getSelectedTagId(), new HttpResponse.Listener<GoodsListBean>() {
            @Override
            public void onResponse(HttpResponse<GoodsListBean> response) {
                GoodsListBean info = response.result;
                // Only a non-null bean with errorCode "0" counts as success. Otherwise the error
                // view is shown.
                if (info != null && "0".equals(info.errorCode)) {
                    view.showContent();
                    if (info.list != null && info.list.size() > 0) {
                        // Page 0 passes the hot product menu along with the first list. Later
                        // pages only add goods.
                        if (pageIndex == 0) {
                            adapter.setData(targetId, info, info.hot_product_menu, type);
                        } else {
                            adapter.addGoods(info);
                        }

                        // The adapter stores the has_more flag and the view's load state is read
                        // back from it, so the two agree.
                        adapter.setMoreFlag(info.has_more);
                        view.setLoadState(adapter.getMoreFlag());
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page sets the load state to "0" to end paging. The empty view
                        // is shown only for page 0, so items from earlier pages stay visible when
                        // a later page comes back empty.
                        view.setLoadState("0");
                        if (pageIndex == 0) {
                        view.showEmpty();}
                    }
                } else {
                    view.showError();
                }
            }
        }));
    }

    @Override
    public void handleIntent(Intent intent) {
        Bundle extra = intent.getExtras();
        targetId = extra.getString("id");
        String mhotTagId = extra.getString("mBottomDiaryBottomTagids");
        // A null or empty tag extra falls back to "0".
        tagIds = TextUtils.isEmpty(mhotTagId) ? "0" : mhotTagId;
        type = extra.getInt("type");
        if (extra.containsKey("institution_type")) {
            institutionType = extra.getString("institution_type");
        }
    }

    @Override
    public void trackStatistic(FenberexStatistic.Builder builder) {
        // Types 0 and 1 map to doctor and hospital page names. Any other type returns before the
        // event is sent.
        if (type == 0) {
            builder.setPage("doctor_all_order", LoginDataCenterController.getInstance().userKey)
                    .setCurrPageExt("doctor_id", targetId);
        } else if (type == 1) {
            builder.setPage("hospital_all_order", LoginDataCenterController.getInstance().userKey)
                    .setCurrPageExt("hospital_id", targetId);
        } else {
            return;
        }
        FenberexStatistic.getInstance().onPage(builder.build());
    }

    @Override
    public void loadMore() {
        page++;
        loadPage(page);
    }

    private OnGetDataListener dataListener = new OnGetDataListener() {
        @Override
        public void onDataReceived(String imgUrl, int type, String hosId, String hasMore, String tagIds) {
            // The callback parameters shadow the fields, which is why the assignments are
            // qualified. loadData then shows loading and restarts at page 0.
            DetailGoodsPresenter.this.type = type;
            targetId = hosId;
            DetailGoodsPresenter.this.tagIds = tagIds;
            loadData();
        }
    };

    @Override
    public DelegateAdapter.Adapter getAdapter() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // white
        linearLayoutHelper.setBgColor(-1);
        adapter = new HospitalDetailGoodsOldAdapter(context, linearLayoutHelper);
        adapter.updateTagState(false, tagIds);
        adapter.setOnGetDataListener(dataListener);
        return adapter;
    }

    @Override
    public String getTitle() {
        if (type == 0) {
            return "医生商品列表";
        } else if (type == 1) {
            // Type 1 switches to the merchant title when institution_type is "2". Any type other
            // than 0 or 1 also gets the merchant title.
            if (!TextUtils.isEmpty(institutionType) && "2".equals(institutionType)) {
                return "商户服务项目";
            } else {
                return "医院商品列表";
            }

        } else {
            return "商户服务项目";
        }
    }
}
