/*
 * Request that sends a type and a hospital id, as the type and hospital_id parameters, to
 * addFollowHospitalUrl through the HttpJsonRequest base. It hands the listener the error string
 * found in the reply's responseData object.
 */
package com.fenberex.component_data.common_api;

import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AddFollowHospitalRequest extends HttpJsonRequest<String> {

    private String hospitalId;
    private String type;

    /**
     * Argument order is type first, then hospitalId.
     */
    public AddFollowHospitalRequest(String type,String hospitalId, HttpResponse.Listener<String> listener) {
        super(listener);
        this.type = type;
        this.hospitalId = hospitalId;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return CommonNetWorkUrl.addFollowHospitalUrl;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // getJSONObject throws when responseData is absent, and the exception propagates out of
        // this method. A missing error field does not throw, because optString is used.
        JSONObject responseJson = jsonObject.getJSONObject("responseData");
        String error = responseJson.optString("error");
        return HttpResponse.success(this, error);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("hospital_id", hospitalId);
        params.put("type", type);
    }
}
