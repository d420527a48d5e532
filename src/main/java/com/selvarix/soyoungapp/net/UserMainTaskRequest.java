/*
 * Requests the v8 mission list starting from the caller's begin value. It always delivers a
 * UserMainTaskModel stamped with the reply's errorCode and errorMsg, so server-side failures reach
 * the listener through the same success path.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.UserMainTaskModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class UserMainTaskRequest extends HttpJsonRequest<UserMainTaskModel> {

    private int begin;

    public UserMainTaskRequest(int begin, HttpResponse.Listener<UserMainTaskModel> listener) {
        super(listener);
        this.begin = begin;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // Both keys are read with getString, which throws if either is missing, before the code is
        // checked.
        String errorCode = response.getString("errorCode");
        String errorMsg = response.getString("errorMsg");
        UserMainTaskModel model = new UserMainTaskModel();
        // Only errorCode "0" parses responseData; any other code keeps the empty model, so callers
        // must check model.errorCode. The assignments after the if land on whichever model is
        // returned.
        if ("0".equals(errorCode)) {
            String responseData = response.getString("responseData");
            model = JSON.parseObject(responseData, UserMainTaskModel.class);
        }
        model.errorCode = errorCode;
        model.errorMsg = errorMsg;

        return HttpResponse.success(this,model);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/mission/missionlist");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("begin", String.valueOf(begin));
    }

}
