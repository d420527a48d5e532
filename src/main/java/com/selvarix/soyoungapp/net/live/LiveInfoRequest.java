/*
 * Fetches live-room information for one zhibo_id from /live/getliveinfo and delivers it as a
 * LiveOverModel. errorCode is read as an int, so either 0 or "0" counts as zero. responseData is
 * parsed only on zero; otherwise the model is empty apart from the copied code and message.
 */
package com.selvarix.soyoungapp.net.live;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.live.LiveOverModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 直播信息
 * /live/getliveinfo
 */
public class LiveInfoRequest extends HttpJsonRequest<LiveOverModel> {
    private String zhiboId;

    public int errorCode;
    public String errorMsg;

    @Override
    protected int method() {
        return 1;
    }

    public LiveInfoRequest( String zhiboId, HttpResponse.Listener<LiveOverModel> listener) {
        super(listener);
        this.zhiboId = zhiboId;

    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        errorCode = response.optInt("errorCode");
        errorMsg = response.optString("errorMsg");
        LiveOverModel mode = new LiveOverModel();
        // A reply with no errorCode also reaches this branch, because optInt returns 0 for a
        // missing key.
        if (errorCode==0) {
            mode = JSON.parseObject(response.optString("responseData"), LiveOverModel.class);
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
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/getliveinfo");
    }
}
