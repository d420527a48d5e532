/*
 * Presenter for a coupon detail screen that loads detail data by id and submits a commit, sending
 * both through one interactor with itself as the listener for each. Load results go to the view's
 * onSuccess or error state. Commit results are checked by errorCode: 0 reaches the view's
 * onCommitSuccess, and any other code shows errorMsg as a short toast. The context is used only
 * for toasts. Once destroy() drops the view, later callbacks skip all view work, including the
 * toasts.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.presenter;

import android.content.Context;

import com.fenberex.common.util.ToastUtils;
import com.selvarix.soyoungapp.ui.main.scoremall.interacor.CouponDetailInteractor;
import com.selvarix.soyoungapp.ui.main.scoremall.model.CouponClickBean;
import com.selvarix.soyoungapp.ui.main.scoremall.model.CouponDetailBean;
import com.selvarix.soyoungapp.ui.main.scoremall.view.CouponDetailView;

public class CouponDetailPresenter implements CouponDetailInteractor.OnLoadDataListener, CouponDetailInteractor.OnCommitListener {

    private CouponDetailView mView;

    private Context mContext;

    private CouponDetailInteractor interactor;

    public CouponDetailPresenter(CouponDetailView mView, Context context) {
        this.mView = mView;
        mContext = context;
        interactor = new CouponDetailInteractor();
    }

    public void destroy() {
        if (mView != null) {
            mView = null;
        }
    }

    public void loadData(String id) {
        if (mView != null) {
            mView.onMLoading();
        }
        interactor.loadData(id, this);
    }

    /**
     * Unlike loadData, commit shows no loading state before sending; param goes to the interactor
     * unchanged.
     */
    public void commit(String param) {
        interactor.commit(param, this);
    }

    @Override
    public void onFail(String msg) {
        if (mView != null) {
            ToastUtils.showShortToast(mContext, msg);
            mView.loadingFail();
            mView.onMError();
        }
    }

    @Override
    public void onSuccess(CouponDetailBean couponDetailBean) {
        if (mView != null) {
            mView.loadingSuccess();
            mView.onSuccess(couponDetailBean);
        }
    }

    @Override
    public void onCommitFail() {
        if (mView != null) {
            mView.loadingFail();
            mView.onMError();
        }
    }

    @Override
    public void onCommitSuccess(CouponClickBean bean) {
        if (mView != null) {
            // Both branches end with loadingSuccess, so the loading state closes even when the
            // server rejects the commit with a nonzero errorCode.
            if (bean.errorCode == 0) {
                mView.onCommitSuccess(bean);
            } else {
                ToastUtils.showShortToast(mContext, bean.errorMsg);
            }
            mView.loadingSuccess();
        }
    }
}
