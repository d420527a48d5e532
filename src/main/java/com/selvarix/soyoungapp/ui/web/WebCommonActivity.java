/*
 * Hosts one BaseX5WebView for a URL routed to "/app/web_common". onCreate injects intent extras
 * via ARouter and registers with EventBus, then getIntentData normalizes the URL. getIntentData
 * may hand the URL off to a mini program or an ACTION_VIEW intent and finish; otherwise initView
 * builds the web view and starts loading. onActivityResult relays login callbacks, camera photos
 * and file-chooser picks back to the web view. EventBus handlers reload the page or run page
 * JavaScript, and the seckill flow checks login and notification permission, resuming in onResume
 * after a trip to the system settings.
 */
package com.selvarix.soyoungapp.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import bk.com.jsbridge.CommonUtils;
import bk.com.jsbridge.JSCallBack;
import bk.com.jsbridge.Utils.Base64toBitmapUtil;
import bk.com.jsbridge.Utils.SDCardReceiver;
import bk.com.jsbridge.Utils.picturestochoose.Photo;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenberex.arouter.Router;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.event.SeckillEvent;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.view.NotificationsUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.component_data.manager.LoginManager;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.WxTool;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.tencent.smtt.sdk.WebView;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.PostEvent;
import com.selvarix.soyoungapp.event.ShareEvent;
import com.selvarix.soyoungapp.main.mine.doctor.CommonListActivity;
import com.selvarix.soyoungapp.utils.StartActivityUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * startWebViewActivity navigates to this path, passing the target address as the "url" extra.
 */
@Route(path = "/app/web_common")
public class WebCommonActivity extends BaseActivity {

    @Autowired
    public int goto_type;
    @Autowired
    public boolean  from_QrCode;
    @Autowired
    public String info;
    @Autowired
    public boolean isPK;
    @Autowired(name = "title")
    public String mTitle;
    @Autowired
    public String type;
    @Autowired
    public String from_action;
    /**
     * This field receives the same "from_action" extra as from_action.
     */
    @Autowired(name = "from_action")
    public String router_from_action;
    @Autowired
    public String push_id;
    @Autowired(name = "from_action_view")
    public boolean from_action_view;
    @Autowired(name = "original_uri")
    public String original_uri;
    private FrameLayout fl_web;
    private TopBar topBar;
    /**
     * Matched against requestCode in onActivityResult to route a camera result into updatePhoto.
     */
    private final int CAMERA_REQUEST_CODE = 100;
    private BaseX5WebView webView;
    /**
     * Starts as "" so the contains() and Uri.parse calls in later methods never see null, even
     * when no URL extra arrives.
     */
    private String mUrl = "";
    private boolean isRedNred = false;
    /**
     * Because it is static, the last non-empty type survives across instances. A later launch
     * without a "type" extra inherits it in getIntentData.
     */
    private static String h5Type = "";
    private boolean isSeckill;
    private SeckillEvent seckillEvent;
    /**
     * In the shown code this flag is only read and cleared. When it is true, the notification
     * dialog is shown once and the flag is reset to false.
     */
    public static boolean needCheckNotice;
    private String item_id = "";
    /**
     * Set when the user confirms the notification dialog, so that onResume knows to replay the
     * stored seckill event.
     */
    private boolean isGo2Setting;

    public WebCommonActivity() {
    }

    /**
     * Looks up a public no-argument method by name on the X5 WebView class and invokes it on
     * webView. The three reflection failures are only logged, and nothing happens while webView is
     * null.
     */
    private void callHiddenWebViewMethod(String name) {
        if (webView != null) {
            try {
                Method method = WebView.class.getMethod(name);
                method.invoke(webView);
            } catch (NoSuchMethodException e) {
                LogUtils.e("No such method: " + name + "," + e);
            } catch (IllegalAccessException e) {
                LogUtils.e("Illegal Access: " + name + "," + e);
            } catch (InvocationTargetException e) {
                LogUtils.e("Invocation Target Exception: " + name + "," + e);
            }
        }

    }

    /**
     * Opens CommonListActivity as TYPE_GOODS with the given id and type 0. hosYueyueTurn is
     * identical except it uses type 1.
     */
    public static void docYueyueTurn(Context ct, String doctorId) {
        Bundle bt = new Bundle();
        bt.putString("id", doctorId);
        bt.putInt("type", 0);
        CommonListActivity.open(ct, bt, CommonListActivity.TYPE_GOODS);
    }

