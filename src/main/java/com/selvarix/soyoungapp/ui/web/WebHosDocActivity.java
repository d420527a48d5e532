/*
 * Shows a hospital or doctor home page inside an X5 web view and keeps that view in step with the
 * activity lifecycle. onCreate registers for EventBus events, then getIntentData builds the page
 * URL, title and type from the intent, then initView hands them to a new BaseX5WebView and
 * attaches it to the layout. A "login_success" event reloads a URL the web view kept from before
 * login. onDestroy unregisters from EventBus first, then detaches and tears down the web view.
 */
package com.selvarix.soyoungapp.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.widget.TopBar;
import com.tencent.smtt.sdk.WebView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.widget.CommonFloatView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/web_hos_doc")
public class WebHosDocActivity extends BaseActivity {
    private BaseX5WebView webView;
    private FrameLayout fl_web;
    private TopBar topBar;
    private CommonFloatView commonFloat;
    private int title = 0;
    private int type = 0;
    private String mUrl="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists, so a posted event could reach the handler while
        // webView is still null; unregistering happens first in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_web_hos_doc);
        // Must run before initView, which reads the mUrl, title and type this call fills in.
        getIntentData();
        initView();
    }

    private void initView() {
        commonFloat = findViewById(R.id.commonFloat);
        fl_web = (FrameLayout) findViewById(R.id.fl_web);
        webView = new BaseX5WebView(this);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        // title stays 0 when the intent has neither a hospital_id nor a doctor_id, and the top bar
        // then keeps its layout title.
        if (title != 0) {
            topBar.setCenterTitle(title);
        }

        webView.setDocHosTopBar(topBar,type);
        webView.initUrl(mUrl);
        // type is 0 when neither id was supplied, so neither come-from value is set.
        if (type == docotr_id_type) {//医生

            webView.setComeFrom("doc");
        } else if (type == hospital_id_type) {//医院

            webView.setComeFrom("hos");
        }

        FrameLayout.LayoutParams framParams = new FrameLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        fl_web.addView(webView, framParams);
    }


    /**
     * Field initializers run at construction, before onCreate, so these hold 2 and 3 when
     * getIntentData and initView compare against them even though they are declared after
     * initView.
     */
    private int hospital_id_type = 2;
    private int docotr_id_type = 3;

    /**
     * hospital_id is checked before doctor_id, so a hospital page wins when both are present. For
     * hospital_id "12", from_action "diary" and push_id "7", mUrl becomes the web base plus
     * "/hospital/info?hospital_id=12&from_action=diary.hospitalId&push_id=7&sys=2".
     */
    private void getIntentData(){
        Intent intent = getIntent();
        if(null != intent){
            if(!TextUtils.isEmpty(intent.getStringExtra("hospital_id"))){
                mUrl = AppBaseUrlConfig.getInstance().getWebUrl() + "/hospital/info?hospital_id=" + intent.getStringExtra("hospital_id");
                if(!TextUtils.isEmpty(intent.getStringExtra("from_action"))){
                    if("diary".equals(intent.getStringExtra("from_action"))){
                        mUrl = mUrl + "&from_action=diary.hospitalId";
                    }else if("content".equals(intent.getStringExtra("from_action"))){
                        mUrl = mUrl + "&from_action=hospital.post";
                    }else if("topicalProjectRanking".equals(intent.getStringExtra("from_action"))){
                        mUrl = mUrl + "&from_action=topicalProjectRanking.hospitalList";
                    }else if("yuehuiinfo".equals(intent.getStringExtra("from_action"))){
                        mUrl = mUrl + "&from_action=" + "goodsDetail.hospital";
                    }else if("imageshow".equals(intent.getStringExtra("from_action"))){
                        mUrl = mUrl + "&from_action=" + "diary.lightbox.hospital";
                    }else{
                        mUrl = mUrl + "&from_action=" + intent.getStringExtra("from_action");
                    }
                    // push_id is read only inside the from_action branch, so it is dropped when
                    // from_action is empty.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("push_id"))) {
                        mUrl = mUrl + "&push_id=" + getIntent().getStringExtra("push_id");
                    }
                }
                title = R.string.hos_home;
                type = hospital_id_type;
            }else if(!TextUtils.isEmpty(intent.getStringExtra("doctor_id"))){
                mUrl = AppBaseUrlConfig.getInstance().getWebUrl()+ "/doctor/info?doctor_id=" + intent.getStringExtra("doctor_id");
                if(!TextUtils.isEmpty(intent.getStringExtra("from_action"))){
                    if("diary".equals(intent.getStringExtra("from_action"))){
                        mUrl = mUrl + "&from_action=diary.doctorId";
                    }else if("content".equals(intent.getStringExtra("from_action"))){
                        mUrl = mUrl + "&from_action=content.doctorId";
                    }else if("topicalProjectRanking".equals(intent.getStringExtra("from_action"))){
                        mUrl = mUrl + "&from_action=topicalProjectRanking.doctorList";
                    }else if("imageshow".equals(intent.getStringExtra("from_action"))){
                        mUrl = mUrl + "&from_action=" + "diary.lightbox.doctor";
                    }else{
                        mUrl = mUrl + "&from_action=" + intent.getStringExtra("from_action");
                    }
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("push_id"))) {
                        mUrl = mUrl + "&push_id=" + getIntent().getStringExtra("push_id");
                    }
                }
                title = R.string.doc_home;
                type = docotr_id_type;
            }
            // Appended even when no id matched, in which case mUrl is just "&sys=2".
            mUrl = mUrl+"&sys=2";
            // A non-zero goto_type only records a "push" statistics event; it does not change the
            // URL.
            if(intent.getIntExtra("goto_type", 0) != 0){
                TongJiUtils.onEvent("push");
            }
        }
    }

    /**
     * Stops loading first so nothing keeps writing into the view while its state is cleared;
     * destroy comes last because the view must not be used after it.
     */
    public void destroyWebView(WebView webView) {
        webView.stopLoading();
        webView.clearFormData();
        webView.clearAnimation();
        webView.clearDisappearingChildren();
        webView.clearView();
        webView.clearHistory();
        webView.destroyDrawingCache();
        webView.freeMemory();
        webView.destroy();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The try also absorbs a null webView or fl_web when initView never finished.
        try {
            if (commonFloat != null){
                commonFloat.remove();
            }

            // The view is removed from its parent before destroy so the layout no longer holds the
            // destroyed view.
            fl_web.removeAllViews();
            destroyWebView(webView.getWebView());
            webView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage event) {
        if (event.getName().equals("login_success")) {
            // The stored URL is cleared after loading so a later login_success does not load the
            // same page again.
            if(!TextUtils.isEmpty(webView.getH5LoginBackUrl())){                         //如果登录去的地址不为空
                webView.initUrl(webView.getH5LoginBackUrl());
                webView.setH5LoginBackUrl("");
            }
        }
    }

    @Override
    protected void onPause() {
        // The web view is paused before the activity's own onPause and resumed before its
        // onResume; failures are only printed.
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
            webView.onResume();
            webView.pageStatistics();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onResume();
    }
}
