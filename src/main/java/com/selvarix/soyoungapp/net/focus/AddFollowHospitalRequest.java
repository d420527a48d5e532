/*
 * Posts hospital_id and type to the follow-hospital endpoint. The success value is the "error"
 * string inside responseData, or "" when that key is absent.
 */
package com.selvarix.soyoungapp.net.focus;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AddFollowHospitalRequest extends HttpJsonRequest<String> {

    private String type;

    private String hospitalId; // 要关注的医院ID

    public AddFollowHospitalRequest(String type, String hospitalId, HttpResponse.Listener<String> listener) {
        super(listener);
        this.type = type;
        this.hospitalId = hospitalId;
    }

    @Override
    public HttpResponse<String> onResponseSuccess(JSONObject jsonObject) throws Exception {
        // getJSONObject throws if the reply has no responseData object, and that ends the parse
        // before a success response is built.
        JSONObject responseData = jsonObject.getJSONObject("responseData");
        String data = responseData.optString("error");
        return HttpResponse.success(this,data);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("hospital_id", hospitalId);
        // Both values are sent as given; nothing here checks for null or empty values.
        parameter.put("type", type);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/addfollowhospital";
    }

    @Override
    protected int method() {
        return 1;
    }

}
