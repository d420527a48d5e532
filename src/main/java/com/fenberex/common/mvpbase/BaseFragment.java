/*
 * Builds the screen of each MVP fragment and ties it to its presenter across the fragment
 * lifecycle. The presenter proxy exists from construction, gets its saved state in onCreate, is
 * attached in onViewCreated before the subclass hooks run, is detached in onDestroyView and is
 * destroyed in onDestroy. A connectivity receiver is registered on the activity in onCreate,
 * removed in onDestroy, and reports to setNetworkChange. The load-state, dialog and message
 * methods do nothing until what they need exists: the load service after initLoadRootView, and an
 * attached activity for the dialog and toasts.
 */
package com.fenberex.common.mvpbase;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.fenberex.common.R;
import com.fenberex.common.mvp.factory.PresenterMvpFactoryImpl;
import com.fenberex.common.mvp.presenter.BaseMvpPresenter;
import com.fenberex.common.mvp.proxy.BaseMvpProxy;
import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.common.receiver.NetWorkBroadcastReceiver;
import com.fenberex.common.state_page.EmptyCallback;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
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

/**
 * Base of the MVP fragments. The subclass gives its layout (setLayoutId), which is inflated into
 * mRootView, and fills it in initView, initData and setListener once the view exists. The
 * presenter named by @CreatePresenter is created and attached to the fragment. The load states
 * (loading, empty, failed, time-out, no network) cover the view given to initLoadRootView; a tap
 * on a failed state calls onRefreshData.
 */
public abstract class BaseFragment extends Fragment implements BaseMvpView {

    /**
     * Key under which the presenter's state is stored in the saved Bundle and read back in
     * onCreate.
     */
    private static final String PRESENTER_STATE_KEY = "presenter_state";

    protected Context context;
    protected Activity mActivity;
    protected View mRootView;
    protected CustomTitleBar titleLayout;
    public FenberexStatistic.Builder statisticBuilder = FenberexStatisticHelper.createBuilder();
    protected ImmersionBar mImmersionBar;
    protected LoadService mBaseLoadService;

    /**
     * Built while the fragment is constructed, from the annotation on the runtime subclass
     * (getClass()), so the presenter exists before any lifecycle call.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private final BaseMvpProxy mProxy = new BaseMvpProxy(PresenterMvpFactoryImpl.createFromAnnotation(getClass()));
    private LoadingDialog loadingDialog;
    private NetWorkBroadcastReceiver netWorkReceiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is kept for subclasses; mActivity is set only when the host context is an
        // Activity and stays null otherwise.
        this.context = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on first creation; after a recreate, the saved presenter state reaches the proxy
        // before onViewCreated attaches the view.
        if (savedInstanceState != null) {
            mProxy.setSavedState(savedInstanceState.getBundle(PRESENTER_STATE_KEY));
        }
        if (getActivity() != null) {
            // Seeds the last known state, so a later broadcast counts as a return of the network
            // only if the network was down here.
            networkConnected = SystemUtils.isNetworkAvailable(getActivity());
            netWorkReceiver = new NetWorkBroadcastReceiver();
            netWorkReceiver.setBaseView(this);
            // Connectivity broadcasts reach setNetworkChange through the receiver until onDestroy
            // unregisters it; with no activity nothing is registered, and onDestroy then skips the
            // unregister.
            getActivity().registerReceiver(netWorkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = setLayoutId();
        // A layout id of 0 yields no view; the framework then does not call onViewCreated, so the
        // presenter is never attached and the init hooks never run.
        mRootView = layoutId != 0 ? inflater.inflate(layoutId, container, false) : null;
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRootView = view;
        // The title bar is picked up only if the layout has a view with this id of type
        // CustomTitleBar; otherwise titleLayout stays null.
        View title = view.findViewById(R.id.title_layout);
        if (title instanceof CustomTitleBar) {
            titleLayout = (CustomTitleBar) title;
        }
        // Attached before initView and initData so that presenter calls made from those hooks
        // reach a view.
        mProxy.attachView(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        initView();
        initData(savedInstanceState);
        setListener();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so that onCreate can hand it back to the proxy after the fragment is recreated.
        outState.putBundle(PRESENTER_STATE_KEY, mProxy.savePresenterState());
    }

    @Override
    public void onDestroyView() {
        // A showing dialog is dismissed before the view goes away, and the presenter is detached
        // so its later callbacks find no view.
        hideLoadingDialog();
        mProxy.detachView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (netWorkReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(netWorkReceiver);
            // Clearing the receiver's reference stops it from pointing back at this fragment once
            // unregistered.
            netWorkReceiver.setBaseView(null);
            netWorkReceiver = null;
        }
        mProxy.destroyPresenter();
        // The bar exists only if isImmersionBarEnabled returned true in onViewCreated; a subclass
        // keeps its settings by overriding getIsFinishImmerStatus.
        if (mImmersionBar != null && getIsFinishImmerStatus()) {
            mImmersionBar.destroy();
        }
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

    /** Loads the fragment's data; called by onRefreshData. */
    public void onRequestData() {
    }

