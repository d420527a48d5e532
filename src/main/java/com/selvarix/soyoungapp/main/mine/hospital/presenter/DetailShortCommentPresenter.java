/*
 * Drives a paged list of short comments about a doctor (type 0) or a hospital (type 1).
 * handleIntent reads the target id, type and tag ids from the launching Intent, and getAdapter
 * builds the list adapter. loadData and loadMore then request pages through HttpManager. Each good
 * response either replaces the adapter's content (page 0) or appends to it, then passes the
 * server's has_more flag on to the view. getAdapter must run before any load, because the request
 * reads the selected tag from the adapter and the callback writes into it. The adapter can restart
 * loading with a new target and tag through the listener it is given.
 */
package com.selvarix.soyoungapp.main.mine.hospital.presenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.main.mine.doctor.CommenListContract;
import com.selvarix.soyoungapp.main.mine.doctor.entity.ShortCommentBean;
import com.selvarix.soyoungapp.main.mine.doctor.req.ShortCommentRequest;
import com.selvarix.soyoungapp.main.mine.hospital.view.OnGetDataListener;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailShortCommentOldAdapter;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class DetailShortCommentPresenter implements CommenListContract.Presenter {
    private CommenListContract.View view;
    private Context context;
    private HospitalDetailShortCommentOldAdapter adapter;
    private int type;//!< 对象类型 0 医生 1 医院
    private String targetId;//如为医院，则为医院id
    /**
     * Zero-based number of the last page requested; loadData resets it to 0 and loadMore
     * increments it before each request.
     */
    int pageIndex = 0;
    /**
     * Defaults to "0" so the adapter always receives a tag id, even when the intent carries none;
     * it is handed to the adapter in getAdapter.
     */
    private String tagIds;

    public DetailShortCommentPresenter(CommenListContract.View view, Context context) {
        this.tagIds = "0";
        this.view = view;
        this.context = context;
    }

    private void loadComments(final int page) {
        // The first request argument is fixed at "0", and the page is sent as a string (page 2
        // becomes "2"). The tag filter comes from the adapter's current selection, not from
        // tagIds.
        HttpManager.send(new ShortCommentRequest("0", type, targetId, page + "", adapter.getSelectedTagId(), new HttpResponse.Listener<ShortCommentBean>() {
            @Override
            public void onResponse(HttpResponse<ShortCommentBean> response) {
                ShortCommentBean shortCommentBean = response.result;
                // Success requires a non-null result whose errorCode is the string "0"; anything
                // else, including a null result, shows the error view.
                if (shortCommentBean != null && "0".equals(shortCommentBean.errorCode)) {
                    // Page 0 replaces both the tags and the comments in the adapter, while later
                    // pages only append comments, so the tag list stays as first loaded.
                    if (page == 0) {
                        adapter.updateData(shortCommentBean.tag_list, shortCommentBean, targetId, type);
                    } else {
                        adapter.appendComments(shortCommentBean);
                    }
                    view.showContent();
                    // The flag is stored in the adapter first and read back, so the view's load
                    // state matches what the adapter holds.
                    adapter.setMoreFlag(shortCommentBean.has_more);
                    view.setLoadState(adapter.getMoreFlag());
                    adapter.notifyDataSetChanged();
                } else {
                    view.showError();
                }
            }
        }));
    }

    @Override
    public void loadData() {
        // Resetting to page 0 makes a reload after several loadMore calls start over; the loading
        // view is shown before the request goes out.
        pageIndex = 0;
        view.showLoading();
        loadComments(pageIndex);
    }

    @Override
    public void handleIntent(Intent intent) {
        Bundle extra = intent.getExtras();
        targetId = extra.getString("id");
        String temp = extra.getString("mBottomDiaryBottomTagids");
        // A missing or empty tag extra falls back to "0".
        tagIds = TextUtils.isEmpty(temp) ? "0" : temp;
        // Type defaults to 0 (doctor) when the extra is absent.
        type = extra.getInt("type", 0);
    }

    @Override
    public void trackStatistic(FenberexStatistic.Builder builder) {
        // Only types 0 and 1 are tracked; any other type sends no event.
        if (type == 0) {
            builder.setPage("doctor_commentary", LoginDataCenterController.getInstance().userKey)
                    .setCurrPageExt("doctor_id", targetId);
            FenberexStatistic.getInstance().track(builder.build());
        } else if (type == 1) {
            builder.setPage("hospital_commentary", LoginDataCenterController.getInstance().userKey)
                    .setCurrPageExt("hospital_id", targetId);
            FenberexStatistic.getInstance().track(builder.build());
        }

    }

    @Override
    public void loadMore() {
        // Pre-increment, so the first loadMore after loadData asks for page 1.
        loadComments(++pageIndex);
    }

    @Override
    public DelegateAdapter.Adapter getAdapter() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(Color.WHITE);
        adapter = new HospitalDetailShortCommentOldAdapter(context, linearLayoutHelper);
        // Tag display is turned off here, and the tag ids read from the intent are passed along.
        adapter.setShowTags(false, tagIds);
        adapter.setOnGetDataListener(dataListener);
        return adapter;
    }

    /**
     * The adapter calls this with a type, target and tag id; they overwrite the presenter's state
     * and loading restarts from page 0. The comment id and name arguments are ignored.
     */
    private OnGetDataListener dataListener = new OnGetDataListener() {
        @Override
        public void onDataReceived(String lastCommentId, int type, String targetId, String doctor_hospital_name, String tagid) {
            DetailShortCommentPresenter.this.type = type;
            DetailShortCommentPresenter.this.targetId = targetId;
            tagIds = tagid;
            loadData();
        }
    };

    @Override
    public String getTitle() {
        return "氧气评价列表";
    }
}
