/*
 * Explains installments or shows a not-approved notice, depending on the "statue" string extra
 * passed from MyFenQiActivity. readIntentStatus must run before initViews, because initViews uses
 * status to choose between the intro scroll view (for "0" or "1") and the fail layout. The fail
 * layout lets the user dial a support number, and its download button opens the meifenbao main
 * page. The top-bar back, the top_left image and the known button all close the screen.
 */
package com.selvarix.soyoungapp.userinfo.pocket;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.utils.Tools;

/**
 * 我的-分期说明
 */

@Route(path = "/app/my_fen_qi_explain")
public class MyFenQiExplainActivity extends BaseActivity {

    private Button knownButton;

    private SyTextView phoneText;

    private LinearLayout failLayout;

    private ScrollView introScrollView;

    private ImageView backButton;

    /**
     * Stays "0" when the extra is absent, which shows the intro. An extra that is present but null
     * sets null, which shows the fail layout.
     */
    private String status = "0";

    private TopBar topBar;

    private Button downloadButton;

    private void readIntentStatus(){
        Intent intent = getIntent();

        if(intent.hasExtra("statue")){
            status = intent.getStringExtra("statue");
        }
    }

    private void initViews(){
        topBar = (TopBar) findViewById(R.id.topBar);

        topBar.setTopBarBg(context.getResources().getColor(R.color.transprent));

        topBar.hideTopBarLine();

        topBar.setCenterTitle("分期");

        topBar.setCenterTitleSize(20);

        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));

        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                finish();
            }
        });

        knownButton = (Button) findViewById(R.id.kown_btn);

        knownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phoneText = (SyTextView) findViewById(R.id.phone_sy);

        phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                Intent intent= new   Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getResources().getString(R.string.shenheweitongguo_phone_text)));
                startActivity(intent);
            }
        });

        failLayout = (LinearLayout) findViewById(R.id.weitongguo_layout);

        introScrollView = (ScrollView) findViewById(R.id.fenqi_jieshao_view);

        backButton = (ImageView) findViewById(R.id.top_left);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        downloadButton = (Button) findViewById(R.id.meifenbao_to_download_btn);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMfbMain();
            }
        });

        // Only "0" and "1" show the intro. Every other status, including "2", "4" and null, shows
        // the fail layout.
        if("0".equals(status) || "1".equals(status)){

            introScrollView.setVisibility(View.VISIBLE);

            failLayout.setVisibility(View.GONE);
        }else{
            introScrollView.setVisibility(View.GONE);

            failLayout.setVisibility(View.VISIBLE);
        }
    }

    private void openMfbMain(){
        Tools.runToMfbMain(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fenqi_new_explain);

        readIntentStatus();

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The page name is this activity's simple class name.
        statisticBuilder.setCurrPage(context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userKey).setCurrPageExt(new String[0]);
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }
}
