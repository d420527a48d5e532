/*
 * Shows one doctor's answers as a paged list. onCreate reads doctor_id from the intent, wires the
 * header, the recycler (VirtualLayoutManager plus DelegateAdapter), the back-to-top button and
 * pull-to-refresh/load-more, then requests page 0. Each reply arrives in loadPage's listener,
 * which stores the model, sets the shared page and hasMore fields, and builds or updates the head,
 * list and empty adapters. It then hands the shared adapters list back to delegateAdapter.
 * Adapters are created lazily and added once, so the order in which they are added is the order in
 * which they are displayed.
 */
package com.selvarix.soyoungapp.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shamanland.fab.FloatingActionButton;
import com.shamanland.fab.ShowHideOnScroll;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.module_ask.bean.ListBean;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.main.adapter.VlayoutAnswerEmptyAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutDoctorAnswerListAdapter;
import com.selvarix.soyoungapp.main.adapter.VlayoutDoctorAnswerListHeadAdapter;
import com.selvarix.soyoungapp.model.DoctorAnswerListModel;
import com.selvarix.soyoungapp.net.DoctorAnswerListRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.widget.CommonHeader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Route(path = "/app/doctor_answer_list")
public class DoctorAnswerListActivity extends BaseActivity {
    CommonHeader header;
    RecyclerView recyclerView;
    DoctorAnswerListModel doctorAnswerListModel;
    String doctorId;
    FloatingActionButton floatingButton;
    private VirtualLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool recycledViewPool;
    private DelegateAdapter delegateAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Copied from the response's has_more; 0 makes the refresh layout report that there is no more
     * data.
     */
    int hasMore = 0;
    int page = 0; // 问答 当前页索引
    int pageSize = 20;// 问答 每页获取最大数目
    /**
     * Shared list handed to delegateAdapter after each successful reply; it gains the head, list
     * and empty adapters in the order they are first created.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * These three stay null until the first reply that needs them, and are then reused instead of
     * being recreated.
     */
    VlayoutDoctorAnswerListAdapter doctorAnswerListAdapter = null;
    VlayoutDoctorAnswerListHeadAdapter doctorInfoHeadAdapter = null;
    VlayoutAnswerEmptyAdapter emptyAdapter = null;

