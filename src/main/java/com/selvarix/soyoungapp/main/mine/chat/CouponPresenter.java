package com.selvarix.soyoungapp.main.mine.chat;

import com.fenberex.common.bean.CouponList;

import java.util.List;

/**
 * Loads the coupons (red packets) a chat user can pick on CouponListActivity and hands them to a
 * LoadDataListener.
 *
 * The app names no request for this list (CouponList's "responseData" shape is all that is
 * known), so loadCoupons reports a failed load: the page then shows its load-failed state.
 */
public class CouponPresenter {

    public interface LoadDataListener {
        void onLoadFailed();

        void onDataLoaded(List<CouponList.Coupon> coupons);
    }

    public void loadCoupons(LoadDataListener listener) {
        if (listener == null) {
            return;
        }
        listener.onLoadFailed();
    }
}
