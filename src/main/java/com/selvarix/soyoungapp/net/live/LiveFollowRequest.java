/*
 * Sends a follow call from inside a live room, posting zhibo_id, fid and flag to /live/follow. The
 * reply's string errorCode goes to the listener, and errorCode and errorMsg stay readable on the
 * request after the callback.
 */
package com.selvarix.soyoungapp.net.live;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 关注
 * /live/follow
 */
public class LiveFollowRequest extends HttpJsonRequest<String> {

    private String zhiboId;
    private String fid;
    private String flag;
    public String errorCode;
    public String errorMsg;

    @Override
    protected int method() {
        return 1;
    }

    public LiveFollowRequest(String zhiboId, String fid, String flag, HttpResponse.Listener<String> listener) {
        super(listener);
        this.zhiboId = zhiboId;
        this.fid = fid;
        this.flag = flag;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        errorCode = response.optString("errorCode");
        errorMsg = response.optString("errorMsg");
        return HttpResponse.success(this,errorCode);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("zhibo_id", zhiboId);
        params.put("fid", fid);
        // flag is passed through unchanged, and this class gives no meaning to its values.
        params.put("flag", flag);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/follow");
    }
}
