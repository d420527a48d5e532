/*
 * Shows an event's detail page in an X5 web view under a top bar, with the page URL built from the
 * launching intent. onCreate sets the layout, builds the URL in getIntentData, then builds the
 * view in initView. Each onResume loads mUrl again and reports page statistics. EventBus events
 * reload the page or open the post-login return page, and onDestroy unregisters and tears the web
 * view down.
 */
package com.selvarix.soyoungapp.ui.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.widget.TopBar;
import com.tencent.smtt.sdk.WebView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.PostEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动主题详情页面
 */
@Route(path = "/app/web_event_detail")
public class WebEventDetailActivity extends BaseActivity {
    private FrameLayout fl_web;


    private String mUrl = "";
    private BaseX5WebView webView;
    private TopBar topBar;
    /**
     * Mode string passed to the BaseX5WebView constructor.
     */
    private String mflag = "hot";

    private void getIntentData() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // A VIEW intent takes event_id from the data URI's query; a missing parameter is
        // concatenated as the text "null".
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            if (data != null) {
                try {
                    mUrl = AppBaseUrlConfig.getInstance().getWebUrl() + "/event/info?event_id=" + data.getQueryParameter("event_id");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Example: event_id "12" gives the base URL plus "/event/info?event_id=12".
            if (!TextUtils.isEmpty(intent.getStringExtra("event_id"))) {
                mUrl = AppBaseUrlConfig.getInstance().getWebUrl() + "/event/info?event_id=" + intent.getStringExtra("event_id");
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("from_action"))) {
                // The separator depends on whether a query already exists. With event_id "12" and
                // from_action "x", the result ends "?event_id=12&from_action=x"; with no event_id,
                // it is "?from_action=x".
                if (mUrl.contains("?")) {
                    mUrl = mUrl + "&from_action=" + intent.getStringExtra("from_action");
                } else {
                    mUrl = mUrl + "?from_action=" + intent.getStringExtra("from_action");
                }
            }
        }

        // A non-zero goto_type marks the statistics source as push.
        if(getIntent().getIntExtra("goto_type",0)!=0) {
            TongJiUtils.setSource("push");
        }
    }


    /**
     * 初始化View
     */
    private void initView() {
        fl_web = (FrameLayout) findViewById(R.id.fl_web);
        webView = new BaseX5WebView(this, mflag);
        topBar=findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitle(R.string.event_detail);
        // Hands the top bar to the web view wrapper.
        webView.setTopBar(topBar, true);
        fl_web.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The content view must be set before initView looks up fl_web and topBar.
        setContentView(R.layout.activity_web_common);
        // The URL is built before initView, although the page itself loads in onResume.
        getIntentData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before webView is nulled keeps event handlers away from it; teardown
        // errors are printed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        try {
            fl_web.removeAllViews();
            destroyWebView(webView.getWebView());
            webView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁网页，防止泄露
     */
    public void destroyWebView(WebView web) {
        // Loading stops first, and destroy runs last, since the view cannot be used after it.
        web.stopLoading();
        web.clearFormData();
        web.clearAnimation();
        web.clearDisappearingChildren();
        web.clearView();
        web.clearHistory();
        web.destroyDrawingCache();
        web.freeMemory();
        web.destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        // A post event reloads the event page.
        webView.initUrl(mUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage message){
        if(message.getName().equals("login_success")){
            // Loads the return page recorded for after login once, then clears it.
            if(!TextUtils.isEmpty(webView.getH5LoginBackUrl())){
                webView.initUrl(webView.getH5LoginBackUrl());
                webView.setH5LoginBackUrl("");
            }
        }
    }

    @Override
    protected void onPause() {
        try {
            webView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            // The page reloads on every resume, not just the first, before the view resumes and
            // statistics are recorded.
            webView.initUrl(mUrl);
            webView.onResume();
            webView.pageStatistics();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }


}
