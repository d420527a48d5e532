/*
 * Submits a withdrawal with the amount, payout account, account holder name, mobile, type and a
 * code, and reports the server verdict as a message. Unlike the no-account request, success here
 * depends only on errorCode being "0", and the reply body is not read.
 */
package com.selvarix.soyoungapp.net.pocket;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AddDrawCashApplyRequest extends HttpJsonRequest<String> {

    /**
     * Holds "0" after a successful reply and the raw errorCode string otherwise. It is empty if
     * the key is absent, because optString defaults to an empty string.
     */
    public String resultCode;

    private String amount;
    private String mobile;
    private String account;
    private String validName;
    private String type;
    private String code;

    public AddDrawCashApplyRequest(String amount, String mobile,String account, String validName, String type, String code, HttpResponse.Listener<String> listener) {
        super(listener);
        this.amount = amount;
        this.mobile = mobile;
        this.account = account;
        this.validName = validName;
        this.type = type;
        this.code = code;
    }

    @Override
    protected int method() {
        return 1;
    }


    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        String msg = "";
        resultCode = jsonObject.optString("errorCode");
        if ("0".equals(resultCode)) {
            msg = "提现成功";
            resultCode = "0";
        } else {
            msg = jsonObject.optString("errorMsg");
        }
        // Both branches return a success response, so callers must check resultCode to tell a
        // rejected withdrawal from an accepted one.
        return HttpResponse.success(this, msg);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("amount", amount);
        map.put("mobile", mobile);
        map.put("account", account);
        map.put("valid_name", validName);
        map.put("type", type);
        map.put("code", code);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/account/adddrawcashapply");
    }
}
