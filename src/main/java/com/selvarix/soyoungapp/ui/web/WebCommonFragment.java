/*
 * Shows a web page in a fragment through a Tencent X5 web view built with the wrapper's default
 * constructor, and loads it once both the view exists and the fragment is visible. onCreateView
 * builds the view, reads the "url" and "pagefrom" arguments, then attempts the load.
 * setUserVisibleHint and onRefresh attempt it again, gated by isPrepared and isFirst. EventBus
 * handlers, registered in onCreate and removed in onDestroy, reload after login or posting.
 * onActivityResult returns camera or picker results to whichever file callback the page left
 * pending.
 */
package com.selvarix.soyoungapp.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.event.LoginInEvent;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.listener.FloatScrollListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseFragment;
import com.selvarix.soyoungapp.event.PostEvent;
import com.selvarix.soyoungapp.ui.discover.DiscoverResettableFragment;
import com.selvarix.soyoungapp.ui.main.mainpage.ICommonFloat;

import java.lang.reflect.InvocationTargetException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebCommonFragment extends BaseFragment implements DiscoverResettableFragment, ICommonFloat {
    Activity activity;
    /**
     * Wrapper created in initView; destroyWebView receives its inner X5 view via getWebView().
     */
    private BaseX5WebView webView;
    /**
     * 布局的view
     */
    private View view;
    /**
     * Address from the "url" argument, used by the first load, the event reloads and refresh.
     */
    private String mUrl = "";
    private String mTitle = "";
    private int mPageFrom;
    private String from_action = "";
    private boolean isRedNred = false;
    private String info = null;
    private SmartRefreshLayout mHomeRefreshLayout;
    private FrameLayout fl_web;
    /**
     * Becomes true only in getIntentData, after webView exists, which keeps an early visibility
     * hint from reaching a null webView.
     */
    private boolean isPrepared = false;
    /**
     * Marks that the current URL has not been loaded yet; reset to true on each getIntentData
     * call.
     */
    private boolean isFirst = true;

    /**
     * 通过反射调用WebView的无参方法
     */
    private void callHiddenWebViewMethod(String name) {
        if (webView != null) {
            Object[] logArgs;
            try {
                // Invokes a public no-argument WebView method found by name; the early return
                // leaves the logging for the three caught failure cases only.
                WebView.class.getMethod(name).invoke(webView);
                return;
            } catch (NoSuchMethodException e) {
                logArgs = new Object[]{"No such method: " + name + "," + e};
            } catch (IllegalAccessException e) {
                logArgs = new Object[]{"Illegal Access: " + name + "," + e};
            } catch (InvocationTargetException e) {
                logArgs = new Object[]{"Invocation Target Exception: " + name + "," + e};
            }
            LogUtils.e(logArgs);
        }
    }

    /**
     * 判断是否需要加载
     */
    private void getDataIfVisiable() {
        /** 页面可见，数据没有加载过 ，则进行加载*/
        if (getUserVisibleHint() && isPrepared && isFirst) {
            // Example: the hint is true, but onCreateView has not run, so isPrepared is false and
            // nothing happens; the call at the end of onCreateView then loads.
            webView.initUrl(mUrl);
            // Later hints do nothing until getIntentData re-arms the flag.
            isFirst = false;
        }
    }

    /**
     * 获取从activity传递过来的值
     */
    private void getIntentData() {
        // Re-arms the single load; runs from onCreateView and onRefresh.
        isPrepared = true;
        isFirst = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without an arguments bundle, the previous URL and page origin stay as they are.
            mUrl = bundle.getString("url");
            mPageFrom = bundle.getInt("pagefrom", 0);
        }

        // For pagefrom 1, a 49 dp bottom margin is set right away, converted to pixels for the
        // screen density. The cast requires fl_web's parent to be a RelativeLayout.
        if(mPageFrom ==1)
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fl_web.getLayoutParams();
            layoutParams.setMargins(0,0,0, SystemUtils.dip2px(context,49));
            fl_web.setLayoutParams(layoutParams);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The container is found before any old web view is destroyed, and the new wrapper is then
        // added to it.
        fl_web = (FrameLayout) view.findViewById(R.id.fl_web);
        if (webView != null) {
            // A previous X5 view is destroyed before its replacement is created.
            destroyWebView(webView.getWebView());
        }
        webView = new BaseX5WebView(activity);

        if(isRedNred){
            webView.setTopBarRed();
            webView.setSwipeRefreshEnabled(false);
        }

        fl_web.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setupAndReset() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Sets the context inherited from BaseFragment, which is needed later for the dp
        // conversion.
        context=this.getActivity();
        this.activity = activity;
    }

    /** 先加载内容view 再走网络请求。*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout attributes are not applied.
        view = inflater.inflate(R.layout.fragment_web_common, null);
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // initView must precede getIntentData, which reads fl_web's params, and getDataIfVisiable,
        // which loads into webView.
        initView();
        try {
            // The SDK string is parsed to an int; a parse error is ignored, and no acceleration
            // flag is set.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
        getIntentData();
        getDataIfVisiable();
        return view;
    }

    @Override
    public void onResume() {
        LogUtils.e("onResume(WebCommonFragment.java:212)onResume()============");
        try {
            // Errors, including a null webView, are printed so the super call still runs.
            webView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }


    @Override
    public void onPause() {
        LogUtils.e("onPause(WebCommonFragment.java:209)onPause()===========");
        try {
            // Same guarded forwarding as onResume.
            webView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handlers below reach webView, so they are live only from here until the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before webView is nulled below; teardown errors are ignored.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        try {
            fl_web.removeAllViews();
            destroyWebView(webView.getWebView());
            webView = null;
        }
        catch (Exception e) {
        }
    }


    /**
     * 销毁网页，防止泄露
     */
    public void destroyWebView(WebView web) {
        // Loading stops before state is cleared; destroy is last because the view is unusable
        // after it.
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
    public void onEventMainThread(LoginInEvent event) {
        // A login reloads mUrl on the UI thread, which the web view needs.
        webView.initUrl(mUrl);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        // A post event reloads mUrl the same way.
        webView.initUrl(mUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage message){
        // On "login_success", the return URL stored by the web view loads once and is reset to ""
        // so it is not reused.
        if(message.getName().equals("login_success")){
            if(!TextUtils.isEmpty(webView.getH5LoginBackUrl())){
                webView.initUrl(webView.getH5LoginBackUrl());
                webView.setH5LoginBackUrl("");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A 111 result with a non-empty "callback" reloads mUrl when it lies under the base
        // /red/nred path, and otherwise loads the callback URL. Chooser handling below still runs
        // afterwards.
        if (resultCode == 111 && intent != null && intent.hasExtra("callback")) {
            String callback = intent.getStringExtra("callback");
            if (!TextUtils.isEmpty(callback)) {

                if(mUrl.contains(AppBaseUrlConfig.getInstance().getWebUrl()+"/red/nred"))
                {
                    webView.initUrl(mUrl);
                }
                else {
                    webView.initUrl(callback);
                }
            }
        }

        // Only request 1 with a pending single-file callback gets past this block; request 2
        // answers the multi-file callback, and every path inside returns.
        if (requestCode != 1 || webView.getUpLoadMessage() == null) {
            if(requestCode==2&& webView.getFilePathCallback()!=null)
            {
                Uri[] results = null;
                // Anything other than RESULT_OK yields null. With RESULT_OK, a null intent takes
                // the stored camera photo path, and otherwise the intent's data string becomes a
                // one-element array.
                if (resultCode == Activity.RESULT_OK) {
                    if(intent==null)
                    {
                        if(!TextUtils.isEmpty(webView.getCameraPhotoPath())) {
                            results = new Uri[]{Uri.parse(webView.getCameraPhotoPath())};
                        }
                    }else {
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }

                ((ValueCallback) webView.getFilePathCallback()).onReceiveValue(results);
                // Answered even with null and then cleared, so the page stops waiting and the next
                // chooser starts clean.
                webView.setFilePathCallbackEmpty();

            }

            return;
        }
        Uri result = null;

        // -1 is RESULT_OK; the single-file result is taken from the same two sources.
        if (resultCode == -1) {
            if (intent == null) {
                if(!TextUtils.isEmpty(webView.getCameraPhotoPath())) {
                    result = Uri.parse(webView.getCameraPhotoPath());
                }

            } else {
                String dataString = intent.getDataString();
                if (dataString != null) {
                    result = Uri.parse(dataString);
                }
            }
        }
        ((ValueCallback) webView.getUpLoadMessage()).onReceiveValue(result);
        // Cleared once answered.
        webView.setUpLoadMeaaageEmpty();

    }


    @Override
    public void onRefresh() {
        // Re-reads the arguments and reloads if visible; the margin is also set again.
        getIntentData();
        getDataIfVisiable();

        // Finishes the host refresh only while its header is opening.
        if(mHomeRefreshLayout!=null &&mHomeRefreshLayout.getState().isOpening)
        mHomeRefreshLayout.finishRefresh();
    }


    /**
     * 不支持刷新加载
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void setFloatListener(FloatScrollListener floatListener) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible after view creation performs the first load.
        getDataIfVisiable();
    }

    public void setHomeHostRefresh(SmartRefreshLayout smartRefreshLayout) {
        // Lets onRefresh close the host's refresh header; null skips that.
        mHomeRefreshLayout = smartRefreshLayout;
    }
}
