/*
 * Sends a user id with an address, receiver and mobile number to the award-address endpoint and
 * reports the outcome as a CallBackModel. The error code and message are read from inside
 * "responseData", not from the top level. The request always reports success, so the listener has
 * to read errorCode to tell outcomes apart.
 */
package com.selvarix.soyoungapp.net;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AwardAddressRequest extends HttpJsonRequest<CallBackModel> {
    private String uid;
    private String address;
    private String receiver;
    private String mobile;

    public AwardAddressRequest(String uid, String address, String receiver, String mobile, HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
        this.uid = uid;
        this.address = address;
        this.receiver = receiver;
        this.mobile = mobile;
    }

    @Override
    protected int method() {
        return 1;
    }


    @Override
    public HttpResponse onResponseSuccess(JSONObject data) throws Exception {
        LogUtils.e("=====AWARD_ADDRESS",data.toString());
        CallBackModel serverBean = new CallBackModel();
        JSONObject jsonObject = data.getJSONObject("responseData");

        // Both "error" and "msg" must exist inside responseData, because getString throws when
        // either is missing.
        serverBean.errorCode = jsonObject.getString("error");
        serverBean.errorMsg = jsonObject.getString("msg");

        return HttpResponse.success(this, serverBean);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // A null field is put as a null value, which HashMap accepts.
        params.put("uid", uid);
        params.put("address", address);
        params.put("receiver", receiver);
        params.put("mobile", mobile);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/activity/award_address");
    }
}
