/*
 * Sends a confirm-receipt request for an order. If the device is offline, it only shows a toast.
 * When the server returns error code "0", it posts OrderDetailRefEvent so order screens can
 * refresh, then opens the confirm-receipt page with the order's product, hospital and, if there is
 * one, doctor fields. Code "-2" shows the server's message, and an unsuccessful response shows a
 * weak-network toast.
 */
package com.selvarix.soyoungapp.main.mine.order;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.fenberex.arouter.Router;
import com.fenberex.common.util.NetUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.net.PostConfirmReceiptRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.yh.OrderDetailRefEvent;

import org.greenrobot.eventbus.EventBus;

public class OrderNetManager {

    /**
     * 确认收货，成功后跳转到确认收货页
     */
    public static void requestConfirmReceipt(final Context activity, final MyYuyueModel model){
        // Skips the request entirely when no network is available.
        if(!NetUtils.isNetworkAvailable(activity)){
            ToastUtils.showShortToast(activity, R.string.network_break);
        }else{
            // The request is keyed by model.order_id; the other model fields are only used to
            // build the next page's extras.
            HttpManager.send(new PostConfirmReceiptRequest(model.order_id,
                    new HttpResponse.Listener<ResponseDataModel>() {
                        @Override
                        public void onResponse(HttpResponse<ResponseDataModel> response) {
                            if (response.isSuccess() && response != null) {
                                // Error codes other than "0" and "-2" end here with no message to
                                // the user.
                                if ("0".equals(response.result.getErrorCode())) {
                                    //通知刷新订单
                                    EventBus.getDefault().post(new OrderDetailRefEvent());
                                    // 跳转到确认收货页
                                    Postcard postcard = new Router("/app/confirm_receipt")
                                            .build()
                                            .withBoolean("isGoWriteDiary", true)
                                            .withString("group_id", model.has_group)
                                            .withString("product_name", model.title)
                                            .withString("pid", model.product_id)
                                            .withString("order_id", model.order_id)
                                            .withString("hospital_id", model.hospital_id)
                                            .withString("hospital_name", model.hospital_name);
                                    // Doctor extras are sent only when there is exactly one
                                    // doctor; with none or two, the page opens without them.
                                    if (model.doctor !=null &&  model.doctor.size()==1) {
                                        postcard.withString("doctor_id", model.doctor.get(0).getDoctor_id());
                                        postcard.withString("doctor_name", model.doctor.get(0).getName_cn());
                                    }
                                    // Navigates from the context passed in, which is the one the
                                    // toasts also use.
                                    postcard.navigation(activity);
                                } else if ("-2".equals(response.result.getErrorCode())) {
                                    ToastUtils.showToast(activity, response.result.getErrorMsg());
                                }
                            } else {
                                ToastUtils.showShortToast(activity, R.string.network_weak);
                            }
                        }
                    }
            ));
        }
    }
}
