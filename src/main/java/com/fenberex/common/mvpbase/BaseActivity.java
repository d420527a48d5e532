/*
 * Common base for the app's MVP screens, tying a presenter, load-state pages, a loading dialog,
 * EventBus registration, status-bar styling and request cleanup to the activity life cycle.
 * onCreate restores saved presenter state, sets the layout, attaches this activity through
 * BaseMvpProxy and then runs initView, initData and setListener. onDestroy releases the dialog,
 * the EventBus registration, the presenter, the requests and the status-bar settings. BaseMvpView
 * calls from a presenter end here as toasts, dialog changes or LoadSir state pages; the state
 * pages do nothing until initCallbackView registers a target.
 */
package com.fenberex.common.mvpbase;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.fenberex.common.AppManager;
import com.fenberex.common.R;
import com.fenberex.common.mvp.factory.PresenterMvpFactoryImpl;
import com.fenberex.common.mvp.presenter.BaseMvpPresenter;
import com.fenberex.common.mvp.proxy.BaseMvpProxy;
import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.common.state_page.EmptyCallback;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.util.FenberexStatisticHelper;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.view.LoadingDialog;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.statistic_library.FenberexStatistic;
import com.gyf.barlibrary.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the MVP screens. The subclass gives its layout (setLayoutId) and fills it in initView,
 * initData and setListener, in that order. The presenter named by @CreatePresenter is created
 * and attached to the screen; a title bar with the id title_layout is found for the subclass.
 * The load states (loading, empty, failed, no network) cover the view given to initCallbackView;
 * a tap on a failed state calls onRefreshData.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseMvpView {

    /**
     * Key under which the presenter's own bundle is nested inside the activity's saved state.
     */
    private static final String PRESENTER_STATE_KEY = "presenter_state";

    protected Context context;
    protected CustomTitleBar titleLayout;
    public FenberexStatistic.Builder statisticBuilder;
    protected ImmersionBar mImmersionBar;

    /**
     * Built during field initialization from getClass(), so the presenter type is read from the
     * annotation on the concrete subclass, not on this base class.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private final BaseMvpProxy mProxy = new BaseMvpProxy(PresenterMvpFactoryImpl.createFromAnnotation(getClass()));
    protected LoadService mBaseLoadService;
    private LoadingDialog loadingDialog;
    /** "0" on the first show, "1" once the screen has been left and comes back. */
    public String is_back = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AppManager.getInstance().pushActivity(this);
        statisticBuilder = FenberexStatisticHelper.createBuilder();
        // Saved presenter state is handed to the proxy before attachView below; on a first start
        // there is nothing to restore.
        if (savedInstanceState != null) {
            mProxy.setSavedState(savedInstanceState.getBundle(PRESENTER_STATE_KEY));
        }
        int layoutId = setLayoutId();
        // A layout id of 0 means no layout is set here.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        View title = findViewById(R.id.title_layout);
        // titleLayout stays null when the layout has no title_layout view or when that view is
        // another type, so subclasses must check it before use.
        if (title instanceof CustomTitleBar) {
            titleLayout = (CustomTitleBar) title;
        }
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Attached before the subclass hooks run, so initView, initData and setListener run with
        // the view already attached.
        mProxy.attachView(this);
        initView();
        initData(savedInstanceState);
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (statisticBuilder != null) {
            // Reports whether this resume is a return: the first resume sends "0", and later ones
            // send "1" because onPause has set it.
            statisticBuilder.setIsBack(is_back);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        is_back = "1";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(PRESENTER_STATE_KEY, mProxy.savePresenterState());
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed while the window still exists.
        hideLoadingDialog();
        if (isRegisterEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The presenter is destroyed, then every request collected in compositeDisposable is
        // disposed; nulling the field makes getCompositeDisposable build a fresh one if asked
        // again.
        mProxy.destroyPresenter();
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
        // Status-bar settings are undone only when getIsFinishImmerStatus returns true; a subclass
        // can return false to keep them.
        if (mImmersionBar != null && getIsFinishImmerStatus()) {
            mImmersionBar.destroy();
        }
        // Removes the activity from the app-wide stack it joined in onCreate.
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    // ---------------------------------------------------------------- for subclasses

    protected abstract int setLayoutId();

    protected void initView() {
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    protected void setListener() {
    }

    /** Loads the screen's data; called by onRefreshData. */
    public void onRequestData() {
    }

    /** Reload, e.g. after a tap on a failed load state. */
    public void onRefreshData() {
        onRequestData();
    }

    protected boolean isRegisterEventBus() {
        return false;
    }

    /** Whether the activity's status-bar settings are undone when it is destroyed. */
    public boolean getIsFinishImmerStatus() {
        return true;
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    protected boolean isInitSwipeBackActivity() {
        return true;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnabled = enable;
    }

    private boolean swipeBackEnabled = true;

    /** The requests this screen started; cleared when it is destroyed. */
    public CompositeDisposable getCompositeDisposable() {
        // Created on first use and created again after disposal, so callers never receive a
        // disposed container.
        if (compositeDisposable == null || compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    private CompositeDisposable compositeDisposable;

    /** Runs the upstream on the io scheduler and delivers on the main thread. */
    public static <T> ObservableTransformer<T, T> toMain() {
        return BasePresenter.toMain();
    }

    @SuppressWarnings("unchecked")
    public BaseMvpPresenter getMvpPresenter() {
        return mProxy.getMvpPresenter();
    }

    public Context getContext() {
        return context;
    }

    public boolean isNetworkConnected() {
        return SystemUtils.isNetworkAvailable(this);
    }

    public void hideKeyboard() {
        // Uses the focused view's window token; with nothing focused, the keyboard is left as it
        // is.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    // ---------------------------------------------------------------- load states

    /** Covers the whole content with the load states. */
    protected void initCallbackView() {
        // android.R.id.content is the window's content frame, so the states cover everything the
        // layout shows.
        initCallbackView(findViewById(android.R.id.content));
    }

    /** Covers the given view with the load states. */
    protected void initCallbackView(View target) {
        if (target == null) {
            return;
        }
        // LoadingCallback is the default, so the target shows the loading page as soon as it is
        // registered, until showSuccess or another state replaces it.
        mBaseLoadService = new LoadSir.Builder()
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadFailCallback())
                .addCallback(new NoNetWorkCallback())
                .setDefaultCallback(LoadingCallback.class)
                .build()
                .register(target, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        // A reload tap from any registered state page goes to onRefreshData.
                        onRefreshData();
                    }
                });
    }

    @Override
    public void showLoading() {
        // Each state method does nothing until initCallbackView has registered a target.
        if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(LoadingCallback.class);
        }
    }

    public void hideLoading() {
        showSuccess();
    }

    /** Takes the load-state page away, as showSuccess. */
    public void removeLoadPage() {
        showSuccess();
    }

    @Override
    public void showSuccess() {
        if (mBaseLoadService != null) {
            mBaseLoadService.showSuccess();
        }
    }

    @Override
    public void showEmpty() {
        if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(EmptyCallback.class);
        }
    }

    @Override
    public void showLoadingFail() {
        if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(LoadFailCallback.class);
        }
    }

    @Override
    public void showNoNetWork() {
        if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(NoNetWorkCallback.class);
        }
    }

    // ---------------------------------------------------------------- dialog and messages

    @Override
    public void showLoadingDialog() {
        // No dialog is shown for a finishing activity. The dialog is built once and reused, and
        // show is skipped when it is already showing.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMessage(String msg) {
        // Empty or null text produces no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(this, msg);
        }
    }

    @Override
    public void showMessage(int msgId) {
        showMessage(getString(msgId));
    }

    @Override
    public void onError(String msg) {
        // An error also closes the loading dialog, so a failed request does not leave it on
        // screen.
        hideLoadingDialog();
        showMessage(msg);
    }

    @Override
    public void onError(int msgId) {
        onError(getString(msgId));
    }

    // ---------------------------------------------------------------- network

    private boolean networkConnected = true;

    /**
     * Called by NetWorkBroadcastReceiver. onNetworkChange runs when the network comes back after
     * it was lost.
     */
    @Override
    public void setNetworkChange(NetworkInfo info) {
        // Example: the flag starts true. A null info sets it to false without a callback. The next
        // connected info gives cameBack true, so onNetworkChange runs once. Further connected
        // infos change nothing.
        boolean connected = info != null && info.isConnected();
        boolean cameBack = connected && !networkConnected;
        networkConnected = connected;
        if (cameBack) {
            onNetworkChange();
        }
    }

    /** The network came back; the activity may reload its data. */
    public void onNetworkChange() {
    }
}
