/*
 * Drives a paged list of posts for a doctor, hospital or merchant detail screen. handleIntent
 * reads the target id and type, and getAdapter creates the adapter. Only after both may loadData
 * or loadMore run, since the response callback writes into that adapter. Page 0 replaces the
 * adapter's posts and later pages append to them, and the view's load state comes from the
 * response's has_more flag.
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
import com.selvarix.soyoungapp.main.mine.doctor.entity.PostListBean;
import com.selvarix.soyoungapp.main.mine.doctor.req.PostListRequest;
import com.selvarix.soyoungapp.main.mine.hospital.view.adapter.HospitalDetailPostAdapter;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;

public class DetailPostPresenter implements CommenListContract.Presenter {
    private CommenListContract.View view;
    int page = 0;
    private HospitalDetailPostAdapter adapter;
    private String targetId;
    private Context context;
    private int type;

    public DetailPostPresenter(CommenListContract.View view, Context context) {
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
        PostListRequest listRequest = new PostListRequest(type, targetId, "" + pageIndex, new HttpResponse.Listener<PostListBean>() {
            @Override
            public void onResponse(HttpResponse<PostListBean> response) {
                PostListBean postListBean = response.result;
                // A null result or an errorCode other than "0" shows the error view and leaves the
                // adapter untouched.
                if (postListBean != null && "0".equals(postListBean.errorCode)) {
                    // Types 1 and 2 set the adapter's display type on every successful page. Type
                    // 0 leaves the adapter with whatever display type it already holds.
                    if (type == 1) {
                        adapter.setHospitalOrLivingType(1);
                    } else if (type == 2) {
                        adapter.setHospitalOrLivingType(2);
                    }
                    // An empty list is not treated specially here. It still goes through the
                    // adapter, and content is shown rather than an empty view.
                    if (pageIndex == 0) {
                        adapter.setPostList(postListBean, type);

                    } else {
                        adapter.appendPosts(postListBean);
                    }
                    view.showContent();
                    view.setLoadState(postListBean.has_more);
                    adapter.notifyDataSetChanged();
                } else {
                    view.showError();
                }
            }
        });
        HttpManager.send(listRequest);
    }

    @Override
    public void handleIntent(Intent intent) {
        Bundle extra = intent.getExtras();
        targetId = extra.getString("id");
        // A missing type extra defaults to 0, which selects the doctor title.
        type = extra.getInt("type", 0);
    }

    @Override
    public void trackStatistic(FenberexStatistic.Builder builder) {
        // Doctor lists send no page event. Type 1 sends the hospital event, and any other type
        // sends nothing.
        if(type == 0) {
            //医生不统计
        } else if (type ==1){
            builder.setPage("hospital_post_list",LoginDataCenterController.getInstance().userKey)
            .setCurrPageExt("hospital_id",targetId);
            FenberexStatistic.getInstance().onPage(builder.build());
        }
    }

    @Override
    public void loadMore() {
        // The index advances before the request, so the next loadMore asks for the following page
        // even if this one failed.
        page++;
        loadPage(page);
    }

    @Override
    public DelegateAdapter.Adapter getAdapter() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // white
        linearLayoutHelper.setBgColor(-1);

        adapter = new HospitalDetailPostAdapter(context, linearLayoutHelper);

        return adapter;
    }

    @Override
    public String getTitle() {
        if (type == 0) {
            return "医生帖子列表";
        } else if (type == 1) {
            return "医院帖子列表";
        } else {
            return "商户帖子列表";
        }
    }
}
