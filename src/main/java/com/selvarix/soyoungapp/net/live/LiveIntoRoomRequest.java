/*
 * Enters a live room by sending zhibo_id, and from_action when present, to /live/intoroom. The
 * reply becomes a LiveIntoRoom model, parsed from responseData when errorCode is 0 and empty
 * otherwise, with the code and message copied onto it. Unlike several sibling requests, the code
 * and message are kept only on the model, not on the request object.
 */
package com.selvarix.soyoungapp.net.live;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.live.LiveIntoRoom;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 进入直播房间
 * /live/intoroom
 */
public class LiveIntoRoomRequest extends HttpJsonRequest<LiveIntoRoom> {
    String zhiboId;
    String fromAction;

    @Override
    protected int method() {
        return 1;
    }

    public LiveIntoRoomRequest(String zhiboId, String fromAction, HttpResponse.Listener<LiveIntoRoom> listener) {
        super(listener);
        this.zhiboId = zhiboId;
        this.fromAction = fromAction;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // optInt returns 0 for a missing or non-numeric code, so such a reply is treated as zero
        // and its responseData is parsed.
        int errorCode = response.optInt("errorCode");
        String errorMsg = response.optString("errorMsg");
        LiveIntoRoom mode = new LiveIntoRoom();
        if (errorCode==0) {
            mode = JSON.parseObject(response.optString("responseData"), LiveIntoRoom.class);
        }
        mode.errorCode = errorCode;
        mode.errorMsg = errorMsg;
        return HttpResponse.success(this,mode);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("zhibo_id", zhiboId);
        // from_action is left out entirely when it is null or "", instead of being sent empty,
        // since TextUtils.isEmpty treats both alike.
        if (!TextUtils.isEmpty(fromAction)) {
            params.put("from_action", fromAction);
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/intoroom");
    }
}
