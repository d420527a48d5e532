/*
 * Declares the loading, failure, error and success callbacks of the coupon-detail screen. Only two
 * calls pass data: onSuccess carries a CouponDetailBean and onCommitSuccess a CouponClickBean.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.view;

import com.selvarix.soyoungapp.ui.main.scoremall.model.CouponClickBean;
import com.selvarix.soyoungapp.ui.main.scoremall.model.CouponDetailBean;

/**
 * What the presenter calls on its screen.
 */
public interface CouponDetailView {

    void onMLoading();

    void loadingFail();

    void onMError();

    void loadingSuccess();

    void onSuccess(CouponDetailBean mCouponbean);

    void onCommitSuccess(CouponClickBean mCouponClickBean);
}
