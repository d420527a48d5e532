/*
 * Shows a web page in a fragment with a Tencent X5 web view and loads its URL lazily: the load
 * happens only once the fragment is visible and its view has been built. onCreateView builds a
 * BaseX5WebView into fl_web, reads "url" and "pagefrom" from the arguments, then tries the load.
 * setUserVisibleHint and onRefresh retry it, and isPrepared and isFirst decide whether a load
 * really happens. EventBus subscriptions, live between onCreate and onDestroy, reload the page
 * after login or posting. onActivityResult returns chooser and camera results to the page's
 * pending file callbacks.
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

public class WebCommonForCoordinatorFragment extends BaseFragment implements DiscoverResettableFragment, ICommonFloat {
    Activity activity;
    /**
     * Wrapper built in initView; its getWebView() gives the X5 view that destroyWebView tears
     * down.
     */
    private BaseX5WebView webView;
    /**
     * 布局的view
     */
    private View view;
    /**
     * Page address taken from the "url" argument; the lazy load, the event reloads and onRefresh
     * all load this value.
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
     * Set only by getIntentData, which runs after initView has created webView. While it is false,
     * getDataIfVisiable never touches webView, so a visibility hint arriving before onCreateView
     * is harmless.
     */
    private boolean isPrepared = false;
    /**
     * True while the current URL still needs its first load; getIntentData sets it back to true so
     * a refresh can load again.
     */
    private boolean isFirst = true;

    /**
     * 通过反射调用WebView的无参方法
     */
    private void callHiddenWebViewMethod(String name) {
        if (webView != null) {
            Object[] logArgs;
            try {
                // Looks up a public no-argument WebView method by name and invokes it on webView.
                // The return means logArgs is built and logged only when one of the three caught
                // exceptions occurs.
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
            // All three must hold. Example: the hint turns true before onCreateView, but
            // isPrepared is false, so nothing loads; onCreateView then sets isPrepared, and its
            // own call does the load.
            webView.initUrl(mUrl);
            // Clearing the flag turns later visibility changes into no-ops until getIntentData
            // re-arms it.
            isFirst = false;
        }
    }

    /**
     * 获取从activity传递过来的值
     */
    private void getIntentData() {
        // Marks the view ready and re-arms the one-time load; called from onCreateView and
        // onRefresh.
        isPrepared = true;
        isFirst = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no arguments bundle, mUrl and mPageFrom keep their current values.
            mUrl = bundle.getString("url");
            mPageFrom = bundle.getInt("pagefrom", 0);
        }

        // pagefrom 1 reserves 45 dp, converted to pixels for the screen density, below fl_web. The
        // cast requires fl_web's parent in the layout to be a RelativeLayout.
        if(mPageFrom==1)
        {
            // Posted to the view's message queue, so the margin is applied on a later UI-thread
            // pass rather than inside this call.
            fl_web.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fl_web.getLayoutParams();
                    layoutParams.setMargins(0,0,0, SystemUtils.dip2px(context,45));
                    fl_web.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // An existing web view is detached from fl_web and destroyed before a new one replaces it,
        // so the container does not keep the old one.
        if (webView != null) {
            fl_web.removeAllViews();
            destroyWebView(webView.getWebView());
        }
        fl_web = (FrameLayout) view.findViewById(R.id.fl_web);
        /**
         * 不带下拉刷新
         */
        webView = new BaseX5WebView(activity,"NO_REFRESH");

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
        // Fills the context inherited from BaseFragment, which getIntentData needs for the
        // dp-to-pixel conversion.
        context=this.getActivity();
        this.activity = activity;
    }

    /** 先加载内容view 再走网络请求。*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the root element's layout attributes from the XML are not
        // applied here.
        view = inflater.inflate(R.layout.fragment_web_common_for_coordinator, null);
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // initView must come first: getIntentData reads fl_web's layout params, and
        // getDataIfVisiable loads into webView.
        initView();
        try {
            // Build.VERSION.SDK is the API level as a string; a parse failure is swallowed, and
            // hardware acceleration is then not requested.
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
        try {
            // A failure here, including webView being null, is printed and does not stop the super
            // call.
            webView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }


    @Override
    public void onPause() {
        try {
            // Pauses the web view before the fragment pauses; errors are printed as in onResume.
            webView.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; the subscribers below use webView, so they only
        // receive events between these two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops the handlers from reaching webView after it is set to null
        // below; any error during teardown is ignored.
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
        // stopLoading runs first so no load is active while state is cleared; destroy runs last
        // because the view cannot be used afterwards.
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
        // Reloads the stored URL so the page reflects the new login; MAIN mode delivers the event
        // on the UI thread, which the web view requires.
        webView.initUrl(mUrl);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        // Reloads the same URL when a post event arrives.
        webView.initUrl(mUrl);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage message){
        // Opens the page the web view recorded for return after an in-page login, then clears it
        // to "" so a later login_success does not load it again.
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

        // Result code 111 with a non-empty "callback" extra changes the page. If mUrl lies under
        // the base web URL's /red/nred path, the original page reloads; otherwise the callback URL
        // loads. This branch does not return, so the chooser handling below still runs.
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

        // Request 1 answers the single-file callback and request 2 the multi-file one. Only
        // request 1 with a pending callback reaches the code after this block; every other case
        // ends at the return.
        if (requestCode != 1 || webView.getUpLoadMessage() == null) {
            if(requestCode==2&& webView.getFilePathCallback()!=null)
            {
                Uri[] results = null;
                // Only RESULT_OK yields a value; a cancel or a 111 result passes null. A null
                // intent means the camera wrote to the stored photo path; otherwise the picked
                // item's data string becomes a one-element array.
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
                // The callback is answered even with null, then cleared, so the page is not left
                // waiting and the next pick starts fresh.
                webView.setFilePathCallbackEmpty();

            }

            return;
        }
        Uri result = null;

        // -1 equals Activity.RESULT_OK; the source is chosen as in the multi-file branch, but the
        // result is a single Uri.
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
        // Cleared after answering, like the multi-file callback.
        webView.setUpLoadMeaaageEmpty();

    }


    @Override
    public void onRefresh() {
        // Re-arms and retries the load, which reloads mUrl only when the fragment is visible;
        // getIntentData also re-applies the bottom margin.
        getIntentData();
        getDataIfVisiable();

        // Closes the host's refresh header only while it is opening.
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
        // Once the view is built, becoming visible triggers the first load; other calls change
        // nothing.
        getDataIfVisiable();
    }

    public void setHomeHostRefresh(SmartRefreshLayout smartRefreshLayout) {
        // Kept so onRefresh can finish the host's refresh; while it is null, onRefresh skips that
        // step.
        mHomeRefreshLayout = smartRefreshLayout;
    }
}
