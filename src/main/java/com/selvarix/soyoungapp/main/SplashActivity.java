/*
 * Runs the launch screen. It reads routing data from the launching intent or a deep-link URI, then
 * runs three runtime-permission steps in a chain, and only after the last one passes does it start
 * statistics, the splash ad, the boot configuration request and a countdown. Navigation goes
 * through the handler's message 1, which is sent 3 seconds after setup or by the skip button; an
 * ad tap opens the main screen directly. Message 1 chooses the welcome screen or the main screen
 * from stored first-open and version-code records. The routing fields are shared state copied onto
 * whichever screen starts next, so onCreate must fill them before any message 1 is handled.
 */
package com.selvarix.soyoungapp.main;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.b.a.a_2;
import com.b.a.b;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gyf.barlibrary.ImmersionBar;
import com.qiniu.pili.droid.streaming.StreamingEnv;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.fenberex.common.ImageLoader;
import com.fenberex.common.config.AppConfig;
import com.fenberex.common.config.FilterChangeEvent;
import com.fenberex.common.rxhelper.RxObserver;
import com.fenberex.common.utils.AppUtils;
import com.fenberex.common.utils.CacheUtils;
import com.fenberex.common.utils.NetworkUtils;
import com.fenberex.common.utils.ScreenUtils;
import com.fenberex.common.utils.ToastUtils;
import com.fenberex.common.utils.cache.CacheWarmer;
import com.fenberex.common.utils.device.AppInfo;
import com.fenberex.common.utils.device.DensityUtils;
import com.fenberex.common.utils.file.PathUtils;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseAppCompatActivity;
import com.selvarix.soyoungapp.base.BaseOnClickListener;
import com.selvarix.soyoungapp.base.LoginDataCenterController;
import com.fenberex.common.bean.MiscBootModel;
import com.selvarix.soyoungapp.model.banner.ADModel;
import com.fenberex.common.bean.CallBackModel;
import com.selvarix.soyoungapp.net.AdRequest;
import com.selvarix.soyoungapp.net.CallBackRequest;
import com.selvarix.soyoungapp.net.MiscBootRequest;
import com.selvarix.soyoungapp.net.base.ApiResponse;
import com.selvarix.soyoungapp.net.base.ApiResponse.ResponseCallback;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.NetCache;
import com.selvarix.soyoungapp.net.report.FollowUpRequest;
import com.selvarix.soyoungapp.ui.main.AppMainUI;
import com.selvarix.soyoungapp.ui.web.WebCommonActivity;
import com.selvarix.soyoungapp.utils.Constant;
import com.selvarix.soyoungapp.utils.FenberexPermissionUtils;
import com.selvarix.soyoungapp.utils.TongJiUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.ptrview.PtrSyLongHeader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseAppCompatActivity {

    private ImmersionBar immersionBar;

    private TextView timeText;
    private FrameLayout adLayout;
    private RelativeLayout skipLayout;
    private ImageView adPicImage;
    /**
     * Seconds shown on the skip button. The timer thread decrements it and the main thread reads
     * it when message 2 arrives. It starts at 4, so ticks at 1 s, 2 s and 3 s show 3, 2 and 1,
     * roughly matching the 3-second navigation delay.
     */
    public int countdown = 4;
    /**
     * Created as a daemon timer in onCreate, so its thread does not keep the process alive. Skip,
     * ad tap and onDestroy cancel it, and after that it cannot be scheduled again.
     */
    private Timer timer;

    /**
     * The launching intent. For a deep link, the post_id query value is copied into its extras, so
     * the same getStringExtra("post_id") read works for both kinds of launch.
     */
    Intent launchIntent;
    String postId;

    /**
     * Routing values forwarded unchanged as extras to the welcome or main screen. gotoType is 0
     * when the intent has no goto_type, and a deep link's type and url query values replace
     * gotoType and gotoUrl.
     */
    int gotoType;
    String gotoId1, gotoId2, gotoUrl;
    String id1HxId;

    ImageView adImage;
    /**
     * Set by an ad tap. Once it is true, handleMessage ignores every message, so the pending
     * 3-second runnable or a skip cannot start a second screen after the ad has opened the main
     * screen.
     */
    boolean adClicked = false;

    /**
     * Bound to the thread that creates the activity. Message 1 picks and starts the next screen
     * and then finishes the splash; message 2 repaints the countdown text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (adClicked) {
                return;
            }

            switch (msg.what) {
                case 1:
                    FenberexStatistic.getInstance().flush();
                    try {
                        // First run: sets the open flag to "1" and stores the current version
                        // code, so later launches compare against it. It then shows the welcome
                        // screen with the routing extras.
                        if (ScreenUtils.isFirstOpen(context)) {
                            ScreenUtils.setFirstOpenFlag(context, "1");
                            ScreenUtils.setLastVersionCode(context, AppInfo.getVersionCode(context));
                            Intent i = new Intent(context, WelcomeActivity.class);
                            if (null != launchIntent)
                                i.putExtra("post_id", launchIntent.getStringExtra("post_id"));
                            i.putExtra("goto_type", gotoType);
                            i.putExtra("goto_id1", gotoId1);
                            i.putExtra("goto_id2", gotoId2);
                            i.putExtra("goto_url", gotoUrl);
                            i.putExtra("id1_hx_id", id1HxId);
                            startActivity(i);
                        } else {
                            // Later runs: the welcome screen appears again only when
                            // Tools.showWelcome is set and the installed version code is higher
                            // than the stored one. For example, stored 40 and installed 41 shows
                            // it and raises the stored code to 41, so the next launch goes
                            // straight to the main screen.
                            ScreenUtils.setFirstOpenFlag(context, "0");
                            if (Tools.showWelcome && AppInfo.getVersionCode(SplashActivity.this) > ScreenUtils.getLastVersionCode(SplashActivity.this)) {
                                ScreenUtils.setLastVersionCode(SplashActivity.this, AppInfo.getVersionCode(SplashActivity.this));
                                // On this version change the cached discover string is emptied and
                                // the network cache dates are cleared before the welcome screen
                                // starts.
                                CacheUtils.putString(context, "discoverCache", "");
                                NetCache.clearNetCacheDate();
                                Intent i = new Intent(SplashActivity.this, WelcomeActivity.class);
                                if (null != launchIntent)
                                    i.putExtra("post_id", launchIntent.getStringExtra("post_id"));
                                i.putExtra("goto_type", gotoType);
                                i.putExtra("goto_id1", gotoId1);
                                i.putExtra("goto_id2", gotoId2);
                                i.putExtra("goto_url", gotoUrl);
                                i.putExtra("id1_hx_id", id1HxId);
                                startActivity(i);
                            } else {
                                gotoMainActivity();
                            }
                        }
                    } catch (Exception e) {
                    }
                    // finish sits after the try, so the splash closes even when choosing or
                    // starting the next screen throws.
                    finish();
                    break;

                case 2:
                    // Clamps the display at "0" should the counter ever be at or below zero.
                    if (countdown <= 0) {
                        timeText.setText("0");
                    } else {
                        timeText.setText(countdown + "");
                    }
                    break;

            }

        }
    };

    /**
     * Starts the main screen with the same routing extras the welcome screen gets. It does not
     * finish the activity; its callers (message 1 and the ad tap) do that.
     */
    private void gotoMainActivity() {
        Intent i = new Intent(context, AppMainUI.class);
        if (null != launchIntent)
            i.putExtra("post_id", launchIntent.getStringExtra("post_id"));

        i.putExtra("goto_type", gotoType);
        i.putExtra("goto_id1", gotoId1);
        i.putExtra("goto_id2", gotoId2);
        i.putExtra("goto_url", gotoUrl);
        i.putExtra("id1_hx_id", id1HxId);

        startActivity(i);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 加载启动配置（刷新文案、底部菜单图标等）
     */
    private void loadMiscBoot() {
        // Only a successful response is used. It is stored in Constant.menu_icon, which
        // applyMenuIcons reads, so the assignment must stay before that call.
        sendRequest(new MiscBootRequest(new ResponseCallback<MiscBootModel>() {
            @Override
            public void onResponse(ApiResponse<MiscBootModel> response) {
                if (response.isSuccess()) {
                    Constant.menu_icon = response.data;

                    // Needs at least three entries because indexes 0, 1 and 2 are read. With two
                    // or fewer entries, the refresh texts stay as they were.
                    if (Constant.menu_icon.responseData.refresh_text != null && Constant.menu_icon.responseData.refresh_text.size() > 2) {

                        String pull_to_refresh = Constant.menu_icon.responseData.refresh_text.get(0);
                        String release_to_refresh = Constant.menu_icon.responseData.refresh_text.get(1);
                        String loading_text = Constant.menu_icon.responseData.refresh_text.get(2);

                        // Arguments go in the order pull text, loading text, release text, loading
                        // text again, then an empty string. The long header only receives the pull
                        // and release texts.
                        ClassicsHeader.a(pull_to_refresh, loading_text, release_to_refresh, loading_text, "");
                        PtrSyLongHeader.PULL_TO_REFRESH = pull_to_refresh;
                        PtrSyLongHeader.PULL_TO_REFRESH_1 = release_to_refresh;
                    }

                    applyMenuIcons();

                    // The ban flag is only ever set to true here, by a case-insensitive match with
                    // "1". Any other value leaves the controller's current state untouched.
                    if ("1".equalsIgnoreCase(response.data.responseData.is_account_exception)) {
                        LoginDataCenterController.getInstance().isBan = true;
                        LoginDataCenterController.getInstance().banMsg = response.data.responseData.account_exception_msg;
                    }

                }
            }
        }));
    }

    /**
     * Preloads tab icons. The loop stops at the first null entry or at an entry missing its normal
     * or selected state, so icons after such a gap are not preloaded. Index 2 is skipped, so its
     * icons are never preloaded here.
     */
    private void applyMenuIcons() {
        if (Constant.menu_icon != null
                && Constant.menu_icon.responseData != null
                && Constant.menu_icon.responseData.menu_icon != null) {
            List<MiscBootModel.MenuIcon> menuIcons = Constant.menu_icon.responseData.menu_icon;
            for (int i = 0; i < menuIcons.size(); i++) {
                if (menuIcons.get(i) == null) {
                    break;
                }
                if (menuIcons.get(i).normal == null || menuIcons.get(i).selected == null) {
                    break;
                }

                if (i != 2) {
                    preloadImage(menuIcons.get(i).normal.icon);
                    preloadImage(menuIcons.get(i).selected.icon);
                }
            }
        }

        // The footer background is checked separately from the icon list and is preloaded only
        // when its URL is non-empty.
        if (Constant.menu_icon != null
                && Constant.menu_icon.responseData != null) {
            String footer_bg_img = Constant.menu_icon.responseData.footer_bg_img;
            if (!TextUtils.isEmpty(footer_bg_img)) {
                preloadImage(footer_bg_img);
            }
        }
    }

    /**
     * Loads the URL at high priority. Both listener callbacks return false, which under Glide's
     * RequestListener contract leaves Glide's normal failure and success handling in place.
     */
    private void preloadImage(String image_url) {
        ImageLoader.with(context).load(image_url).priority(Priority.HIGH).f().b(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).c();
    }

    /**
     * Built from this activity in onCreate; requestPermissions calls it with each Manifest
     * permission string.
     */
    private b permissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The whole setup runs in one try, so a failure is sent to the crash reporter and the
        // activity stays with whatever setup had finished.
        super.onCreate(savedInstanceState);
        try {
            setSwipeBackEnable(false);//禁用侧滑关闭
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.splash);

            //七牛初始化
            StreamingEnv.init(AppUtils.getAppContext());
            initViews();

            // adImage and adPicImage both bind R.id.aid_pic; loadAd works through adImage.
            adImage = (ImageView) findViewById(R.id.aid_pic);
            bgLayout = (RelativeLayout) findViewById(R.id.rl_bg);
            // The timer is created here, before requestPermissions, because that method schedules
            // it and the skip button cancels it.
            timer = new Timer(true);

            // Extras are read first and the deep-link parse runs after, so URI values overwrite
            // gotoType and gotoUrl.
            readIntentExtras();

            launchIntent = getIntent();
            // Example query "post_id=9&type=2&url=x": postId becomes "9" and is put back into the
            // intent, gotoType becomes 2 and gotoUrl becomes "x". If type is not a number,
            // parseInt throws before url is read, so both fields keep their extra values.
            if (Intent.ACTION_VIEW.equals(launchIntent.getAction())) {
                Uri uri = launchIntent.getData();
                if (uri != null) {
                    postId = uri.getQueryParameter("post_id");
                    if (!TextUtils.isEmpty(postId)) launchIntent.putExtra("post_id", postId);
                    String type = uri.getQueryParameter("type");
                    if (!TextUtils.isEmpty(type)) {
                        try {
                            gotoType = Integer.parseInt(type);
                            gotoUrl = uri.getQueryParameter("url");
                        } catch (Exception e) {
                        }
                    }
                }
            }
            // When disconnected this only shows a toast; the flow continues either way.
            checkNetwork(context);

            // Must exist before requestPermissions, which both branches below end in.
            permissions = new b(this);
            // The intro dialog appears until the user confirms it once. The stored flag then sends
            // later launches straight to requestPermissions.
            if (!CacheUtils.getBoolean(context, "is_to_hide_next_permission", false)) {
                FenberexPermissionUtils.fisstFenberexPermissionDialog(this, getResources().getString(R.string.permission_start_title), getResources().getString(R.string.permission_start_content), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CacheUtils.putBoolean(context, "is_to_hide_next_permission", true);
                        requestPermissions();
                    }
                });
            } else {
                requestPermissions();
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * A type of -1 is treated as disconnected: it only shows a toast and leaves
     * NetworkUtils.networkType at its previous value. Any other value is stored there.
     */
    public void checkNetwork(Context c) {
        int netType = NetworkUtils.getNetworkType(c);
        if (netType == -1) {
            ToastUtils.show(c, "您的网络已断开！");
        } else {
            NetworkUtils.networkType = netType;
        }
    }

    /**
     * Gives the default routing: a missing goto_type yields 0, missing strings yield null, and
     * null is forwarded as is.
     */
    private void readIntentExtras() {
        gotoType = getIntent().getIntExtra("goto_type", 0);
        gotoId1 = getIntent().getStringExtra("goto_id1");
        gotoId2 = getIntent().getStringExtra("goto_id2");
        gotoUrl = getIntent().getStringExtra("goto_url");
        id1HxId = getIntent().getStringExtra("id1_hx_id");
    }

    /**
     * Holds the subscription made after the last permission step, so onDestroy can dispose it if
     * the activity dies before it fires.
     */
    private Disposable disposable;

    /**
     * Three nested steps, one per Manifest permission (storage write, phone state, fine location),
     * each started only from the previous step's b branch. On c, a dialog offers finish or a rerun
     * of requestPermissions, which starts again at the first step. Otherwise a settings dialog
     * offers finish, or opening settings and then finishing.
     */
    private void requestPermissions() {
        permissions.d(Manifest.permission.WRITE_EXTERNAL_STORAGE).a(new Consumer<a_2>() {
            @Override
            public void accept(a_2 permission) throws Exception {
                if (permission.b) {// 当用户同意权限申请时
                    permissions.d(Manifest.permission.READ_PHONE_STATE).a(new Consumer<a_2>() {
                        @Override
                        public void accept(a_2 permission) throws Exception {
                            if (permission.b) {// 当用户同意权限申请时
                                permissions.d(Manifest.permission.ACCESS_FINE_LOCATION).a(new Consumer<a_2>() {
                                    @Override
                                    public void accept(a_2 permission) throws Exception {
                                        if (permission.b) {// 当用户同意权限申请时

                                            // Statistics start only after all three steps pass,
                                            // using the version name, device id and channel id.
                                            FenberexStatistic statistic = FenberexStatistic.getInstance();
                                            statistic.init(context, AppInfo.getVersionName(context), AppInfo.getDeviceId(context), Tools.getChannelID(context));

                                            try {
                                                statistic.start();
                                                // Two events are posted through the shared
                                                // statisticBuilder: first the splash page view with
                                                // event type 1 and the login controller's entry_num,
                                                // then the start_up action.
                                                statisticBuilder.setEventType(1).setPage("splash", LoginDataCenterController.getInstance().entry_num).setExtra("");
                                                statistic.post(statisticBuilder.build());
                                                //埋点
                                                statisticBuilder.setAction("start_up").setActionParams(new String[0]).setTouchFlag("0");
                                                statistic.post(statisticBuilder.build());

                                                // The warm-up runs only when permissions.a returns
                                                // true for the storage permission.
                                                // CacheWarmer.warmUp is called from this chain's
                                                // consumer, and an RxObserver subscribes to the
                                                // chain.
                                                if (permissions.a(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                                    io.reactivex.g.a("").b(io.reactivex.f.a_2.a())
                                                            .a(new Consumer<String>() {
                                                                @Override
                                                                public void accept(@NonNull String s) throws Exception {
                                                                    CacheWarmer.warmUp();
                                                                }
                                                            })
                                                            .a(new RxObserver());
                                                }
                                            } catch (Exception e) {
                                                // Statistics or warm-up failures are reported and do
                                                // not stop the rest of this branch.
                                                CrashReport.postCatchedException(e);
                                            }

                                            // A successful callback response whose errorCode is
                                            // "0" triggers a FollowUpRequest. That request is sent
                                            // with a null callback, so its result is not read
                                            // here.
                                            HttpManager.send(new CallBackRequest(new ResponseCallback<CallBackModel>() {
                                                @Override
                                                public void onResponse(ApiResponse<CallBackModel> response) {
                                                    if (null != response && response.isSuccess()) {
                                                        CallBackModel model = response.data;
                                                        if ("0".equals(model.errorCode)) {
                                                            HttpManager.send(new FollowUpRequest(null));
                                                        }
                                                    }
                                                }
                                            }));

                                            // The skip button gets its listener only here, so
                                            // before all three steps pass, tapping it does nothing
                                            // from this class.
                                            skipLayout.setOnClickListener(new BaseOnClickListener() {
                                                @Override
                                                public void onViewClick(View v) {

                                                    // Posting with zero delay queues the skip behind
                                                    // messages already in the handler. It removes the
                                                    // 3-second runnable if it exists, cancels the timer
                                                    // and sends message 1.
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (delayedRunnable != null) handler.removeCallbacks(delayedRunnable);
                                                            timer.cancel();
                                                            Message msg = Message.obtain();
                                                            msg.what = 1;
                                                            handler.sendMessage(msg);
                                                        }
                                                    }, 0);
                                                }
                                            });

                                            // Screen width and height are stored in static Tools
                                            // fields before any next screen can start.
                                            Tools.setScreenWidth(DensityUtils.getScreenWidth(context));
                                            Tools.setScreenHeight(DensityUtils.getScreenHeight(context));
                                            // Initialised here and released in onDestroy; the two
                                            // calls form a pair.
                                            AppConfig.getInstance().init(AppUtils.getAppContext(), (FilterChangeEvent) null);

                                            skipLayout.setVisibility(View.VISIBLE);

                                            //累计app打开次数
                                            int opencount = CacheUtils.getInt(context, "app_start_count", 0);
                                            CacheUtils.putInt(context, "app_start_count", opencount + 1);

                                            // The consumer runs on the main thread because of
                                            // observeOn, so it may touch views and the handler. It
                                            // sets up directories, sends the ad and boot requests,
                                            // and starts the countdown and the 3-second
                                            // navigation.
                                            disposable = io.reactivex.q.b(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(@NonNull Long along) throws Exception {

                                                    try {
                                                        // Each directory step has its own try, so a failed
                                                        // path lookup or mkdirs still lets the ad, config
                                                        // and countdown start.
                                                        Tools.TAB_PATH = PathUtils.getTabPath();
                                                        File path = new File(Tools.TAB_PATH);
                                                        if (!path.exists()) {
                                                            path.mkdirs();
                                                        }
                                                    } catch (Exception e) {
                                                        CrashReport.postCatchedException(e);
                                                    }

                                                    try {
                                                        // The video directory is the external storage root
                                                        // plus "/postvideo/", kept in
                                                        // Constant.POST_VIDEO_DIR. It is created only if it
                                                        // does not yet exist.
                                                        Constant.POST_VIDEO_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/postvideo/";
                                                        File videoDir = new File(Constant.POST_VIDEO_DIR);
                                                        if (!videoDir.exists()) {
                                                            videoDir.mkdirs();
                                                        }
                                                    } catch (Exception e) {
                                                        CrashReport.postCatchedException(e);
                                                    }

                                                    // Both requests go out before the countdown starts,
                                                    // and their callbacks may arrive after message 1 has
                                                    // already moved on.
                                                    loadAd();
                                                    loadMiscBoot();

                                                    try {
                                                        // First tick after 1000 ms, then every 1000 ms on
                                                        // the timer thread; the view changes only through
                                                        // message 2. If a skip tap already cancelled the
                                                        // timer, schedule throws IllegalStateException,
                                                        // which is caught here, and the countdown never
                                                        // starts.
                                                        timer.schedule(new TimerTask() {

                                                            @Override
                                                            public void run() {

                                                                // Counts down 4, 3, 2, 1, 0 and then stays at 0,
                                                                // never going negative.
                                                                if (countdown > 0) {
                                                                    countdown = countdown - 1;
                                                                } else {
                                                                    countdown = 0;
                                                                }

                                                                Message m = Message.obtain();
                                                                m.what = 2;
                                                                handler.sendMessage(m);
                                                            }
                                                        }, 1000, 1000);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    // Assigned inside the call so the skip listener can
                                                    // remove this exact runnable; until then it is null,
                                                    // hence the null check there. After 3000 ms it sends
                                                    // message 1 unless it was removed, and the handler
                                                    // ignores that message once adClicked is set.
                                                    handler.postDelayed(delayedRunnable = new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Message msg = Message.obtain();
                                                            msg.what = 1;
                                                            handler.sendMessage(msg);
                                                        }
                                                    }, 3 * 1000);
                                                }
                                            });

                                        } else if (permission.c) {// 用户拒绝了权限申请但未选择不再询问，说明原因后可重新申请
                                            // Location step, first outcome: the first button
                                            // finishes the splash, and the second reruns the whole
                                            // chain from the storage step.
                                            FenberexPermissionUtils.fenberexPermissionDialogDo(SplashActivity.this, getResources().getString(R.string.help_text)
                                                    , getResources().getString(R.string.permission_access_fine_location_hint)
                                                    , new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            finish();
                                                        }
                                                    }, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            requestPermissions();
                                                        }
                                                    });
                                        } else {
                                            // 权限被拒绝且不再询问，提示用户去设置中手动开启
                                            FenberexPermissionUtils.noFenberexPermissionDialogDo(SplashActivity.this, getResources().getString(R.string.permission_access_location_setting)
                                                    , new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            finish();
                                                        }
                                                    }, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // Settings are opened and the splash closes right
                                                            // away, without waiting for a result.
                                                            FenberexPermissionUtils.openSetting(SplashActivity.this);
                                                            finish();
                                                        }
                                                    });
                                        }
                                    }
                                });
                            } else if (permission.c) {// 用户拒绝了权限申请但未选择不再询问，说明原因后可重新申请
                                // Phone-state step uses the same two-button dialog with its own
                                // hint text; retry also restarts from the storage step.
                                FenberexPermissionUtils.fenberexPermissionDialogDo(SplashActivity.this, getResources().getString(R.string.help_text)
                                        , getResources().getString(R.string.permission_read_phone_hint)
                                        , new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                requestPermissions();
                                            }
                                        });
                            } else {
                                // 权限被拒绝且不再询问，提示用户去设置中手动开启
                                FenberexPermissionUtils.noFenberexPermissionDialogDo(SplashActivity.this, getResources().getString(R.string.permission_read_phone_setting)
                                        , new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                FenberexPermissionUtils.openSetting(SplashActivity.this);
                                                finish();
                                            }
                                        });
                            }
                        }
                    });
                } else if (permission.c) {// 用户拒绝了权限申请但未选择不再询问，说明原因后可重新申请
                    // Storage step: retry here repeats this same first step.
                    FenberexPermissionUtils.fenberexPermissionDialogDo(SplashActivity.this, getResources().getString(R.string.help_text)
                            , getResources().getString(R.string.permission_read_external_hint)
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions();
                                }
                            });
                } else {
                    // 权限被拒绝且不再询问，提示用户去设置中手动开启
                    FenberexPermissionUtils.noFenberexPermissionDialogDo(SplashActivity.this, getResources().getString(R.string.permission_read_external_setting)
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    FenberexPermissionUtils.openSetting(SplashActivity.this);
                                    finish();
                                }
                            });
                }
            }
        });
    }

    /**
     * Holds the 3-second navigation runnable; it stays null until the delayed subscription has
     * run.
     */
    private Runnable delayedRunnable;

    /**
     * A non-empty img_url shows the ad and skip views, posts a show event and loads the image. An
     * empty one hides the ad views. A failed or unsuccessful response changes nothing.
     */
    private void loadAd() {
        try {
            AdRequest request = new AdRequest(new ResponseCallback<ADModel>() {
                @Override
                public void onResponse(ApiResponse<ADModel> response) {
                    if (null != response && response.isSuccess()) {
                        final ADModel ad = response.data;
                        String imgUrl = ad.getImg_url();
                        if (TextUtils.isEmpty(imgUrl)) {
                            adLayout.setVisibility(View.GONE);
                            adImage.setVisibility(View.GONE);

                        } else {
                            TongJiUtils.postTongji("start.ShowScreen");

                            statisticBuilder.setAction("start_showscreen");
                            FenberexStatistic.getInstance().post(statisticBuilder.build());

                            adLayout.setVisibility(View.VISIBLE);
                            adImage.setVisibility(View.VISIBLE);

                            skipLayout.setVisibility(View.VISIBLE);

                            // Tap order: adClicked is set first so any later message 1 is ignored.
                            // The tap then stops the timer, starts the main screen, opens the ad
                            // target on top of it and finishes. The 3-second runnable is not
                            // removed; adClicked is what stops a second navigation.
                            adImage.setOnClickListener(new BaseOnClickListener() {

                                @Override
                                public void onViewClick(View v) {

                                    //埋点
                                    statisticBuilder.setAction("start_clickscreen").setTouchFlag("1");
                                    FenberexStatistic.getInstance().post(statisticBuilder.build());
                                    adClicked = true;
                                    timer.cancel();
                                    gotoMainActivity();

                                    String type = ad.getType();
                                    String goto_url = ad.getGoto_url();

                                    if (!TextUtils.isEmpty(goto_url))
                                        openBanner(goto_url, type, "start.ClickScreen");
                                    finish();

                                }
                            });
                            ImageLoader.with(context).load(imgUrl).a(com.bumptech.glide.load.engine.h.a).into(adImage);
                        }
                    }
                }
            });
            // Volley policy: 800 ms first timeout, one retry, backoff multiplier 1.0, so the
            // retry's timeout grows to 1600 ms. Total timeouts are about 2.4 s, within the
            // 3-second splash.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(800, 1, 1.0f);
            request.setRetryPolicy(policy);
            sendRequest(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type "1" treats goto_url as a URL and "2" as a post id. Other types start nothing but still
     * log the click with an empty map. An exception ends the method without logging the event.
     */
    private void openBanner(String goto_url, String type, String fromAction) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();

            Intent intent;
            if ("1".equals(type)) {
                // Uses "&" when the URL already has a query and "?" otherwise. For example,
                // "a/b?id=5" becomes "a/b?id=5&from_action=start.ClickScreen", and "a/b" becomes
                // "a/b?from_action=start.ClickScreen".
                if (goto_url.contains("?"))
                    goto_url += "&from_action=" + fromAction;
                else
                    goto_url += "?from_action=" + fromAction;
                Uri uri = Uri.parse(goto_url);
                hashMap.put("uri", uri.toString());

                // URLs with the app's own scheme, matched case-insensitively, go out as an
                // ACTION_VIEW intent. Any other URL opens in WebCommonActivity under the extra
                // "url".
                if ("app.fenberex".equalsIgnoreCase(uri.getScheme())) {
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    hashMap.put("topicType", "web页");
                    intent = new Intent(context, WebCommonActivity.class);
                    intent.putExtra("url", goto_url);
                    startActivity(intent);
                }

                // These checks run after the screen has started and only set the analytics label.
                // A match overwrites any topicType set above, and unlike the scheme check these
                // matches are case-sensitive.
                if (goto_url.contains("app.fenberex://event?")) {
                    hashMap.put("topicType", "活动页");
                } else if (goto_url.contains("app.fenberex://person?")) {
                    hashMap.put("topicType", "个人页");
                } else if (goto_url.contains("app.fenberex://product?")) {
                    hashMap.put("topicType", "产品页");
                } else if (goto_url.contains("app.fenberex://group?")) {
                    hashMap.put("topicType", "美丽记录");
                } else if (goto_url.contains("app.fenberex://topic")) {
                    hashMap.put("topicType", "特卖");
                }
            } else if ("2".equals(type)) {
                hashMap.put("bannerType", "帖子内容页");
                // For type "2", goto_url holds the post id, passed as post_id together with
                // from_action.
                intent = new Intent(context, BeautyContentNewActivity.class);
                intent.putExtra("post_id", goto_url);
                intent.putExtra("from_action", fromAction);
                context.startActivity(intent);
            }

            // Logs the click with the collected labels: "uri" plus a topic label for type "1",
            // "bannerType" for type "2", nothing otherwise.
            MobclickAgent.onEvent(context, "BannerClick", hashMap);
        } catch (Exception e) {
        }
    }

    private RelativeLayout bgLayout;

    /**
     * Must run after setContentView, since it looks up views in the splash layout.
     */
    private void initViews() {
        adLayout = (FrameLayout) findViewById(R.id.fl_aid);
        adPicImage = (ImageView) findViewById(R.id.aid_pic);
        skipLayout = (RelativeLayout) findViewById(R.id.aid_next);
        timeText = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    public void setStatusBar() {
        // Kept in a field so onDestroy can destroy it.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false, 0.1f).init();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first, so it posts no new message 2 once the queue is cleared.
        if (timer != null) {
            timer.cancel();
        }
        // A null token removes every pending runnable and message, including the 3-second
        // navigation and a queued skip.
        handler.removeCallbacksAndMessages(null);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        AppConfig.getInstance().release(context);
        super.onDestroy();
        // Disposed after super.onDestroy; if the delay had not yet fired, its setup never runs.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose(); //解除订阅
        }
    }
}
