/*
 * Fetches the online kefu list from the v8 kefu/onlinelist endpoint and parses responseData.list
 * into KeFuModel objects with fastjson.
 */
package com.selvarix.soyoungapp.net.chat;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.msg.KeFuModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class KeFuOnlineListRequest extends HttpJsonRequest<List<KeFuModel>>{

    public KeFuOnlineListRequest(HttpResponse.Listener<List<KeFuModel>> listener) {
        super(listener);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/kefu/onlinelist");
    }

    @Override
    protected int method() {
        return 1;
    }

    /**
     * Adds nothing to the map; this request sends no parameters of its own.
     */
    @Override
    protected void onSetParameter(HashMap<String, String> map) {

    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        String errorCode = jsonObject.optString("errorCode");
        List<KeFuModel> result = null;

        // optString turns a numeric 0 into "0", so this check matches both numeric and string
        // codes; for any other code the listener receives null instead of a list.
        if ("0".equals(errorCode)) {
            JSONObject objs = jsonObject.optJSONObject("responseData");
            String array = objs.optString("list");
            result = JSON.parseArray(array, KeFuModel.class);
        }

        return HttpResponse.success(this, result);
    }

}
