/*
 * Base for the app's screens, combining the swipe-back helper, status bar styling, analytics hooks
 * and a mask layer for loading, failure and empty states. onCreate initialises statistics, builds
 * the SwipeBackActivityHelper and registers the activity with AppManager, and onPostCreate
 * finishes the helper setup. onDestroy removes that registration and hands the activity's
 * CommonUniqueId, the same one sendRequest uses, to HttpManager.cancel. The onLoading, onLoadFail
 * and onLoadNoData variants each build a view and pass it to hookViewToContent, which shows it
 * inside one CommonMaskView laid over the content view; onLoadingSucc detaches that mask. onResume
 * refreshes the statistics builder with location, device and user fields.
 */
package com.selvarix.soyoungapp.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.baidu.asyncTask.CommonUniqueId;
import com.lorvatec.monitor.LorvatecMonitorAgent;
import com.gyf.barlibrary.ImmersionBar;
import com.fenberex.common.AppManager;
import com.fenberex.common.data.cache.sp.AppPreferencesHelper;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.plugin.LocationHelper;
import com.fenberex.common.pulltorefresh.PullToRefreshBase;
import com.fenberex.common.pulltorefresh.PullToRefreshListView;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.DeviceUtils;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.widget.CommonMaskView;
import com.fenberex.common.widget.LoadingInitFour;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpRequestBase;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.swipe.SwipeBackActivityHelper;
import com.selvarix.soyoungapp.swipe.SwipeBackLayout;
import com.selvarix.soyoungapp.utils.Tools;

import org.json.JSONException;

