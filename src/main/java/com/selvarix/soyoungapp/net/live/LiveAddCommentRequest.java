/*
 * Posts a comment into a live room. The constructor stores the room id and the text, and
 * onSetParameter sends them as zhibo_id and content to the /live/addcomment server path.
 * onResponseSuccess passes the integer errorCode to the listener and also keeps errorCode and
 * errorMsg on public fields.
 */
package com.selvarix.soyoungapp.net.live;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 直播房间评论
 * /live/addcomment
 */
public class LiveAddCommentRequest extends HttpJsonRequest<Integer> {

    private String zhiboId;
    private String content;
    public int errorCode;
    public String errorMsg;

    @Override
    protected int method() {
        return 1;
    }

    public LiveAddCommentRequest( String zhiboId,String content, HttpResponse.Listener<Integer> listener) {
        super(listener);
        this.zhiboId = zhiboId;
        this.content = content;

    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // optInt yields 0 when errorCode is absent or not numeric, so a reply with no code reaches
        // the listener as 0.
        errorCode = response.optInt("errorCode");
        errorMsg = response.optString("errorMsg");
        return HttpResponse.success(this,errorCode);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("zhibo_id", zhiboId);
        params.put("content", content);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/addcomment");
    }
}
