/*
 * Splash screen that drives the app from launch to its first real page. On the first window focus
 * it binds views, reads routing values from the intent or a view link, and then asks for storage,
 * phone-state and fine-location permissions, one after another. Only when all three are granted
 * does it start statistics, location and the init service, create directories and request a boot
 * advert. Whether the advert request succeeds or fails, a three-second countdown starts; its end
 * or the skip button posts GOMAIN to mHandler, which opens the welcome-login or main page. Tapping
 * the advert sets isClickAD, which makes the handler ignore GOMAIN, and opens the advert's target
 * instead.
 */
package com.selvarix.soyoungapp.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.fenberex.arouter.Router;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.rxhelper.MySubscriber;
import com.fenberex.common.sign.SignController;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.Global;
import com.fenberex.common.util.NetUtils;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.file.FenbeRexSDCardUtil;
import com.fenberex.common.util.image.ImageUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.CountDownTimer;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.model.banner.ADModel;
import com.selvarix.soyoungapp.net.base.HttpRequest;
import com.selvarix.soyoungapp.network.AppNetWorkHelper;
import com.selvarix.soyoungapp.service.AppInitializeService;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 闪屏
 */

@Route(path = "/app/splash")
public class SplashActivity extends BaseAppCompatActivity {

    /**
     * Message code that mHandler acts on; both the countdown's onFinish and the skip button post
     * it, and the handler ignores every other what value.
     */
    public static final int GOMAIN = 1;
    public static final int MFLAG = 2;
    private static final String TAG = "SplashActivity";
    public static final String PER_NEXT_SP_NAME = "is_to_hide_next_permission";
    public int time = 4;

    /**
     * The launching intent, kept so goMain can forward its post_id extra to the main page; it is
     * null until getIntentData runs.
     */
    Intent i_getvalue;
    /**
     * Set from the post_id query parameter when the activity is opened by a view link with data.
     */
    String post_id;

    /**
     * Set when the advert image is tapped; once true, mHandler drops GOMAIN so a countdown that is
     * still running cannot navigate a second time.
     */
    boolean isClickAD = false;
    /**
     * These five routing fields are marked for injection; getIntentData assigns them from the
     * intent extras (a view link may override goto_type and goto_url), and goMain passes them on
     * to the main page unchanged.
     */
    @Autowired
    public int goto_type;
    @Autowired
    public String goto_id1;
    @Autowired
    public String goto_id2;
    @Autowired
    public String goto_url;
    @Autowired
    public String id1_hx_id;

    private TextView mTv_time;
    private FrameLayout mFl_aid;
    private RelativeLayout mAid_next;
    ImageView img;
    private RelativeLayout rl_bg;

    /**
     * Created on first focus but started only from getAD's callbacks; onFinish and the skip button
     * set it to null, which is how the skip handler knows GOMAIN was already posted.
     */
    private MyCountDownTimer countDownTimer;
    /**
     * Guards onWindowFocusChanged so the startup sequence runs on the first focus gain only, not
     * each time focus returns after a dialog or permission prompt closes.
     */
    private boolean hasInit;

    private ImmersionBar mImmersionBar;

    private RxPermissions mRxPermissions;
    /**
     * Holds the 50 ms timer that leads to getAD, and is then reassigned by getAD to the advert
     * request, so onDestroy disposes whichever step is pending.
     */
    private Disposable mDisposable;

