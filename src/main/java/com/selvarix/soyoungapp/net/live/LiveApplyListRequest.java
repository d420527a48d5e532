/*
 * Fetches the co-hosting application list for a live room by sending zhibo_id to
 * /live/getapplylist. onResponseSuccess reads errorCode and errorMsg as strings. Only when the
 * code is "0" does it parse responseData.list into ApplyList items with fastjson. It always
 * delivers a LiveApplyListModel carrying the code and message, and for any other code the list
 * keeps whatever default LiveApplyListModel gives it.
 */
package com.selvarix.soyoungapp.net.live;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.live.ApplyList;
import com.selvarix.soyoungapp.model.live.LiveApplyListModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 直播连麦列表
 * /live/getapplylist
 */
public class LiveApplyListRequest extends HttpJsonRequest<LiveApplyListModel> {

    private String zhiboId;

    public String errorCode;
    public String errorMsg;

    @Override
    protected int method() {
        return 1;
    }

    public LiveApplyListRequest(String zhiboId, HttpResponse.Listener<LiveApplyListModel> listener) {
        super(listener);
        this.zhiboId = zhiboId;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {

        // Kept on the request as well as copied onto the model, so the outcome can be read from
        // either.
        errorCode = response.optString("errorCode");
        errorMsg = response.optString("errorMsg");
        // responseData is only needed when the code is "0"; optJSONObject returns null when it is
        // missing, so other codes still reach the listener.
        JSONObject jsData = response.optJSONObject("responseData");
        LiveApplyListModel mode = new LiveApplyListModel();
        // The code is compared as a string, and optString turns a numeric 0 from the server into
        // "0", so both forms take this branch.
        if ("0".equals(errorCode)) {
            mode.list = JSON.parseArray(jsData.getString("list"), ApplyList.class);
        }
        mode.errorCode = errorCode;
        mode.errorMsg = errorMsg;
        return HttpResponse.success(this,mode);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("zhibo_id", zhiboId);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/getapplylist");
    }
}
