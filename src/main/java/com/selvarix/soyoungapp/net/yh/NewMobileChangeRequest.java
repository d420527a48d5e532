/*
 * Submits a phone-number change to the V4 /NewMobileChange endpoint with the new mobile, its
 * verification code, a country code and a type. onSetParameter also sends key, computed by
 * MD5.md5WithPrefix from the mobile. onResponseSuccess returns only errorCode and errorMsg in a
 * CallBackModel.
 */
package com.selvarix.soyoungapp.net.yh;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.encrypt.MD5;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 更换手机号
 */
public class NewMobileChangeRequest extends HttpJsonRequest<CallBackModel> {
    private String type;
    private String mobile;
    private String code;
    private String countryCode;

    /**
     * The constructor order is mobile, code, countryCode, type, while OrderMobileCodeRequest takes
     * type before countryCode; keep the argument order straight when moving between them.
     */
    public NewMobileChangeRequest(String mobile, String code, String countryCode, String type, HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
        this.mobile = mobile;
        this.code = code;
        this.type = type;
        this.countryCode = countryCode;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject ret) throws Exception {
        CallBackModel model = new CallBackModel();
        model.errorCode = ret.optString("errorCode");
        model.errorMsg = ret.optString("errorMsg");
        return HttpResponse.success(this, model);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> hashMap) {
        hashMap.put("mobile", mobile);
        hashMap.put("type", type);
        hashMap.put("code", code);
        hashMap.put("countrycode", countryCode);
        // key depends only on mobile, so it is always computed from the same value that is sent as
        // mobile.
        hashMap.put("key", MD5.md5WithPrefix(mobile));
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/NewMobileChange");
    }

    @Override
    protected int method() {
        return 1;
    }
}
