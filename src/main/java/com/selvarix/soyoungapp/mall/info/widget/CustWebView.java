/*
 * Shows a web page in a Tencent X5 WebView and turns certain link clicks and script callbacks into
 * native app actions. init must run before initUrl, because only init installs the page client,
 * the chrome client and the JavaScript bridge, and stores the hosting activity. initUrl then loads
 * the page, POSTing login parameters to hosts containing "fenberex" and using a plain load for
 * other hosts. Link clicks go through shouldOverrideUrlLoading, which may report a tracking event,
 * then routes, finishes or returns results to the activity for app.fenberex links and offers a
 * call for tel links. dispatchTouchEvent decides for each gesture whether the parent view may take
 * over scrolling.
 */
package com.selvarix.soyoungapp.mall.info.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.arouter.Router;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.event.LoadingEvent;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.GsonUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.selvarix.soyoungapp.mall.info.YueHuiInfoNewActivity;
import com.selvarix.soyoungapp.mall.info.fragment.VerticalFragment1;
import com.selvarix.soyoungapp.ui.my_center.shopcart.utils.ShoppingCartUtils;
import com.selvarix.soyoungapp.ui.web.bean.ImageBroweBean;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.JsInterfaceObj;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CustWebView extends WebView {

    /**
     * Set by every constructor and again by init; the bridge, the routers and the call dialog all
     * use it.
     */
    private Context context;
    /**
     * Cast from the context passed to init, so init needs an Activity; the link handler sets
     * results on it and finishes it.
     */
    private Activity activity;
    /**
     * True while this view keeps the gesture; once a move hands the gesture to the parent, it
     * stays false until the next down or multi-pointer event.
     */
    boolean disallowParentIntercept = true;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared against each later move.
     */
    float downY = 0.0f;
    float downX = 0.0f;
    private WebViewClient webViewClient = new WebViewClient() {
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
        }

        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any SSL certificate error cancels the load rather than proceeding with it.
            sslErrorHandler.cancel();
        }

        // Returns true when the app handles the link itself or blocks it, and false only for
        // schemes other than app.fenberex and tel, which the WebView then loads normally.
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtils.debug("web============:" + url);
            // When SystemUtils.isAvailable(null) is false, the method skips everything below and
            // returns true, so nothing loads for this click.
            if (SystemUtils.isAvailable(null)) {
                Uri uri = Uri.parse(url);
                String eventName = uri.getQueryParameter("event_name");
                String extName = uri.getQueryParameter("ext_name");
                String extId = uri.getQueryParameter("ext_id");
                // A link of any scheme carrying event_name is reported with status "1"; the ext
                // pair is added only when both ext_name and ext_id are non-empty, so
                // ?event_name=a&ext_name=b sends no ext.
                if (!TextUtils.isEmpty(eventName)) {
                    FenberexStatistic.Builder addFirstAction = FenberexStatisticHelper.createBuilder().setFromAction(eventName).setStatus("1");
                    if (!(TextUtils.isEmpty(extName) || TextUtils.isEmpty(extId))) {
                        addFirstAction.setFromActionExt(extName, extId);
                    }
                    FenberexStatistic.getInstance().track(addFirstAction.build());
                }
                if ("app.fenberex".equals(uri.getScheme())) {
                    // A rapid repeat click skips the action but still returns true below, so the
                    // page does not load the link either.
                    if (!CanClick.isFastClick()) {
                        if ("login".equals(uri.getHost())) {
                            String callback = uri.getQueryParameter("callback");
                            // Starts the login route with request code 0 and passes the page's
                            // callback value through unchanged.
                            new Router("/login/login").build().withString("callback", callback).navigation(activity, 0);
                        } else if ("yuyueinfo".equals(uri.getHost())) {
                            activity.setResult(123);
                            activity.finish();
                        } else if ("shopcard".equals(uri.getHost())) {
                            // Posts LoadingEvent(2) before adding the product named by pid and
                            // hos_id to the cart.
                            EventBus.getDefault().post(new LoadingEvent(2));
                            ShoppingCartUtils.addGood(context, false, uri.getQueryParameter("pid"), uri.getQueryParameter("hos_id"));
                            return true;
                        } else if ("close".equals(uri.getHost())) {
                            String callback = uri.getQueryParameter("callback");
                            // A numeric callback becomes the result code, so callback=7 sets 7 and
                            // callback=x falls back to 25; an empty callback leaves the result
                            // untouched. The activity finishes in all three cases.
                            if (!TextUtils.isEmpty(callback)) {
                                try {
                                    activity.setResult(Integer.parseInt(callback));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    activity.setResult(25);
                                }
                            }
                            activity.finish();
                        } else if ("exchange".equals(uri.getHost())) {
                            // Returns code 111 with a callback extra built from the configured web
                            // base URL plus "/red/nred".
                            activity.setResult(111, new Intent().putExtra("callback", AppBaseUrlConfig.getInstance().getWebUrl() + "/red/nred"));
                            activity.finish();
                        } else if ("productdetail".equals(uri.getHost())) {
                            // The cast below assumes the activity implements
                            // VerticalFragment1.MMoveDown; under any other context the link is
                            // simply consumed.
                            if ((context instanceof YueHuiInfoNewActivity)) {
                                VerticalFragment1.MMoveDown moveDown = (VerticalFragment1.MMoveDown) activity;
                                if (moveDown != null) {
                                    moveDown.moveToPorjectInstr();
                                    return true;
                                }
                                return true;
                            }
                            return true;
                        } else {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                activity.startActivityForResult(intent, 0);
                                if (!TextUtils.isEmpty(uri.getQueryParameter("pop")) && "1".equals(uri.getQueryParameter("pop"))) {
                                    activity.finish();
                                }
                                return true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return true;
                } else if ("tel".equals(uri.getScheme())) {
                    // Uri.parse gives no host for an opaque link such as tel:12345, so the number
                    // is taken from the text after the first colon, "12345", and passed to the
                    // call dialog.
                    String host = uri.getHost();
                    if (TextUtils.isEmpty(host)) {
                        host = url.split(":")[1];
                    }
                    AlertDialogUtil.confirmCall(CustWebView.this.context, host);
                    return true;
                }
                return false;
            }
            return true;
        }
    };
    /**
     * Whether the page was scrolled to the very top when the gesture began; only then may a
     * downward pull go to the parent.
     */
    boolean atTopOnDown = true;
    /**
     * The last URL given to initUrl, after the https switch.
     */
    private String currentUrl = "";
    private JsInterfaceObj jsInterface;

    private WebChromeClient webChromeClient = new WebChromeClient() {
        // Handles window-open requests, which setSupportMultipleWindows(true) enables. A temporary
        // WebView is handed back to the engine, and its first navigation is routed to the common
        // web page with that URL instead of loading in the temporary view.
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView newWebView = new WebView(webView.getContext());
            newWebView.setWebViewClient(new WebViewClient() {
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    new Router("/app/web_common").build().withString("url", url).navigation(context);
                    return true;
                }
            });
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
            // Delivers the new view back to the engine; returning true tells it that a window was
            // created.
            resultMsg.sendToTarget();
            return true;
        }

        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            return super.onJsAlert(webView, url, message, result);
        }
    };

    public CustWebView(Context context) {
        this(context, (AttributeSet) null);
        this.context = context;
    }

    public CustWebView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        this.context = context;
    }

    /**
     * The constructors only store the context; no client, bridge or settings are applied until
     * init.
     */
    public CustWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
    }

    /**
     * Js交互
     */
    private void initJsBridge() {
        setVerticalScrollBarEnabled(true);
        setX5WebSetting(this, context);
        jsInterface = new JsInterfaceObj(context);
        // The same bridge object is exposed to page scripts under both "add" and
        // "SyBridge_For_Android", so either name reaches the one callback below.
        addJavascriptInterface(jsInterface, "add");
        addJavascriptInterface(jsInterface, "SyBridge_For_Android");
        jsInterface.setiCallBack(new JsInterfaceObj.ICallBack() {
            @Override
            public void jsCallBack(final int jsCode, final String values) {
                post(new Runnable() {//ui线程更新
                    @Override
                    public void run() {

                        // Empty payloads are ignored for every code, and codes other than -21 and
                        // -19 do nothing.
                        if (TextUtils.isEmpty(values)) {
                            return;
                        }

                        if (jsCode == -21) {
                            //图片查看
                            ImageBroweBean bean = GsonUtils.fromJson2(values, ImageBroweBean.class);
                            if (bean != null) {
                                ArrayList<String> urls = new ArrayList<>();
                                for (ImageBroweBean.ImgBean imgBean : bean.getImg()) {
                                    urls.add(imgBean.getUrl());
                                }
                                new Router("/app/image_showe").build().withStringArrayList("simple_list", urls).withInt("index", bean.getIndex()).navigation(context);
                            }
                        } else if (jsCode == -19) {
                            //普通的统计
                            if (TextUtils.isEmpty(values)) {
                                return;
                            }

                            try {
                            // Code -19 expects event_name plus event_info, where event_info is
                            // itself JSON text and is parsed a second time. For example,
                            // event_info {"content":"c","serial_num":"3"} sends status "0" with
                            // content c and serial_num 3. Without content no ext is added, and
                            // malformed JSON is caught and printed.
                            JSONObject jsonEvent = JSON.parseObject(values);
                            LogUtils.e("h5返回的埋点信息：jsonEvent=", jsonEvent.toString());

                            JSONObject eventInfo = JSON.parseObject(jsonEvent.getString("event_info"));

                            String content = "";
                            String serialNum = "";
                            String from_action = jsonEvent.getString("event_name");
                            if (eventInfo != null) {
                                content = eventInfo.getString("content");
                                serialNum = eventInfo.getString("serial_num");
                            }
                            final FenberexStatistic.Builder addFirstAction = FenberexStatisticHelper.createBuilder().setFromAction(from_action).setStatus("0");

                            if (!TextUtils.isEmpty(content)) {
                                addFirstAction.setFromActionExt("content", content, "serial_num", serialNum);
                            }
                            FenberexStatistic.getInstance().track(addFirstAction.build());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
            }
        });
    }

    private boolean isAtTop() {
        // True only when the vertical scroll offset is exactly zero.
        return getWebScrollY() == 0;
    }


    /**
     * Stops loading, clears form data, history and the drawing cache, then calls destroy last; the
     * view must not be used afterwards.
     */
    public void destroyX5WebView() {
        stopLoading();
        clearFormData();
        clearAnimation();
        clearDisappearingChildren();
        clearView();
        clearHistory();
        destroyDrawingCache();
        freeMemory();
        destroy();
    }

    // Hands the gesture to the parent on a pull-down at the top or a horizontal swipe from the left edge
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // A second finger, as in a pinch, keeps the gesture in this view.
        if (motionEvent.getPointerCount() > 1) {
            this.disallowParentIntercept = true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new gesture records its start point, takes the gesture back and notes whether
            // the page was at the top.
            this.downY = motionEvent.getRawY();
            this.downX = motionEvent.getRawX();
            this.disallowParentIntercept = true;
            this.atTopOnDown = isAtTop();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // After a handoff, every later move in the gesture returns false without reaching the
            // page.
            if (!this.disallowParentIntercept) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            } else if (this.atTopOnDown ? motionEvent.getRawY() - this.downY > 2.0f || (Math.abs(this.downY - motionEvent.getRawY()) < 100.0f && this.downX < 250.0f && motionEvent.getRawX() - this.downX > 250.0f) : Math.abs(this.downY - motionEvent.getRawY()) < 100.0f && this.downX < 250.0f && motionEvent.getRawX() - this.downX > 250.0f) {
                this.disallowParentIntercept = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        // Down, up, multi-pointer and non-qualifying moves pass the current flag to the parent and
        // then dispatch normally.
        getParent().requestDisallowInterceptTouchEvent(this.disallowParentIntercept);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * The context must be an Activity because of the cast. Calling init twice adds the bridge
     * again with a new JsInterfaceObj.
     */
    public void init(Context context) {
        this.context = context;
        this.activity = (Activity) context;
        setWebViewClient(this.webViewClient);
        setWebChromeClient(this.webChromeClient);

        initJsBridge();
    }

    /**
     * Switches the URL to https through Tools, builds a POST body from the login parameters and
     * appends from_action when present, so ?from_action=home adds "&from_action=home". Hosts
     * containing "fenberex" get that body, encoded with the platform default charset. Other hosts
     * load by plain GET without it. Any exception is printed and nothing loads.
     */
    public void initUrl(String url) {
        try {
            this.currentUrl = url;
            this.currentUrl = Tools.switchHttpsUrl(this.currentUrl);
            StringBuffer stringBuffer = new StringBuffer(Tools.getLoginPostParams(this.context, this.currentUrl, null));
            Uri uri = Uri.parse(this.currentUrl);
            if (!TextUtils.isEmpty(uri.getQueryParameter("from_action"))) {
                stringBuffer.append("&from_action=" + uri.getQueryParameter("from_action"));
            }

            if (uri.getHost() != null && uri.getHost().contains("fenberex")) {
                postUrl(this.currentUrl, stringBuffer.toString().getBytes());
            } else {
                this.loadUrl(this.currentUrl);
            }

            LogUtils.debug("initUrl_web============:" + this.currentUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Applies to any WebView passed in. Window opening is enabled here, and onCreateWindow relies
     * on it. The app cache is unlimited in size and stored in the private "appcache" directory.
     * LOAD_CACHE_ELSE_NETWORK uses cached resources whenever present, even if stale, and
     * ",FenbeRex-Android" is appended to the existing user agent.
     */
    public void setX5WebSetting(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setUserAgentString(settings.getUserAgentString() + ",FenbeRex-Android");
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setAppCachePath(context.getDir("appcache", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(context.getDir("databases", Context.MODE_PRIVATE).getPath());
    }

}
