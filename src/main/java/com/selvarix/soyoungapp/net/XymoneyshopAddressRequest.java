/*
 * Submits a delivery address, recipient name and mobile for a luck_id to the v8
 * /xymoneyshop/address path. The outcome is reported as a CallBackModel carrying the server's
 * errorCode and, when present, errorMsg.
 */
package com.selvarix.soyoungapp.net;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 领奖管理-理地址
 */

public class XymoneyshopAddressRequest extends HttpJsonRequest<CallBackModel> {

    private String luckId;
    private String address;
    private String userName;
    private String mobile;
    public XymoneyshopAddressRequest(String luckId, String address, String userName, String mobile, HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
        this.luckId = luckId;
        this.address = address;
        this.userName = userName;
        this.mobile = mobile;

    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {

        LogUtils.e("=====AWARD_ADDRESS", response.toString());
        CallBackModel model = new CallBackModel();
        // errorCode and errorMsg are read from inside responseData here, not from the reply's top
        // level; getJSONObject throws if that object is missing.
        JSONObject responseData = response.getJSONObject("responseData");
        // getString throws when errorCode is absent, while the has check lets errorMsg stay unset
        // when the server omits it.
        model.errorCode = responseData.getString("errorCode");
        if (responseData.has("errorMsg")){
            model.errorMsg = responseData.getString("errorMsg");
        }

        return HttpResponse.success(this,model);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/xymoneyshop/address");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // Values are put as given, so a null field goes into the map as null.
        params.put("luck_id", this.luckId);
        params.put("address", this.address);
        params.put("user_name", this.userName);
        params.put("mobile", this.mobile);
    }

}
