/*
 * Requests a cash withdrawal of the given amount from the V4 account endpoint without payout
 * account details, and turns the JSON reply into a message string for the listener. The framework
 * fills parameters through onSetParameter and builds the address from url(). It then hands the
 * parsed body to onResponseSuccess, which leaves the outcome in resultCode.
 */
package com.selvarix.soyoungapp.net.pocket;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AddDrawCashApply4NoAccountRequest extends HttpJsonRequest<String> {

    /**
     * Read by callers after the reply. It is "0" on success. Otherwise it holds the server
     * errorCode, or the drawCashApplyId when errorCode was "0".
     */
    public String resultCode;

    private String amount;

    public AddDrawCashApply4NoAccountRequest(String amount, HttpResponse.Listener<String> listener) {
        super(listener);
        this.amount = amount;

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
            // a drawCashApplyId of "1" marks a successful withdrawal
            resultCode = jsonObject.optJSONObject("responseData").optString("drawCashApplyId");
            // Any other id leaves msg empty and resultCode holding that id, yet the listener still
            // receives a success response.
            if("1".equals(resultCode)){
                msg = "提现成功";
                resultCode = "0";
            }
        } else {
            msg = jsonObject.optString("errorMsg");
        }
        return HttpResponse.success(this, msg);
    }


    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("amount", amount);

    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/account/AddDrawCashApply4NoAccount");
    }


}
