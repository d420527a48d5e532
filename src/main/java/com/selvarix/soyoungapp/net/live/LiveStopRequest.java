/*
 * Sends a POST to /live/stoplive with the chat room id, live id and stream id, and turns the reply
 * into a LiveOverModel for the listener. onSetParameter supplies the three form fields.
 * onResponseSuccess reads errorCode and errorMsg, parses responseData only when the code is 0, and
 * copies both values onto the model as well as onto this request's public fields.
 */
package com.selvarix.soyoungapp.net.live;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.live.LiveOverModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class LiveStopRequest extends HttpJsonRequest<LiveOverModel> {

    private String hxRoomId;
    private String zhiboId;
    private String streamId;
    public int errorCode;
    public String errorMsg;

    public LiveStopRequest(String hxRoomId, String zhiboId, String streamId, HttpResponse.Listener<LiveOverModel> listener) {
        super(listener);
        this.hxRoomId = hxRoomId;
        this.zhiboId = zhiboId;
        this.streamId = streamId;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jobject) throws Exception {
        LiveOverModel model;
        errorCode = jobject.optInt("errorCode");
        errorMsg = jobject.optString("errorMsg");
        // A blank model is made first so that a non-zero code still yields an object carrying the
        // error; for example, errorCode 5 returns an empty LiveOverModel with errorCode 5 and the
        // server's message.
        model = new LiveOverModel();
        if (errorCode == 0) {
            model = JSON.parseObject(jobject.optString("responseData"), LiveOverModel.class);
        }
        // These are set after parsing, so the envelope's values overwrite anything the parser put
        // into these fields.
        model.errorCode = errorCode;
        model.errorMsg = errorMsg;

        return HttpResponse.success(this, model);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("hx_room_id", hxRoomId);
        params.put("zhibo_id", zhiboId);
        params.put("stream_id", streamId);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/stoplive");
    }
}
