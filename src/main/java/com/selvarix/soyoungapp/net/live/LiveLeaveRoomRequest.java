/*
 * Reports leaving a live chat room by sending hx_room_id and zhibo_id to /live/leaveliveroom.
 * onResponseSuccess reads nothing from the reply and returns null, so no result object is built
 * for the listener.
 */
package com.selvarix.soyoungapp.net.live;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 离开直播聊天室
 * /live/leaveliveroom
 * hx_room_id,zhibo_id
 */
public class LiveLeaveRoomRequest extends HttpJsonRequest<String> {
    private String hxRoomId;
    private String zhiboId;

    @Override
    protected int method() {
        return 1;
    }

    public LiveLeaveRoomRequest(String hxRoomId, String zhiboId, HttpResponse.Listener<String> listener) {
        super(listener);
        this.hxRoomId = hxRoomId;
        this.zhiboId = zhiboId;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {

        return null;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // Both ids are required by the endpoint together and are sent exactly as given to the
        // constructor.
        params.put("hx_room_id", hxRoomId);
        params.put("zhibo_id", zhiboId);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/leaveliveroom");
    }
}
