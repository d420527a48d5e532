/*
 * Builds each quick-discount request, gives it the same retry policy, tags it with a freshly
 * generated id and sends it through HttpManager. The id is returned so the caller can refer to
 * that request afterwards, while results arrive through the listener passed in.
 */
package com.selvarix.soyoungapp.preferential_pay;

import com.android.volley.DefaultRetryPolicy;
import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.preferential_pay.req.ShanHuiOrderInfoRequest;
import com.selvarix.soyoungapp.preferential_pay.req.ShanHuiSaveOrderRequest;
import com.selvarix.soyoungapp.preferential_pay.req.ShanHuiShowOrderRequest;
import com.selvarix.soyoungapp.preferential_pay.rsp.RspShanHuiSaveOrder;
import com.selvarix.soyoungapp.preferential_pay.rsp.RspShanHuiShowOrder;
import com.selvarix.soyoungapp.ui.yuehui.model.YuehuiOrderinfo;

public class ShanHuiNetManager {

    public static CommonUniqueId requestShowOrder(String id, HttpResponse.Listener<RspShanHuiShowOrder> responselistener){
        ShanHuiShowOrderRequest <RspShanHuiShowOrder> shanHuiShowOrderRequest = new ShanHuiShowOrderRequest<>(id,responselistener, RspShanHuiShowOrder.class);

        // With Volley's DefaultRetryPolicy the first attempt times out after 10000 ms and one
        // retry is allowed; the backoff multiplier of 1 grows the retry's timeout to 10000 + 10000
        // × 1 = 20000 ms.
        shanHuiShowOrderRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1));
        // The id is generated before sending so the same value passed to HttpManager.send can be
        // returned.
        CommonUniqueId commonUniqueId = CommonUniqueId.gen();
        HttpManager.send(commonUniqueId, shanHuiShowOrderRequest, false);
        return commonUniqueId;
    }


    public static CommonUniqueId requestOrderInfo(String id , String activate, HttpResponse.Listener<YuehuiOrderinfo> orderListener){
        // Unlike the other two requests, this one is built without a response class argument and
        // delivers YuehuiOrderinfo.
        ShanHuiOrderInfoRequest yuehuiOrderinfoRequest=new ShanHuiOrderInfoRequest(id, activate,orderListener);
        yuehuiOrderinfoRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1));
        CommonUniqueId commonUniqueId = CommonUniqueId.gen();
        HttpManager.send(commonUniqueId, yuehuiOrderinfoRequest, false);
        return commonUniqueId;
    }


    public static CommonUniqueId saveOrder(String hospital_id, String input_original_money, String balance_original_money, String real_pay_money, String discount_money, String remark, HttpResponse.Listener<RspShanHuiSaveOrder> listener) {
        ShanHuiSaveOrderRequest<RspShanHuiSaveOrder> saveOrderRequest = new ShanHuiSaveOrderRequest<>(hospital_id, input_original_money,balance_original_money,real_pay_money,discount_money,remark,listener, RspShanHuiSaveOrder.class);
        saveOrderRequest.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1));
        CommonUniqueId commonUniqueId = CommonUniqueId.gen();
        HttpManager.send(commonUniqueId, saveOrderRequest, false);
        return commonUniqueId;
    }
}
