/*
 * Starts a stage payment for one order and stores the server's answer in public fields, passing
 * only errorCode as text to the listener. The type value selects how the response is read. For the
 * mfb type, redirect is taken straight from responseData. For any other type, code, msg and
 * businessCode are read, and the nested data object is read only on businessCode "0000".
 */
package com.selvarix.soyoungapp.net.yh.bt;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class StageToPayRequest extends HttpJsonRequest<String> {
    private String mobile;
    private String order_id;
    private String order_name;
    private String order_amount;
    private String type;
    /**
     * This field is public and not final, so reassigning it changes which type the parser treats
     * as the redirect-only case.
     */
    public static String mfb = "mfb";

    // 服务端返回数据
    public String code;
    public String msg;
    public int errorCode;
    public String errorMsg;
    public String businessCode;
    public String redirect;
    public String status;
    public String remainingAmount;

    /**
     * Delegates with type "", which sends an empty type and takes the non-mfb parsing path.
     */
    public StageToPayRequest(String mobile, String order_id,
                             String order_name, String order_amount, HttpResponse.Listener<String> listener) {
        this(mobile, order_id, order_name, order_amount, "", listener);
    }

    public StageToPayRequest(String mobile, String order_id, String order_name,
                             String order_amount, String type, HttpResponse.Listener<String> listener) {
        super(listener);
        this.mobile = mobile;
        this.order_id = order_id;
        this.order_name = order_name;
        this.order_amount = order_amount;
        this.type = type;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/payment/StageToPay");
    }


    @Override
    protected void onSetParameter(HashMap<String, String> p) {
        p.put("mobile", mobile);
        p.put("order_id", order_id);
        p.put("order_name", order_name);
        p.put("order_amount", order_amount);
        // type is sent exactly as given, so the shorter constructor sends an empty string here.
        p.put("type", type);
        p.put("return_url", "app.example://close?callback=25");

    }


    @Override
    protected int method() {
        return 1;
    }


    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        errorCode = jsonObject.optInt("errorCode");

        if (errorCode == 0) {
            JSONObject rootobj = jsonObject.optJSONObject("responseData");
            // Calling equals on mfb rather than on type keeps a null type on the else branch.
            if (mfb.equals(type)) {
                // In this branch code, msg, businessCode, status and remainingAmount are left
                // untouched and keep their earlier values.
                redirect = rootobj.optString("redirect");
            } else {
                code = rootobj.optString("code");
                msg = rootobj.optString("msg");
                businessCode = rootobj.optString("businessCode");

                // As in the repayment request, the data fields are read only for businessCode
                // "0000".
                if ("0000".equals(businessCode)) {
                    JSONObject dataobj = rootobj.optJSONObject("data");
                    redirect = dataobj.optString("redirect");
                    status = dataobj.optString("status");
                    remainingAmount = dataobj.optString("remainingAmount");
                }
            }
        } else {
            errorMsg = jsonObject.optString("errorMsg");
        }
        // Example: errorCode 0 yields "0". A nonzero errorCode sets errorMsg and yields that code
        // as text.
        return HttpResponse.success(this, errorCode + "");

    }

}
