/*
 * Posts a caller-built parameter map to the v8 GetUserInfoByMsg endpoint and returns the reply as
 * an AllTitle. On errorCode 0 the responseData is parsed with fastjson; otherwise an empty
 * AllTitle is returned that carries only the error fields.
 */
package com.selvarix.soyoungapp.net.user;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.main.mine.userinfo.model.AllTitle;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class UserByMsgRequest extends HttpJsonRequest<AllTitle> {
    /**
     * Sent exactly as given; this class adds no keys of its own.
     */
    private HashMap<String, String> pramas_map;

    public UserByMsgRequest(HashMap<String, String> pramas, HttpResponse.Listener<AllTitle> listener) {
        super(listener);
        this.pramas_map = pramas;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/users/GetUserInfoByMsg");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> pramas) {
        // putAll replaces any entries already in the outgoing map that use the same keys.
        pramas.putAll(pramas_map);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        AllTitle allTitle = new AllTitle();
        // For a non-zero errorCode the default AllTitle is kept, so its other fields stay at their
        // defaults.
        if (jsonObject.optInt("errorCode") == 0) {
            allTitle = JSON.parseObject(jsonObject.getString("responseData"), AllTitle.class);
        }
        // Set after parsing, so these envelope values win over any same-named fields inside
        // responseData.
        allTitle.errorCode = jsonObject.optInt("errorCode");
        allTitle.errorMsg = jsonObject.optString("errorMsg");
        return HttpResponse.success(this, allTitle);
    }
}
