/*
 * Sends an order-cancel call to the V4 /cancelorder endpoint. onSetParameter posts the order id
 * and action origin as orderId and from_action. The success handler wraps only the returned
 * errorCode in a CallBackModel for the listener.
 */
package com.selvarix.soyoungapp.net.yh;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description: 取消订单
 */
public class CancelOrderRequest extends HttpJsonRequest<CallBackModel> {

    private String orderId;
    private String fromAction;

    /**
     * The argument order is fromAction then orderId, the reverse of the field declarations;
     * swapping them sends each value under the other key.
     */
    public CancelOrderRequest(String fromAction, String orderId, HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
        this.orderId = orderId;
        this.fromAction = fromAction;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/cancelorder");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> hashMap) {
        hashMap.put("orderId", orderId);
        hashMap.put("from_action", fromAction);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject ret) throws Exception {
        LogUtils.log("===============CancelOrdler:" + ret.toString());
        CallBackModel model = new CallBackModel();
        model.errorCode = ret.optString("errorCode");
        return HttpResponse.success(this, model);
    }
}
