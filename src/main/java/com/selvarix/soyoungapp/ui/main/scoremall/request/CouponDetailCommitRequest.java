/*
 * POST request to the shop's paycoupon endpoint that builds a CouponClickBean by hand from the
 * reply instead of using a JSON mapper. It copies errorMsg and errorCode from the top level and,
 * when responseData holds an object, its optional notice string. The bean is returned as a success
 * even when errorCode is nonzero, so the caller has to check the code.
 */
package com.selvarix.soyoungapp.ui.main.scoremall.request;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.scoremall.model.CouponClickBean;

import java.util.HashMap;

import org.json.JSONObject;

public class CouponDetailCommitRequest extends HttpJsonRequest<CouponClickBean> {

    private HashMap<String, String> mParams;

    public CouponDetailCommitRequest(HashMap<String, String> params, HttpResponse.Listener<CouponClickBean> listener) {
        super(listener);

        this.mParams = params;
    }

    @Override
    protected int method() {
        return Request.Method.POST;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.putAll(mParams);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/xymoneyshop/paycoupon");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // getString makes errorMsg required, since a missing key throws, while optInt gives 0 for
        // a missing errorCode.
        String errorMsg = response.getString("errorMsg");
        int errorCode = response.optInt("errorCode");

        CouponClickBean bean = new CouponClickBean();

        bean.errorCode = errorCode;
        bean.errorMsg = errorMsg;

        String responseData = response.getString("responseData");

        // The server may send the literal [] in place of an object. Skipping that text keeps new
        // JSONObject from being handed an array, and notice stays unset.
        if (!"[]".equals(responseData)) {
            JSONObject object = new JSONObject(responseData);
            if (object.has("notice")) {
                bean.notice = object.getString("notice");
            }
        }

        return HttpResponse.success(this, bean);
    }
}
