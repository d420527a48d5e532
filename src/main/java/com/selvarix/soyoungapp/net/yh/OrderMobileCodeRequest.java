/*
 * Requests an SMS verification code for a mobile number from the V4 /OrderMobileCode endpoint.
 * onSetParameter sends mobile, countrycode, type and a key derived from the mobile by
 * MD5.md5WithPrefix. onResponseSuccess logs the raw response, then returns a CallBackModel with
 * errorCode, errorMsg and, when present, code_id.
 */
package com.selvarix.soyoungapp.net.yh;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.encrypt.MD5;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description: 获短信验证码
 */
public class OrderMobileCodeRequest extends HttpJsonRequest<CallBackModel> {

    private String type;
    private String mobile;
    private String countryCode;

    /**
     * The argument order is mobile, type, countryCode; type and countryCode are both strings, so a
     * swap compiles and sends each value under the other key.
     */
    public OrderMobileCodeRequest(String mobile, String type, String countryCode, HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
        this.mobile = mobile;
        this.type = type;
        this.countryCode = countryCode;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject ret) throws Exception {
        CallBackModel model = new CallBackModel();
        // The whole response body is written to the log through LogUtils before any field is read.
        LogUtils.log("===========SMScode:" + ret.toString());
        // responseData may be absent or not an object, e.g. on an error response; code_id is
        // then left unset while errorCode and errorMsg are still read.
        JSONObject responseData = ret.optJSONObject("responseData");
        if (responseData != null) {
            model.code_id = responseData.optString("code_id");
        }
        model.errorMsg = ret.optString("errorMsg");
        model.errorCode = ret.optString("errorCode");
        return HttpResponse.success(this, model);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> hashMap) {
        hashMap.put("mobile", mobile);
        hashMap.put("countrycode", countryCode);
        hashMap.put("type", type);
        hashMap.put("key", MD5.md5WithPrefix(mobile));
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/OrderMobileCode");
    }

    @Override
    protected int method() {
        return 1;
    }
}