    /**
     * Only prepares the window and layout; the real startup waits for onWindowFocusChanged, once
     * the window is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 禁止左滑返回
        setSwipeBackEnable(false);
        // 全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
    }

    /**
     * Cancels the countdown so it cannot post GOMAIN after destroy, releases the ImmersionBar, and
     * stops the location request that requestAccessFineLocationPermission starts.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if(mImmersionBar!=null){
            mImmersionBar.destroy();
        }

        LocationHelper.getInstance().stopLocation(context);
        super.onDestroy();

        // The disposable holds the pending ad task or ad request. Disposing it stops getAD and its
        // callbacks from running after destroy.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * The order here matters: the timer must exist before the permission chain can reach getAD,
     * which starts it; initView must come before anything that touches the views; getIntentData
     * must fill the routing fields before goMain reads them.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !hasInit) {
            try {
                // Set before any work, so an exception caught below still leaves hasInit true and
                // the sequence is not retried on the next focus change.
                hasInit = true;
                //倒计时
                countDownTimer = new MyCountDownTimer(3000, 1000);

                StreamingEnv.init(Global.getAppContext());

                //初始化view
                initView();

                //获取传递过来的参数
                getIntentData();

                //如果版本有更新，清除密钥
                needCleanKey();

                //网络连接状况
                getNetType(context);
                showFloatingMenu();

                //权限
                permissionOperate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the ImmersionBar instance in a field so onDestroy can release it.
     */
    @Override
    public void setStatusBar() {
        mImmersionBar= ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false,0.1f).init();
    }

    /**
     * Built while the activity is constructed, so it is bound to the main looper and GOMAIN is
     * always handled on the UI thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 点击广告后不再跳转
            if (isClickAD) {
                return;
            }

            // GOMAIN is posted by the countdown's onFinish and by the skip button.
            if (msg.what == GOMAIN) {// 去到主页界面

                FenberexStatistic.getInstance().sendFlushMessage();

                try {

                    // The flag defaults to true. On first entry the first-view flag "1" and the
                    // current version code are stored, then toWelcomeActivity decides between
                    // login and main.
                    boolean isFirstToMain = AppPreferencesHelper.getBoolean("first_to_main", true);
                    /**
                     * 记住设置首次进入主页的标之符
                     */
                    if (isFirstToMain) {//第一次上来
                        FlagSpUtils.saveFirstViewMainFlag(context, "1");
                        FlagSpUtils.saveVersionCode(context, DeviceUtils.getVersionCode(context));
                    } else {

                        FlagSpUtils.saveFirstViewMainFlag(context, "0");
                        // On a later launch with the welcome flag on and a newer install, for
                        // example version code 120 against a stored 118, the stored code is
                        // updated, the discover and network caches are cleared and
                        // toWelcomeActivity runs; any other later launch goes straight to goMain.
                        if (Tools.showWelcome && DeviceUtils.getVersionCode(SplashActivity.this) > FlagSpUtils.getVersionCode(SplashActivity.this)) {
                            FlagSpUtils.saveVersionCode(SplashActivity.this, DeviceUtils.getVersionCode(SplashActivity.this));
                            SharedPreferenceUtils.putString(context, "discoverCache", "");
                            HttpRequest.clearNetCacheDate();
                        } else { // 热开跳转
                            goMain();
                            return;
                        }
                    }

                    // Reached only on first entry or after a version upgrade; exceptions from
                    // these steps are swallowed, leaving the splash on screen.
                    toWelcomeActivity();

                } catch (Exception e) {

                }
            }
        }
    };

    /**
     * The explanatory dialog is shown until its button is pressed once, because that press saves
     * PER_NEXT_SP_NAME as true; later launches go straight to requestStartPermissions.
     */
    private void permissionOperate() {
        mRxPermissions = new RxPermissions(this);
        boolean isHideNext = SharedPreferenceUtils.getBoolean2(context, PER_NEXT_SP_NAME, false);
        // 判断是否显示了权限的提示框
        if (!isHideNext) {
            AlertDialogCommonUtil.showOneButtonDialogRes(this, R.string.permission_start_title, R.string.permission_start_content, R.string.i_know_go_back, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferenceUtils.putBoolean(context, PER_NEXT_SP_NAME, true);
                    requestStartPermissions();
                }
            }, false);
        } else {
            requestStartPermissions();
        }
    }

    /**
     * Must run before getAD, the skip listener and onTick, because all of them use these view
     * fields.
     */
    private void initView() {
        mFl_aid = (FrameLayout) findViewById(R.id.fl_aid);
        mAid_next = (RelativeLayout) findViewById(R.id.aid_next);
        mTv_time = (TextView) findViewById(R.id.tv_time);
        img = (ImageView) findViewById(R.id.aid_pic);
        rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
    }

    /**
     * 如果版本有更新，清除密钥
     */
    private void needCleanKey() {
        // Uses the same version check as mHandler; since it runs before the handler stores the new
        // version code, it still compares against the old one and clears the stored sign once per
        // upgrade.
        if (Tools.showWelcome && DeviceUtils.getVersionCode(this) > FlagSpUtils.getVersionCode(this)) {
            SignController.getInstance().setSign("");
        }
    }

    /**
     * Intent extras are read first. For a view link with data, a numeric "type" query parameter
     * replaces goto_type and the "url" parameter replaces goto_url, so "?type=3&url=x" gives 3 and
     * "x". A non-numeric type throws before goto_url is set, leaving both extras in place.
     */
    private void getIntentData() {
        goto_type = getIntent().getIntExtra("goto_type", 0);
        goto_id1 = getIntent().getStringExtra("goto_id1");
        goto_id2 = getIntent().getStringExtra("goto_id2");
        goto_url = getIntent().getStringExtra("goto_url");
        id1_hx_id = getIntent().getStringExtra("id1_hx_id");

        i_getvalue = getIntent();
        if (Intent.ACTION_VIEW.equals(i_getvalue.getAction())) {
            Uri uri = i_getvalue.getData();
            if (uri != null) {
                post_id = uri.getQueryParameter("post_id");
                String value = uri.getQueryParameter("type");
                if (!TextUtils.isEmpty(value)) {
                    try {
                        goto_type = Integer.parseInt(value);
                        goto_url = uri.getQueryParameter("url");
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * The request runs on the io scheduler and its result is delivered on the main thread. Both
     * the success and error consumers show the skip view and start the countdown, so the splash
     * moves on after three seconds even when no advert loads.
     */
    private void getAD() {

        mDisposable = AppNetWorkHelper.getHelper().getBootupAdvert()

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(final JSONObject jSONObjectResponseInfo) throws Exception {
                        if (countDownTimer != null) {
                            mAid_next.setVisibility(View.VISIBLE);
                            countDownTimer.start();
                        }

                        // Only errorCode "0" is handled; any other code, or a missing responseData
                        // or img object, leaves the default splash while the countdown keeps
                        // running.
                        if ("0".equals(jSONObjectResponseInfo.optString("errorCode"))) {
                            JSONObject body = jSONObjectResponseInfo.optJSONObject("responseData");
                            if (body == null) {
                                return;
                            }
                            final JSONObject img_data = body.optJSONObject("img");
                            if (img_data == null) {
                                return;
                            }

                            // Gson maps the img object onto ADModel; an empty img_url hides both
                            // the advert frame and the image instead of showing a blank advert.
                            final ADModel model = new Gson().fromJson(img_data.toString(), ADModel.class);
                            if (TextUtils.isEmpty(model.img_url)) {
                                mFl_aid.setVisibility(View.GONE);
                                img.setVisibility(View.GONE);
                            } else {

                                TongJiUtils.onEvent("start.ShowScreen");
                                statisticBuilder.setEventName("start_showscreen");
                                FenberexStatistic.getInstance().track(statisticBuilder.build());

                                mFl_aid.setVisibility(View.VISIBLE);
                                img.setVisibility(View.VISIBLE);

                                // The tap sets isClickAD so the countdown's GOMAIN is ignored,
                                // opens the main flow first and then the advert target on top of
                                // it through redirect, and finishes the splash.
                                img.setOnClickListener(new BaseOnClickListener() {
                                    @Override
                                    public void onViewClick(View view) {

                                        statisticBuilder.setEventName("start_clickscreen").setEventFlag("1");
                                        FenberexStatistic.getInstance().track(statisticBuilder.build());
                                        isClickAD = true;
                                        goMain();

                                        String type = model.type;
                                        String goto_url = model.goto_url;
                                        if (!TextUtils.isEmpty(goto_url)) {
                                            redirect(goto_url, type, "start.ClickScreen");

                                        }
                                        finish();
                                    }
                                });

                                // Loaded with full disk caching, so a repeated advert image can
                                // come from the disk cache on later launches.
                                GlideApp.with(context).load(model.img_url).diskCacheStrategy(DiskCacheStrategy.ALL).into(img);

                            }

                        }

                    }
                }, new Consumer<Throwable>() {

                    // Logs the failure and starts the countdown exactly as the success path does,
                    // so a network error only costs the advert.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.log("exception", new Object[]{throwable.toString()});
                        if (countDownTimer != null) {
                            mAid_next.setVisibility(View.VISIBLE);
                            countDownTimer.start();
                        }
                    }
                });
    }

    /**
     * user_poi "1" opens the profile-edit page and "2" the interest page, each told to continue to
     * the main page; any other value, including the default "0", opens the main page with the
     * intent's post_id and all routing fields.
     */
    private void goMain() {
        String user_poi = AppPreferencesHelper.getString("user_poi", "0");
        Router router;
        if ("1".equals(user_poi)) {//跳转编辑资料
            router = new Router("/login/user_info");
            router.build().withString("next_activity", "/app/main").navigation();
        } else if ("2".equals(user_poi)) {//关注
            router = new Router("/login/interest");
            router.build().withString("next_activity", "/app/main").navigation();
        }else {
            Postcard postcard = new Router("/app/main").build();
            if (i_getvalue != null) {
                postcard.withString("post_id", i_getvalue.getStringExtra("post_id"));
            }
            postcard.withInt("goto_type", goto_type)
                    .withString("goto_id1", goto_id1)
                    .withString("goto_id2", goto_id2)
                    .withString("goto_url", goto_url)
                    .withString("id1_hx_id", id1_hx_id)
                    .navigation(context);
        }
    }

    /**
     * A uid that is empty or "0" (compared without case) counts as logged out and opens the
     * welcome-login page; any other uid goes through goMain.
     */
    private void toWelcomeActivity() {
        String uid = UserDataSource.getInstance().getUid();
        if (TextUtils.isEmpty(uid) || "0".equalsIgnoreCase(uid)) {
            new Router("/login/welcome_login").build().navigation();
        } else {
            goMain();
        }
    }

    /**
     * Inner class, so its callbacks reach the activity's mHandler, countDownTimer and mTv_time
     * directly.
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Posts GOMAIN and then clears countDownTimer, so a later tap on the skip button sees null
         * and cannot post a second GOMAIN.
         */
        @Override
        public void onFinish() {
            Message msg = Message.obtain();
            msg.what = GOMAIN;
            mHandler.sendMessage(msg);
            countDownTimer.cancel();
            countDownTimer = null;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time: with a 3000 ms timer and 1000 ms
            // ticks, 2999 ms shows "2" and 1999 ms shows "1".
            mTv_time.setText(millisUntilFinished / 1000 + "");
        }
    }

    /**
     * A network type of -1 shows a disconnected toast and leaves NetUtils.defaultNetworkType
     * unchanged; any other value is stored there for later use.
     */
    public void getNetType(Context context) {
        int nettype = NetUtils.getNetworkType(context);
        if (nettype == -1) {
            ToastUtils.showShortToast(context, "您的网络已断开！");
            return;
        }
        NetUtils.defaultNetworkType = nettype;
    }

    private void showFloatingMenu() {
    }

    /**
     * Type "1" treats content as a link and type "2" as a post id; any other type opens nothing
     * and only reports the event with an empty map. The map collects the "BannerClick" event
     * properties, and every exception is swallowed so a bad link cannot crash the splash.
     */
    private void redirect(String content, String type, String from_action) {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            if ("1".equals(type)) {//web
                String url = content;
                // For fenberex.com URLs, from_action is appended with "?" or "&" depending on
                // whether the URL already has a query. For example, ".../a" becomes
                // ".../a?from_action=start.ClickScreen", and ".../a?x=1" becomes
                // ".../a?x=1&from_action=start.ClickScreen".
                if (url.contains("fenberex.com")) {
                    if (url.contains("?")) {
                        url = url + "&from_action=";
                    } else {
                        url = url + "?from_action=";
                    }
                    url = url + from_action;
                }

                // The parsed link is recorded under "uri". A link with the custom scheme checked
                // below is handed to an ACTION_VIEW intent; anything else opens in the web page
                // route.
                Uri uri = Uri.parse(url);
                map.put("uri", uri.toString());
                // Links with the app.fenberex scheme are handed to an ACTION_VIEW intent. Anything
                // else opens in the in-app web page.
                if ("app.fenberex".equalsIgnoreCase(uri.getScheme())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    map.put("topicType", "web页");
                    new Router("/app/web_common").build().withString("url", url).navigation(context);
                }

                // The checks run in order and the first pattern that matches sets topicType,
                // replacing any value put above.
                if (url.contains("app.fenberex://event?")) {
                    map.put("topicType", "活动页");
                } else if (url.contains("app.fenberex://person?")) {
                    map.put("topicType", "个人页");
                } else if (url.contains("app.fenberex://product?")) {
                    map.put("topicType", "产品页");
                } else if (url.contains("app.fenberex://group?")) {
                    map.put("topicType", "美丽记录");
                } else if (url.contains("app.fenberex://topic")) {
                    map.put("topicType", "特卖");
                }
            } else if ("2".equals(type)) {
                // Here content is the post id, and from_action tells the post page where the click
                // came from.
                map.put("bannerType", "帖子内容页");

                String postData = content;

                new Router("/app/beauty_content_new").build().withString("post_id", postData).withString("from_action", from_action).navigation(context);
            }
            MobclickAgent.onEvent(context, "BannerClick", map);
        } catch (Exception e) {

        }
    }

    /**
     * Asks for each permission only after the previous one is granted. A denial that can still be
     * asked again opens cancelPermissionDialog, whose confirm restarts from storage; a permanent
     * denial opens refusePermissionDialog. Both dialogs finish the activity on cancel.
     */
    private void requestStartPermissions() {
        mRxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Storage granted: the phone-state request starts inside this callback,
                        // which keeps the order fixed.
                        if (permission.granted) {
                            // 用户已经同意该权限, 去获取获取READ_PHONE_STATE权限
                            mRxPermissions
                                    .requestEach(Manifest.permission.READ_PHONE_STATE)
                                    .subscribe(new Consumer<Permission>() {
                                        @Override
                                        public void accept(Permission permission) throws Exception {
                                            // Phone state granted: continue to the last
                                            // permission, fine location.
                                            if (permission.granted) {
                                                // 用户已经同意该权限, 去获取获取ACCESS_FINE_LOCATION权限
                                                requestAccessFineLocationPermission();
                                            } else if (permission.shouldShowRequestPermissionRationale) {
                                                // 用户拒绝了该权限，没有选中『不再询问』
                                                cancelPermissionDialog(R.string.help_text, R.string.permission_read_phone_hint, R.string.cancel, R.string.ok);
                                            } else {
                                                // 用户拒绝了该权限，并且选中『不再询问』（Never ask again）,
                                                // 提示用户需要去系统设置界面打开权限，然后退出应用程序
                                                refusePermissionDialog(R.string.help_text,
                                                        R.string.permission_read_phone_setting,
                                                        R.string.exit, R.string.seetings);
                                            }
                                        }
                                    });
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』
                            cancelPermissionDialog(R.string.help_text, R.string.permission_read_external_hint, R.string.cancel, R.string.ok);
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』（Never ask again）,
                            // 提示用户需要去系统设置界面打开权限，然后退出应用程序
                            refusePermissionDialog(R.string.help_text, R.string.permission_read_external_setting, R.string.exit, R.string.seetings);
                        }
                    }
                });
    }

    /**
     * The last permission in the chain; only its granted branch runs the rest of startup, so a
     * denial anywhere keeps the advert, the countdown and the skip button from starting.
     */
    private void requestAccessFineLocationPermission() {
        mRxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {//user accept permission, access fine location
                            // 初始化统计
                            FenberexStatistic stats = FenberexStatistic.getInstance();
                            // The statistics client is started with the version name, device id
                            // and channel before anything below calls track.
                            stats.init(getApplicationContext(), DeviceUtils.getVersionName(context), DeviceUtils.getDeviceUuid(context), Tools.getChannelID(context));
                            try {
                                //初始化统计数据缓存，删除旧缓存
                                stats.clearCache();

                                // Tracks a page view of "splash" for the current user key, then a
                                // "start_up" event, both built from the same builder with new
                                // settings each time.
                                statisticBuilder.setPageType(1).setCurrentPage("splash", LoginDataCenterController.getInstance().userKey).setPageExtra("");
                                stats.track(statisticBuilder.build());

                                statisticBuilder.setEventName("start_up").setEventParams(new String[0]).setEventFlag("0");
                                stats.track(statisticBuilder.build());
                                // The image cache is cleared on the computation scheduler only
                                // when storage access is granted; MySubscriber takes the single
                                // item.
                                if (mRxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    //清除图片缓存
                                    Flowable.just("").subscribeOn(Schedulers.computation()).doOnNext(new Consumer<String>() {
                                        @Override
                                        public void accept(@NonNull String s) throws Exception {
                                            ImageUtils.clearImageCache();
                                        }
                                    }).subscribe(new MySubscriber<String>());
                                }
                            } catch (Exception e) {
                                CrashReport.postCatchedException(e);
                            }

                            // get location 获取地点信息
                            LocationHelper.getInstance().requestLocation(Global.getAppContext(), null);

                            // Starts the init service with "action_boot" as its action.
                            AppInitializeService.start(context, "action_boot");

                            // The skip handler is attached only here, after all three permissions
                            // have been granted.
                            mAid_next.setOnClickListener(new BaseOnClickListener() {
                                @Override
                                public void onViewClick(View v) {
                                    // Null after the countdown finished or after an earlier tap,
                                    // which limits GOMAIN to one post per timer.
                                    if (countDownTimer == null) {
                                        return;
                                    }
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                    Message msg = Message.obtain();
                                    msg.what = GOMAIN;
                                    mHandler.sendMessage(msg);
                                }
                            });

                            //保存屏幕宽度及高度
                            Tools.setScreenWidth(SystemUtils.getScreenWidth(context));
                            Tools.setScreenHeight(SystemUtils.getScreenHeight(context));
                            // Counts launches that got through the permission chain; a stored 4
                            // becomes 5, and a missing value counts as 0.
                            int startCount = SharedPreferenceUtils.getInt2(context, "app_start_count", 0);
                            SharedPreferenceUtils.putInt(context, "app_start_count", startCount + 1);

                            //获取广告
                            mDisposable = Observable.timer(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                // Runs 50 ms after the timer is created, on the main thread; it
                                // creates the tab and short-video directories and then requests
                                // the advert.
                                @Override
                                public void accept(@NonNull Long aLong) throws Exception {
                                    try {
                                        // Missing directories are created with mkdirs; any failure
                                        // here is reported to the crash service and does not stop
                                        // the advert request.
                                        Tools.TAB_PATH = FenbeRexSDCardUtil.getTabPath();
                                        File fp = new File(Tools.TAB_PATH);
                                        if (!fp.exists()) {
                                            fp.mkdirs();
                                        }

                                        // 短视频录制目录
                                        Constant.sessionId = Environment.getExternalStorageDirectory().getAbsolutePath() + "/postvideo/";

                                        File sessionDir = new File(Constant.sessionId);
                                        if (!sessionDir.exists()) {
                                            sessionDir.mkdirs();
                                        }

                                    } catch (Exception e) {
                                        CrashReport.postCatchedException(e);
                                    }

                                    // getAD replaces mDisposable with the advert request, so
                                    // onDestroy disposes the request from here on instead of the
                                    // finished timer.
                                    getAD();
                                }
                            });
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』
                            cancelPermissionDialog(R.string.help_text, R.string.permission_access_fine_location_hint, R.string.cancel, R.string.ok);
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』（Never ask again）,
                            // 提示用户需要去系统设置界面打开权限，然后退出应用程序
                            refusePermissionDialog(R.string.help_text, R.string.permission_access_location_setting, R.string.exit, R.string.seetings);
                        }
                    }
                });
    }

    /**
     * title：弹窗标题
     * message：内容
     * actionOne：取消按钮文案
     * actionTwo：确定按钮文案
     */
    private void cancelPermissionDialog(int title, int message, int actionOne, int actionTwo) {
        // The cancel button finishes the splash; the confirm button restarts the whole chain from
        // the storage permission, so permissions already granted are asked for again.
        AlertDialogCommonUtil.showTwoButtonDialog(this, title, message, actionOne, actionTwo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();//不做处理，执行关闭动作
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestStartPermissions();
            }
        }, false);
    }

    /**
     * title：弹窗标题
     * message：内容
     * actionOne：取消按钮文案
     * actionTwo：确定按钮文案
     * <p>
     * 用户拒绝该权限，并且选中『不再询问』, 提示用户手动打开权限
     */
    private void refusePermissionDialog(int title, int message, int actionOne, int actionTwo) {
        // The settings button opens the app's system settings page and finishes the splash, so the
        // user must relaunch the app after granting the permission there.
        AlertDialogCommonUtil.showTwoButtonDialog(this, title, message, actionOne, actionTwo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();//不做处理，执行关闭动作
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialogUtil.openAppSettings(SplashActivity.this);
                finish();//不做处理，执行关闭动作
            }
        }, false);
    }
}
