/*
 * Base activity that adds shared behaviour to each screen's lifecycle. onCreate initialises the
 * statistics SDK, installs swipe-back with a listener that hides the soft keyboard while swiping,
 * and pushes the activity onto AppManager's stack. onDestroy cancels this activity's HTTP requests
 * by its unique id, removes it from that stack and releases the immersion bar. onPause and
 * onResume forward to the analytics agents, and onResume also refreshes the statistic builder with
 * device, user and location data and sets up the status bar on the first resume. hookViewToContent
 * overlays any view on the content area through a reused mask view.
 */
package com.fenberex.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.asyncTask.CommonUniqueId;
import com.lorvatec.monitor.LorvatecMonitorAgent;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.ChannelUtil;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.CommonMaskView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.swipe.SwipeBackActivityHelper;
import com.selvarix.soyoungapp.swipe.SwipeBackLayout;

public class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Set to "1" in onPause and never reset, so every resume after the first pause reports "1".
     */
    public String pageStatus = "0";
    private SwipeBackActivityHelper swipeBackHelper;
    private CommonMaskView maskView;
    /**
     * Generated once per instance in the constructor and passed to HttpManager.cancel in
     * onDestroy, so requests tagged with it are cancelled together.
     */
    private CommonUniqueId uniqueId;
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    protected ImmersionBar immersionBar;
    /**
     * Stays true until the first onResume, so the immersion bar is configured only once per
     * activity instance.
     */
    boolean immersionPending = true;
    public Context activityContext;



    public void setupImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        ImmersionBar configuredBar;
        // Uses dark status-bar icons where supported; otherwise it uses a coloured status bar with
        // keyboard handling off. Both branches fit system windows.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            configuredBar = immersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f);
        } else {
            configuredBar = immersionBar.fitsSystemWindows(true).statusBarColor(R.color.status_bar_color).keyboardEnable(false);
        }
        configuredBar.init();

    }

    public BaseAppCompatActivity() {
        uniqueId = CommonUniqueId.gen();
    }
    public static String getChannelName(Context context) {
        String channel = ChannelUtil.getChannelOrDefault(context, "fenberex");
        return channel;
    }

    protected int getContentViewId() {
        return R.id.content;
    }

    public boolean shouldShowToast() {
        return true;
    }

    @Override
    public Resources getResources() {//去除系统字体影响，导致字号变化
        Resources res = super.getResources();
        // A fresh default Configuration resets the font scale, and this runs on every getResources
        // call, so text sizes never follow the system font setting.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void hookViewToContent(View view) {
        View contentView = findViewById(getContentViewId());
        if (contentView == null) {
            Log.e(getClass().getName(), "can't find content view!!");
        } else {
            // The mask view is created once and attached to the content view only the first time;
            // each call then replaces whatever child it held before.
            if (maskView == null) {
                maskView = new CommonMaskView(this);
            }
            if (!maskView.isAttached()) {
                maskView.attachTo(contentView);
            }
            maskView.removeAllViews();
            maskView.addView(view);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        FenberexStatistic.getInstance().init(this.getApplicationContext(), DeviceUtils.getVersionName(activityContext), DeviceUtils.getDeviceUuid(activityContext), getChannelName(activityContext));
        // Swipe-back is created here and completed in onPostCreate through the same helper, so the
        // helper must exist before onPostCreate runs.
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();
        swipeBackHelper.getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Without a focused view there is no window token to hide the keyboard from,
                    // so it returns early. Any exception is only printed, so a swipe never crashes
                    // the screen.
                    if (getCurrentFocus() == null) {
                        return;
                    }
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
            }

            @Override
            public void onScrollOverThreshold() {
            }
        });
        // Registers this activity in the shared stack; onDestroy takes it out again through
        // AppManager.finishActivity.
        AppManager.getInstance().pushActivity(this);
        LogUtils.e("===当前activity：" + "(" + getClass().getSimpleName() + ".java:1" + ")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subclasses that override shouldShowToast to return false keep any pending toasts after
        // this activity is destroyed.
        if (shouldShowToast()) {
            ToastUtils.cancelToasts();
        }
        activityContext = null;
        HttpManager.cancel(uniqueId);
        AppManager.getInstance().finishActivity(this);
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pageStatus = "1";
        // The monitor agent receives activityContext, while TCAgent and MobclickAgent receive the
        // activity itself.
        LorvatecMonitorAgent.getInstance().onPause(activityContext);
        TCAgent.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }


    @Override
    protected void onResume() {
        super.onResume();
        statisticBuilder.setIsBack(pageStatus);//页面是否进行过返回
        String deviceID = AppPreferencesHelper.getString("device_id");
        String uid = AppPreferencesHelper.getString("userid");
        // The position is sent as "longitude,latitude" in that order, for example "116.4,39.9".
        statisticBuilder.setCityId(LocationHelper.getInstance().cityId).setJwd(LocationHelper.getInstance().longitude + "," + LocationHelper.getInstance().latitude).setDeviceId(deviceID).setUid(uid);
        TCAgent.onResume(this);
        MobclickAgent.onResume(this);
        LorvatecMonitorAgent.getInstance().onResume(activityContext);
        if (immersionPending) {
            setupImmersionBar();
            immersionPending = false;
        }
    }
}