public class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Obtained from FenberexStatisticHelper when the activity is constructed; onResume here and in
     * subclasses sets isBack, city, coordinates, device and user on it.
     */
    public  FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.getBuilder();
    /**
     * Limits setStatusBar to the first onResume; later resumes keep the existing ImmersionBar
     * setup.
     */
    boolean isFirstInitStatusBar = true;
    private SwipeBackActivityHelper mHelper;
    protected ImmersionBar mImmersionBar;
    /**
     * Generated once per activity instance and used as the key for every HttpManager send and for
     * the cancel call in onDestroy.
     */
    private CommonUniqueId mUniqueId = CommonUniqueId.gen();
    /**
     * Set to this in onCreate and set to null in onDestroy; reads outside that window get null.
     */
    public Context context;
    private CommonMaskView mCommonMask;
    LoadingInitFour loadingInit;

    /**
     * View id that hookViewToContent covers. Subclasses can return another id to place masks
     * elsewhere; if findViewById finds nothing, no mask is shown.
     */
    protected int getContentID() {
        return R.id.content;
    }

    /**
     * When true, onDestroy cancels outstanding toasts through ToastUtils. A subclass that returns
     * false lets its toasts outlive the screen.
     */
    public boolean getNeedCancelToast() {
        return true;
    }

    @Override
    public Resources getResources() {
        final Resources mResources = super.getResources();

        // Every call overwrites the configuration with defaults, so a system setting such as a
        // larger font scale is replaced by 1.0 before the resources are returned.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        mResources.updateConfiguration(configuration, mResources.getDisplayMetrics());

        return mResources;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        // Valid only after onCreate, which creates mHelper.
        return mHelper.getSwipeBackLayout();
    }

    public CommonUniqueId getUniqueId() {
        return mUniqueId;
    }

    public void hookViewToContent(View v) {
        View content = findViewById(getContentID());
        // Logs and returns without showing v when the content id is not in the current layout, for
        // example before setContentView.
        if (content == null) {
            Log.e(getClass().getName(), "can't find content view!!");
            return;
        }

        // The mask is created lazily once and reused. attachTo runs only while it is not attached,
        // and its children are replaced so that v is the only one shown.
        if (mCommonMask == null) {
            mCommonMask = new CommonMaskView(this);
        }

        if (!mCommonMask.isAttached()) {
            mCommonMask.attachTo(content);
        }

        mCommonMask.removeAllViews();
        mCommonMask.addView(v);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        FenberexStatistic.getInstance().init(getApplicationContext(), DeviceUtils.getVersionName(context), DeviceUtils.getDeviceUuid(context), Tools.getChannelID(context));

        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        // Whenever the swipe state changes while a view has focus, hides the soft keyboard so it
        // does not stay open as the page slides away; exceptions are printed, not thrown.
        mHelper.getSwipeBackLayout().addSwipeListener(new SwipeBackLayout.SwipeListener() {

            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
                try {
                    if (getCurrentFocus() == null) {
                        return;
                    }
                    InputMethodManager inputManager = (InputMethodManager) BaseAppCompatActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(BaseAppCompatActivity.this.getCurrentFocus().getApplicationWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollOverThreshold() {

            }

            @Override
            public void onEdgeTouch(int oritentationEdgeFlag) {

            }
        });
        // Registered here and removed in onDestroy, so AppManager holds only instances between
        // those two calls.
        AppManager.getInstance().pushActivity(this);
        LogUtils.e("===当前activity：(" + this.getClass().getSimpleName() + ".java:1)");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getNeedCancelToast()) {
            ToastUtils.cancelToasts();
        }
        context = null;
        // Pairs with sendRequest and sendRequestOther, which pass the same mUniqueId.
        HttpManager.cancel(mUniqueId);
        AppManager.getInstance().removeActivity(this);
        if(null != mImmersionBar){
            mImmersionBar.destroy();
        }
    }

    /**
     * 加载失败
     */
    public void onLoadFail() {
        // Inflated with a null parent, so layout params from the XML root are not applied until
        // hookViewToContent adds the view to the mask.
        View failView = getLayoutInflater()
                .inflate(R.layout.load_failed_view, null);
        failView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // By default onReloadClick only shows the loading view again; a subclass that
                // needs to fetch again overrides it.
                onReloadClick();
            }
        });
        // Detaching and emptying the mask resets it; hookViewToContent then attaches it again if
        // isAttached reports it detached.
        if (mCommonMask != null) {
            mCommonMask.detach();
            mCommonMask.removeAllViews();
            mCommonMask.destroyDrawingCache();
        }
        hookViewToContent(failView);
    }

    /**
     * 加载失败并提示语
     */
    public void onLoadFail(int descId) {
        View failView = getLayoutInflater().inflate(
                R.layout.load_failed_view, null);
        ((TextView) failView.findViewById(R.id.loadfailtext))
                .setText(descId);
        failView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                onReloadClick();
            }
        });
        if (mCommonMask != null) {
            mCommonMask.detach();
            mCommonMask.removeAllViews();
            mCommonMask.destroyDrawingCache();
        }
        hookViewToContent(failView);
    }

    public void onLoadFail(int descId, View.OnClickListener click) {
        View failView = getLayoutInflater().inflate(
                R.layout.load_failed_view, null);
        // The caller's listener takes the place of the reload behaviour, so onReloadClick is not
        // called from this view.
        failView.setOnClickListener(click);
        ((TextView) failView.findViewById(R.id.loadfailtext))
                .setText(descId);
        if (mCommonMask != null) {
            mCommonMask.detach();
            mCommonMask.removeAllViews();
            mCommonMask.destroyDrawingCache();
        }
        hookViewToContent(failView);
    }

    /**
     * 点击reload重新加载
     */
    protected void onLoadFail(final PullToRefreshListView.IFootClick callBack) {
        View failView = getLayoutInflater().inflate(
                R.layout.load_failed_view, null);
        failView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View view) {
                // Shows the loading view, then hands control to the callback's onReload. This
                // variant does not detach the mask first; hookViewToContent just swaps its child.
                onLoading();
                callBack.onReload();
            }
        });
        hookViewToContent(failView);
    }

    /**
     * 点击reload重新加载
     */
    protected void onLoadFail(PullToRefreshListView pullToRefreshListView, final PullToRefreshListView.IFootClick callBack) {
        // With a non-empty adapter, the list keeps its items and shows a reload footer; a null
        // list, missing adapter or empty adapter falls back to the full-screen failure view. For
        // example, a failure on a later page shows only the footer, while a failure with nothing
        // loaded shows the mask.
        if (pullToRefreshListView != null && pullToRefreshListView.getRefreshableView().getAdapter() != null && !pullToRefreshListView.getRefreshableView().getAdapter().isEmpty()) {

            pullToRefreshListView.showFootReload();
            pullToRefreshListView.setFootReload(callBack);
        } else {

            onLoadFail(callBack);
        }
    }

    /**
     * 加载失败提示toast
     *
     * @param response
     */
    public void onLoadFailWhitToast(final HttpResponse response) {
        // Maps the Volley error type to a toast: network and server errors get fixed messages, and
        // auth, parse and timeout errors show nothing. Because ParseError is checked first, a
        // ParseError whose cause is a JSONException stays silent; other errors with that cause get
        // the parse message, and anything else shows ":" plus its toString.
        VolleyError error = response.error;
        if (error instanceof NetworkError) {
            ToastUtils.showShortToast(this, R.string.try_again_later);
        } else if (error instanceof ServerError) {
            ToastUtils.showShortToast(this, R.string.error_server);
        } else if (error instanceof AuthFailureError) {

        } else if (error instanceof ParseError) {

        } else if (error instanceof TimeoutError) {

        } else if (error.getCause() instanceof JSONException) {
            ToastUtils.showShortToast(this, R.string.error_parse);
        } else {
            ToastUtils.showShortToast(this, ":" + error.toString());
        }
    }

    /**
     * 加载没有数据状态
     */
    protected void onLoadNoData(int descId) {
        // An image of 0 means no replacement, so the layout's own drawable stays.
        onLoadNoData(0, getString(descId));
    }

    /**
     * 加载没有数据状态---用插图标示
     */
    public void onLoadNoData(int img, String desc) {
        View failView = getLayoutInflater().inflate(
                R.layout.load_failed_view, null);

        ImageView imageView = (ImageView) failView.findViewById(R.id.text_click_reload);
        TextView failtext = (TextView) failView.findViewById(R.id.loadfailtext);
        TextView reloadbutton = (TextView) failView.findViewById(R.id.reloadbutton);
        failtext.setText(desc);
        if (0 != img) {
            imageView.setImageResource(img);
        }
        // The reload button is hidden and the view gets no click listener, so the empty state
        // cannot be tapped to reload.
        reloadbutton.setVisibility(View.GONE);
        if (mCommonMask != null) {
            mCommonMask.detach();
            mCommonMask.removeAllViews();
            mCommonMask.destroyDrawingCache();
        }
        hookViewToContent(failView);
    }

    /**
     * 加载没有数据状态
     */
    protected void onLoadNoData(String desc) {
        onLoadNoData(0, desc);
    }

    /**
     * loading 状态，转圈圈
     */
    public void onLoading() {
        // One LoadingInitFour is reused for the life of the activity; start runs before its root
        // view is placed in the mask.
        if (null == loadingInit) {
            loadingInit = new LoadingInitFour(context);
        }
        loadingInit.start();
        hookViewToContent(loadingInit.rootView);
    }

    public void onLoading(int type) {
        if (null == loadingInit) {
            loadingInit = new LoadingInitFour(context);
        }
        // type is used as a background resource id. Since the view is reused, the background stays
        // for later onLoading calls that do not set it.
        loadingInit.rootView.setBackgroundResource(type);
        loadingInit.start();
        hookViewToContent(loadingInit.rootView);
    }

    public void onLoading(int type, String text_id) {
        if (null == loadingInit) {
            // text_id reaches the constructor only when the loader is first created here; if an
            // earlier onLoading built it, the text is passed only through start.
            loadingInit = new LoadingInitFour(context,text_id);
        }
        loadingInit.rootView.setBackgroundResource(type);
        loadingInit.start(text_id);
        hookViewToContent(loadingInit.rootView);
    }

    /**
     * loading 状态，解除
     */
    public void onLoadingSucc() {
        // Returns early when no mask was created, which also skips stopping the loader.
        if (null == mCommonMask) {
            return;
        }

        mCommonMask.detach();
        mCommonMask.removeAllViews();
        mCommonMask.destroyDrawingCache();

        if (loadingInit != null)
            loadingInit.stop();
    }

    /**
     * loading 状态，解除
     */
    protected void onLoadingSucc(PullToRefreshBase pullToRefreshBase) {
        //加载成功和失败需要恢复listview
        if (pullToRefreshBase != null) {
            // Restores the pull-to-refresh list after either outcome; exceptions are printed so
            // that the mask is still removed below.
            try {
                pullToRefreshBase.onRefreshComplete();
                pullToRefreshBase.setRefreshEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onLoadingSucc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the next onResume follows a trip to the background. is_back starts as "0", so
        // only the first resume reports "0".
        is_back = "1";
        LorvatecMonitorAgent.getInstance().onPause(context);
        TCAgent.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Second step of the swipe helper setup, run once the view hierarchy exists; it depends on
        // mHelper from onCreate.
        mHelper.onPostCreate();
    }

    protected void onReloadClick() {
        onLoading();
    }

    /**
     * 是否从后台返回
     */
    public String is_back = "0";

    @Override
    protected void onResume() {
        super.onResume();

        statisticBuilder.setIsBack(is_back);

        // Reads the device and user ids from preferences on each resume, so values stored while
        // another screen was open are picked up. Coordinates are joined as "longitude,latitude";
        // for example, 120.5 and 30.2 give "120.5,30.2".
        String deviceID = AppPreferencesHelper.getString("device_id");
        String userId = AppPreferencesHelper.getString("userid");
        statisticBuilder.setCityId(LocationHelper.getInstance().cityId)
                .setJwd(LocationHelper.getInstance().longitude + "," + LocationHelper.getInstance().latitude)
                .setDeviceId(deviceID)
                .setUid(userId);

        TCAgent.onResume(this);
        MobclickAgent.onResume(this);
        LorvatecMonitorAgent.getInstance().onResume(context);
        if (isFirstInitStatusBar) {
            setStatusBar();
            isFirstInitStatusBar = false;

        }
    }

    protected void sendRequest(final HttpRequestBase httpRequest) {
        // Uncached by default; the two-argument form passes iscache straight to HttpManager.send.
        sendRequest(httpRequest, false);
    }

    protected void sendRequest(final HttpRequestBase httpRequest, boolean iscache) {
        HttpManager.send(mUniqueId, httpRequest, iscache);
    }

    protected void sendRequestOther(final HttpRequestBase httpRequest) {
        HttpManager.sendOther(mUniqueId, httpRequest);
    }

    public void setSwipeBackEnable(boolean isEnabled) {
        // Acts on the SwipeBackLayout's gesture flag, while setSwipeEnable below goes through the
        // helper instead.
        getSwipeBackLayout().setEnableGesture(isEnabled);
    }

    public void setSwipeEnable(boolean enable) {
        mHelper.setSwipeBaseEnable(enable);
    }


    public void setStatusBar() {

        mImmersionBar = ImmersionBar.with(this);
        // Where a dark status bar font is supported, it is turned on with 0.2f passed along;
        // otherwise a fixed status_bar_color background with a light font is used.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            mImmersionBar.fitsSystemWindows(true).statusBarDarkFont(true, 0.2f).init();
        } else {
            mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.status_bar_color).statusBarDarkFont(false).init();
        }

    }

}
