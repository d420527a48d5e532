/*
 * Shows the screen reached after a complaint is submitted and offers two ways out. Viewing the
 * list opens ComplaintListActivity with fromSuccess true, so it lands on its second page, and then
 * closes this screen. Going home routes to the main screen at index_page 0 and then calls
 * AppManager's finishAllActivities.
 */
package com.selvarix.soyoungapp.main.home.complaint.mvp.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.AppManager;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.home.complaint.utils.ComplaintStatisticUtil;

@Route(path = "/app/complaint_succes")
public class ComplaintSuccesActivity extends BaseActivity {
    private TopBar topBar;
    private TextView showDetailView, goMainView;
    /**
     * Holds this activity as the Context passed to ComplaintListActivity.start from the click
     * handler.
     */
    ComplaintSuccesActivity self;
    String orderId="";

    /**
     * The order id travels in the "order_id" extra, which initView reads back.
     */
    public static void start(Context context, String orderId) {
        new Router("/app/complaint_succes").build().withString("order_id", orderId).navigation(context);
    }


    private void onGoMainClick(View v) {
        ComplaintStatisticUtil.trackBackHome(statisticBuilder);
        new Router("/app/main").build().withInt("index_page",0).navigation();
        // Called after the main-screen navigation is requested, so opening the main screen comes
        // before the activity stack is cleared.
        AppManager.getInstance().finishAllActivities();
    }

    /**
     * 查看投诉列表
     */
    private void onShowDetailClick(View v) {
        ComplaintStatisticUtil.trackCheckComplain(statisticBuilder);
        ComplaintListActivity.start(self, true);
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        self = this;
        topBar = findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.complaint_sucess_title);
        showDetailView = findViewById(R.id.show_detail);
        goMainView = findViewById(R.id.go_main);
        showDetailView.setOnClickListener((View)->{onShowDetailClick(View);});
        goMainView.setOnClickListener((View)->{onGoMainClick(View);});
        // Null when the extra is missing, which replaces the empty-string default.
        orderId =getIntent().getStringExtra("order_id");
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        ComplaintStatisticUtil.trackSubmitSuccessPage(statisticBuilder);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_complaint_success;
    }
}
