/*
 * Drives the settings screen: it shows or hides entries based on login state, shows the cache size
 * and app version, and wires each row to a routed page or a local action. Every click also records
 * an analytics event and posts a statistic built from the shared statisticBuilder. Clearing the
 * cache wipes stored preferences, the disk cache, the Glide memory cache, WebView cookies and the
 * HTTP cache, then refreshes the displayed size. The update check fetches version info over the
 * network off the main thread, parses it with Gson and updates the UI on the main thread. The
 * static Constant.isOffline flag it sets can then change what initData shows. Logout tears down
 * the notification, IM and login state before routing to the home page and closing this screen.
 */
package com.selvarix.soyoungapp.ui.my_center.setting;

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
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.fenberex.arouter.Router;
import com.fenberex.common.Constant;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.statistics.TongJiUtils;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.util.sp.SharedPreMsg;
import com.fenberex.common.widget.SyButton;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.setting.CacheCleanUtils;
import com.selvarix.soyoungapp.model.NewVersionModel;
import com.selvarix.soyoungapp.net.base.HttpRequest;
import com.selvarix.soyoungapp.ui.my_center.my_center_network.MyCenterNetWorkHelper;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.Tools;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * 设置页
 */
@Route(path = "/app/setting")
public class SettingActivity extends BaseActivity {
    /**
     * View references filled by bindViews; they stay null until initView runs, so listeners and
     * data setup must come after it.
     */
    private SyTextView userinfo;
    private View userinfo_line;
    private SyTextView change_phone_number;
    private SyTextView change_password;
    private SyTextView change_address;
    private SyTextView feedback;
    private SyTextView contact_us;
    private FrameLayout phone;
    private SyTextView about_fenberex;
    private FrameLayout clean;
    private SyTextView cache_txt;
    private FrameLayout update;
    private SyTextView update_txt;
    private SyButton exit;

