/*
 * Sends a new order's amounts for one hospital and the signed-in user, and parses the reply into
 * an RspShanHuiSaveOrder. The constructor stores six strings and a response class; onSetParameter
 * copies the strings into form fields, url() names the SaveOrder endpoint, and onResponseSuccess
 * creates a response object by reflection and lets it parse the JSON. The reply's sh_order_id uses
 * the same field name that ShanHuiOrderInfoRequest sends.
 */
package com.selvarix.soyoungapp.preferential_pay.req;

import android.text.TextUtils;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.common.BaseRsp;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.preferential_pay.rsp.RspShanHuiSaveOrder;

import java.util.HashMap;

import org.json.JSONObject;

public class ShanHuiSaveOrderRequest<T extends BaseRsp> extends HttpJsonRequest<RspShanHuiSaveOrder> {
    public String hospitalId;
    public String inputOriginalMoney;
    public String balanceOriginalMoney;
    public String realPayMoney;
    public String discountMoney;
    public String balanceInfo;
    /**
     * Must be RspShanHuiSaveOrder or a subclass with an accessible no-argument constructor,
     * because onResponseSuccess creates it with newInstance and casts the result to
     * RspShanHuiSaveOrder.
     */
    private Class<T> responseClass;

    public ShanHuiSaveOrderRequest(String hospitalId, String inputOriginalMoney, String balanceOriginalMoney,
                                   String realPayMoney, String discountMoney, String balanceInfo,
                                   HttpResponse.Listener<RspShanHuiSaveOrder> listener, Class<T> responseClass) {
        super(listener);
        this.responseClass = responseClass;
        this.hospitalId = hospitalId;
        this.inputOriginalMoney = inputOriginalMoney;
        this.balanceOriginalMoney = balanceOriginalMoney;
        this.realPayMoney = realPayMoney;
        this.discountMoney = discountMoney;
        this.balanceInfo = balanceInfo;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        final RspShanHuiSaveOrder result = (RspShanHuiSaveOrder) responseClass.newInstance();
        // The response object fills itself from the JSON; any exception from newInstance or parse
        // propagates out of onResponseSuccess.
        result.parse(response);
        return HttpResponse.success(this, result);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("hospital_id", hospitalId);
        params.put("uid", UserDataSource.getInstance().getUid());
        // Unlike balance_info, the four amounts are always put into the map, even when empty or
        // null.
        params.put("input_original_money", inputOriginalMoney);
        params.put("balance_original_money", balanceOriginalMoney);
        params.put("real_pay_money", realPayMoney);
        params.put("discount_money", discountMoney);
        // balance_info is optional and is sent only when it is non-empty.
        if (!TextUtils.isEmpty(balanceInfo)) {
            params.put("balance_info", balanceInfo);
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/Shanhui/SaveOrder");
    }

}
