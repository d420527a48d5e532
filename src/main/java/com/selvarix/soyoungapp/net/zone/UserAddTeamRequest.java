/*
 * Sends a POST that adds the user to a team and turns the reply into a CallBackModel. The
 * constructor stores the group id and type, and onSetParameter sends them as form values.
 * onResponseSuccess reads the error code, the message and an optional mission status from the
 * responseData object.
 */
package com.selvarix.soyoungapp.net.zone;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class UserAddTeamRequest extends HttpJsonRequest<CallBackModel> {
    private String tagId;
    private int type;

    public UserAddTeamRequest(String groupId, int type,
                              HttpResponse.Listener<CallBackModel> respListener) {
        super(respListener);
        this.tagId = groupId;
        this.type = type;
    }

    @Override
    protected int method() {
        return 1; // POST
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject obj) throws Exception {
        CallBackModel callBackModel = new CallBackModel();
        // getJSONObject throws when responseData is missing, so the exception leaves this method
        // and no model is returned.
        JSONObject js = obj.getJSONObject("responseData");
        // Without errorCode the model keeps its default fields and is still returned as a success.
        if (js.has("errorCode")) {
            callBackModel.errorCode4INT = js.getInt("errorCode");
            callBackModel.errorMsg = js.getString("errorMsg");
            if (js.has("mission_status")) {
                try {
                    // If mission_status fails to parse, the exception is caught and the field is
                    // set to null, so the rest of the reply is still used.
                    callBackModel.mission_status = JSON.parseObject(js.optString("mission_status"), TaskToastMode.class);
                } catch (Exception e) {
                    callBackModel.mission_status = null;
                }
            }
        }
        return HttpResponse.success(this, callBackModel);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        // The group id passed to the constructor goes out under the key tag_id.
        map.put("tag_id", this.tagId);
        map.put("type", String.valueOf(this.type));
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/useraddteam";
    }
}
