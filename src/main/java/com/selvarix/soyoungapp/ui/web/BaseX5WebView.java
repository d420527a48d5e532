/*
 * A RelativeLayout that inflates a web container (WebView, progress bar, error view and, unless
 * disabled, pull-to-refresh) and wires the SDK WebView so pages and native code can talk to each
 * other. Pages reach native code in three ways: through the JavaScript interfaces added in init,
 * through prompt() messages handed to JSBridge, and through app-scheme links caught in
 * shouldOverrideUrlLoading. Those links open routed pages, finish the Activity with a result code
 * or post EventBus events. Loading starts with an initUrl overload, gotoPay or loadMfbJsUrl, and
 * the private initUrl rewrites own-domain URLs into login POST requests. An optional TopBar
 * attached by setTopBar or setTopBarSearch gets reload, share, compare, back or search behaviour.
 * Share data sent by the page is parsed into mShareModel, which later share taps reuse.
 */
package com.selvarix.soyoungapp.ui.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bk.com.jsbridge.BridgeImpl;
import bk.com.jsbridge.CommonUtils;
import bk.com.jsbridge.IWebViewCallback;
import bk.com.jsbridge.JSBridge;
import bk.com.jsbridge.JSCallBack;
import bk.com.jsbridge.Utils.CheckPermission;
import bk.com.jsbridge.Utils.SDCardReceiver;
import bk.com.jsbridge.Utils.picturestochoose.Photo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.event.LoadingEvent;
import com.fenberex.common.event.SeckillEvent;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.listener.BaseOnItemClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.CookieUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.GsonUtils;
import com.fenberex.common.util.InputUtils;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FileUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.UriUtils;
import com.fenberex.common.widget.SupportPopupWindow;
import com.fenberex.common.widget.SyEditText;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.entity.ShareNewModel;
import com.fenberex.component_data.manager.LoginManager;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.component_data.utils.StatisticsUtil;
import com.fenberex.component_data.widget.TopBar;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.MainPageUserLoginEvent;
import com.selvarix.soyoungapp.event.YuYueSuccessEvent;
import com.selvarix.soyoungapp.main.ShareInfoActivity;
import com.selvarix.soyoungapp.main.home.search.SearchSuggestCallBack;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchHistoryDo;
import com.selvarix.soyoungapp.main.home.search.presenter.ISearchSuggestDo;
import com.selvarix.soyoungapp.main.home.search.presenter.SearchHistoryDo;
import com.selvarix.soyoungapp.main.home.search.presenter.SearchSuggestDoImpl;
import com.selvarix.soyoungapp.main.home.search.view.IGetSearchHistory;
import com.selvarix.soyoungapp.main.home.search.view.ISuggestView;
import com.selvarix.soyoungapp.model.SearchLinkPageListModel;
import com.selvarix.soyoungapp.model.SearchLinkPageModel;
import com.selvarix.soyoungapp.projecttreasures.main.base.ProdTypeUtils;
import com.selvarix.soyoungapp.ui.my_center.shopcart.utils.ShoppingCartUtils;
import com.selvarix.soyoungapp.ui.web.bean.ImageBroweBean;
import com.selvarix.soyoungapp.ui.yuehui.SeckillWindow;
import com.selvarix.soyoungapp.utils.StartActivityUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.JsInterfaceObj;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class BaseX5WebView extends RelativeLayout implements IWebViewCallback, ISuggestView, IWebRequestView {

    /**
     * Static, so it is shared by every instance: while true, backClick skips the history check and
     * finishes the Activity at once.
     */
    public static boolean flag = false;
    /**
     * Negative codes are the type values JsInterfaceObj passes to the ICallBack set in init, where
     * each handled code is sent to its own branch. For example, SHARE (-11) only stores parsed
     * share data, while SHARE_CALL (-17) parses it and opens the share screen at once.
     */
    public static final int INSURANCE = -15;
    public static final int SHARE = -11;
    public static final int RED_CARD = -12;
    public static final int WRITE_GROUP = -13;
    public static final int GET_TOPBAR_HEIGHT = -14;
    public static final int SHARE_CALL = -17;
    public static final int TONGJI_PAGE = -18;
    public static final int TONGJI_EVENT = -19;
    public static final int HONGBAO = -16;
    public static final int INVITE_VIP_SHARE = -20;
    public static final int IMAGE_SHOW = -21;
    public static final int SECKILL_NOTIFY = -22;
    /**
     * Result code 124, which backClick sets on the Activity before finishing when the page was
     * opened through gotoPay.
     */
    private static final int ECPAY = 124;
    /**
     * Pending single-file callback from the older openFileChooser path. The host reads it through
     * getUpLoadMessage after the chooser returns with FILECHOOSER_RESULTCODE.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-file callback from onShowFileChooser. It is replaced, after being given null,
     * whenever the page asks again, and is read by the host after INPUT_FILE_REQUEST_CODE returns.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Request codes passed to chooseFiles so the Activity result can be matched to the callback
     * that is waiting (1 for mUploadMessage, 2 for mFilePathCallback).
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int INPUT_FILE_REQUEST_CODE = 2;
    /**
     * Request code 100 used by localOpenCamera for the capture intent.
     */
    private final int CAMERA_REQUEST_CODE = 100;
    /**
     * init sets this to the view itself. Unless setWebViewCallback installs another handler,
     * asynchMethod, synchMethod and popToNext therefore end in the empty deel* and NextActivity
     * methods of this class.
     */
    public IWebViewCallback webViewCallback;
    private ProgressBar progressBar;
    private WebView webView;
    private JsInterfaceObj jsObj;
    /**
     * The Activity used for dialogs, inflation, startActivityForResult, setResult and finish.
     * Every constructor that calls init sets it first.
     */
    private Activity context;
    /**
     * Search listeners call this without a null check, so setCallBack must run before the user
     * touches the search bar set up by setTopBarSearch.
     */
    WebSearchCallBack callBack = null;
    boolean isMainSearch = false;
    String info = null;
    /**
     * Sent as the is-back flag by pageStatistics: "0" on the first page event it actually tracks,
     * "1" after that.
     */
    String is_back = "0";
    private String pageName = "";
    private String page_info = "";
    /**
     * 下拉刷新
     */
    private SwipeRefreshLayout swipe_refresh = null;

    /**
     * 搜索栏
     */
    private TopBar topBar;
    private SyTextView search;
    private SyEditText edSearch;
    private ImageView back, del, mTopLeftBack;
    /**
     * URL of the current logical page. The private initUrl rewrites it with appended query
     * parameters, and onReload, parseShare and the link rules compare against the rewritten value.
     */
    private String mInitUrl = "";
    /**
     * Set when a load fails or the network is down. onReload clears it.
     */
    private boolean mIsErrorPage = false;

    /**
     * When true, onReceivedTitle and onPageFinished copy the page title into the TopBar center
     * title.
     */
    private boolean mTitleChange = false;
    private boolean mModelSearch = false;//判断是不是顶部标题搜索
    private JSCallBack jsCallBack;
    private final int REQUEST_CAMERA_PERM = 101;
    private final int REQUEST_READ_PERM = 102;
    /**
     * Values from the page's share data: "1" turns the right TopBar button into the more menu and
     * shows the share item, "2" hides the share item. shareBtnStatus stays "2" and is only
     * compared against rightBtnStatus in showMenuPop.
     */
    private String rightBtnStatus = "2";
    private String shareBtnStatus = "2";
    private String prod_type;
    private String h5LoginBackUrl;//app登录后回调的H5路由地址
    private String shareContent;
    private String shareImgurl;
    private String shareTitle;
    private String shareTimelineContent;
    private String shareUrl;
    private String shareMiniprogramsUrl;
    private String district_id = "";
    private String latitude = "";
    private String longitude = "";
    private SupportPopupWindow popup;// 更多
    /**
     * Chosen by the constructor: "NO_REFRESH" selects the layout without pull-to-refresh, and
     * "hot" adds a "hot" extra to addthread links. It must be set before init runs because init
     * reads it.
     */
    private String mFlag = "";
    private String fromPage = "";
    /**
     * Set on the first onPageFinished and never cleared here. Until then the own-domain link rule
     * keeps redirects of the first load in this view, and the compare button does nothing.
     */
    private boolean loadFinish = false;//页面加载完成
    /**
     * The text the search watcher saw last. Code that sets the field to this same value beforehand
     * keeps afterTextChanged from requesting suggestions.
     */
    private String originalSearch = ""; //最初始的搜索词
    /**
     * When false, back closes the Activity instead of stepping back through page history. gotoPay
     * and setBack2Close clear it.
     */
    private boolean btBack = true;

    private ISearchSuggestDo mSearchSuggestDo;
    private ISearchHistoryDo mSearchHistoryDo;
    private ListView mWebInputlistView;
    private List<SearchLinkPageListModel> mWebInputModelsList;
    private WebInputPopAdapter webInputPopAdapter;
    private IWebSearchRequest mIWebSearchRequest;

    private LinearLayout mErrorView;//页面加载失败展示

    /**
     * Set together with docHosType by setDocHosTopBar, which also turns on title syncing.
     */
    private boolean isDocHosPage = false;//是否医院或者医生详情页面

    private boolean mIsRedPage = false;
    private int docHosType = 0;
    private String mCameraPhotoPath;
    /**
     * Marks a page loaded by gotoPay, so backClick reports result code ECPAY.
     */
    private boolean twPay = false;
    /**
     * Makes pageStatistics skip its first call.
     */
    private boolean isFirst = true;

    public JSCallBack getJsCallBack() {
        return jsCallBack;
    }

    public ValueCallback<Uri[]> getFilePathCallback() {
        return mFilePathCallback;
    }

    public ValueCallback<Uri> getUpLoadMessage() {
        return mUploadMessage;
    }

    public String getCameraPhotoPath() {
        return mCameraPhotoPath;
    }

    /**
     * Drops the stored single-file callback and photo path after the host has handled a chooser
     * result. It only clears the reference and does not call onReceiveValue.
     */
    public void setUpLoadMeaaageEmpty() {
        mCameraPhotoPath = "";
        if (mUploadMessage == null) {
            return;
        }
        mUploadMessage = null;
    }

    /**
     * Same reset for the multi-file callback, so the next onShowFileChooser starts with nothing
     * pending.
     */
    public void setFilePathCallbackEmpty() {
        mCameraPhotoPath = "";
        if (mFilePathCallback == null) {
            return;
        }
        mFilePathCallback = null;
    }

    private String type = "";

    /**
     * Plain constructor: a null mFlag makes init inflate the layout with pull-to-refresh.
     */
    public BaseX5WebView(Activity activity) {
        super(activity);
        this.context = activity;
        mFlag = null;
        init();
    }

    /**
     * The superclass gets the application context, but inflation and dialogs in init use the
     * Activity stored in context. mFlag is assigned before init because init picks the layout from
     * it.
     */
    public BaseX5WebView(Activity activity, String mFlag) {
        super(Global.getAppContext());
        this.context = activity;
        this.mFlag = mFlag;
        init();
    }

    /**
     * Layout-inflation constructor. The cast requires the view to be inflated with an Activity
     * context and throws ClassCastException otherwise.
     */
    public BaseX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = (Activity) context;
        mFlag = null;
        init();
    }

    public BaseX5WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Empty default that popToNext reaches while webViewCallback is this view. A subclass or a
     * replacement callback supplies real navigation.
     */
    @Override
    public void NextActivity(org.json.JSONObject jsonObject) {

    }

    /**
     * Bridge entry for asynchronous commands. It forwards to whichever IWebViewCallback is
     * installed, which by default is this view's empty deelAsynchMethod.
     */
    public void asynchMethod(org.json.JSONObject json, JSCallBack jsCallBack) {
        webViewCallback.deelAsynchMethod(json, jsCallBack);
    }

    @Override
    public void deelAsynchMethod(org.json.JSONObject json, JSCallBack jsCallBack) {

    }

    /**
     * 清除历史记录
     */
    @JavascriptInterface
    public void cleanCache() {
        // Exposed to page scripts as search.cleanCache(). The interface call does not run on the
        // UI thread, so the dialog is built inside a Runnable posted to the WebView.
        webView.post(new Runnable() {
            @Override
            public void run() {
                final AlertDialog.Builder arlet = new AlertDialog.Builder(context);
                arlet.setTitle(R.string.confirm_title);
                arlet.setMessage(R.string.clean_history);
                arlet.setPositiveButton(R.string.queren, new AlertDialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Confirming clears the stored search history, then message 1 makes
                        // mHandler clear session cookies and reload the current page.
                        SharedPreferenceUtils.clearSearchHistory(context);
                        mHandler.sendEmptyMessage(1);
                    }
                });
                arlet.setNegativeButton(R.string.cancle, new AlertDialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                arlet.create().show();
            }
        });
    }

    @Override
    public void deelSynchMethod(org.json.JSONObject json, JSCallBack jsCallBack) {

    }

    /**
     * isNull is true both for a missing key and for a JSON null, so both return null instead of a
     * string value.
     */
    public static String optString(org.json.JSONObject json, String key) {
        if (json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }

    /**
     * Keeps jsCallBack so the result of a later camera capture can be sent back to the page. Only
     * the method name "chooseImage" leads to an action.
     */
    @Override
    public void commonMethod(org.json.JSONObject json, JSCallBack jsCallBack) {
        this.jsCallBack = jsCallBack;
        String method = optString(json, "method");
        if (!CommonUtils.isEmpty(method) && "chooseImage".equals(method)) {
            localOpenCamera();
        }
    }

    /**
     * 检查相机、存储权限和SD卡后打开相机
     */
    public void localOpenCamera() {
        // The checks run in order and stop at the first failure, showing that check's toast. The
        // capture intent starts with request code 100 only when camera permission, storage
        // permission and an SD card are all present, and its result goes to the Activity.
        if (!CheckPermission.checkPermission(context, "android.permission.CAMERA", REQUEST_CAMERA_PERM)) {
            ToastUtils.showToast(context, context.getString(R.string.camera_permissions));
        } else if (!CheckPermission.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE", REQUEST_READ_PERM)) {
            ToastUtils.showToast(context, context.getString(R.string.sdPermissons));
        } else if (!SDCardReceiver.hasSdcard()) {
            ToastUtils.showToast(context, context.getString(R.string.not_find_sdcard));
        } else {
            Intent intent = Photo.startCameraCapture();
            context.startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * Created while the view is constructed, so it runs on that thread's looper. Message 1 from
     * cleanCache removes session cookies, syncs the cookie store and re-runs the private loader,
     * which resends the login POST parameters.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                CookieSyncManager.createInstance(context);
                CookieManager.getInstance().removeSessionCookie();
                CookieSyncManager.getInstance().sync();
                initUrl(null, false);
            }

        }
    };

    /**
     * Builds the search presenters and the JS interface object first, then inflates the layout
     * chosen by mFlag. Only after that does it look up the child views and attach the settings, JS
     * names and clients to the WebView, which must exist by then.
     */
    private void init() {
        mIWebSearchRequest = new WebSearchLinkPage(this);
        mSearchSuggestDo = new SearchSuggestDoImpl(this);
        mSearchHistoryDo = new SearchHistoryDo(new IGetSearchHistory() {
            @Override
            public <T> void getSearchHistory(List<T> mDatas) {

            }

            @Override
            public void clearHistory() {

            }
        });
        // Location is copied once at construction and not refreshed by this class.
        latitude = LocationHelper.getInstance().latitude;
        longitude = LocationHelper.getInstance().longitude;
        jsObj = new JsInterfaceObj(context);
        View view;
        if ("NO_REFRESH".equals(mFlag)) {
            view = LayoutInflater.from(context).inflate(R.layout.x5_webview_base_no_refresh, this);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.x5_webview_base, this);
            swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
            swipe_refresh.setColorSchemeResources(R.color.topbar_color);
            // Pull-to-refresh starts disabled. setSwipeRefreshEnabled(true) turns it on, and
            // onProgressChanged stops the spinner.
            swipe_refresh.setEnabled(false);
            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    onReload();
                    swipe_refresh.setRefreshing(true);
                }
            });
        }

        // Tapping the error view reloads and hides it only when the network is available.
        // Otherwise the view stays up and the tap does nothing.
        mErrorView = (LinearLayout) view.findViewById(R.id.ll_main);
        mErrorView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if (SystemUtils.isNetworkAvailable(context)) {
                    onReload();
                    mErrorView.setVisibility(View.GONE);
                }
            }
        });
        progressBar = view.findViewById(R.id.load_url_progress);
        webView = view.findViewById(R.id.webview);
        // The SDK extension can be null, which the guard covers. The scrollbar fading calls are
        // made only when it is present.
        if(webView.getX5WebViewExtension() != null) {
            webView.getX5WebViewExtension().setScrollBarFadingEnabled(false);
            webView.getX5WebViewExtension().setVerticalScrollBarEnabled(false);
        }
        webView.setVerticalScrollBarEnabled(true);

        initWebViewSettings();

        // The same jsObj is registered under two script names, "add" and "SyBridge_For_Android".
        // "search" exposes this view for cleanCache, and "getProdType" receives the value read by
        // the script in onPageFinished.
        webView.addJavascriptInterface(jsObj, "add");
        webView.addJavascriptInterface(this, "search");
        webView.addJavascriptInterface(jsObj, "SyBridge_For_Android");
        webView.addJavascriptInterface(new JavaScriptGetProdType(),"getProdType");
        // Registers BridgeImpl under "bk_bridge" for JSBridge. onJsPrompt hands every prompt
        // message to JSBridge.callNativeJava with this view as the target.
        JSBridge.register("bk_bridge", BridgeImpl.class);
        this.setWebViewCallback(this);
        // Dispatcher for JsInterfaceObj messages. Each message is posted to the WebView's UI
        // thread because the handlers touch views, start activities and finish the Activity, and
        // an empty payload is dropped.
        jsObj.setiCallBack(new JsInterfaceObj.ICallBack() {
            @Override
            public void jsCallBack(final int type, final String jsString) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(jsString)) {
                            return;
                        }
                        // For INVITE_VIP_SHARE the payload is an image URL. A new model with share
                        // type 14 replaces mShareModel and the share screen opens right away.
                        if (type == INVITE_VIP_SHARE) {
                            mShareModel = new ShareNewModel();
                            mShareModel.mParamsShareType = 2;
                            mShareModel.imgurl = jsString;
                            mShareModel.shareType = 14;
                            callShare(mShareModel);
                        } else if (type == SHARE) {
                            ShareNewModel model = new ShareNewModel();
                            mShareModel = parseShare(jsString, model);
                        } else if (type == RED_CARD) {
                            parseRedCard(jsString);
                        } else if (type == INSURANCE) {
                            parseInsurance(jsString);
                        } else if (type == WRITE_GROUP) {
                            Intent intent = context.getIntent();
                            if (intent == null || TextUtils.isEmpty(intent.getStringExtra("group_id"))) {
                                return;
                            }
                            if (intent != null && intent.hasExtra("pid")) {
                                new Router("/app/calendar_create").build().with(intent.getExtras()).navigation(context);
                            } else if (intent != null) {
                                new Router("/app/new_write_diary_post").build().with(intent.getExtras()).navigation(context);
                            } else {
                                return;
                            }
                            context.finish();
                        } else if (type == HONGBAO) {
                            parseHongBao(jsString);
                        } else if (type == SHARE_CALL) {
                            ShareNewModel model = new ShareNewModel();
                            ShareNewModel shareModel = parseShare(jsString, model);
                            if (shareModel == null) {
                                shareModel = mShareModel;
                            }
                            callShare(shareModel);
                        } else if (type == TONGJI_PAGE) {
                            if (!TextUtils.isEmpty(jsString)) {
                                JSONObject object = JSON.parseObject(jsString);
                                pageName = object.getString("page_name");
                                page_info = object.getString("page_info");
                                pageStatistics();


                            }
                        } else if (type == TONGJI_EVENT) {
                            JSONObject object = JSON.parseObject(jsString);
                            JSONObject infoJson = JSON.parseObject(object.getString("event_info"));
                            String event_name = object.getString("event_name");
                            String saveToNextJump = object.getString("saveToNextJump");

                            if (TextUtils.isEmpty(saveToNextJump)) {
                                saveToNextJump = "0";
                            }
                            FenberexStatistic.Builder b = FenberexStatisticHelper.newBuilder();
                            b.setEventName(event_name).setSaveToNextJump(saveToNextJump);
                            if (infoJson != null && !TextUtils.isEmpty(infoJson.toString())) {
                                b.setEventInfo(infoJson.toString());
                            }
                            FenberexStatistic.getInstance().track(b.build());
                        } else if (type == IMAGE_SHOW) {
                            ImageBroweBean imageBroweBean = GsonUtils.fromJson2(jsString, ImageBroweBean.class);
                            if (imageBroweBean != null) {
                                ArrayList<String> selectLists = new ArrayList<>();

                                for (ImageBroweBean.ImgBean imgBean : imageBroweBean.getImg()) {
                                    selectLists.add(imgBean.getUrl());

                                }

                                new Router("/app/image_showe").build().withStringArrayList("simple_list", selectLists).withInt("index", imageBroweBean.getIndex()).navigation(context);
                            }
                        } else if (type == SECKILL_NOTIFY) {
                            SeckillEvent event = new SeckillEvent();
                            event.message = jsString;
                            EventBus.getDefault().post(event);
                        }
                    }
                });
            }
        });

        // Downloads are not fetched in-app. The URL is handed to whichever Activity handles
        // ACTION_VIEW for it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                final Uri uri = Uri.parse(url);

                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
               context.startActivity(intent);

            }
        });



        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            // A page calls prompt() to reach native code. confirm passes the value returned by
            // JSBridge.callNativeJava back as prompt's return value, so the script gets the reply
            // in the same call, and returning true keeps the SDK from showing a prompt dialog.
            @Override
            public boolean onJsPrompt(WebView view, final String url, String message, String defaultValue, JsPromptResult result) {
                //执行js方法，在此处拦截scheme请求，并不决定是否执行js方法本身
                result.confirm(JSBridge.callNativeJava(BaseX5WebView.this, message));
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The pull-to-refresh spinner stops once progress reaches 50 instead of waiting
                // for the full load.
                if (swipe_refresh != null && swipe_refresh.isRefreshing() && newProgress >= 50) {
                    swipe_refresh.setRefreshing(false);
                }
                progressBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //在H5进行了标题更改，需要android端同步变更标题
                if (mTitleChange) {
                    if (view.getTitle() != null && view.getTitle().length() > 0 && !view.getTitle().startsWith("https://h5inapp.company.example".substring(8))) {
                        topBar.setCenterTitle(view.getTitle());
                    }
                }
            }

            // Only one multi-file callback is kept, so a request still waiting is given null
            // before the new one is stored. The chooser then opens with request code 2.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;
                chooseFiles(INPUT_FILE_REQUEST_CODE);
                return true;
            }



            // Handles window.open, which the settings allow. A throwaway WebView is handed back
            // through the transport, and its first navigation is routed to a new web_common page
            // instead of loading inside it.
            @Override
            public boolean onCreateWindow(WebView webView, boolean b, boolean b1, Message message) {
                WebView myWebView = new WebView(webView.getContext());
                myWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        new Router("/app/web_common").build().withString("url", url).navigation(context);
                        return true;
                    }
                });
                WebView.WebViewTransport transport = (WebView.WebViewTransport) message.obj;

                transport.setWebView(myWebView);
                message.sendToTarget();
                return true;
            }

            // All older openFileChooser variants end in the two-argument form. It ignores
            // acceptType and opens the same image chooser with request code 1.
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {

                mUploadMessage = uploadMsg;
                chooseFiles(FILECHOOSER_RESULTCODE);
            }
        });

        webView.setWebViewClient(new WebViewClient() {


            // The injected script reads the innerHTML of the element with id prod_type into
            // JavaScriptGetProdType, which sets the prod_type field. On a page without that
            // element the script fails and prod_type keeps its old value.
            @Override
            public void onPageFinished(WebView view, final String url) {
                //通过js获取prod_type
                view.loadUrl("javascript:"
                        + "window.getProdType"
                        + ".getValueById"
                        + "(document.getElementById('prod_type').innerHTML);");
                if (mTitleChange && !TextUtils.isEmpty(view.getTitle()) && view.getTitle().length() > 0 && !view.getTitle().startsWith("https://h5inapp.company.example".substring(8))) {
                    topBar.setCenterTitle(view.getTitle());
                }
                progressBar.setVisibility(View.GONE);

                loadFinish = true;
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {


                LogUtils.e("onPageStarted============:" + url);
                if (isPk) {
                    pkShowRightStyle(url);
                }
                progressBar.setVisibility(View.VISIBLE);
                if (mModelSearch) {
                    try {
                        Uri uri = Uri.parse(url);
                        String content = uri.getQueryParameter("content");
                        if (!TextUtils.isEmpty(content)) {
                            originalSearch = URLDecoder.decode(content, "UTF-8");
                            topBar.getEdSearch().setText(originalSearch);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                super.onPageStarted(view, url, favicon);
            }


            // Shows the error view. A tap on it, or onReload, clears the error state.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                mIsErrorPage = true;
                mErrorView.setVisibility(View.VISIBLE);

            }

            // A certificate error cancels the load. No dialog is shown.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler SslErrorHandler, SslError sslError) {
                SslErrorHandler.cancel();
            }


            // Rules are checked in order and the first match decides. Returning true means the
            // WebView does not load the URL itself, and false lets it load in place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.e("web============:" + url);
                // A redirect-logging prefix is stripped and the rest URL-decoded, so the rules
                // below see the target URL.
                if (url.contains("http://home.m.duiba.com.cn/log/redirect?url=")) {

                    url = URLDecoder.decode(url.replace("http://home.m.duiba.com.cn/log/redirect?url=", ""));
                }

                Uri uri = Uri.parse(url);
                // Links using the router scheme and host from resources go to Router, even when
                // the network is down.
                if (uri.getScheme().equals(ResUtils.getString(R.string.router_scheme)) && uri.getHost().equals(ResUtils.getString(R.string.router_host))) {
                    new Router(uri).build().navigation(context);
                    return true;
                }

                // Every rule below applies only when the network is available. Without it the
                // error view is shown and the navigation is blocked.
                if (SystemUtils.isNetworkAvailable(null)) {
                    LogUtils.e("web.isHierarchical===========:", uri.isHierarchical() + "");
                    webStatisic(url, uri);
                    // The app's own scheme is always consumed. A second tap in quick succession is
                    // dropped, and otherwise the host name picks the action.
                    if ("app.fenberex".equals(uri.getScheme())) {

                        if (CanClick.isFastClick()) {
                            return true;
                        }
                        // Saves the page's callback route so the host can return to it after
                        // login. The login page starts with request code 111.
                        if ("login".equals(Uri.parse(url).getHost())) {
                            h5LoginBackUrl = uri.getQueryParameter("callback");

                            new Router("/login/login").build().withString("callback", h5LoginBackUrl).navigation(context, 111);
                        } else if ("webpage_close".equals(Uri.parse(url).getHost())) {
                            //表示支付成功
                            EventBus.getDefault().post(new YuYueSuccessEvent());
                            context.setResult(123);
                            context.finish();
                        } else if ("shopcard".equals(Uri.parse(url).getHost())) {
                            //圈子html , app处理加入购物车逻辑
                            EventBus.getDefault().post(new LoadingEvent(2));
                            ShoppingCartUtils.addGood(context, false, uri.getQueryParameter("pid"), uri.getQueryParameter("hos_id"));
                            return true;
                        } else if ("close".equals(Uri.parse(url).getHost())) {
                            // A numeric callback becomes the result code. A non-numeric one gives
                            // 25, and with no callback the Activity finishes without setting a
                            // result.
                            String callback = uri.getQueryParameter("callback");
                            if (!TextUtils.isEmpty(callback)) {
                                try {
                                    context.setResult(Integer.parseInt(callback));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    context.setResult(25);
                                }
                            }
                            context.finish();
                        } else if ("exchange".equals(Uri.parse(url).getHost())) {
                            // Returns result 111 with the red-envelope page URL as the callback
                            // extra.
                            context.setResult(111, new Intent().putExtra("callback", AppBaseUrlConfig.getInstance().getWebUrl() + "/red/nred"));
                            context.finish();
                        } else if ("yuehui".equalsIgnoreCase(Uri.parse(url).getHost())) {
                            String path = Uri.parse(url).getPath();
                            if ("/house".equals(path)) {
                                new Router("/app/public_han_guo").build().withInt("type", 1).navigation(context);
                                return true;
                            }
                            if (!TextUtils.isEmpty(path) && "/secondcategoty".equals(path)) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                intent.setData(uri);
                                context.startActivity(intent);
                                return true;
                            }
                            new Router("/app/main").build().withInt("index_page", 2).navigation();
                            context.finish();
                        } else if (StartActivityUtils.widthActionViewTempFilterPost(context, url)) {
                        } else {
                            // Any other app-scheme link is started as ACTION_VIEW with request
                            // code 0. This page closes afterwards for "discount" links opened from
                            // a QR code or for links carrying pop=1, and an exception is only
                            // printed.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                if (("addthread").equals(Uri.parse(url).getHost()) && "hot".equals(mFlag)) {
                                    intent.putExtra("hot", mFlag);
                                }
                                StartActivityUtils.withActionViewForResult(context, intent, 0);
                                if ("discount".equals(uri.getHost()) && from_qr_code) {
                                    context.finish();
                                } else if (!TextUtils.isEmpty(uri.getQueryParameter("pop")) && "1".equals(uri.getQueryParameter("pop"))) {
                                    context.finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return true;
                    } else if ("tel".equals(uri.getScheme())) {
                        String callPhone = uri.getHost();
                        if (TextUtils.isEmpty(callPhone)) {
                            AlertDialogCommonUtil.showOneButtonDialogText(context, "尚未录入电话", context.getString(R.string.ok), null, false);
                        } else {
                            if (context != null) {
                                AlertDialogUtil.confirmCall(context, callPhone);
                            }
                        }
                        return true;
                    } else if (mModelSearch && !url.contains("h5inapp.company.example/h5/h5login")
                            && !url.contains("company.example/search")) {
                        new Router("/app/web_common").build().withString("url", url).navigation(context);
                        return true;
                    } else if (mInitUrl.contains(AppBaseUrlConfig.getInstance().getWebUrl() + "/doctor/publicDoctor")) {
                        new Router("/app/web_common").build().withString("url", url).navigation(context);
                        return true;
                    } else if (url.contains("company.example") && !url.contains("sy_target=self") && loadFinish && !url.contains(mInitUrl)) {
                        new Router("/app/web_common").build().withString("url", url).navigation(context);
                        return true;
                    } else if (mModelSearch && !TextUtils.isEmpty(uri.getQueryParameter("content"))) {
                        //点搜热词直接跳转的链接
                        mSearchHistoryDo.saveHistory(context, uri.getQueryParameter("content"));
                        return false;
                    } else {
                        return false;
                    }

                } else {
                    mIsErrorPage = true;
                    mErrorView.setVisibility(View.VISIBLE);
                    return true;
                }

            }
        });
        // Back is handled on key down only. Key up and other keys fall through to the WebView.
        webView.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        backClick();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Builds one capture intent for each camera app found, all writing to the same new file under
     * DCIM/syphotos, and offers them next to an image GET_CONTENT picker in a single chooser. The
     * result goes to the Activity under requestCode.
     */
    private void chooseFiles(int requestCode) {
        List<Intent> cameraIntents = new ArrayList<>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imageStorageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        File file = new File(
                imageStorageDir.getAbsolutePath()
                        + File.separator
                        + "syphotos");
        file.mkdirs();
        // The seconds-level timestamp plus the current milliseconds keeps two photos taken within
        // one second from getting the same file name.
        String fileName = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_" + System.currentTimeMillis() + ".jpg";
        String filePath = file.getAbsolutePath() + File.separator + fileName;
        File fileImage = new File(filePath);
        Uri imageUri = Uri.fromFile(fileImage);
        // JELLY_BEAN_MR2 is API 18, so from API 19 the path gets a "file:" prefix, giving a URI
        // string the host can parse for the callback.
        mCameraPhotoPath = Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 ? "file:" + filePath : filePath;
        final PackageManager packageManager = context.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent i = new Intent(captureIntent);
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            i.setPackage(packageName);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(i);
        }
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooseIntent = Intent.createChooser(i, "选择要上传的文件");
        chooseIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
        context.startActivityForResult(chooseIntent, requestCode);
    }

    /**
     * Applied once from init before any page loads. Later loads change only the cache settings,
     * through gotoPay and initUrl(String).
     */
    private void initWebViewSettings() {

        WebSettings webSettings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置是否允许通过js打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置是否允许访问文件数据
        webSettings.setAllowFileAccess(true);
        // 设置布局方式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置是否支持对屏幕进行缩放
        webSettings.setSupportZoom(true);
        // 设置是否使用内置的缩放机制
        webSettings.setBuiltInZoomControls(true);
        // 设置是否使用宽视窗口
        webSettings.setUseWideViewPort(true);
        // Multiple-window support together with automatic window opening is what makes the WebView
        // call onCreateWindow.
        webSettings.setSupportMultipleWindows(true);
        // The app cache and the LOAD_CACHE_ELSE_NETWORK mode set below serve cached copies
        // whenever they exist, even stale ones. gotoPay and partner URLs in initUrl switch to
        // LOAD_NO_CACHE.
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // A marker is appended to the default user agent, so pages can tell they run inside the
        // app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ",ExampleApp-Android");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        // 设置缓存模式,现在默认缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // 当加载的网页需要重新计算宽、高的时候
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 设置应用缓存的储存路径
        webSettings.setAppCachePath(context.getDir("appcache", 0).getPath());
        // 设置数据库缓存的路径
        webSettings.setDatabasePath(context.getDir("databases", 0).getPath());
        // Mixed-content mode exists from API 21. The platform constant is passed to the SDK
        // settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // 设置是否禁止加载网络图片
        webSettings.setBlockNetworkImage(false);
    }

    /**
     * Central loader. Links outside the app's domain load with a plain GET. Own-domain URLs gain
     * sys, lver, uid and cityId once and are POSTed with login parameters, because the rewritten
     * mInitUrl keeps sys=2, so reloads take the no-append branch. An exception is only printed.
     */
    private void initUrl(String info, boolean isWebRefresh) {
        try {
            mInitUrl = Tools.switchHttpsUrl(mInitUrl);
            // The login POST body also depends on info, which is non-null only when it came from
            // initUrl(url, info).
            StringBuffer mLoginPostParams = new StringBuffer(Tools.getLoginPostParams(context, mInitUrl, info));
            Uri uri = Uri.parse(mInitUrl);
            if (!TextUtils.isEmpty(uri.getQueryParameter("from_action"))) {
                mLoginPostParams.append("&from_action=" + uri.getQueryParameter("from_action"));
            }
            // A substring check, so any host containing the domain literal counts as the app's
            // own.
            boolean ownHost = UriUtils.getHost(uri).contains("company.example");
            if (!ownHost || !mInitUrl.contains("?") || mInitUrl.contains("sys=2")) {

                // For example, an own-domain URL with no query and no fragment becomes
                // ...?sys=2&lver=<version>&uid=<uid>&cityId=<id> and is POSTed. With a fragment it
                // is loaded as is with a GET and no added parameters.
                if (ownHost && !mInitUrl.contains("sys=2")) {
                    if (!mInitUrl.contains("#")) {
                        StringBuilder mInitUrlStr = new StringBuilder();
                        mInitUrlStr.append(mInitUrl).append("?sys=2").append("&lver=").append(DeviceUtils.getVersionName(context)).append("&uid=").append(UserDataSource.getInstance().getUid()).append("&cityId=").append(LocationHelper.getInstance().cityId);
                        mInitUrl = mInitUrlStr.toString();
                        webView.postUrl(mInitUrl, mLoginPostParams.toString().getBytes());
                    } else {
                        webView.loadUrl(mInitUrl);
                    }
                } else if (ownHost) {
                    webView.postUrl(mInitUrl, mLoginPostParams.toString().getBytes());
                } else {
                    webView.loadUrl(mInitUrl);
                }
            } else {
                // An own-domain URL that already has a query and no sys=2 gets the same parameters
                // joined with "&" and is POSTed.
                StringBuilder mInitUrlStr = new StringBuilder();
                mInitUrlStr.append(mInitUrl).append("&sys=2").append("&lver=").append(DeviceUtils.getVersionName(context)).append("&uid=").append(UserDataSource.getInstance().getUid()).append("&cityId=").append(LocationHelper.getInstance().cityId);
                mInitUrl = mInitUrlStr.toString();
                webView.postUrl(mInitUrl, mLoginPostParams.toString().getBytes());
            }
            LogUtils.debug("initUrl_web============:" + mInitUrl);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * POSTs the caller's body instead of the login parameters, with caching turned off. It also
     * sets btBack false and twPay true, so back closes the page with result 124 instead of going
     * through history.
     */
    public void gotoPay(String url, String postData) {
        mInitUrl = url;
        btBack = false;
        twPay = true;
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.postUrl(mInitUrl, postData.toString().getBytes());
        LogUtils.debug("initUrl_web============:" + mInitUrl);
    }

    /**
     * URLs containing the duiba marker bypass the cache. Cookies are synced for the URL before the
     * central loader rewrites and loads it.
     */
    public void initUrl(String mInitUrl) {
        if (mInitUrl.contains("DuiBa") || mInitUrl.contains("duiba")) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        CookieUtils.syncCookie(mInitUrl, context);
        this.mInitUrl = mInitUrl;
        initUrl(null, true);
    }

    /**
     * info becomes the URL fragment. For example, an own-domain page with no query plus info "abc"
     * becomes page#abc and is loaded with a GET and no added parameters.
     */
    public void initUrl(String url, String info) {
        this.info = info;
        if (info != null) {
            mInitUrl = url + "#" + info;
        } else {
            mInitUrl = url;
        }
        initUrl(info, true);
    }

    /**
     * Loads the URL directly. It skips the rewriting and leaves mInitUrl unchanged, so reloads and
     * link rules still use the previous page.
     */
    public void loadMfbJsUrl(String mInitUrl) {
        webView.loadUrl(mInitUrl);
    }

    public String getH5LoginBackUrl() {
        return h5LoginBackUrl;
    }

    public void setH5LoginBackUrl(String h5LoginBackUrl) {
        this.h5LoginBackUrl = h5LoginBackUrl;
    }

    public String getMInitUrl() {
        return mInitUrl;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * 设置导航栏右侧刷新按钮
     */
    public void setTopBar(TopBar topBar) {
        // Attaches the bar without title syncing.
        setTopBar(topBar, false);
    }

    private ShareNewModel mShareModel = new ShareNewModel();

    /**
     * The right button reloads the current page and the left button runs backClick. parseShare and
     * pk handling also use topBar, so it must be attached before pages send share data.
     */
    public void setTopBar(final TopBar topBar, boolean titleChange) {
        mTitleChange = titleChange;
        this.topBar = topBar;
        //设置刷新按钮
        topBar.setRightImg(getResources().getDrawable(R.drawable.top_refresh_b));
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                if (webView == null) {
                    return;
                }
                onReload();
            }
        });
        topBar.setLeftClick(getBackClick());

    }

    /**
     * Marks a doctor or hospital page and always turns on title syncing.
     */
    public void setDocHosTopBar(TopBar topBar, int docHosType) {
        isDocHosPage = true;
        this.docHosType = docHosType;
        setTopBar(topBar, true);
    }

    /**
     * Needs topBar already set. mIsRedPage keeps later share data from replacing this button with
     * the more menu, and a tap tracks an event and opens the card exchange page with request code
     * 111.
     */
    public void setTopBarRed() {
        mIsRedPage = true;
        SyTextView rightView = topBar.getRightBtn();
        rightView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rightView.setBackgroundResource(R.drawable.top_bar_right_coupon_bg);
        rightView.setText("兑换颜值卡");
        rightView.setTextSize(13);
        int padding = getResources().getDimensionPixelSize(R.dimen.margian5);
        rightView.setPadding(padding, padding, padding, padding);
        rightView.setTextColor(getResources().getColor(R.color.bottom_text_color));
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {

                FenberexStatistic.Builder b = FenberexStatisticHelper.newBuilder();
                b.setEventName("my_redenvelope:exchange_card").setEventParams().setSaveToNextJump("1");
                FenberexStatistic.getInstance().track(b.build());
                new Router("/app/web_common").build().withString("url", AppBaseUrlConfig.getInstance().getWebUrl() + "/red/redchange").navigation(context, 111);
            }
        });
    }

    /**
     * isPk is set before setTopBar, and the buttons are then styled for the starting URL.
     * onPageStarted repeats the styling for each later navigation.
     */
    public void setTopBar(TopBar topBar, boolean titleChange, boolean pkOptions, String pk_item_id, String pk_prod_type, String url) {

        isPk = pkOptions;
        setTopBar(topBar, titleChange);
        this.pk_item_id = pk_item_id;
        pkShowRightStyle(url);

    }

    /**
     * The value "seckill" makes the more button open MySeckillWindow instead of the normal menu.
     */
    public void setWebPageType(String pageType) {
        this.pageType = pageType;
    }


    private String pageType;

    /**
     * An inner class, so the window's refresh, share and notice actions work on this view:
     * reloading, sharing the stored model, and opening the special-field page through the login
     * gate.
     */
    public class MySeckillWindow extends SeckillWindow {

        public MySeckillWindow(Context context) {
            super(context);
        }

        @Override
        public void refresh() {
            onReload();
        }

        @Override
        public void requestShare() {
            share();
            StatisticsUtil.trackEvent("seckill_list:share", "1", null);
        }

        @Override
        public void notice() {
            LoginManager.openLoginPage(BaseX5WebView.this.context, "/app/seckill_special_field");
            StatisticsUtil.trackEvent("seckill_list:my_notice", "1", null);
        }
    }

    /**
     * Receives the value from the script injected in onPageFinished, off the UI thread, and writes
     * prod_type, which the compare button converts with ProdTypeUtils.
     */
    class JavaScriptGetProdType {
        private String value = "";

        public String getValue() {
            return value;
        }

        @JavascriptInterface
        public void getValueById(String value) {
            this.value = value;
            prod_type = value;
            LogUtils.e("=========js===type==" + value);
        }
    }

    /**
     * Reuses the model from the last share message. There is no new parse.
     */
    public void share() {
        if (mShareModel != null) {
            callShare(mShareModel);
        }
    }

    /**
     * The insurance fields are put on the Activity's own launch intent, which then serves as the
     * result, so the original extras go back as well. Any payload that parses as JSON ends with a
     * result and finish, and a parse error changes nothing.
     */
    private void parseInsurance(String jsString) {
        if (!TextUtils.isEmpty(jsString)) {
            LogUtils.debug("========insuranceJson=" + jsString);
            try {
                org.json.JSONObject insuranceJson = new org.json.JSONObject(jsString);
                Intent backIntent = context.getIntent();
                if (backIntent == null) {
                    backIntent = new Intent();
                }
                backIntent.putExtra("insurance_id", insuranceJson.optString("insurance_id"));
                backIntent.putExtra("name", insuranceJson.optString("name"));
                String redirectTo = "";
                if (insuranceJson.has("redirect")) {
                    String order_id = "";
                    if (insuranceJson.has("order_id")) {
                        order_id = insuranceJson.optString("order_id");
                        // An empty order_id from the page falls back to the one the Activity was
                        // started with. When the page sends no order_id key at all, "" is used.
                        if (TextUtils.isEmpty(order_id) && backIntent.hasExtra("order_id")) {
                            order_id = backIntent.getStringExtra("order_id");
                            if (TextUtils.isEmpty(order_id)) {
                                order_id = "";
                            }
                        }
                    }
                    redirectTo = insuranceJson.optString("redirect");
                    //2,投保支付，非免费时跳转支付页面;1,投保成功，发通知
                    if ("2".equals(redirectTo)) {
                        if (insuranceJson.has("isFree")) {
                            if ("1".equals(insuranceJson.optString("isFree"))) {
                                EventBus.getDefault().post(new YuYueSuccessEvent());
                            } else {
                                new Router("/app/insureance_pay").build().withString("order_id", order_id).navigation(context);
                            }
                        } else {
                            new Router("/app/insureance_pay").build().withString("order_id", order_id).navigation(context);
                        }
                    } else if ("1".equals(redirectTo)) {
                        EventBus.getDefault().post(new YuYueSuccessEvent());
                    }
                }
                // A payload shorter than 3 characters, such as "{}" with 2, returns -2. Anything
                // longer returns -1, which is RESULT_OK.
                if (jsString.length() < 3) {
                    context.setResult(-2, backIntent);
                } else {
                    context.setResult(-1, backIntent);
                }
                context.finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns code_id, and money under the name card_money, on the launch intent with RESULT_OK,
     * then closes. Invalid JSON leaves the page open.
     */
    private void parseRedCard(String jsString) {

        if (!TextUtils.isEmpty(jsString)) {
            try {
                org.json.JSONObject totalJson = new org.json.JSONObject(jsString);
                Intent backIntent = context.getIntent();
                if (backIntent == null) {
                    backIntent = new Intent();
                }
                backIntent.putExtra("code_id", totalJson.optString("code_id"));
                backIntent.putExtra("card_money", totalJson.optString("money"));
                context.setResult(-1, backIntent);
                context.finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bridge entry for synchronous commands, forwarded the same way as asynchMethod.
     */
    public void synchMethod(org.json.JSONObject jsCommand, JSCallBack jsCallBack) {
        webViewCallback.deelSynchMethod(jsCommand, jsCallBack);
    }

    public void setWebViewCallback(IWebViewCallback webViewCallback) {
        this.webViewCallback = webViewCallback;
    }

    /**
     * One event object can be posted twice. For example {"login":"1","jump":"x"} posts it with
     * login, uid and xy_token, then posts it again with jump and is_new added and closes the
     * Activity. Only a non-empty jump closes.
     */
    private void parseHongBao(String jsString) {
        if (!TextUtils.isEmpty(jsString)) {
            MainPageUserLoginEvent event = new MainPageUserLoginEvent();
            try {

                org.json.JSONObject parseJson = new org.json.JSONObject(jsString);
                if (parseJson.optString("login") != null && !TextUtils.isEmpty(parseJson.optString("login"))) {
                    String login = parseJson.optString("login");
                    String uid = parseJson.optString("uid");
                    String xy_token = parseJson.optString("xy_token");
                    event.login = login;
                    event.uid = uid;
                    event.xy_token = xy_token;
                    EventBus.getDefault().post(event);
                }
                if (parseJson.optString("jump") != null && !TextUtils.isEmpty(parseJson.optString("jump"))) {
                    event.is_new = parseJson.optString("is_new");
                    event.jump = parseJson.optString("jump");
                    EventBus.getDefault().post(event);
                    context.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Forwards a navigation command to the installed callback, by default the empty NextActivity.
     */
    public void popToNext(org.json.JSONObject jsCommand) {
        webViewCallback.NextActivity(jsCommand);
    }

    /**
     * "doc" and "hos" pick share content types 8 and 7 in callShare. Any other value gives 6.
     */
    private String comeFrom;

    public void setComeFrom(String mComeFrom) {
        this.comeFrom = mComeFrom;
    }

    /**
     * Fills both this view's share fields and the given model, and returns that model. The share
     * type comes from the current URL, or mInitUrl when none is loaded, and the first matching
     * rule sets it.
     */
    private ShareNewModel parseShare(String shareJS, ShareNewModel mShareModel) {

        if (!TextUtils.isEmpty(shareJS)) {
            // In pk mode the share button, disabled by pkShowRightStyle, is enabled once share
            // data arrives.
            if (this.isPk && topBar.getRightBtn() != null) {
                topBar.getRightBtn().setEnabled(true);
            }

            JSONObject shareJson = JSON.parseObject(shareJS);
            rightBtnStatus = shareJson.getString("rightBtnStatus");
            shareContent = shareJson.getString("shareContent");
            shareImgurl = shareJson.getString("shareImgurl");
            shareTitle = shareJson.getString("shareTitle");
            shareUrl = shareJson.getString("shareUrl");
            shareTimelineContent = shareJson.getString("shareTimelineContent");
            shareMiniprogramsUrl = shareJson.getString("shareMiniprogramsUrl");
           // With no timeline text, the timeline share reuses shareContent.
           if(TextUtils.isEmpty(shareTimelineContent)){
               shareTimelineContent = shareContent;
           }
            LogUtils.e("SHARE=====shareJS: " + shareJS);

            mShareModel.content = shareContent;
            mShareModel.imgurl = shareImgurl;
            mShareModel.shareTitle = shareTitle;
            mShareModel.titleUrl = shareUrl;
            mShareModel.wxStr = shareTimelineContent;
            mShareModel.post_imgUrl = shareImgurl;
            // A mini-program share also saves a share image named "web" plus the current
            // milliseconds and stores its path.
            if (!TextUtils.isEmpty(shareMiniprogramsUrl)) {
                mShareModel.share_miniprograms_url = shareMiniprogramsUrl;
                String shareImagePath = FileUtils.saveShareImage(context, "web" + System.currentTimeMillis());
                mShareModel.miniprograms_img = shareImagePath;
            }
            String url = webView.getUrl();
            if (TextUtils.isEmpty(url)) {
                url = mInitUrl;
            }
            try {
                // post_id is everything after the marker in shareUrl. For example, a doctor page
                // with shareUrl ...?doctor_id=42 gives type 2 and post_id "42". A shareUrl without
                // the marker throws when index 1 is read, which the catch absorbs, skipping the
                // type and menu updates below.
                if (url.startsWith(AppBaseUrlConfig.getInstance().getWebUrl() + "/normal/cpwap")) {
                    mShareModel.shareType = 5;
                    mShareModel.post_id = shareUrl.split("cpwap")[1];

                } else if (url.contains("hospital_id") && !url.contains(("getHotSpotList"))) {
                    mShareModel.shareType = 3;
                    mShareModel.post_id = shareUrl.split("hospital_id=")[1];

                } else if (url.contains("doctor_id")) {
                    mShareModel.shareType = 2;
                    mShareModel.post_id = shareUrl.split("doctor_id=")[1];

                } else if (url.contains("event_id")) {
                    mShareModel.shareType = 6;
                    mShareModel.post_id = shareUrl.split("event_id=")[1];

                } else if (url.contains("tmwap")) {
                    String shareNewUrl = shareUrl;
                    if (shareUrl.contains("?")) {
                        shareNewUrl = shareUrl.split("\\?")[0];
                    }
                    mShareModel.shareType = 8;
                    mShareModel.post_id = shareNewUrl.split("tmwap")[1];
                } else {
                    mShareModel.shareType = 9;
                    mShareModel.post_id = "";
                }

                // Brand, item, product and diagnosis first pages override the type with 11,
                // whatever the current URL gave.
                if (mInitUrl.contains("/brand/detail/GetBrandInfo?") || mInitUrl.contains("/item/detail?")
                        || mInitUrl.contains("/itemproduct/detail?") || mInitUrl.contains("diagnosis/getinfo?")) {
                    mShareModel.shareType = 11;
                }
                if ("1".equals(rightBtnStatus) && !mIsRedPage && !isPk) {
                    topBar.setRightImg(getResources().getDrawable(R.drawable.top_more_b));
                    topBar.setRightClick(new BaseOnClickListener() {
                        @Override
                        public void onViewClick(View view) {
                            if ("seckill".equals(pageType)) {
                                MySeckillWindow seckillWindow = new MySeckillWindow(context);
                                // Places the seckill window so its horn sits under the button. For
                                // example, a 1080 bar, a 400 content width, a 30 horn margin and
                                // 33 for d_11 give an offset of 617.
                                int distanceFromRight = seckillWindow.getContentView().getMeasuredWidth() + seckillWindow.getHornMarginRight() + (int) ResUtils.getDimension(R.dimen.d_11);
                                int horOff = topBar.getMeasuredWidth() - distanceFromRight;
                                seckillWindow.showAsDropDown(topBar, horOff, 0, Gravity.LEFT);
                            } else {
                                showMenuPop();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.e("SHARE=====parseShare:shareContent: " + shareContent);
            LogUtils.e("SHARE=====parseShare:shareTitle: " + shareTitle);
            LogUtils.e("SHARE=====parseShare:shareUrl: " + shareUrl);
            LogUtils.e("SHARE=====parseShare:shareTimelineContent: " + shareTimelineContent);
            LogUtils.e("SHARE=====parseShare:shareImgurl: " + shareImgurl);
            LogUtils.e("SHARE=====parseShare:shareType: " + mShareModel.shareType);
            LogUtils.e("SHARE=====parseShare:miniprograms_img: " + mShareModel.miniprograms_img);
        }
        return mShareModel;
    }

    public void showMenuPop() {

        try {
            // The popup is built once and reused only while rightBtnStatus is "2". With status "1"
            // it is rebuilt on every call.
            if (popup == null || !shareBtnStatus.equals(rightBtnStatus)) {
                View view = LayoutInflater.from(context).inflate(R.layout.top_menu_pop, null);
                // -1 for both sizes is MATCH_PARENT, so the popup covers the screen and its dimmed
                // area takes the taps.
                popup = new SupportPopupWindow(view, -1, -1);
                popup.setBackgroundDrawable(new BitmapDrawable());
                popup.setOutsideTouchable(true);// 设置允许在外点击消失
                popup.setFocusable(true);

                // 所属
                SyTextView ownerTV = (SyTextView) view.findViewById(R.id.owner);
                ownerTV.setVisibility(GONE);
                LinearLayout menuLL = (LinearLayout) view.findViewById(R.id.cancle_bg);

                menuLL.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        popup.dismiss();
                    }
                });
                SyTextView refreshItem = (SyTextView) view.findViewById(R.id.share_refresh);
                final SyTextView reportItem = (SyTextView) view.findViewById(R.id.share_report);
                SyTextView shareItem = (SyTextView) view.findViewById(R.id.share);
                SyTextView homeItem = (SyTextView) view.findViewById(R.id.share_home);
                refreshItem.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        popup.dismiss();
                        if (webView == null) {
                            return;
                        }
                        onReload();
                    }
                });
                // The report and home items are hidden. Only refresh and, for status "1", share
                // are offered.
                reportItem.setVisibility(GONE);
                reportItem.setOnClickListener(new BaseOnClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        new Router("/app/web_common").build().withString("url", "http://www.company.example/appwap/apphelpzhifu").navigation(context);
                        popup.dismiss();
                    }
                });


                homeItem.setVisibility(GONE);

                if ("2".equals(rightBtnStatus)) {
                    shareItem.setVisibility(GONE);
                } else if ("1".equals(rightBtnStatus)) {
                    shareItem.setVisibility(VISIBLE);
                }
                LinearLayout llMain = (LinearLayout) view.findViewById(R.id.ll_main);
                llMain.setFocusableInTouchMode(true);
                // While the root has focus it consumes every key. Only releasing the menu key
                // dismisses the popup.
                llMain.setOnKeyListener(new OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_MENU) {
                            if (popup.isShowing())
                                popup.dismiss();
                        }
                        return true;
                    }
                });

                shareItem.setOnClickListener(new BaseOnClickListener() {

                    @Override
                    public void onViewClick(View v) {
                        try {
                            popup.dismiss();
                            // The statistics event is chosen from mInitUrl before the stored model
                            // is shared.
                            if (mInitUrl.contains("HongBaoNew")) {
                                TongJiUtils.onEvent("redenvelope.shareapp");
                            } else if (mInitUrl.contains("bangdan")) {
                                TongJiUtils.onEvent("bangdan.share");

                                FenberexStatistic.Builder b = new FenberexStatistic.Builder();
                                b.setCity(LocationHelper.getInstance().city).setLocation(LocationHelper.getInstance().longitude + "," + LocationHelper.getInstance().latitude).setDeviceId(Tools.getDevice_id()).setSaveToNextJump("1").setUid(UserDataSource.getInstance().getUid()).setEventParams();
                                FenberexStatistic.getInstance().track(b.build());
                            } else if (mInitUrl.contains("/couponcenter")) {
                                TongJiUtils.onEvent("goods.choice.coupons.share");
                                FenberexStatistic.Builder b = new FenberexStatistic.Builder();
                                b.setCity(LocationHelper.getInstance().city).setLocation(LocationHelper.getInstance().longitude + "," + LocationHelper.getInstance().latitude).setDeviceId(Tools.getDevice_id()).setEventName("coupon_list:share")
                                        .setSaveToNextJump("1").setUid(UserDataSource.getInstance().getUid()).setEventParams();
                                FenberexStatistic.getInstance().track(b.build());

                            } else if (mInitUrl.contains("diagnosis/getinfo?")) {
                                FenberexStatistic.Builder b = new FenberexStatistic.Builder();
                                b.setCity(LocationHelper.getInstance().city).setLocation(LocationHelper.getInstance().longitude + "," + LocationHelper.getInstance().latitude).setDeviceId(Tools.getDevice_id()).setEventName("H5_doctor_diagnosis_report:share").setSaveToNextJump("1").setUid(UserDataSource.getInstance().getUid()).setEventParams();
                                FenberexStatistic.getInstance().track(b.build());
                            }
                            callShare(mShareModel);

                            popup.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            }


            // Shown below the TopBar, which must be attached.
            popup.showAsDropDown(topBar);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private boolean isPk = false;

    public void setFromQrCode(boolean from_qr_code) {
        this.from_qr_code = from_qr_code;
    }

    private boolean from_qr_code = false;

    /**
     * Product detail pages show a compare button, which works only after loadFinish. Product and
     * brand pages get a share button that stays disabled until parseShare enables it.
     * Non-own-domain pages go back to refresh and hide compare, and own-domain pages of other
     * kinds keep their buttons.
     */
    private void pkShowRightStyle(String url) {
        // 商品页面显示对比
        if (url.contains("/itemproduct/detail?") || url.contains("/item/detail?")) {
            topBar.getRight2Btn().setVisibility(VISIBLE);
            topBar.setRight2Img(getResources().getDrawable(R.drawable.top_compare_b));
            topBar.setRight2Click(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (loadFinish) {

                        new Router("/app/compare_first").build().withString("id", pk_item_id)
                                .withString("type", ProdTypeUtils.h5ToNativeType(prod_type)).navigation(context);
                        compareStatistic();
                    }
                }
            });
        }
        if (url.contains("/itemproduct/detail?") || url.contains("/brand/detail/GetBrandInfo?") ||
                url.contains("/item/detail?")) {
            topBar.setRightImg(getResources().getDrawable(R.drawable.top_share_b));
            topBar.getRightBtn().setEnabled(false);
            topBar.setRightClick(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    try {
                        callShare(mShareModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (!url.contains("company.example")) {
            topBar.getRight2Btn().setVisibility(GONE);
            topBar.setRightImg(getResources().getDrawable(R.drawable.top_refresh_b));
            topBar.setRightClick(new BaseOnClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (webView == null) {
                        return;
                    }
                    onReload();
                }
            });
        }
    }

    /**
     * Records the compare tap in both statistics systems.
     */
    private void compareStatistic() {

        TongJiUtils.onEvent("Canon.projectdetail.pk1");

        FenberexStatistic.Builder b = FenberexStatisticHelper.newBuilder().setSaveToNextJump("1").setEventName("canon_info:compare_button");
        FenberexStatistic.getInstance().track(b.build());
    }

    private String pk_item_id = "";

    /**
     * Maps type "0"–"3" to an object name for the event key, with projectdetail for anything else.
     * The brand-info URL overrides both the object name and the event name.
     */
    private void shareStatistic() {

        String objectType = "projectdetail";
        String eventName = "canon_info:share";
        if (TextUtils.isEmpty(type)) {
            type = "0";
        }
        switch (type) {

            case "0":
                objectType = "projectdetail";
                break;
            case "1":
                objectType = "Drugdetail";
                break;
            case "2":
                objectType = "instrumentdetail";
                break;
            case "3":
                objectType = "materialdetail";
                break;
            default:
                objectType = "projectdetail";

        }
        if (mInitUrl.contains("/brand/detail/GetBrandInfo?brand_id=")) {
            objectType = "Drugsbrand";
            eventName = "drug_brand:share";
        }
        TongJiUtils.onEvent("Canon." + objectType + ".share");
        FenberexStatistic.Builder b = FenberexStatisticHelper.newBuilder().setEventName(eventName);
        FenberexStatistic.getInstance().track(b.build());
    }

    /**
     * 特殊分享类目
     *
     * @param mShareModel
     */
    private void callShare(ShareNewModel mShareModel) {

        // pk pages record share statistics first. A null model falls back to the stored one, and
        // the content type is set to 6, then 8 for "doc" or 7 for "hos", before the share screen
        // opens.
        if (isPk) {
            shareStatistic();

        }
        if (mShareModel != null) {
            mShareModel.share_contenttype = "6";
            if ("doc".equals(comeFrom)) {
                mShareModel.share_contenttype = "8";
            } else if ("hos".equals(comeFrom)) {
                mShareModel.share_contenttype = "7";
            }
            ShareInfoActivity.start(context, mShareModel);
        } else {

            this.mShareModel.share_contenttype = "6";
            if ("doc".equals(comeFrom)) {
                this.mShareModel.share_contenttype = "8";
            } else if ("hos".equals(comeFrom)) {
                this.mShareModel.share_contenttype = "7";
            }

            ShareInfoActivity.start(context, this.mShareModel);
        }
    }


    public void onReload() {
        try {
            // Clears the error state before reloading.
            if (mIsErrorPage) {
                mIsErrorPage = false;
            }
            // When still on mInitUrl, the central loader runs again so the login POST body is
            // resent. Any other page is reloaded with a GET of its URL. With no URL loaded the
            // exception is caught and nothing reloads.
            if (webView.getUrl().equals(mInitUrl) && !TextUtils.isEmpty(mInitUrl)) {
                initUrl(null, false);
            } else
                webView.loadUrl(webView.getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshView() {
    }


    /**
     * Search bar without focus or keyboard at the start.
     */
    public void setTopBarSearch(TopBar topBar, String hintContent, String fromPage) {
        setTopBarSearch(topBar, false, hintContent, fromPage);

    }

    /**
     * Makes back close the Activity instead of stepping through history.
     */
    public void setBack2Close() {
        btBack = false;
    }

    /**
     * Result of the request started in afterTextChanged. The list is refilled in place, so the
     * adapter created by showFilterListView sees it, and the view shows only when entries exist.
     */
    @Override
    public void getSearchLinkPage(SearchLinkPageModel model) {
        if (model == null)
            return;
        mWebInputModelsList.clear();
        mWebInputModelsList.addAll(model.result_list);
        mWebInputlistView.setVisibility(mWebInputModelsList == null || mWebInputModelsList.size() == 0 ? GONE : VISIBLE);
        webInputPopAdapter.notifyDataSetChanged();
    }

    public void setCallBack(WebSearchCallBack mSearchCallBack) {
        this.callBack = mSearchCallBack;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public void setMainSearch(boolean isMainSearch) {
        this.isMainSearch = isMainSearch;
    }

    /**
     * Turns on search mode, which changes link routing and onPageStarted. The focus and keyboard
     * change is posted so it runs after this setup returns, and setCallBack and setSearchListView
     * must already be done.
     */
    public void setTopBarSearch(TopBar topBar, boolean isInputModel, String hintContent, String fromPage) {
        this.topBar = topBar;
        mModelSearch = true;
        this.fromPage = fromPage;
        topBar.enterSearchMode(context);
        del = topBar.getDel_new();
        back = topBar.getBack();
        back.setVisibility(View.GONE);
        search = topBar.getSearch_new();
        edSearch = topBar.getEdSearch();
        mTopLeftBack = topBar.getTop_search_left_back();
        mTopLeftBack.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(hintContent)) {
            edSearch.setHint(hintContent);
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (isInputModel) {
                    edSearch.requestFocus();
                    InputUtils.showKeyboard(context, edSearch);
                } else {
                    edSearch.clearFocus();
                    InputUtils.hideKeyboard(context, edSearch);
                }

            }
        });


        mTopLeftBack.setOnClickListener(getBackClick());


        edSearch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callBack.firstShowContent();
            }
        });

        // Gaining focus restores the expanded search layout and losing it resets the layout.
        edSearch.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    topBar.restoreSearchLayout();
                } else {
                    topBar.resetSearchLayout();
                }
            }
        });


        edSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "ab" after "a" shows the delete button and requests
                // suggestions for "ab". Setting the same text as originalSearch hides the list
                // without a request, and clearing the field hides both.
                if (s.length() > 0) {
                    del.setVisibility(View.VISIBLE);
                    callBack.searchContentShow();
                } else {
                    del.setVisibility(View.GONE);
                }
                if (s.length() > 0 && !originalSearch.equals(String.valueOf(s))) {
                    showFilterListView(true);
                    webInputPopAdapter.setInputText(String.valueOf(s));
                    mIWebSearchRequest.searchForLinkPage(String.valueOf(s));
                    TongJiUtils.onEvent("home.Hotwordsearch");
                } else {
                    showFilterListView(false);
                }

                // Updated last, so the next comparison is against the current text.
                originalSearch = String.valueOf(s);
            }
        });
        // The search key runs the search and drops focus. Returning false leaves the keyboard's
        // default handling in place.
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchContent();
                    callBack.searchContentShow();
                    edSearch.clearFocus();
                }
                return false;
            }
        });


        search.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View arg0) {
                callBack.callBack();
            }

        });
        del.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View arg0) {
                edSearch.setText("");
            }
        });
        // Touching the page hides the keyboard. Returning false still delivers the touch to the
        // WebView.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputUtils.hideKeyboard(context, edSearch);
                return false;
            }
        });

    }

    public void onResume() {
        webView.onResume();
    }

    private void backClick() {
        // If the previous history entry has the same URL as the current one, stepping back would
        // show the same page, so the page closes instead. For example, history A, B at index 1
        // with B different from A goes back to A.
        if (!flag) {
            String url = "";
            try {
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                if (mWebBackForwardList != null && mWebBackForwardList.getSize() > 1 && mWebBackForwardList.getCurrentIndex() != 0) {
                    url = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1).getUrl();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (btBack && webView != null && webView.canGoBack() && !url.equals(webView.getUrl())) {
                webView.goBack();
                return;
            }
            try {
                InputMethodManager mInputMethodManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(webView.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A page opened through gotoPay reports result 124 before closing.
            if (twPay && context != null) {
                context.setResult(ECPAY);
            }
        }
        context.finish();
    }

    /**
     * Shared by the TopBar back button and the search-mode left arrow, so both behave like the
     * hardware back key.
     */
    private View.OnClickListener getBackClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();

            }
        };
    }

    public void onPause() {
        webView.onPause();
    }

    /**
     * 按输入内容或提示词搜索
     */
    private void searchContent() {
        // Searches the typed text or, when the field is empty, its hint. For example, hint "abc"
        // from page "home" gives ?content=abc&from_action=home.defaultsearch. The URL goes through
        // initUrl(String), the term is saved to history, and when both are empty a toast is shown
        // instead.
        try {
            String str = "";
            if (!TextUtils.isEmpty(topBar.getEdSearchContent())) {
                str = topBar.getEdSearchContent();
            } else {
                str = topBar.getEdSearchHint();
            }

            if (!TextUtils.isEmpty(str)) {
                String mSearchUrl = AppBaseUrlConfig.getInstance().getH5Url("/search/sresult");
                if (TextUtils.isEmpty(topBar.getEdSearchContent()) && !TextUtils.isEmpty(fromPage)) {
                    mSearchUrl += "?" + genSearchUrl(str) + "&from_action=" + fromPage + ".defaultsearch";
                } else {

                    mSearchUrl += "?" + genSearchUrl(str);
                }
                initUrl(mSearchUrl);
                mSearchHistoryDo.saveHistory(context, str);
            } else {
                ToastUtils.showShortToast(context, R.string.please_input_content);
            }
            InputUtils.hideKeyboard(context, edSearch);
        } catch (Exception e) {

        }
    }

    /**
     * URL-encodes the term as UTF-8. For example "a b" becomes content=a+b, and an encoding
     * failure returns "", so the search URL ends at "?".
     */
    private String genSearchUrl(String paramValue) {

        String strValue = paramValue;
        try {
            strValue = URLEncoder.encode(strValue, "UTF-8");
            strValue = "content=" + strValue;
        } catch (Exception e) {
            e.printStackTrace();
            strValue = "";
        }
        return strValue;
    }

    /**
     * 设置是否允许下拉刷新
     *
     * @param tag
     */
    public void setSwipeRefreshEnabled(boolean tag) {
        // Does nothing in the NO_REFRESH layout, which has no refresh view.
        if (swipe_refresh != null) {
            swipe_refresh.setEnabled(tag);
        }

    }

    /**
     * Saves a chosen suggestion's term to search history.
     */
    @Override
    public void suggestHistorySave(SearchLinkPageListModel inputModel) {
        mSearchHistoryDo.saveHistory(context, inputModel.search);
    }

    @Override
    public void suggestOthersDo(SearchLinkPageListModel inputModel) {
        // originalSearch is set before setText, so the watcher does not request suggestions for
        // the term being searched.
        originalSearch = inputModel.search;
        edSearch.setText(originalSearch);
        searchContent();
        callBack.searchContentShow();
        edSearch.clearFocus();
    }

    /**
     * Must be set before the first typed character, because showFilterListView attaches the
     * adapter to this list.
     */
    public void setSearchListView(ListView webSearchListView) {
        mWebInputlistView = webSearchListView;
    }

    /**
     * Builds the adapter and listeners on the first call only. Passing true just ensures this
     * setup, because getSearchLinkPage makes the list visible, and passing false hides it.
     */
    public void showFilterListView(boolean isVisible) {
        if (webInputPopAdapter == null) {
            mWebInputModelsList = new ArrayList<>();
            webInputPopAdapter = new WebInputPopAdapter(context, mWebInputModelsList);
            webInputPopAdapter.setCallBack(new SearchSuggestCallBack() {
                @Override
                public void onSuggestBack(SearchLinkPageListModel inputModel) {
                    mWebInputlistView.setVisibility(View.GONE);
                    mSearchSuggestDo.suggestLinksDefault(context, inputModel);
                }

            });
            mWebInputlistView.setAdapter(webInputPopAdapter);
            // A tap hides the list and hands the tapped suggestion to the presenter, which decides
            // between opening a link and searching.
            mWebInputlistView.setOnItemClickListener(new BaseOnItemClickListener() {
                @Override
                public void onViewItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
                    mWebInputlistView.setVisibility(View.GONE);
                    mSearchSuggestDo.suggestLinksDefault(context, mWebInputModelsList.get(position));
                }
            });
            mWebInputlistView.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Scrolling the list hides the keyboard. Returning false keeps the scroll
                    // working.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        InputUtils.hideKeyboard(context, edSearch);
                    }
                    return false;
                }
            });
        }
        if (!isVisible) {
            mWebInputlistView.setVisibility(View.GONE);
        }
    }

    /**
     * Only hierarchical URLs carrying event_name are tracked. For example
     * ?event_name=click&ext_id=5&ext_pos=2 sends event info {id=5,pos=2}, and with no ext_
     * parameters no info is attached. Any exception is ignored.
     */
    private void webStatisic(String url, Uri uri) {
        if (url.contains("event_name") && uri.isHierarchical()) {
            try {
                String event_name = uri.getQueryParameter("event_name");
                StringBuilder event_info = new StringBuilder("{");
                List<String> names = new ArrayList<>(uri.getQueryParameterNames());
                if (names != null && names.size() > 0) {
                    for (int i = 0; i < names.size(); i++) {
                        if (names.get(i).contains("ext_")) {
                            // substring(4) removes the first four characters, the "ext_" prefix of
                            // a name that starts with it.
                            String name = names.get(i).substring(4, names.get(i).length());
                            String value = uri.getQueryParameter(names.get(i));
                            event_info.append(name + "=" + value + ",");
                        }
                    }
                }
                LogUtils.e("==h5返回的埋点信息uri:", uri.toString());
                if (!TextUtils.isEmpty(event_name)) {
                    FenberexStatistic.Builder b = new FenberexStatistic.Builder();
                    b.setCity(LocationHelper.getInstance().city).setLocation(LocationHelper.getInstance().longitude + "," + LocationHelper.getInstance().latitude)
                            .setDeviceId(Tools.getDevice_id()).setEventName(event_name).setSaveToNextJump("1").setUid(UserDataSource.getInstance().getUid());

                    if (!TextUtils.isEmpty(event_info.toString()) && event_info.toString().contains(",")) {
                        // The last comma is replaced with "}" to close the string.
                        b.setEventInfo(event_info.substring(0, event_info.length() - 1) + "}");
                    }
                    FenberexStatistic.getInstance().track(b.build());
                }
            } catch (Exception e) {

            }

        }


    }

    public void pageStatistics() {
        // The first call only clears isFirst. Later calls send page events with is_back "0" the
        // first time and "1" after that.
        if (isFirst) {
            isFirst = false;
        } else {
            FenberexStatistic.Builder b = FenberexStatisticHelper.newBuilder();
            b.setIsBack(is_back).setCurrentPage(pageName, LoginDataCenterController.getInstance().userKey).setPageInfo(page_info);
            FenberexStatistic.getInstance().track(b.build());
            is_back = "1";
        }
    }
}
