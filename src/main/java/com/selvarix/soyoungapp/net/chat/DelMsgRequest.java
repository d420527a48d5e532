/*
 * Asks the v8 message/delmsg endpoint to delete by fid and always reports the reply as a success
 * carrying the server's errorCode text. Callers must inspect that string themselves: optString
 * gives the text form of a numeric code and an empty string when errorCode is absent.
 */
package com.selvarix.soyoungapp.net.chat;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class DelMsgRequest extends HttpJsonRequest<String> {

    private String fid;

    public DelMsgRequest(String fid, HttpResponse.Listener<String> listener) {
        super(listener);
        this.fid = fid;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/message/delmsg");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("fid",fid);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        String errCode = jsonObject.optString("errorCode");
        return  HttpResponse.success(this, errCode);
    }
}
