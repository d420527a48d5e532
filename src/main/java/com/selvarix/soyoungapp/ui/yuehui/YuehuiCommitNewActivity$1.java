package com.selvarix.soyoungapp.ui.yuehui;

import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.util.SharedPreferenceUtils;
import com.fenberex.common.util.ToastUtils;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.net.base.HttpResponse;

/**
 * Handles the order-submit response. onLoadingSucc runs at the end whatever the outcome.
 */
class YuehuiCommitNewActivity$1 implements HttpResponse.Listener<CallBackModel> {
    final YuehuiCommitNewActivity this$0;

    YuehuiCommitNewActivity$1(YuehuiCommitNewActivity yuehuiCommitNewActivity) {
        this.this$0 = yuehuiCommitNewActivity;
    }

    @Override
    public void onResponse(HttpResponse<CallBackModel> response) {
        if (response != null && response.isSuccess()) {
            CallBackModel data = response.data;
            // errorCode "0" is success, and data.code then carries the order id handed to the next
            // page.
            if ("0".equals(data.errorCode)) {
                String order_id = data.code;
                // The entered mobile is saved as the login mobile only when the activity had no
                // phone on record.
                if (!this.this$0.mHasPhone) {
                    UserDataSource.getInstance().saveLogin_mobile(this.this$0.mMobile);
                }
                // The insurance toggle state is stored as "1" or "0", and only for orders whose
                // insuranceYn is "1".
                if ("1".equals(this.this$0.mOrderModel.insuranceYn)) {
                    YuehuiCommitNewActivity yuehuiCommitNewActivity = this.this$0;
                    SharedPreferenceUtils.putString(yuehuiCommitNewActivity, "insurance_flag", yuehuiCommitNewActivity.mInsuranceToggle.isChecked() ? "1" : "0");
                }
                Postcard obj = new Router("/app/yue_hui_zhi_fu_bao").build().a("order_id", order_id).a("from_action", this.this$0.from_action).a("order_action", this.this$0.order_action).a("cnt", "" + this.this$0.cartView.getmMount()).a("product_type", this.this$0.mOrderModel.product_type).a("insuranceCouponId", this.this$0.insuranceCouponId);
                // is_tuan is forwarded only when it is non-empty and not "0".
                if (!TextUtils.isEmpty(this.this$0.is_tuan) && !"0".equals(this.this$0.is_tuan)) {
                    obj.a("is_tuan", this.this$0.is_tuan);
                }
                if ("1".equals(this.this$0.is_from_xy_shop)) {
                    obj.a("is_from_xy_shop", this.this$0.is_from_xy_shop);
                }
                // showloading is added only when is_from_xy_shop is "1" and final_deposit is empty
                // or "0".
                if ("1".equals(this.this$0.is_from_xy_shop) && ("0".equals(this.this$0.mOrderModel.final_deposit) || TextUtils.isEmpty(this.this$0.mOrderModel.final_deposit))) {
                    obj.a("showloading", "1");
                }
                obj.a(this.this$0.context);
                // The activity is finished 2000 ms after navigation is started, not at once.
                new Handler().postDelayed(() -> {
                    this.this$0.finish();
                }, 2000L);
            } else if (!"1003".equals(data.errorCode) && !"1002".equals(data.errorCode) && !"1001".equals(data.errorCode)) {
                // This branch handles any non-zero code except 1001, 1002 and 1003, which go to
                // errorDialog instead. ERROR_SALE_OUT also disables the submit button.
                if (this.this$0.ERROR_SALE_OUT.equals(data.errorCode)) {
                    this.this$0.bt_commit.setEnabled(false);
                    this.this$0.bt_commit.setText(R.string.yuehui_cart_tips3);
                }
                if (!TextUtils.isEmpty(data.errorMsg)) {
                    ToastUtils.showShortToast(((YuehuiCommitNewActivity) this.this$0).context, data.errorMsg);
                }
            } else {
                this.this$0.errorDialog(data.errorCode, data.errorMsg);
            }
        }
        // Runs as well when the response is null or not successful.
        this.this$0.onLoadingSucc();
    }
}
