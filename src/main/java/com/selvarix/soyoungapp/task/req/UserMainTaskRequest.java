/*
 * Requests the mission list for a given begin value and turns the JSON envelope of the reply into
 * a UserMainTaskModel. The base HttpJsonRequest drives it through url, onSetParameter, method and
 * onResponseSuccess.
 */
package com.selvarix.soyoungapp.task.req;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.task.entity.UserMainTaskModel;

import java.util.HashMap;

import org.json.JSONObject;

public class UserMainTaskRequest extends HttpJsonRequest<UserMainTaskModel> {
    private int begin;

    public UserMainTaskRequest(int begin, HttpResponse.Listener<UserMainTaskModel> callback) {
        super(callback);
        this.begin = begin;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().buildUrl("/mission/missionlist");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // begin is sent as its decimal string, so 20 is sent as "20".
        params.put("begin", String.valueOf(begin));
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // org.json getString throws when a key is absent, so a reply without errorCode or errorMsg
        // fails here instead of producing a model.
        String errorCode = jsonObject.getString("errorCode");
        String errorMsg = jsonObject.getString("errorMsg");
        UserMainTaskModel userMainTaskModel = new UserMainTaskModel();
        // Only errorCode "0" parses responseData. Any other code keeps an empty model carrying
        // just the code and message, and that model is still returned through
        // HttpResponse.success, so callers must check errorCode.
        if ("0".equals(errorCode)) {
            String responseData = jsonObject.getString("responseData");
            userMainTaskModel = JSON.parseObject(responseData, UserMainTaskModel.class);
        }
        userMainTaskModel.errorCode = errorCode;
        userMainTaskModel.errorMsg = errorMsg;
        return HttpResponse.success(this, userMainTaskModel);

    }
}