    @Override
    public void initView() {
        // Title bar setup happens before bindViews so the header is ready even if a later lookup
        // fails.
        titleLayout.setLeftImage(R.drawable.top_back_b);
        titleLayout.setMiddleTitle(R.string.setting_txt);
        bindViews();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    private void bindViews() {
        userinfo = (SyTextView) findViewById(R.id.userinfo);
        userinfo_line = findViewById(R.id.userinfo_line);
        change_phone_number = (SyTextView) findViewById(R.id.change_phone_number);
        change_password = (SyTextView) findViewById(R.id.change_password);
        change_address = (SyTextView) findViewById(R.id.change_address);
        feedback = (SyTextView) findViewById(R.id.feedback);
        contact_us = (SyTextView) findViewById(R.id.contact_us);
        phone = (FrameLayout) findViewById(R.id.phone);
        SyTextView phone_txt = (SyTextView) findViewById(R.id.phone_txt);
        about_fenberex = (SyTextView) findViewById(R.id.about_fenberex);
        clean = (FrameLayout) findViewById(R.id.clean);
        cache_txt = (SyTextView) findViewById(R.id.cache_txt);
        update = (FrameLayout) findViewById(R.id.update);
        update_txt = (SyTextView) findViewById(R.id.update_txt);
        exit = (SyButton) findViewById(R.id.exit);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The personal-info row and its divider are shown only to logged-in users, and this check
        // runs once per creation. The logout button is re-checked in onResume instead.
        if (Tools.getIsLogin(this)) {
            userinfo.setVisibility(View.VISIBLE);
            userinfo_line.setVisibility(View.VISIBLE);
        } else {
            userinfo.setVisibility(View.GONE);
            userinfo_line.setVisibility(View.GONE);
        }
        // setVersion writes "current version" text into update_txt first, so the isOffline branch
        // below can overwrite it with the new-version notice.
        setVersion();
        // Constant.isOffline is static and is set to true by getVersion when the server reports an
        // update. While the process lives, reopening this page therefore shows the new-version
        // text instead of the version number.
        if (Constant.isOffline) {
            update_txt.setVisibility(View.VISIBLE);
            update_txt.setText(R.string.has_new_vision);
        }
        // Fills cache_txt with the current total cache size; the same method is called again after
        // a cache clear.
        getCacheData();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Each handler below follows one pattern: navigate or act, fire a TongJiUtils event, then
        // reuse the shared statisticBuilder. setFromAction overwrites the previous click's values
        // before build() and post.
        userinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean "item" extra is passed to the user-info edit route; its meaning lies
                // with the receiving page.
                new Router("/app/user_info_edit").build().withBoolean("item", true).navigation(context);
                TongJiUtils.onEvent("My.personalinfo");
                statisticBuilder.setFromAction("my_settings:personalinfo").setActionFlag("1").setFromActionExt();
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            }
        });
        change_phone_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongJiUtils.onEvent("My.phone.number");
                statisticBuilder.setFromAction("my_settings:phonenumber").setActionFlag("1").setFromActionExt();
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                new Router("/app/change_user_phone").build().navigation(context);
            }
        });
        change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongJiUtils.onEvent("My.password");
                statisticBuilder.setFromAction("my_settings:password").setActionFlag("1").setFromActionExt();
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                new Router("/app/update_pwd").build().navigation(context);
            }
        });
        change_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TongJiUtils.onEvent("My.modifyaddress");
                statisticBuilder.setFromAction("my_settings:manage_address").setActionFlag("1").setFromActionExt();
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                // fromMore=true tells the address page it was opened from here.
                new Router("/app/my_address").build().withBoolean("fromMore",true).navigation(context);
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                new Router("/app/help_feed_back").build().navigation(context);
                TongJiUtils.onEvent("My.help");

                statisticBuilder.setFromAction("my:suggestion").setActionFlag("1").setFromActionExt();
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());

            }
        });
        contact_us.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The contact page is a shared web page whose URL comes from AppBaseUrlConfig plus
                // a fixed path and query.
                new Router("/app/web_common")
                        .build()
                        .withString("url", AppBaseUrlConfig.getInstance().buildUrl("/apps/contact?sys=2"))
                        .navigation(context);
                TongJiUtils.onEvent("My.Contact us");

                // Two statistics are posted: first the click action, then a page-view record for
                // "contact" tied to the user token. The builder is reused, so the order matters.
                statisticBuilder.setFromAction("my_settings:contact").setActionFlag("1").setFromActionExt();
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());

                statisticBuilder.setCurrPage("contact", LoginDataCenterController.getInstance().userToken);
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            }
        });

        //拨打客服电话
        phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows a confirm dialog for calling the fixed service number instead of dialing
                // directly.
                AlertDialogUtilImpl.callPhoneDialog(SettingActivity.this, "4000000000");
                TongJiUtils.onEvent("My.service");

                statisticBuilder.setFromAction("my_settings:service").setActionFlag("1").setFromActionExt();
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());

            }
        });
        //about_fenberex
        about_fenberex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new Router("/app/about_fenberex").build().navigation(context);
                TongJiUtils.onEvent("My.about");


                statisticBuilder.setFromAction("my_settings:about").setActionFlag("0").setFromActionExt();
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());

                // As with contact, a page-view statistic follows the click statistic.
                statisticBuilder.setCurrPage("about_fenberex", LoginDataCenterController.getInstance().userToken);
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            }
        });

        //清楚缓存
        clean.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stored preferences are cleared before the file caches, so both are gone before
                // the size is read again.
                SharedPreMsg.clear(SettingActivity.this.getBaseContext());

                CacheCleanUtils.clearAllCache(getBaseContext());
                try {
                    // Glide's clearMemory must run on the main thread. The check skips it when not
                    // on the main thread, and any exception is caught so the rest of the clear
                    // still runs.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        Glide.get(SettingActivity.this.getBaseContext()).clearMemory();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                showMessage(R.string.clean_cache);
                TongJiUtils.onEvent("My.Clear");

                statisticBuilder.setFromAction("my_settings:clear").setActionFlag("0").setFromActionExt();
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                // Re-reading the size after clearing updates cache_txt to the new, usually
                // smaller, value.
                getCacheData();
                try {
                    // CookieSyncManager is created before CookieManager is used. Failures are
                    // caught so the HTTP cache clear below still runs.
                    CookieSyncManager.createInstance(SettingActivity.this.getBaseContext()).startSync();
                    CookieManager manager = CookieManager.getInstance();
                    // 清除掉所有cookies
                    manager.removeSessionCookie();
                    manager.removeAllCookie();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The network response cache is cleared last, outside the cookie try block.
                HttpRequest.clearNetCacheDate();
            }


        });

        //检查更新
        update.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the asynchronous version request; the result updates update_txt and may
                // open a download.
                getVersion();
                TongJiUtils.onEvent("My.updates");
                statisticBuilder.setFromAction("my_settings:updates").setActionFlag("0").setFromActionExt();
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
            }
        });
        // 退出登录
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout goes through a confirmation dialog; nothing is torn down until OK is
                // pressed.
                showLogOutDialog(R.string.exit_alert);
            }
        });
    }

    private void showLogOutDialog(int resId) {
        // Cancel has no listener, so it only closes the dialog. The final false argument is passed
        // through to AlertDialogUtil.
        AlertDialogUtil.showDialog(this, resId, R.string.cancel, R.string.ok, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The exit button is hidden at once so it can't be pressed twice during teardown.
                SettingActivity.this.exit.setVisibility(View.GONE);
                SettingActivity.this.showLoadingDialog();
                // getSystemService can return null, hence the guard; all notifications posted by
                // the app are cancelled on logout.
                NotificationManager notificationManager = (NotificationManager) SettingActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null){
                    notificationManager.cancelAll();
                }
                // The IM client is logged out before the app's own login state is cleared.
                EMClient.getInstance().logout(false);
                LoginDataCenterController.getInstance().logout();
                // Goes to the main route with index_page 0 and from="logout" so the home page
                // knows why it was opened. This screen then finishes and leaves the stack.
                new Router("/app/main").build().withInt("index_page", 0).withString("from", "logout").navigation(SettingActivity.this.context);// 回到首页
                SettingActivity.this.hideLoadingDialog();
                SettingActivity.this.finish();
            }
        },false);
    }

    /**
     * 获取缓存
     */
    private void getCacheData() {
        // getTotalCacheSize returns a formatted string. If it throws, the display falls back to
        // "0M" instead of crashing.
        try {
            String cachesize = CacheCleanUtils.getTotalCacheSize(SettingActivity.this);
            cache_txt.setText(cachesize);
        } catch (Exception e) {
            cache_txt.setText("0M");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page-view statistic is posted on every resume, not only on first open.
        statisticBuilder.setCurrPage("my_settings", LoginDataCenterController.getInstance().userToken).setFromActionExt();
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());

        // The logout button is shown only when a uid is stored. Because this runs on every resume,
        // returning after logging in or out updates it.
        if (TextUtils.isEmpty(UserDataSource.getInstance().getUid())){
            exit.setVisibility(View.GONE);
        } else {
            exit.setVisibility(View.VISIBLE);
        }
    }

    private void setVersion() {
        // Displays "current version V" plus the installed version name, for example "当前版本V1.2.3"
        // for 1.2.3.
        String versionname = DeviceUtils.getVersionName(this);
        update_txt.setText("当前版本V" + versionname);
    }

    private void getVersion() {
        String versionname = DeviceUtils.getVersionName(this);
        String channelid = Tools.getChannelID(this);
        // The installed version and channel ID are sent. flatMap turns the JSON reply into a
        // NewVersionModel, or null when the reply is null. The work runs on the io scheduler and
        // results arrive on the main thread. The subscription is added to the base composite
        // disposable.
        getCompositeDisposable().add(MyCenterNetWorkHelper.getInstance().versionRequest(versionname, channelid).flatMap(new Function<JSONObject, ObservableSource<NewVersionModel>>() {
            @Override
            public ObservableSource<NewVersionModel> apply(JSONObject resultObject) throws Exception {
                NewVersionModel model = null;
                String jsonStr;
                // Only the "responseData" object is parsed into the model; the outer wrapper is
                // ignored.
                if (resultObject != null && !TextUtils.isEmpty((jsonStr = resultObject.optJSONObject("responseData").toString()))){
                    model = new Gson().fromJson(jsonStr,NewVersionModel.class);
                }
                return Observable.just(model);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NewVersionModel>() {
            @Override
            public void accept(NewVersionModel model) throws Exception {
                // Three outcomes: is_update "1" means an update, so it sets the flag, shows the
                // notice and opens the download URL. Any other non-empty value shows a "latest
                // version" toast. An empty value writes "latest version" into update_txt and
                // clears its background.
                if (model != null){
                    if (!TextUtils.isEmpty(model.getIs_update())) {
                        String is_update = model.getIs_update();
                        if (!TextUtils.isEmpty(model.getIs_update())) {
                            if ("1".equals(is_update)) {
                                // This static flag makes later visits to this page show the
                                // new-version text in initData.
                                Constant.isOffline = true;
                                update_txt.setVisibility(View.VISIBLE);
                                update_txt.setText(R.string.has_new_vision);
                                try {
                                    String download_url = model.getDownload_url();
                                    Uri uri;
                                    if (!download_url.contains("http")) {
                                        uri = Uri.parse("http://" + download_url);
                                    } else {
                                        uri = Uri.parse(download_url);
                                    }
                                    // ACTION_VIEW lets the system pick an app, usually a browser,
                                    // to open the download. Failures such as a null URL or no
                                    // handler are caught and printed.
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(it);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                showMessage(R.string.already_new_vision);
                            }
                        }
                    } else {
                        update_txt.setBackgroundResource(0);
                        update_txt.setText(R.string.already_new_vision);
                        update_txt.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network or parse error shows the same "already latest" state as an empty
                // is_update, so the user sees no error message.
                update_txt.setBackgroundResource(0);
                update_txt.setText(R.string.already_new_vision);
                update_txt.setVisibility(View.VISIBLE);
            }
        }));

    }




}
