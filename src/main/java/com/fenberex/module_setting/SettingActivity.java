/*
 * Shows the settings screen and handles each of its rows. initView binds every view field through
 * bindViews. initData then sets what is visible from the login state, the static
 * Constant.isSplashShown flag, the cache size and the user's certification state. setListener
 * gives each row a click handler that navigates by Router path and records tracking events.
 * checkUpdate, the "had_authentication_hint" preference and EventBus "/setting/authentication"
 * events feed back into the update label and the certification hint. Pending update checks are
 * kept in disposables and disposed in onDestroy.
 */
package com.fenberex.module_setting;

import com.selvarix.soyoungapp.main.mine.setting.CacheCleanUtils;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.NewVersionModel;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.data.entity.UserInfo;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.event.BaseEventMessage;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.util.sp.SharedPreMsg;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.module_setting.api.SettingNetWork;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.net.base.HttpRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/setting/setting")
public class SettingActivity extends BaseActivity {
    private SyTextView userInfoText;

    private SyTextView changePhoneNumberText;

    private SyTextView changePasswordText;

    private SyTextView changeAddressText;

    private View authenticationLayout;

    private SyImageView authenticationHintImage;

    private SyTextView authenticationHintText;

    private SyTextView feedbackText;

    private SyTextView contactUsText;

    private FrameLayout phoneLayout;

    private SyTextView aboutFenberexText;

    private FrameLayout cleanLayout;

    private SyTextView cacheText;

    private FrameLayout updateLayout;

    private SyTextView updateText;

    private Button exitButton;