    /** Reload, e.g. after a tap on a failed load state. */
    public void onRefreshData() {
        onRequestData();
    }

    /**
     * Off by default; a subclass returns true to have initImmersionBar run in onViewCreated before
     * initView.
     */
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    /** Whether the fragment's status-bar settings are undone when it is destroyed. */
    public boolean getIsFinishImmerStatus() {
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Searches only inside this fragment's root and gives null before onCreateView or when the
        // layout id was 0; the cast is unchecked, so a wrong target type fails where the result is
        // used.
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public BaseMvpPresenter getMvpPresenter() {
        return mProxy.getMvpPresenter();
    }

    public boolean isNetworkConnected() {
        // Asks the system on each call instead of reading networkConnected, so the answer can
        // differ from the last broadcast seen.
        return SystemUtils.isNetworkAvailable(getActivity());
    }

    // ---------------------------------------------------------------- load states

    /** Covers the given view with the load states. */
    protected void initLoadRootView(View target) {
        // With no target the service stays null, and every show method below remains a no-op.
        if (target == null) {
            return;
        }
        // The default callback is LoadingCallback, so the target shows the loading state as soon
        // as it is registered, until showSuccess or another state replaces it.
        mBaseLoadService = new LoadSir.Builder()
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadFailCallback())
                .addCallback(new OverTimeCallback())
                .addCallback(new NoNetWorkCallback())
                .setDefaultCallback(LoadingCallback.class)
                .build()
                .register(target, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        // A tap on a state page goes through onRefreshData, which by default calls
                        // onRequestData.
                        onRefreshData();
                    }
                });
    }

    @Override
    public void showLoading() {
        if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(LoadingCallback.class);
        }
    }

    /**
     * Hiding the loading state means showing the real content, the same as showSuccess.
     */
    public void hideLoading() {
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

    public void showOverTime() {
        if (mBaseLoadService != null) {
            mBaseLoadService.showCallback(OverTimeCallback.class);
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
        Activity activity = getActivity();
        // No dialog is shown when the fragment has no activity or the activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Created on first use and reused afterwards; dismissing it keeps the instance for the
        // next call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setContentView(new ProgressBar(activity));
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // Repeated calls while it is showing do not stack dialogs.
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
        // Empty or null messages and a detached fragment produce no toast.
        if (!TextUtils.isEmpty(msg) && getActivity() != null) {
            ToastUtils.showToast(getActivity(), msg);
        }
    }

    @Override
    public void showMessage(int msgId) {
        if (getActivity() != null) {
            // The resource is resolved only while attached, then goes through the string path
            // above.
            showMessage(getActivity().getString(msgId));
        }
    }

    @Override
    public void onError(String msg) {
        // An error first clears the loading dialog so a failed request does not leave it spinning;
        // the message then follows the same rules as showMessage.
        hideLoadingDialog();
        showMessage(msg);
    }

    @Override
    public void onError(int msgId) {
        if (getActivity() != null) {
            onError(getActivity().getString(msgId));
        }
    }

    // ---------------------------------------------------------------- network

    private boolean networkConnected = true;

    /**
     * Called by NetWorkBroadcastReceiver. onNetworkChange runs when the network comes back after
     * it was lost.
     */
    @Override
    public void setNetworkChange(NetworkInfo info) {
        // A null info counts as disconnected.
        boolean connected = info != null && info.isConnected();
        // Only a down-to-up change fires: starting from true, a disconnect sets false with no
        // call, the next connected broadcast calls onNetworkChange once, and further connected
        // broadcasts call nothing.
        boolean cameBack = connected && !networkConnected;
        networkConnected = connected;
        if (cameBack) {
            onNetworkChange();
        }
    }

    /** The network came back; the fragment may reload its data. */
    public void onNetworkChange() {
    }
}
