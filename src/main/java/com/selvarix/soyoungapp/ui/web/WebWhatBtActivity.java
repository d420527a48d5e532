/*
 * Hosts the page named by the "url" extra in a BaseX5WebView under a top bar, plus a button that
 * opens the "/app/my_fen_qi" route for logged-in users. onCreate reads the extra before building
 * the views because initView loads mUrl. The lifecycle overrides pass pause, resume and destroy on
 * to the web view.
 */
package com.selvarix.soyoungapp.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.arouter.Router;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.widget.SyButton;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.utils.Tools;

@Route(path = "/app/web_what_bt")
public class WebWhatBtActivity extends BaseActivity {
    private SyButton btnBt;
    private BaseX5WebView rlWeb;
    private TopBar topBar;
    private String mUrl;

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra("url");
        }
    }

    private void initView() {
        topBar = findViewById(R.id.topBar);
        rlWeb = findViewById(R.id.rlWeb);
        btnBt = findViewById(R.id.btnBt);
        topBar.setLeftImg(this.getResources().getDrawable(R.drawable.top_back_b));
        rlWeb.setTopBar(topBar, true);
        // A missing or empty url leaves the web view with no page loaded.
        if (!TextUtils.isEmpty(mUrl)) {
            rlWeb.initUrl(mUrl);
        }
        btnBt.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Navigation happens only when Tools.isLogin returns true for this activity.
                if (Tools.isLogin(((Activity) context))) {
                    new Router("/app/my_fen_qi").build().navigation(context);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_what_bt);
        getIntentData();
        initView();
    }

    @Override
    protected void onPause() {
        rlWeb.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Tears down the underlying web view before the activity itself is destroyed.
        rlWeb.getWebView().destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Exceptions from resuming the web view or recording its page statistics are printed and
        // swallowed, so super.onResume still runs.
        try {
            rlWeb.onResume();
            rlWeb.pageStatistics();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
