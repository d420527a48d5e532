/*
 * Activity that shows a paged list of doctors for the item id taken from its intent, with
 * pull-to-refresh and load-more. onCreate reads the extras, builds the views and requests page 0.
 * Refresh resets the page index and sets isRef so that the next reply replaces the list, while
 * load-more raises the index so the reply is appended. One shared listener handles every reply: it
 * ends both refresh animations, turns off load-more when has_more is 0, and updates the adapter's
 * backing list. onResume reports a page view to the statistics library.
 */
package com.selvarix.soyoungapp.ui.main.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.model.net.CalendarDocHosModel;
import com.selvarix.soyoungapp.net.CalendarDoctorNewRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.adapter.RemarkDocAdapter;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历
 */

public class ConsultingForCalendar extends BaseActivity {

    private TopBar topBar;

    private String str_title;
    private String item_id;
    private ListView lv_pull;
    private RemarkDocAdapter docAdapter;


    /**
     * The page number sent with each request. Load-more increments it and refresh sets it to 0. A
     * failed request does not roll it back, so a reload asks for the same page again.
     */
    private int index = 0;
    /**
     * Consumed by the next successful reply, which clears the list first. If a refresh request
     * fails, the flag stays true until a later reply succeeds.
     */
    private boolean isRef = false;
    /**
     * Copied from the reply's has_more. A value of 0 marks the list as having no more data, which
     * turns off load-more.
     */
    private int hasMore = 0;
    private List<RemarkDocModel> docList = new ArrayList<>();

    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getContentID() {
        return R.id.lv_pull;
    }

    /**
     * Reads the "title" and "item_id" extras. With a null intent both stay null, so the request
     * filter becomes "item_id=null".
     */
    public void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            str_title = intent.getStringExtra("title");
            item_id = intent.getStringExtra("item_id");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consulting_doc_layout);
        getIntentData();
        // initView must run before getDocList, because the reply listener uses mRefreshLayout and
        // docAdapter, which are created there.
        initView();

        onLoading();
        getDocList();
    }

    private void initView() {
        topBar = (TopBar) findViewById(R.id.topBar);
        lv_pull = (ListView) findViewById(R.id.lv_pull);

        topBar.setCenterTitle(str_title);

        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));

        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });
        docAdapter = new RemarkDocAdapter(context,docList);
        lv_pull.setAdapter(docAdapter);

        mRefreshLayout =  findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                index++;
                getDocList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRef = true;
                index = 0;
                getDocList();
            }
        });
    }
    //获取点评医生
    private void getDocList() {
        // The item id is sent as the filter "item_id=<id>" along with the current page. For
        // example, item 12 on the first page sends index 0 and "item_id=12"; all the other
        // arguments are empty strings.
        CalendarDoctorNewRequest moreDocRequest = new CalendarDoctorNewRequest("", index, "item_id="+item_id, "", "", "", mListener);
        sendRequest(moreDocRequest);
    }

    private HttpResponse.Listener<CalendarDocHosModel> mListener=new HttpResponse.Listener<CalendarDocHosModel>() {
        @Override
        public void onResponse(HttpResponse<CalendarDocHosModel> response) {
            onLoadingSucc();

            // Both finish calls are made because this listener serves refresh and load-more alike,
            // and it does not track which gesture started the request.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();

            if (!response.isSuccess() || response == null) {
                // The reload callback calls getDocList again with the unchanged index and isRef.
                onLoadFail(new PullToRefreshListView.IFootClick() {
                    @Override
                    public void onReload() {
                        getDocList();
                    }
                });
                return;
            }

            CalendarDocHosModel docModel = response.result;
            hasMore = docModel.getHas_more();

            mRefreshLayout.setNoMoreData(hasMore == 0);

            if (isRef) {
                isRef = false;
                docList.clear();
            }
            // The adapter was built over docList itself, so changing this list and notifying is
            // enough to update the ListView.
            docList.addAll(docModel.getDocList());
            docAdapter.notifyDataSetChanged();

        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // The page is reported under the activity's simple class name together with the logged-in
        // user's key.
        statisticBuilder.setCurrPage(context.getClass().getSimpleName(), LoginDataCenterController
                .getInstance().userKey).setCurrPageExt(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