    private void getIntentData() {
        Intent extras = getIntent();
        if (extras != null) {
            // A URL with the mini-program prefix is launched through WxTool, and the activity
            // finishes and returns before initView, so no web view is ever built.
            String goal_url = extras.getStringExtra("url");
            if (!TextUtils.isEmpty(goal_url) && goal_url.startsWith("app.fenberex://miniprogram?url=")) {
                WxTool.launchMiniProgram(goal_url);
                finish();
                return;
            }

            if (0 != goto_type) {
                // For example, push_id "42" logs "push.url&push_id=42", while an empty push_id
                // logs plain "push.url".
                TongJiUtils.onEvent(TextUtils.isEmpty(push_id) ? "push.url" : "push.url&push_id=" + push_id);
            }
            if (from_QrCode) {
                this.from_QrCode = true;
            }
            mUrl = TextUtils.isEmpty(goal_url) ? "" : goal_url;
            // Keeps type and the static h5Type in step: an explicit type overwrites the remembered
            // value, otherwise the remembered value fills in.
            if (!TextUtils.isEmpty(type))
                h5Type = type;
            else if (!TextUtils.isEmpty(h5Type))
                type = h5Type;

            // isPK is true only when the URL contains one of the three detail paths. setTopBar
            // receives it later.
            if (mUrl.contains("/itemproduct/detail?")
                    || mUrl.contains("/brand/detail/GetBrandInfo?")
                    || mUrl.contains("/item/detail?")
                    ) {
                isPK = true;
            } else {
                isPK = false;
            }

            if (!TextUtils.isEmpty(mUrl)) {
                mUrl = mUrl.trim();
            }

            // getQueryParameter returns null when a key is absent, so item_id is null when neither
            // "item_id" nor "product_id" is present.
            Uri uri = Uri.parse(mUrl);
            item_id = uri.getQueryParameter("item_id");
            if (TextUtils.isEmpty(item_id)) {
                item_id = uri.getQueryParameter("product_id");
            }

            String scheme = uri.getScheme();
            //topic是单独的帖子，也需要显示backtop，走通用处理
            if ("app.example".equals(scheme) && !"topic".equals(uri.getHost())) {
                // ACTION_VIEW is started only when the helper reports it did not handle the URL.
                // Either way this screen closes.
                if (!StartActivityUtils.widthActionViewTempFilterPost(this, mUrl)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                finish();
                return;
            }

            if (!TextUtils.isEmpty(from_action)) {
                if (mUrl.contains("?")) {
                    mUrl += "&from_action=" + from_action;
                } else {
                    mUrl += "?from_action=" + from_action;
                }
            }
            // A red/nred page gets the red top bar and no swipe refresh in initView, and
            // onActivityResult reloads it instead of the login callback URL.
            if (mUrl.contains(AppBaseUrlConfig.getInstance().getWebUrl() + "/red/nred")) {
                isRedNred = true;
            }

        }
        // When launched from an action view, the address comes from "original_uri" and replaces
        // mUrl. The from_action suffix and trimming above are not applied to it.
        if (from_action_view) {
            Intent intent = getIntent();
            String url = intent.getStringExtra("original_uri");
            Uri uri = Uri.parse(url);

            String actionUrl = "";
            if (null != uri) {
                try {
                    actionUrl = uri.getQuery().substring(4);
                } catch (Exception e) {
                    actionUrl = uri.getQueryParameter("url");
                }

                // For a topic host, the address is rebuilt from a fixed prefix plus the topic_id
                // parameter, discarding the query-derived value.
                if ("topic".equals(uri.getHost())) {
                    actionUrl = "http://y.app.example/tmwap" + uri.getQueryParameter("topic_id");
                }

                mUrl = actionUrl == null ? "" : actionUrl;
                if (mUrl.contains("/itemproduct/detail?")
                        || mUrl.contains("/brand/detail/GetBrandInfo?")
                        || mUrl.contains("/item/detail?")
                        ) {
                    isPK = true;
                    Uri x = Uri.parse(actionUrl);
                    // item_id is re-read only for detail pages. Otherwise it keeps whatever the
                    // earlier block set.
                    item_id = x.getQueryParameter("item_id");
                    if (TextUtils.isEmpty(item_id)) {
                        item_id = x.getQueryParameter("product_id");
                    }


                } else {
                    isPK = false;
                }


            }
        }


        // Reached on every path that did not finish early, so the web view is built only after
        // mUrl, isPK, item_id and type are final.
        initView();
    }

    public static void hosYueyueTurn(Context ct, String doctorId) {
        Bundle bt = new Bundle();
        bt.putString("id", doctorId);
        bt.putInt("type", 1);
        CommonListActivity.open(ct, bt, CommonListActivity.TYPE_GOODS);
    }

    /**
     * Relies on getIntentData having run, because setTopBar and the load calls consume the fields
     * it computed.
     */
    private void initView() {
        fl_web = (FrameLayout) findViewById(R.id.fl_web);
        webView = new BaseX5WebView(this);
        topBar = (TopBar) findViewById(R.id.topBar);
        webView.setBackgroundColor(getResources().getColor(R.color.bg_common_white));
        webView.setFromQrCode(from_QrCode);
        // 本页添加标题栏
        topBar.hideTopBarLine();
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        if (!TextUtils.isEmpty(mTitle))
            topBar.setCenterTitle(mTitle);
        webView.setTopBar(topBar, true, isPK, item_id, type, mUrl);
        if (isRedNred) {
            webView.setTopBarRed();
            webView.setSwipeRefreshEnabled(false);
        }

        // The back-to-close behaviour needs the "back2close" extra to be both present and true.
        if (getIntent().hasExtra("back2close") && getIntent().getBooleanExtra("back2close", false)) {
            webView.setBack2Close();
        }

        // With info present, the presence of an "ecpay" extra decides between gotoPay and initUrl
        // with info. Without info, only the URL is loaded.
        if (null != info) {
            if (getIntent().hasExtra("ecpay")) {
                webView.gotoPay(mUrl, info);
            } else {
                webView.initUrl(mUrl, info);
            }
        } else {
            webView.initUrl(mUrl);
        }

        // isSeckill gates both onEventSeckill and the replay in onResume.
        if (isSeckillUrl(mUrl)) {
            isSeckill = true;
            webView.setWebPageType("seckill");
        }
        // The web view fills fl_web and is attached after its load has been started.
        fl_web.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));


    }

    private boolean isSeckillUrl(String url) {
        Uri uri = Uri.parse(mUrl);
        String path = uri.getPath();
        return "/yuehui/seckill".equals(path);
    }

    private void showNotiteDialog(String msg) {

        // The cancel button has no listener. Confirming opens the app's notification settings and
        // sets isGo2Setting so that onResume retries the seckill flow.
        AlertDialogCommonUtil.showTwoButtonDialogText(this, msg, "取消", "确定", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NotificationsUtils.gotoNotificationSetting(context);
                isGo2Setting = true;
                dialog.dismiss();
            }
        }, false);
    }

    public static void startWebViewActivity(Context ct, @NonNull String url) {
        // The url goes in as the "url" extra that getIntentData reads.
        new Router("/app/web_common").build().withString("url", url).navigation(ct);
    }

    /**
     * 更新相片
     *
     * @param photo 相片
     */
    private void updatePhoto(String photo) {
        // Sends {"photoBase64": photo} to the web view's pending JS callback. Nothing is sent when
        // no callback is registered.
        JSONObject jo = new JSONObject();
        try {
            jo.put("photoBase64", photo);
            JSCallBack jsCallBack = webView.getJsCallBack();
            if (null != jsCallBack) {
                jsCallBack.apply(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e(getClass().getSimpleName(), "updatePhoto" + e);
        }
    }

    /**
     * 把URI转Base64
     *
     * @param filePath url
     */
    private String uri2Base64(String filePath) {
        // Returns null and shows a toast when the path is empty, the bitmap cannot be decoded or
        // the encoding is empty. The caller then shows its own data_exception toast as well.
        if (!CommonUtils.isEmpty(filePath)) {
            Uri uri = Uri.parse(filePath);
            Bitmap bitmap = Photo.decodeUriAsBitmap(uri);
            if (null != bitmap) {
                LogUtils.e(getClass().getSimpleName(), "bitmap size" + Photo.getBitmapSize(bitmap));
                String picBase64 = Base64toBitmapUtil.bitmapToBase64(bitmap);
                if (!CommonUtils.isEmpty(picBase64)) {
                    return picBase64;
                }
            }
        }
        Toast.makeText(this, getString(R.string.cannot_get_image), Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Stops and clears the view's state before destroy(), which must come last because the view
     * cannot be used afterwards.
     */
    public void destroyWebView(WebView mWvContent) {
        mWvContent.stopLoading();
        mWvContent.clearFormData();
        mWvContent.clearAnimation();
        mWvContent.clearDisappearingChildren();
        mWvContent.clearView();
        mWvContent.clearHistory();
        mWvContent.destroyDrawingCache();
        mWvContent.freeMemory();
        mWvContent.destroy();
    }

    /**
     * The three checks below are not chained with else, so one result can pass through more than
     * one of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 111 with a "callback" extra follows the login screen opened in onEventSeckill. A
        // red/nred page reloads itself, and any other page loads the returned URL.
        if (resultCode == 111 && data != null && data.hasExtra("callback")) {
            String url = data.getStringExtra("callback");
            if (!TextUtils.isEmpty(url)) {
                if (mUrl.contains(AppBaseUrlConfig.getInstance().getWebUrl() + "/red/nred")) {
                    webView.initUrl(mUrl);
                } else {
                    webView.initUrl(url);
                }
            }
        }
        // Any non-cancelled result whose requestCode is CAMERA_REQUEST_CODE is turned into Base64
        // and passed to the page.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case CAMERA_REQUEST_CODE:
                    if (SDCardReceiver.hasSdcard()) {
                        String dataLessThan2MB = Photo.dataLessThan2MB(data, context);
                        String picBase64 = uri2Base64(dataLessThan2MB);
                        if (!CommonUtils.isEmpty(picBase64)) {
                            updatePhoto(picBase64);
                        } else {
                            Toast.makeText(this, getString(R.string.data_exception), Toast.LENGTH_SHORT).show();
                        }
                    } else
                        ToastUtils.showShortToast(context, getString(R.string.not_find_sdcard));
                    break;
            }
        }
        // Request 1 answers a single-Uri upload callback and request 2 a Uri-array one. Each
        // callback receives null on cancel or when nothing was picked, so the page's pending
        // chooser request still completes. It is then cleared so that a later chooser can
        // register.
        if (requestCode == 1) {
            if (null == webView.getUpLoadMessage())
                return;
            Uri result = null;
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    //resultCode等于RESULT_OK可能也是按Back键的效果相当于点击了取消或者没有choose任何文件，但是不能获取到之前设置的Uri，所以做了以下hack！
                    if (!TextUtils.isEmpty(webView.getCameraPhotoPath())) {
                        String path = webView.getCameraPhotoPath();
                        result = Uri.parse(path);
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        result = Uri.parse(dataString);
                    }
                }
            }
            webView.getUpLoadMessage().onReceiveValue(result);
            webView.setUpLoadMeaaageEmpty();
        } else if (requestCode == 2) {
            if (null == webView.getFilePathCallback())
                return;
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    //resultCode等于RESULT_OK可能也是按Back键的效果相当于点击了取消或者没有choose任何文件，但是不能获取到之前设置的Uri，所以做了以下hack！
                    if (!TextUtils.isEmpty(webView.getCameraPhotoPath())) {
                        String path = webView.getCameraPhotoPath();
                        results = new Uri[]{Uri.parse(path)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            webView.getFilePathCallback().onReceiveValue(results);
            webView.setFilePathCallbackEmpty();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: extras are injected before getIntentData reads them, and the layout is
        // set before initView looks up fl_web and topBar.
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        ARouter.getInstance().inject(this);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_web_common);

        getIntentData();

        try {
            // Build.VERSION.SDK is a string, so it is parsed here. Any parse failure is swallowed
            // and the hardware acceleration flag is simply not set.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // The cleanup sits inside try because fl_web and webView stay null when getIntentData
        // finished early.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEventMessage event) {
        // The saved login-return URL is reloaded once and then cleared, so later login events do
        // not reload it again.
        if (event.getName().equals("login_success") && !TextUtils.isEmpty(webView.getH5LoginBackUrl())) { // 登录成功后重新刷新数据
            webView.initUrl(webView.getH5LoginBackUrl());
            webView.setH5LoginBackUrl("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostEvent event) {
        // A PostEvent reloads the page from the URL resolved at launch.
        webView.initUrl(mUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareEvent event) {
        // Calls the page's receiveAndriod function with 1.
        webView.getWebView().loadUrl("javascript:receiveAndriod(1)");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Only the exact string "pay_success" closes the screen. Other strings are ignored.
        if (!TextUtils.isEmpty(event) && "pay_success".equals(event)) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSeckill(SeckillEvent event) {
        if (event == null) return;
        // The event is stored even when the flow stops early, so onResume can replay it.
        seckillEvent = event;
        if (isSeckill) {
            if (!LoginManager.isLoggedIn()) {
                // Request code 111 brings the login result back to onActivityResult, which reloads
                // this page.
                new Router("/login/login").build().withString("callback", mUrl).navigation(((Activity) context), 111);
                return;
            }

            if (NotificationsUtils.isNotificationEnabled(context)) {
                // The event message is inserted as-is into the argument list of the page's
                // js_seckillNotify_success call.
                String goal = "javascript:js_seckillNotify_success(" + seckillEvent.message + ")";
                webView.getWebView().loadUrl(goal);
            } else {
                // When notifications are off, the dialog appears only if needCheckNotice is set,
                // and the flag is then cleared.
                if (needCheckNotice) {
                    needCheckNotice = false;
                    showNotiteDialog("还未开启通知权限～可能会错过重要提醒哦～");
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Wrapped in try because webView is null when getIntentData finished early.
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
            // Page statistics are reported on every resume, not only the first.
            webView.pageStatistics();
            // 从通知设置页返回后重新处理秒杀提醒
            if (isSeckill && isGo2Setting) {
                // Cleared before the replay so that each settings visit triggers at most one
                // retry.
                isGo2Setting = false;
                onEventSeckill(seckillEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
