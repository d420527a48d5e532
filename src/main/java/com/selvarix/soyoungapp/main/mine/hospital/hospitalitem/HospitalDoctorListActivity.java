/*
 * Shows a paged list of one hospital's doctors through HospitalDocListAdapter, with the
 * related-product section turned on. onCreate reads the hospital, group and product ids from the
 * intent, builds the views, wires the listeners and requests page 0. Pull-to-refresh resets the
 * page to 0, and load-more increments it before requesting. One shared response listener stops
 * both refresh animations, replaces the list on page 0 or appends to it otherwise, and stops
 * further loading when has_more is "0". mListHos is the same list the adapter reads, so each
 * change to it is followed by notifyDataSetChanged.
 */
package com.selvarix.soyoungapp.main.mine.hospital.hospitalitem;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.main.mine.doctor.DoctorProfileActivity;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.model.RemarkDocModel;
import com.selvarix.soyoungapp.widget.CommonHeaderDetail;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/hospital_doctor_list")
public class HospitalDoctorListActivity extends BaseAppCompatActivity {

    private CommonHeaderDetail topBar;
    private ListView recyclerView;
    private HospitalDocListAdapter adapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Zero-based page number, sent to the server as "index". It is changed before each request
     * goes out.
     */
    int mPage = 0;
    private List<RemarkDocModel> mListHos = new ArrayList<>();
    private String hospitalId;
    private String group_id;
    private String product_id;


    @Override
    protected int getContentID() {
        return R.id.refreshLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_doctor_list);
        getIntentData();
        // initView must run before initData, because the response listener uses mRefreshLayout and
        // adapter.
        initView();
        addListener();
        initData(mPage);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view with the hospital id on every resume, not only on the first show.
        statisticBuilder.setCurrentPage("hospital_doctor_list", LoginDataCenterController.getInstance().userKey).setCurrentPageExt("hospital_id", hospitalId);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    private void addListener() {
        topBar.setLeftListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });


        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPage++;
                initData(mPage);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPage = 0;
                initData(mPage);
            }
        });

        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Opens the profile by doctor id alone with an empty third argument, while the
                // adapter's own row click also passes the hospital id.
                DoctorProfileActivity.launch(context, mListHos.get(position).getDoctor_id(), "");
            }
        });

    }


    private void getIntentData() {
        hospitalId = getIntent().getStringExtra("hospital_id");
        group_id = getIntent().getStringExtra("group_id");
        product_id = getIntent().getStringExtra("product_id");
    }


    private void initData(int page) {
        sendRequest(new HospitalDoctorListRequest(hospitalId, group_id, product_id, page, listener));
    }

    HttpResponse.Listener<HospitalDoctorListBaseBean> listener = response -> {
        // Both animations are stopped because one listener serves refresh and load-more alike. A
        // null result skips everything else.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (response.result != null) {
            HospitalDoctorListBaseBean baseBean = response.result;
            if (baseBean.errorCode == 0) {
                onLoadingSucc();
                // An empty page shows the no-data view whatever the page number, and the list
                // already shown is kept.
                if (baseBean.dpdoctor != null && baseBean.dpdoctor.size() > 0) {
                    // Page 0 replaces the list; later pages append to it.
                    if (mPage == 0) {
                        mListHos.clear();
                    }
                    mListHos.addAll(baseBean.dpdoctor);
                    adapter.notifyDataSetChanged();
                    // Only the string "0" stops load-more; any other value, or null, keeps it
                    // enabled.
                    mRefreshLayout.setNoMoreData(("0".equals(baseBean.has_more)));
                } else {
                    onLoadNoData(R.drawable.error_no_search_circle, "没有医生数据");
                }
            } else {
                onLoadFail();
            }
        }
    };

    private void initView() {
        topBar = (CommonHeaderDetail) findViewById(R.id.common_header);
        topBar.setLeft(R.drawable.top_back_b);
        topBar.setMiddleText("医师列表");
        recyclerView = (ListView) findViewById(R.id.recycler_view);
        adapter = new HospitalDocListAdapter(context, mListHos, true);
        adapter.setShowAboutProduct(true);
        recyclerView.setAdapter(adapter);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

    }

}