    private void initViews () {
        header = (CommonHeader) this.findViewById(R.id.topBar);
        header.setMiddleText("医生回答");
        floatingButton = (FloatingActionButton) findViewById(R.id.fab);
        header.setLeftListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        recyclerView = (RecyclerView) this.findViewById(R.id.lv_post);
        // context must already be set (onCreate assigns it before calling this method).
        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(delegateAdapter);

        floatingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        recyclerView.setOnTouchListener(new ShowHideOnScroll(floatingButton));

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 0 sends the reply down the page-0 path, which refreshes the head
                // and replaces the answer list instead of appending to it.
                page = 0;
                loadPage(page);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; a successful response sets page again from the
                // request index, and a failed one puts it back.
                page++;
                loadPage(page);
            }
        });
    }

    /**
     * The parameter shadows the page field. The listener keeps the requested value, so on failure
     * it rolls the field back only if no other load has changed it. For example, load-more raises
     * page to 2, and that request fails: the field goes back to 1, so the next load-more asks for
     * 2 again. If a refresh has set the field to 0 in the meantime, it stays 0.
     */
    private void loadPage (int page) {
        DoctorAnswerListRequest request = new DoctorAnswerListRequest(doctorId, page, pageSize, new HttpResponse.Listener<DoctorAnswerListModel>() {
            @Override
            public void onResponse(com.selvarix.soyoungapp.net.base.HttpResponse<DoctorAnswerListModel> response) {
                // Called for every reply, including a null one, before the success check.
                onLoadingSucc();
                if (response != null && response.isSuccess()) {
                    // Any errorCode other than "0" shows errorMsg and ends the refresh or load-more;
                    // model, hasMore and adapters keep their previous values, and page is put back.
                    if (!"0".equals(response.result.errorCode)) {
                        ToastUtils.showShortToast(context, response.result.errorMsg);
                        if (page > 0 && DoctorAnswerListActivity.this.page == page) {
                            DoctorAnswerListActivity.this.page = page - 1;
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        return;
                    }

                    // The page is taken from the index of the request that produced this reply, so
                    // the branch below follows the reply's page rather than a newer value of the
                    // field.
                    DoctorAnswerListActivity.this.page = ((DoctorAnswerListRequest) response.sender).index;

                    doctorAnswerListModel = response.result;
                    DoctorAnswerListActivity.this.hasMore = doctorAnswerListModel.has_more;

                    // On page 0 the head is handled before the list, so on the first load the head
                    // adapter is added first and appears above the answers. The empty adapter is
                    // added only when there are no answers, and it goes last.
                    if (DoctorAnswerListActivity.this.page == 0) {
                        updateHeadAdapter();
                        updateListAdapter(false);
                        if (doctorAnswerListModel.list == null || doctorAnswerListModel.list.size() < 1) {
                            showEmptyAdapter();
                        }
                    } else {
                        updateListAdapter(true);
                    }

                    // Needed so that any adapter newly added to the list reaches the RecyclerView.
                    delegateAdapter.setAdapters(adapters);

                    refreshLayout.finishLoadMore();
                    refreshLayout.setNoMoreData(DoctorAnswerListActivity.this.hasMore == 0); // 根据后台返回的值判断是否还有更多
                    refreshLayout.finishRefresh();
                } else {
                    // Transport-level failure: the same page rollback is applied as for an error
                    // code.
                    onLoadFail();
                    if (page > 0 && DoctorAnswerListActivity.this.page == page) {
                        DoctorAnswerListActivity.this.page = page - 1;
                    }
                }
            }
        });
        sendRequest(request);
    }

    private void updateListAdapter (boolean append) {
        ArrayList<ListBean> list = (ArrayList<ListBean>) doctorAnswerListModel.list;
        // A null or empty page leaves the existing adapter untouched, so an empty later page adds
        // nothing.
        if (list == null || list.size() < 1) return;

        if (doctorAnswerListAdapter == null) {
            // Caps recycled views of type 1 at 5, in the same way as type 0 for the head.
            recycledViewPool.setMaxRecycledViews(1, 5);
            doctorAnswerListAdapter = new VlayoutDoctorAnswerListAdapter(context, list, VlayoutDoctorAnswerListAdapter.initialIndex, new LinearLayoutHelper());
            adapters.add(doctorAnswerListAdapter);
        } else {
            // append is true for pages after 0 and false for page 0, where the list is replaced.
            doctorAnswerListAdapter.setAnswers(list, append);
        }
    }

    /**
     * Sends a page-view event tagged with the doctor id; onResume calls it, so it fires on each
     * return to this screen.
     */
    private void reportListStatistic () {
        statisticBuilder.setCurrentPage("doctor_qa_list", LoginDataCenterController.getInstance().userKey).setPageParams("doctor_id", doctorId);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    private void readDoctorId () {
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and that value is passed to the
        // request as it is.
        doctorId = intent.getStringExtra("doctor_id");
    }

    private void updateHeadAdapter () {
        if (doctorInfoHeadAdapter == null) {
            recycledViewPool.setMaxRecycledViews(0, 5); //这里0只是标示。如果Adapter提供了getItemViewType，这个0应该是Adapter中getItemViewType(int position)的返回值！
            doctorInfoHeadAdapter = new VlayoutDoctorAnswerListHeadAdapter(context, doctorAnswerListModel.doctor_info, doctorAnswerListModel.question_cnt, new LinearLayoutHelper());
            adapters.add(doctorInfoHeadAdapter);
        } else {
            doctorInfoHeadAdapter.updateData(doctorAnswerListModel.doctor_info, doctorAnswerListModel.question_cnt);
        }
    }

    private void showEmptyAdapter () {
        // Created and added at most once; later calls do nothing.
        if (emptyAdapter == null) {
            emptyAdapter = new VlayoutAnswerEmptyAdapter(context, new LinearLayoutHelper());
            adapters.add(emptyAdapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_answer_list);
        // Assigned before initViews and loadPage, both of which pass context on.
        context = this;

        readDoctorId();

        initViews();

        // Shows the loading state before the first request; the listener calls onLoadingSucc or
        // onLoadFail when a reply arrives.
        onLoading(R.color.transparent);

        // The page field is still 0 here, so the first reply rebuilds the head and the list.
        loadPage(page);
    }

    @Override
    protected void onResume () {
        super.onResume();
        reportListStatistic();
    }
}
