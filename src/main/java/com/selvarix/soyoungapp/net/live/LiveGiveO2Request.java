/*
 * Calls /live/gongyang for a live room with zhibo_id and a first_yn flag. The listener always
 * receives errorMsg. When responseData holds mission_status, it is also parsed into the public
 * missionStatus field as a TaskToastMode, which the caller reads off the request.
 */
package com.selvarix.soyoungapp.net.live;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 直播给默认红人加氧
 * /live/gongyang
 */
public class LiveGiveO2Request extends HttpJsonRequest<String> {

    private String zhiboId;
    private boolean firstYn;
    public int errorCode;
    public String errorMsg;

    @Override
    protected int method() {
        return 1;
    }

    public LiveGiveO2Request( String zhiboId,boolean firstYn, HttpResponse.Listener<String> listener) {
        super(listener);
        this.zhiboId = zhiboId;
        this.firstYn = firstYn;

    }
    /**
     * Stays null unless the reply has responseData.mission_status and it parses; a parse failure
     * also sets it to null.
     */
    public TaskToastMode missionStatus;

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        errorCode = response.optInt("errorCode");
        errorMsg = response.optString("errorMsg");
        // This and the next check return early when responseData is missing, is not an object, or
        // lacks mission_status. Each path still reports success with errorMsg.
        if (!response.has("responseData"))
            return HttpResponse.success(this,errorMsg);
        JSONObject data = response.optJSONObject("responseData");
        if (data==null || !data.has("mission_status")){
            return HttpResponse.success(this,errorMsg);
        }
        // A malformed mission_status is caught here, so a bad optional payload does not fail the
        // whole request.
        try {
            missionStatus = JSON.parseObject(data.optString("mission_status"),TaskToastMode.class);
        }catch (Exception e){
            missionStatus = null;
        }
        return HttpResponse.success(this,errorMsg);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("zhibo_id", zhiboId);
        // The boolean becomes text: true sends first_yn=1 and false sends first_yn=0.
        params.put("first_yn", firstYn?"1":"0");
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/gongyang");
    }
}
