/*
 * Drives a paged list of cases for a doctor or hospital detail screen. Calls are expected in this
 * order: handleIntent reads the target id, type and tag filter from the intent, getAdapter builds
 * the adapter with that filter, and loadData fetches page 0, with loadMore fetching each page
 * after it. loadPage reads the tag id from the adapter, so getAdapter must run before it. Each
 * reply replaces or extends the adapter's data and tells the view whether more pages exist. When
 * the adapter reports a new selection through dataListener, the presenter takes the new type, id
 * and tags and reloads from page 0.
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
import com.selvarix.soyoungapp.main.mine.doctor.entity.HotCaseListBean;
import com.selvarix.soyoungapp.main.mine.doctor.req.DiaryRequest;
import com.selvarix.soyoungapp.main.mine.hospital.view.OnGetDataListener;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailDiaryOldAdapter;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class DetailDiaryPresenter implements CommenListContract.Presenter {
    private CommenListContract.View view;
    /**
     * Zero-based index of the last page requested. loadData resets it and loadMore advances it.
     */
    int page = 0;
    private HospitalDetailDiaryOldAdapter adapter;
    private String targetId;
    private int type;
    private Context context;
    private String institutionType;

    /**
     * Tag filter handed to the adapter in getAdapter. It stays "0" when the intent carries none.
     */
    private String tagIds = "0";

    public DetailDiaryPresenter(CommenListContract.View view, Context context) {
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
        HttpManager.send(new DiaryRequest("0", type, targetId, "" + pageIndex, adapter.getTagId(), new HttpResponse.Listener<HotCaseListBean>() {
            @Override
            public void onResponse(HttpResponse<HotCaseListBean> response) {
                HotCaseListBean info = response.result;
                // Success needs a non-null bean whose errorCode is the string "0". Anything else,
                // including a null result, shows the error view.
                if (info != null && "0".equals(info.errorCode)) {
                    view.showContent();
                    // An empty or missing list shows the empty view on any page, including a
                    // load-more page that follows earlier content.
                    if (info.list != null && info.list.size() > 0) {
                        // Page 0 replaces the adapter data with the group menu and the first list.
                        // Later pages are appended.
                        if (pageIndex == 0) {
                            adapter.setData(info.group_menu, info, targetId, type);
                        } else {
                            adapter.appendList(info);
                        }

                        // The view's load state is read back from the adapter after has_more is
                        // stored there, so the two always agree.
                        adapter.setHasMore(info.has_more);
                        view.setLoadState(adapter.getHasMore());
                        adapter.notifyDataSetChanged();
                    } else {
                        view.showEmpty();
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
        type = extra.getInt("type");
        String tagid = extra.getString("mBottomDiaryBottomTagids");
        // A null or empty extra falls back to "0".
        tagIds = TextUtils.isEmpty(tagid) ? "0" : tagid;
        if (extra.containsKey("institution_type")) {
            institutionType = extra.getString("institution_type");
        }
    }

    @Override
    public void trackStatistic(FenberexStatistic.Builder builder) {
        // Only types 0 and 1 send a page event. Other types return before the builder is built.
        if (type == 0) {
            builder.setPage("doctor_all_calendar", LoginDataCenterController.getInstance().userKey)
                    .setCurrPageExt("doctor_id", targetId);
        } else if (type == 1) {
            builder.setPage("hospital_calendar_list", LoginDataCenterController.getInstance().userKey)
                    .setCurrPageExt("hospital_id", targetId);
        } else {
            return;
        }
        FenberexStatistic.getInstance().onPage(builder.build());
    }

    private OnGetDataListener dataListener = new OnGetDataListener() {
        @Override
        public void onDataReceived(String imgUrl, int type, String hosId, String hasMore, String tagIds) {
            // The qualified names are needed because the callback's type and tagIds parameters
            // shadow the fields.
            DetailDiaryPresenter.this.type = type;
            targetId = hosId;
            DetailDiaryPresenter.this.tagIds = tagIds;
            loadData();
        }
    };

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
        adapter = new HospitalDetailDiaryOldAdapter(context, linearLayoutHelper);
        adapter.setTagState(false, tagIds);
        adapter.setDataListener(dataListener);
        return adapter;
    }

    @Override
    public String getTitle() {
        if (type == 0) {
            return "医生的案例";
        } else if (type == 1) {
            // Type 1 uses the merchant title when institution_type is "2". Any type other than 0
            // or 1 also gets the merchant title.
            if (!TextUtils.isEmpty(institutionType) && "2".equals(institutionType)) {
                return "商户的案例";
            } else {
                return "医院的案例";
            }
        } else {
            return "商户的案例";
        }
    }
}
