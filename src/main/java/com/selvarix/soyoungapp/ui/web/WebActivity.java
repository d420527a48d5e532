/*
 * Hosts a WebView page whose address comes from the launching intent. It first posts login
 * parameters built for that address to a login endpoint, and surrounds the page with a TopBar,
 * back/forward/refresh buttons and a popup menu offering refresh and share. After each page
 * finishes, injected JavaScript reads the page's share fields and right-button status from DOM
 * elements and calls the activity's @JavascriptInterface methods, which store them in fields. The
 * share menu item later packs those fields into a ShareNewModel; JsInterfaceObj can also deliver
 * the same values as JSON through applyShareInfo. Links in the custom scheme are routed to native
 * activities, and a login result comes back through onActivityResult, which reposts the login
 * request toward the returned callback address.
 */
package com.selvarix.soyoungapp.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.utils.density.DensityUtils;
import com.fenberex.common.view.SyTextView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.main.LoginActivity;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.fenberex.component_data.entity.ShareNewModel;
import com.selvarix.soyoungapp.ui.yuehui.YuehuiZhiFuBaoActivity;
import com.fenberex.component_data.widget.TopBar;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.JsInterfaceObj;

@Deprecated
public class WebActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private ImageView leftButton;
    private ImageView rightButton;
    private ImageView refreshButton;

    /**
     * Address to show. It is set from the intent and overwritten with each finished page's URL in
     * onPageFinished.
     */
    private String url;
    TopBar topBar;
    private JsInterfaceObj jsInterface;

    /**
     * "0", which is the default when the intent carries no flag, adds a second top-bar button that
     * finishes the activity at once instead of stepping back.
     */
    private String pageFlag = "0";

    /**
     * Shared by the left, right and refresh image buttons. The arrows only move through history
     * when there is somewhere to go, so a tap with no history does nothing.
     */
    BaseOnClickListener toolbarClickListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.iv_left:
                    if (webView.canGoBack())
                        webView.goBack();
                    break;
                case R.id.iv_right:
                    if (webView.canGoForward())
                        webView.goForward();
                    break;
                case R.id.iv_update:
                    webView.reload();
                    break;
            }
        }
    };
    PopupWindow menuPopup;
    SyTextView shareView;
    /**
     * "2" hides the share item in the popup and "1" shows it. The page's value "0" hides the
     * top-right button entirely (see setRightBtn).
     */
    private String rightBtnStatus = "2";        // 右上角按钮
    private String shareContentText;           // 分享内容
    private String shareImageUrl;           // 分享图片地址
    private String shareTitleText;             // 分享标题
    private String shareLinkUrl;            // 分享内容的链接
    /**
     * Last failing address recorded by onReceivedError, which the refresh menu item loads when it
     * retries.
     */
    String errorUrl;

    /**
     * Request code for the payment screen started by addOrder; onActivityResult does not check
     * request codes.
     */
    private int addOrderRequestCode = 0x14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity_layout);
        initIntentParams();
        initViews();
    }

    /**
     * A missing or empty "url" extra becomes an empty string. For an ACTION_VIEW intent with a
     * data URI, the address is taken from that URI's "url" query parameter instead, replacing the
     * extra: a data URI whose query is url=X yields url X.
     */
    protected void initIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            String tmpUrl = intent.getStringExtra("url");
            url = TextUtils.isEmpty(tmpUrl) ? "" : tmpUrl;
            if (intent.hasExtra("flag")) {
                pageFlag = intent.getStringExtra("flag");
            }
        }
        // Intent 参数处理
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                url = uri.getQueryParameter("url");
                if (intent.hasExtra("flag")) {
                    pageFlag = intent.getStringExtra("flag");
                }
            }
        }
    }

    /**
     * Must run after initIntentParams, because it reads pageFlag and url.
     */
    protected void initViews() {
        jsInterface = new JsInterfaceObj(context);

        topBar = (TopBar) findViewById(R.id.topBar);
        // The back arrow steps back through WebView history first and finishes the activity only
        // when no history is left.
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    ((Activity) context).finish();
                }
            }
        });
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        if ("0".equals(pageFlag)) {
            topBar.setLeft2Visibility(View.VISIBLE);
            topBar.setLeft2Image(R.drawable.top_left_close);
            topBar.setLeft2Click(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    finish();
                }
            });
        }
        // 设置默认标题
        topBar.setCenterTitle(R.string.xinyang);
        // A non-empty "title" extra replaces the default title set just above.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            topBar.setCenterTitle(getIntent().getStringExtra("title"));
        }

        topBar.setRightImg(getResources().getDrawable(R.drawable.topbar_more));
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                showMenuPopup();
            }
        });


        progressBar = (ProgressBar) findViewById(R.id.load_url_progress);
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled for the javascript: calls in onPageFinished and for the
        // bridge objects registered below to work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        //User-Agent Android标示
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + "," + "ExampleApp-Android");
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);
        // 启用缓存
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        //开启插件
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // getDir with mode 0 (MODE_PRIVATE) returns an app-private directory and creates it if it
        // is absent; the cache and database paths below are set the same way.
        webSettings.setGeolocationDatabasePath(context.getDir("geolocation", 0).getPath());
        // 设置JS接口类，用于JS调用Native的方法
        webView.addJavascriptInterface(this, "product");
        webView.addJavascriptInterface(this, "add");
        webView.addJavascriptInterface(jsInterface, "SyBridge_For_Android");
        // The work is posted to the WebView so that applyShareInfo runs on the UI thread. Only
        // code -11 with non-empty data is handled, and its data is read as JSON share info.
        jsInterface.setiCallBack(new JsInterfaceObj.ICallBack() {
            @Override
            public void jsCallBack(final int code, final String data) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(data)) {
                            if (code == -11) {
                                applyShareInfo(data);
                            }
                        }
                    }
                });
            }
        });
        // 设置缓存
        // 设置缓存大小
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCachePath(context.getDir("appcache", 0).getPath());
        // 设置数据库缓存路径
        webSettings.setDatabasePath(context.getDir("databases", 0).getPath());
        leftButton = (ImageView) findViewById(R.id.iv_left);
        rightButton = (ImageView) findViewById(R.id.iv_right);
        refreshButton = (ImageView) findViewById(R.id.iv_update);
        leftButton.setOnClickListener(toolbarClickListener);
        rightButton.setOnClickListener(toolbarClickListener);
        refreshButton.setOnClickListener(toolbarClickListener);
        webView.addJavascriptInterface(this, "product");
        webView.addJavascriptInterface(this, "add");

        // The first load is a POST whose body Tools.getLoginPostParams builds from the target url,
        // so the page's address reaches the server only inside that body. The WebViewClient is
        // installed after this call.
        webView.postUrl("/h5/h5login", Tools.getLoginPostParams(context, url, null).getBytes());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Falls back to the default title when the page has no title, or when its title
                // contains the login passport path.
                if (view.getTitle() != null && view.getTitle().length() > 0 && !view.getTitle().contains("www.exampleapp.example/passport/h5login")) {
                    topBar.setCenterTitle("" + view.getTitle());
                } else {
                    topBar.setCenterTitle(R.string.xinyang);
                }
                progressBar.setVisibility(View.GONE);
                //获取页面分享内容
                webView.loadUrl("javascript:window.product.setRightBtn(document.getElementById('right_btn_status').innerHTML);");
                webView.loadUrl("javascript:window.product.shareContent(document.getElementById('shareContent').innerHTML);");
                webView.loadUrl("javascript:window.product.shareImgurl(document.getElementById('shareImgurl').innerHTML);");
                webView.loadUrl("javascript:window.product.shareTitle(document.getElementById('shareTitle').innerHTML);");
                webView.loadUrl("javascript:window.product.shareUrl(document.getElementById('shareUrl').innerHTML);");

                // The arrow buttons are re-enabled or greyed out after each finished page to match
                // the history that is now available.
                if (webView.canGoBack()) {
                    leftButton.setEnabled(true);
                    leftButton.setImageResource(R.drawable.weiba_arrow_left_pressed);
                } else {
                    leftButton.setEnabled(false);
                    leftButton.setImageResource(R.drawable.un_arrow_left);
                }
                if (webView.canGoForward()) {
                    rightButton.setEnabled(true);
                    rightButton.setImageResource(R.drawable.weiba_arrow_right_pressed);
                } else {
                    rightButton.setEnabled(false);
                    rightButton.setImageResource(R.drawable.un_arrow_right);
                }
                // WebActivity.this is needed because the callback's url parameter hides the field
                // of the same name.
                WebActivity.this.url = url;
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Records the failing address and replaces the content with a fixed inline HTML
                // page.
                errorUrl = failingUrl;
                view.loadData("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><title>&#32593;&#32476;&#26410;&#36830;&#25509;</title><h1></h1></body></html>", "text/html", "UTF-8");
            }

            // Returning true stops the WebView from loading the link itself. In the custom app
            // scheme, the host "login" opens LoginActivity with the link's callback parameter, and
            // any other host is handed to the system as ACTION_VIEW. tel: links also go to the
            // system; every other link returns false and loads in place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                boolean consumed = true;
                if (uri.getScheme().equals("app.exampleapp")) {
                    if ("login".equals(Uri.parse(url).getHost())) {
                        Intent loginIntent = new Intent(context, LoginActivity.class);
                        loginIntent.putExtra("callback", uri.getQueryParameter("callback"));
                        startActivityForResult(loginIntent, 0);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivityForResult(intent, 0);
                    }
                } else if (url.indexOf("tel:") == 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } else {
                    consumed = false;
                }
                return consumed;
            }
        });

        // Downloads are not handled in the WebView; the address is handed to the system as an
        // ACTION_VIEW intent.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress bar follows the load percentage (0–100); onPageStarted and
                // onPageFinished show and hide it.
                progressBar.setProgress(newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }


    /**
     * Only result code 111 with a non-empty "callback" extra triggers a new login POST toward that
     * callback address. Request codes are not distinguished, so any activity started from here
     * that returns 111 with the extra has this effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 111 && data != null && data.hasExtra("callback")) {
            String callback = data.getStringExtra("callback");
            if (!TextUtils.isEmpty(callback)) {
                webView.postUrl("/h5/h5login", Tools.getLoginPostParams(context, callback, null).getBytes());
            }
        }
    }

    /**
     * The popup is built on the first call only and reused afterwards. Share visibility is applied
     * again on every show, because rightBtnStatus can change between pages; a status other than
     * "1" or "2" leaves share as it was.
     */
    private void showMenuPopup() {
        if (menuPopup == null) {
            View popupWindow = LayoutInflater.from(context).inflate(R.layout.h5_top_menu_pop, null);
            menuPopup = new PopupWindow(popupWindow, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A non-null background together with outside-touchable and focusable lets a tap
            // outside the popup dismiss it.
            menuPopup.setBackgroundDrawable(new BitmapDrawable());
            menuPopup.setOutsideTouchable(true);
            menuPopup.setFocusable(true);
            SyTextView ownerView = (SyTextView) popupWindow.findViewById(R.id.owner);
            ownerView.setText("刷新");
            SyTextView reportView = (SyTextView) popupWindow.findViewById(R.id.report);
            shareView = (SyTextView) popupWindow.findViewById(R.id.share);
            reportView.setVisibility(View.GONE);
            shareView.setVisibility(View.VISIBLE);

            if (rightBtnStatus.equals("2")) {
                shareView.setVisibility(View.GONE);
            } else if (rightBtnStatus.equals("1")) {
                shareView.setVisibility(View.VISIBLE);
            }

            LinearLayout llMain = (LinearLayout) popupWindow.findViewById(R.id.ll_main);
            llMain.setFocusableInTouchMode(true);
            // Releasing the menu key closes the popup. Returning true consumes every key event
            // that reaches this layout.
            llMain.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
                        if (menuPopup.isShowing()) {
                            menuPopup.dismiss();
                        }
                    }
                    return true;
                }
            });
            // The owner item is relabelled and reused as the refresh action, and the report item
            // is hidden above.
            ownerView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (webView != null) {
                        try {
                            // When the current title matches this fixed text, the address stored
                            // in errorUrl is loaded instead of reloading the current document. Any
                            // exception is ignored, and the popup still closes.
                            if ("网络未连接".equals(webView.getTitle())) {
                                webView.loadUrl(errorUrl);
                            } else {
                                webView.reload();
                            }
                        } catch (Exception e) {
                        }
                    }
                    menuPopup.dismiss();
                }
            });
            shareView.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Share fields come from whatever the page or bridge last reported, and a
                    // field that was never reported stays null. wxStr reuses the title and
                    // post_imgUrl reuses the image; shareType 9 and content type "6" are passed on
                    // as they are.
                    ShareNewModel shareNewModel = new ShareNewModel();
                    shareNewModel.content = shareContentText;
                    shareNewModel.imgurl = shareImageUrl;
                    shareNewModel.shareTitle = shareTitleText;
                    shareNewModel.titleUrl = shareLinkUrl;
                    shareNewModel.wxStr = shareTitleText;
                    shareNewModel.post_id = "";
                    shareNewModel.post_imgUrl = shareImageUrl;
                    shareNewModel.shareType = 9;
                    shareNewModel.share_contenttype = "6";
                    ShareInfoActivity.start(context, shareNewModel);
                    menuPopup.dismiss();
                }
            });
        }
        //根据右上角按钮状态更新分享是否可见
        if ("2".equals(rightBtnStatus)) {
            shareView.setVisibility(View.GONE);
        } else if ("1".equals(rightBtnStatus)) {
            shareView.setVisibility(View.VISIBLE);
        }

        // Anchored to the top-right of the window, 70dp down, converted to pixels for the screen's
        // density.
        menuPopup.showAtLocation(topBar, Gravity.RIGHT | Gravity.TOP, 0,
                (int) DensityUtils.dpToPx(context, 70));
    }

    /**
     * Called from page JavaScript on a WebView background thread. It only stores the value, which
     * is read when the share item is tapped; the three setters below work the same way.
     */
    @JavascriptInterface
    public void shareContent(String content) {
        shareContentText = content;
    }

    @JavascriptInterface
    public void shareImgurl(String imgurl) {
        shareImageUrl = imgurl;
    }

    @JavascriptInterface
    public void shareTitle(String title) {
        shareTitleText = title;
    }

    @JavascriptInterface
    public void shareUrl(String url) {
        shareLinkUrl = url;
    }

    /**
     * Unlike the other setters, this one changes views, so it switches to the UI thread. Any
     * status other than "0", null included, shows the top-right button.
     */
    @JavascriptInterface
    public void setRightBtn(final String rightBtnstatus) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rightBtnStatus = rightBtnstatus;
                if ("0".equals(rightBtnstatus)) {
                    topBar.getRightBtn().setVisibility(View.GONE);
                } else {
                    topBar.getRightBtn().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A non-empty order id opens YuehuiZhiFuBaoActivity and steps the WebView back one page
     * through goBackHandler. The Handler is needed because this method runs off the UI thread,
     * while goBack must run on it.
     */
    @JavascriptInterface
    public void addOrder(String orderId) {
        if (!TextUtils.isEmpty(orderId)) {
            Intent protocolIntent = new Intent(context, YuehuiZhiFuBaoActivity.class);
            protocolIntent.putExtra("order_id", orderId);
            startActivityForResult(protocolIntent, addOrderRequestCode);
            goBackHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Created along with the activity, so it is bound to the thread that constructs the activity.
     * Every message, whatever its content, triggers exactly one goBack.
     */
    private Handler goBackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            webView.goBack();
        }
    };

    @Override
    protected void onResume() {
        // The WebView's own resume and pause are forwarded before the activity's. Exceptions are
        // printed and swallowed so that the lifecycle call still reaches super.
        try {
            webView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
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

    /**
     * Parses the bridge's JSON with fastjson and overwrites all five share fields. A key that is
     * absent from the JSON sets its field to null; for example, {"shareTitle":"A"} sets the title
     * to "A" and clears the other four fields.
     */
    private void applyShareInfo(String shareInfo) {
        if (!TextUtils.isEmpty(shareInfo)) {
            JSONObject data = JSON.parseObject(shareInfo);
            rightBtnStatus = data.getString("rightBtnStatus");
            shareContentText = data.getString("shareContent");
            shareImageUrl = data.getString("shareImgurl");
            shareTitleText = data.getString("shareTitle");
            shareLinkUrl = data.getString("shareUrl");
        }
    }

}
