package com.fenberex.common.mvp.presenter;

import android.os.Bundle;

import com.fenberex.common.mvp.view.BaseMvpView;

/**
 * The presenter side of the MVP pair. BaseMvpProxy drives its life cycle: created, attached to
 * its view, detached, destroyed; its state is saved with the host's.
 */
public class BaseMvpPresenter<V extends BaseMvpView> {

    private V mMvpView;

    public void onCreatePresenter(Bundle savedState) {
    }

    public void onAttachMvpView(V mvpView) {
        this.mMvpView = mvpView;
    }

    public void onDetachMvpView() {
        mMvpView = null;
    }

    public void onDestroyPresenter() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The attached view, or null between detach and the next attach.
     */
    public V getmMvpView() {
        return mMvpView;
    }
}
