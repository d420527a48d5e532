/*
 * Builds a tools page with three rows: scan logs an event and opens the QR transit screen, the
 * qualification row opens a web page, and the invite row opens another web page. onCreate inflates
 * the layout and calls initView, which finds the views and then has setEvent wire them. onResume
 * sends a page-view statistic each time the page comes back to the front.
 */
package com.selvarix.soyoungapp.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.utils.MyURL;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.zxing.SyZxingTransitActivity;

/**
 * 实用工具功能页面
 */
@Route(path = "/app/tools")
public class ToolsActivity extends BaseActivity {
    private TopBar topBar;
    private RelativeLayout tools_scan;
    private RelativeLayout tools_zizhi;
    private RelativeLayout toolsInvite;

    private void initView() {
        topBar = findViewById(R.id.topBar);
        tools_scan = findViewById(R.id.tools_scan);
        tools_zizhi = findViewById(R.id.tools_zizhi);
        toolsInvite = findViewById(R.id.toolsInvite);

        setEvent();
    }

    private void setEvent() {
        topBar.setCenterTitle(getString(R.string.myhome_tools));
        // context is not declared here, so it comes from BaseActivity.
        topBar.setLeftImg(context.getResources().getDrawable(R.drawable.top_back_b));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        tools_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TongJiUtils.onEvent("tools.qrcode");
                Intent intent = new Intent(context, SyZxingTransitActivity.class);
                startActivity(intent);
            }
        });

        tools_zizhi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The H5 URL for DOCTOR_SEARCH gets the fixed query
                // app=2&from_action=My.qualification appended.
                startActivity(new Intent(context, WebCommonActivity.class)
                        .putExtra("url", AppBaseUrlConfig.getInstance().getH5Url(MyURL.DOCTOR_SEARCH) + "?app=2&from_action=My.qualification"));
            }
        });
        String uid = UserDataSource.getInstance().getUid();
        // Shown only when the uid is neither null nor "0"; "0".equals runs first, so a null uid
        // cannot throw. Visibility is set once at setup, so a later login does not reveal the row
        // while this activity lives.
        toolsInvite.setVisibility(!("0".equals(uid) || uid == null) ? View.VISIBLE : View.GONE);
        toolsInvite.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Opens the invite page only when Tools.isLogin returns true; from_action travels
                // here as a separate extra rather than in the URL.
                if (Tools.isLogin(ToolsActivity.this)) {
                    startActivity(new Intent(context, WebCommonActivity.class)
                            .putExtra("url", AppBaseUrlConfig.getInstance().getH5Url("/invite/myinvite")).putExtra("from_action", "My.qualification"));
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, tagging the page with context's simple class name and the user
        // key, with an empty extras array.
        statisticBuilder.setCurrentPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setCurrentPageExtras(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