    /**
     * Holds the subscription made by each checkUpdate call; clearing it in onDestroy stops a late
     * response from writing to the views of a finished activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // An empty uid counts as logged out, so the profile row and the logout button are hidden
        // together.
        if (TextUtils.isEmpty(UserDataSource.getInstance().getUid())) {
            userInfoText.setVisibility(View.GONE);
            exitButton.setVisibility(View.GONE);
        } else {
            userInfoText.setVisibility(View.VISIBLE);
            exitButton.setVisibility(View.VISIBLE);
        }
        if (Constant.isSplashShown) {
            // 版本更新提示
            updateText.setVisibility(View.VISIBLE);
            updateText.setText(R.string.has_new_vision);
        }

        //更新缓存大小
        loadCacheSize();

        //更新当前版本号
        if (!Constant.isSplashShown) {
            showCurrentVersion();
        }

        // 更新个人信息上的认证提示
        refreshAuthenticationHint();
    }

    @Override
    public void initView() {
        titleLayout.setLeftImage(R.drawable.top_back_b);
        titleLayout.setMiddleTitle(R.string.setting_txt);
        titleLayout.setLineVisibility(View.VISIBLE);

        // Every view field is assigned only here, so initData and setListener depend on this
        // having run first; otherwise their calls hit null fields.
        bindViews();
    }

    private void bindViews() {
        userInfoText = findViewById(R.id.userinfo);
        changePhoneNumberText = findViewById(R.id.change_phone_number);
        changePasswordText = findViewById(R.id.change_password);
        changeAddressText = findViewById(R.id.change_address);
        authenticationLayout = findViewById(R.id.rl_authentication);
        authenticationHintImage = findViewById(R.id.iv_authentication_hint);
        authenticationHintText = findViewById(R.id.tv_authentication_hint);
        feedbackText = findViewById(R.id.feedback);
        contactUsText = findViewById(R.id.contact_us);
        phoneLayout = findViewById(R.id.phone);
        SyTextView phoneText = findViewById(R.id.phone_txt);
        aboutFenberexText = findViewById(R.id.about_fenberex);
        cleanLayout = findViewById(R.id.clean);
        cacheText = findViewById(R.id.cache_txt);
        updateLayout = findViewById(R.id.update);
        updateText = findViewById(R.id.update_txt);
        exitButton = findViewById(R.id.exit);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; registration needs the @Subscribe method below,
        // or EventBus rejects the subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing first means an update check still in flight never calls the consumers below
        // after the activity is gone.
        disposables.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted on the default bus, delivered on the main thread so views can
     * be updated directly; only "/setting/authentication" causes a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String action) {
        if (action.equals("/setting/authentication")) {
            // 更新个人信息上的认证提示
            refreshAuthenticationHint();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, including a return from a child screen, so one page view is
        // recorded per visit.
        statisticBuilder.setPageInfo("my_settings", LoginDataCenterController.getInstance().userKey).setExtraParams();
        FenberexStatistic.getInstance().track(statisticBuilder.build());
    }

    @Override
    protected void setListener() {
        super.setListener();
        //修改个人信息
        userInfoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row handler follows the same pattern: navigate by route path, then record a
                // TongJiUtils event and a click event on the shared statisticBuilder, whose
                // setters overwrite the previous values before each build.
                new Router("/setting/user_info_edit").build().withBoolean("item", true).navigation(context);
                TongJiUtils.trackEvent("My.personalinfo");
                statisticBuilder.setClickEvent("my_settings:personalinfo").setClickFlag("1").setExtraParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });

        changePhoneNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongJiUtils.trackEvent("My.phone.number");
                statisticBuilder.setClickEvent("my_settings:phonenumber").setClickFlag("1").setExtraParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/setting/change_user_phone").build().navigation(context);
            }
        });

        //修改密码
        changePasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongJiUtils.trackEvent("My.password");
                statisticBuilder.setClickEvent("my_settings:password").setClickFlag("1").setExtraParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/setting/update_pwd").build().navigation(context);
            }
        });

        // 我的地址
        changeAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongJiUtils.trackEvent("My.modifyaddress");
                statisticBuilder.setClickEvent("my_settings:manage_address").setClickFlag("1").setExtraParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/setting/my_address")
                        .build()
                        .withBoolean("fromMore", true)
                        .navigation(context);
            }
        });

        // 认证中心
        authenticationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击过认证中心
                AppPreferencesHelper.put("had_authentication_hint", true);
                authenticationHintImage.setVisibility(View.GONE);

                statisticBuilder.setClickEvent("my_settings:certification").setClickFlag("1").setExtraParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                new Router("/setting/authentication").build().navigation(context);
            }
        });

        //意见反馈
        feedbackText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Router("/setting/help_feed_back").build().navigation(context);
                TongJiUtils.trackEvent("My.help");
                statisticBuilder.setClickEvent("my:suggestion").setClickFlag("1").setExtraParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });

        //联系我们
        contactUsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address comes from getH5Contract with the given path and query, and
                // opens in the common web page route.
                new Router("/app/web_common").build().withString("url", AppBaseUrlConfig.getInstance().getH5Contract("/apps/contact?sys=2")).navigation(context);
                TongJiUtils.trackEvent("My.Contact us");
                statisticBuilder.setClickEvent("my_settings:contact").setClickFlag("1").setExtraParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                // A second track call after switching the page info records a page view for the
                // contact page as well as the click.
                statisticBuilder.setPageInfo("contact", LoginDataCenterController.getInstance().userKey);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });

        //拨打客服电话
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fixed service number is passed to AlertDialogUtil.confirmCall before the
                // click is tracked.
                AlertDialogUtil.confirmCall(SettingActivity.this, "4001234567");
                TongJiUtils.trackEvent("My.service");
                statisticBuilder.setClickEvent("my_settings:service").setClickFlag("1").setExtraParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });

        //关于我们
        aboutFenberexText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Router("/setting/about_fenberex").build().navigation(context);
                TongJiUtils.trackEvent("My.about");
                statisticBuilder.setClickEvent("my_settings:about").setClickFlag("0").setExtraParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                statisticBuilder.setPageInfo("about_fenberex", LoginDataCenterController.getInstance().userKey);
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });

        //清除缓存
        cleanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreMsg.clearAll(getBaseContext());
                CacheCleanUtils.clearAllCache(getBaseContext());

                try {
                    // Glide's memory cache may be cleared only on the main thread; the Looper
                    // check enforces that, and the try keeps a failure from skipping the steps
                    // after it.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        Glide.get(getBaseContext()).clearMemory();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                showMessage(R.string.clean_cache);
                TongJiUtils.trackEvent("My.Clear");
                statisticBuilder.setClickEvent("my_settings:clear").setClickFlag("0").setExtraParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                loadCacheSize();

                try {
                    CookieSyncManager.createInstance(getBaseContext()).startSync();
                    CookieManager manager = CookieManager.getInstance();
                    manager.removeSessionCookie();
                    manager.removeAllCookie();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                HttpRequest.clearNetCacheDate();
            }
        });

        //检查版本更新
        updateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
                TongJiUtils.trackEvent("My.updates");
                statisticBuilder.setClickEvent("my_settings:updates").setClickFlag("0").setExtraParams();
                FenberexStatistic.getInstance().track(statisticBuilder.build());
            }
        });

        //退出登录
        exitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logout is not done on the click itself; it waits for confirmation in the dialog.
                showLogoutDialog(R.string.exit_alert);
            }
        });
    }

    /**
     * 退出登录
     */
    private void showLogoutDialog(int dialogTxt) {
        // The cancel button gets a null listener, so only the confirm button runs the logout steps
        // below.
        AlertDialogCommonUtil.showTwoButtonDialogRes(this, dialogTxt, R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // All steps run on the main thread in this order: hide the button, log out, cancel
                // notifications, post "login_out" to other subscribers, then close the screen.
                exitButton.setVisibility(View.GONE);
                showLoadingDialog();
                LoginDataCenterController.getInstance().logout3();
                //清空所有通知
                NotificationManager notificationManager = (NotificationManager) getSystemService(
                        Context.NOTIFICATION_SERVICE);
                // getSystemService may return null, so the cancel is guarded.
                if (notificationManager != null) {
                    notificationManager.cancelAll();
                }
                EventBus.getDefault().post(new BaseEventMessage<>("login_out"));
                hideLoadingDialog();
                finish();
            }
        }, false);
    }

    /**
     * 加载缓存大小
     */
    private void loadCacheSize() {
        // Any failure while measuring the cache shows "0M" instead of leaving the label stale.
        try {
            String totalCacheSize = CacheCleanUtils.getTotalCacheSize(this);
            cacheText.setText(totalCacheSize);
        } catch (Exception e) {
            cacheText.setText("0M");
        }
    }

    /**
     * 更新个人信息上的认证提示
     */
    private void refreshAuthenticationHint() {
        // getUser must return an object here, since getIs_certified is called on it directly.
        UserInfo user = UserDataSource.getInstance().getUser();
        String isCertified = user.getIs_certified();
        // Certified ("1"): the text is shown and the image hidden. Otherwise the text is hidden
        // and the image shows until the row has been tapped once; for example "0" with no stored
        // flag shows only the image.
        if ("1".equals(isCertified)) {
            authenticationHintImage.setVisibility(View.GONE);
            authenticationHintText.setVisibility(View.VISIBLE);
        } else {
            boolean hadClicked = AppPreferencesHelper.getBoolean("had_authentication_hint");
            if (hadClicked) {
                authenticationHintImage.setVisibility(View.GONE);
            } else {
                authenticationHintImage.setVisibility(View.VISIBLE);
            }
            authenticationHintText.setVisibility(View.GONE);
        }
    }

    /**
     * 当前版本号
     */
    private void showCurrentVersion() {
        // The label is a fixed prefix followed by the version name from DeviceUtils.
        updateText.setText("当前版本V" + DeviceUtils.getVersionName(this));
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // Runs the version request on the io scheduler, turns "responseData" into a
        // NewVersionModel inside flatMap, and handles the result on the main thread.
        disposables.add(SettingNetWork.getInstance()
                .checkVersion()
                .flatMap(new Function<JSONObject, ObservableSource<NewVersionModel>>() {
                    @Override
                    public ObservableSource<NewVersionModel> apply(JSONObject jsonObject) throws Exception {
                        NewVersionModel newVersion = null;
                        if (jsonObject != null) {
                            JSONObject responseData = jsonObject.optJSONObject("responseData");
                            String json = responseData == null ? null : responseData.toString();
                            if (!TextUtils.isEmpty(json)) {
                                newVersion = new Gson().fromJson(json, NewVersionModel.class);
                            }
                        }
                        return newVersion == null ? Observable.<NewVersionModel>empty() : Observable.just(newVersion);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NewVersionModel>() {
                    @Override
                    public void accept(NewVersionModel newVersion) throws Exception {
                        if (newVersion == null) {
                            return;
                        }
                        // An empty or missing is_update counts as up to date; clearing the
                        // background and showing the label mirrors the error consumer below.
                        if (TextUtils.isEmpty(newVersion.getIs_update())) {
                            updateText.setBackgroundResource(0);
                            updateText.setText(R.string.already_new_vision);
                            updateText.setVisibility(View.VISIBLE);
                            return;
                        }
                        String isUpdate = newVersion.getIs_update();
                        if (TextUtils.isEmpty(newVersion.getIs_update())) {
                            return;
                        }
                        //有新版本
                        if ("1".equals(isUpdate)) {
                            Constant.isSplashShown = true;
                            updateText.setVisibility(View.VISIBLE);
                            updateText.setText(R.string.has_new_vision);
                            try {
                                String url = newVersion.getDownload_url();
                                if (!url.contains("http")) {
                                    url = "http://" + url;
                                }
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any other non-empty is_update value, such as "0", only shows a toast
                            // and leaves the label as it is.
                            showMessage(R.string.already_new_vision);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A request or parse failure shows the same "already latest" label as an
                        // empty is_update.
                        updateText.setBackgroundResource(0);
                        updateText.setText(R.string.already_new_vision);
                        updateText.setVisibility(View.VISIBLE);
                    }
                }));
    }
}
