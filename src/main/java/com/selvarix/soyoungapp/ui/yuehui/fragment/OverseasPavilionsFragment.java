/*
 * Lazily loaded fragment that hosts a web view and opens a URL passed in its arguments. onAttach
 * keeps the activity, onCreateView inflates the layout, builds a fresh web view, then reads the
 * arguments, and fetchData later loads the URL and records a tracking event. onDestroy detaches
 * the web view from its container and tears it down. The order in onCreateView matters because
 * reading the arguments adjusts the container that building the web view looks up.
 */
package com.selvarix.soyoungapp.ui.yuehui.fragment;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.component_data.utils.StatisticsUtil;
import com.tencent.smtt.sdk.WebView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.LazyLoadBaseFragment;
import com.selvarix.soyoungapp.ui.web.BaseX5WebView;

/**
 * 约惠-海外馆
 */

public class OverseasPavilionsFragment extends LazyLoadBaseFragment {

    private FrameLayout fl_web;
    /**
     * Created in initView and set to null in onDestroy; fetchData relies on it already existing.
     */
    private BaseX5WebView webView;
    private View view;
    /**
     * Null or empty leaves fetchData doing nothing, so no page loads and no event is tracked.
     */
    private String url;
    private Activity activity;

    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            int pagefrom = bundle.getInt("pagefrom",0);//根据from修改底部距离
            if(pagefrom ==1){
                // The cast assumes the container's parent lays it out with RelativeLayout
                // parameters; fl_web must already be found, which is why initView runs first.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fl_web.getLayoutParams();
                // Only pagefrom 1 adds a 49dp bottom margin; any other value, including the
                // default 0 when absent, keeps the layout as inflated.
                params.setMargins(0,0,0, SystemUtils.dp2px(context,49));
                fl_web.setLayoutParams(params);
            }
        }
    }

    private void initView() {
        // When a web view survives from an earlier view creation, it is removed and destroyed
        // before a new one replaces it, so two never share the container.
        if (webView != null) {
            fl_web.removeAllViews();
            destroyWebView(webView.getWebView());
        }
        fl_web = (FrameLayout) view.findViewById(R.id.fl_web);
        webView = new BaseX5WebView(activity);
        fl_web.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Stops loading, clears form data, history and drawing state, then calls destroy last, since
     * the instance cannot be used after that.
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
    public void fetchData() {
        if (!TextUtils.isEmpty(url)) {
            // Loads the URL stored by getIntentData into the web view built in initView.
            webView.initUrl(url);

            String[] data = {"content", "海外馆"};
            StatisticsUtil.trackEventWithBuilder(statisticBuilder, "anxin_top_tab", data);

        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fills the inherited context field, which getIntentData uses to convert 49dp to pixels.
        context = getActivity();
        this.activity = activity;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_web_common, null);

        // Sets the window format before the web view is used.
        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initView();
        // Must follow initView: getIntentData reads fl_web's layout parameters, and fl_web is null
        // until initView finds it.
        getIntentData();

        try {
            // Build.VERSION.SDK is a string, so it is parsed; any parse failure is swallowed by
            // the catch and acceleration is simply not requested.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The catch swallows failures, for example when no view was ever created and fl_web or
        // webView is null.
        try {
            fl_web.removeAllViews();
            destroyWebView(webView.getWebView());
            // Dropping the reference means initView will not try to destroy this instance again.
            webView = null;
        } catch (Exception e) {
        }
    }
}
