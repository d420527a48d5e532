/*
 * Drives a paged list of live shows for a doctor (type 0) or a hospital (type 1). handleIntent
 * reads the target id and type, and getAdapter creates the LiveAdapter. loadData and loadMore then
 * send LiveRequest pages through HttpManager. Page 0 replaces the adapter's data and shows the
 * empty view when the list is null or empty, while later pages append. getAdapter must run before
 * the first response arrives, because the callback writes into the adapter.
 */
package com.selvarix.soyoungapp.main.mine.hospital.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.main.mine.doctor.CommenListContract;
import com.selvarix.soyoungapp.main.mine.doctor.entity.LiveListBean;
import com.selvarix.soyoungapp.main.mine.doctor.req.LiveRequest;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.LiveAdapter;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class detailLivePresenter implements CommenListContract.Presenter {
    private CommenListContract.View view;
    private Context context;
    private LiveAdapter adapter;
    private int type;//!< 对象类型 0 医生 1 医院
    private String targetId;//如为医院，则为医院id
    /**
     * Zero-based number of the last page requested; loadData resets it and loadMore increments it.
     */
    int pageIndex = 0;

    public detailLivePresenter(CommenListContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    private void loadPage(final int page) {
        // The page is sent as a string, so page 3 goes out as "3".
        HttpManager.send(new LiveRequest(type, targetId, page + "", new HttpResponse.Listener<LiveListBean>() {
            @Override
            public void onResponse(HttpResponse<LiveListBean> response) {
                LiveListBean liveListBean = response.result;
                if (liveListBean != null && "0".equals(liveListBean.errorCode)) {
                    // showContent comes before the empty check, so an empty first page ends on
                    // showEmpty.
                    view.showContent();
                    if (page == 0) {
                        adapter.setLiveData(liveListBean, type);
                        // Only the first page can trigger the empty view; an empty later page
                        // leaves the content view showing.
                        if (liveListBean.live_list == null || liveListBean.live_list.size() == 0) {
                            view.showEmpty();
                        }
                    } else {
                        adapter.appendLiveList(liveListBean);
                    }
                    // The load state comes directly from the response's has_more flag.
                    view.setLoadState(liveListBean.has_more);
                    adapter.notifyDataSetChanged();
                } else {
                    view.showError();
                }
            }
        }));
    }

    @Override
    public void loadData() {
        pageIndex = 0;
        view.showLoading();
        loadPage(pageIndex);
    }

    @Override
    public void handleIntent(Intent intent) {
        Bundle extra = intent.getExtras();
        targetId = extra.getString("id");
        // Type defaults to 0 (doctor) when the extra is absent.
        type = extra.getInt("type", 0);
    }

    @Override
    public void trackStatistic(FenberexStatistic.Builder builder) {
        // Only types 0 and 1 send an event; any other type is not tracked.
        if (type == 0) {
            builder.setPage("doctor_liveshow", LoginDataCenterController.getInstance().userKey)
                    .setCurrPageExt("doctor_id", targetId);
            FenberexStatistic.getInstance().track(builder.build());
        } else if (type == 1) {
            builder.setPage("hospital_liveshow", LoginDataCenterController.getInstance().userKey)
                    .setCurrPageExt("hospital_id", targetId);
            FenberexStatistic.getInstance().track(builder.build());
        }

    }

    @Override
    public void loadMore() {
        // Pre-increment, so the first loadMore after loadData requests page 1.
        loadPage(++pageIndex);
    }

    @Override
    public DelegateAdapter.Adapter getAdapter() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setBgColor(Color.WHITE);
        // The adapter is kept in a field because the response callbacks write into it.
        adapter = new LiveAdapter(context, helper);
        return adapter;
    }

    @Override
    public String getTitle() {
        return "精彩直播";
    }
}
