/*
 * Drives a paged list of questions and answers for a doctor, hospital or merchant detail screen.
 * handleIntent stores the target id and type, and getAdapter builds an adapter with no header.
 * After that, loadData requests page 0 and loadMore requests each following page. Every successful
 * reply replaces or extends the adapter's data and passes has_more to the view.
 */
package com.selvarix.soyoungapp.main.mine.hospital.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.main.mine.doctor.CommenListContract;
import com.selvarix.soyoungapp.main.mine.doctor.entity.QaBean;
import com.selvarix.soyoungapp.main.mine.doctor.req.QaRequest;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.ZoneAskOldAdapter;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class DetailQaPresenter implements CommenListContract.Presenter {
    private CommenListContract.View view;
    /**
     * Zero-based page index shared by loadData, which resets it, and loadMore, which advances it.
     */
    int page = 0;
    private ZoneAskOldAdapter adapter;
    private String targetId;
    private Context context;
    private int type;

    public DetailQaPresenter(CommenListContract.View view, Context context) {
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
        QaRequest qaRequest = new QaRequest(type, targetId, "" + pageIndex, new HttpResponse.Listener<QaBean>() {
            @Override
            public void onResponse(HttpResponse<QaBean> response) {

                QaBean qaBean = response.result;
                // Success requires a non-null bean with errorCode "0". Otherwise only the error
                // view is shown.
                if (qaBean != null && "0".equals(qaBean.errorCode)) {
                    // Page 0 also gives the adapter the target id and type. Later pages only add
                    // items.
                    if (pageIndex == 0) {
                        adapter.setData(qaBean, targetId, type);
                    } else {
                        adapter.appendData(qaBean);
                    }
                    view.showContent();
                    view.setLoadState(qaBean.has_more);
                    adapter.notifyDataSetChanged();
                } else {
                    view.showError();
                }
            }
        });
        HttpManager.send(qaRequest);
    }

    @Override
    public void handleIntent(Intent intent) {
        Bundle extra = intent.getExtras();
        targetId = extra.getString("id");
        // A missing type extra defaults to 0, which selects the doctor title and the doctor
        // statistics page.
        type = extra.getInt("type", 0);
    }

    @Override
    public void trackStatistic(FenberexStatistic.Builder builder) {
        // Types 0 and 1 record doctor or hospital Q&A page views keyed by the target id. Other
        // types return without sending anything.
        if (type == 0) {
            builder.setPage("doctor_qa", LoginDataCenterController.getInstance().userKey)
                    .setCurrPageExt("doctor_id", targetId);
        } else if (type == 1) {
            builder.setPage("hospital_qa", LoginDataCenterController.getInstance().userKey)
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

    @Override
    public DelegateAdapter.Adapter getAdapter() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // white
        linearLayoutHelper.setBgColor(-1);
        adapter = new ZoneAskOldAdapter(context, linearLayoutHelper);
        adapter.setShowHeader(false);
        return adapter;
    }

    @Override
    public String getTitle() {
        // Titles follow the type: 0 is doctor, 1 is hospital, and anything else is merchant.
        if (type == 0) {
            return "医生的问答";
        } else if (type == 1) {
            return "医院的问答";
        } else {
            return "商户的问答";
        }
    }
}
