package com.fenberex.common.mvp.view;

import android.net.NetworkInfo;

/**
 * The view side of the MVP pair: what every presenter may ask of its screen.
 */
public interface BaseMvpView {

    void showLoadingDialog();

    void hideLoadingDialog();

    void showMessage(String msg);

    void showMessage(int msgId);

    void onError(String msg);

    void onError(int msgId);

    void showLoading();

    void showSuccess();

    void showEmpty();

    void showLoadingFail();

    void showNoNetWork();

    /** The active network changed; info is null when there is none. */
    void setNetworkChange(NetworkInfo info);
}
