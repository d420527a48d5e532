/*
 * Posts a parameter map built by the caller to the v4 addusersympthoms path. It reduces the reply
 * to a CallBackModel holding only errorCode and errorMsg, both read from inside responseData
 * rather than from the outer envelope.
 */
package com.selvarix.soyoungapp.net.old;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class AddUserSympthomsRequest extends HttpJsonRequest<CallBackModel> {
    HashMap<String,String> params;

    public AddUserSympthomsRequest(HashMap<String,String> params,HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
        this.params = params;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl()+"/v4/addusersympthoms";
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {
        // Every entry the caller supplied is copied in as-is, replacing any value already stored
        // under the same key.
        param.putAll(params);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject obj) throws Exception {
        CallBackModel callBackModel=new CallBackModel();
        // getJSONObject throws when responseData is missing or is not an object, while optString
        // tolerates a missing code or message.
        callBackModel.errorCode=obj.getJSONObject("responseData").optString("errorCode");
        callBackModel.errorMsg=obj.getJSONObject("responseData").optString("errorMsg");
        return HttpResponse.success(this, callBackModel);
    }
}
