/*
 * Asks the v4 server's /teams/TeamJoinUser path for data, sending no parameters, and turns the
 * reply into a MyLikeHotTagModel. The overrides supply the method code, URL and parameters to the
 * HttpJsonRequest base. onResponseSuccess unwraps responseData and returns the model through
 * HttpResponse.success.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.writediary.MyLikeHotTagModel;

import java.util.HashMap;

import org.json.JSONObject;

public class TeamJoinUserRequest extends HttpJsonRequest<MyLikeHotTagModel> {


    public TeamJoinUserRequest(HttpResponse.Listener<MyLikeHotTagModel> listener) {
        super(listener);
    }

    @Override
    protected int method() {
        // Returns the same method code, 1, as every other request in this document.
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // getString throws JSONException when the key is absent, so a reply without responseData
        // fails here rather than delivering a null model.
        String responseData = jsonObject.getString("responseData");
        MyLikeHotTagModel myLikeHotTagModel = JSON.parseObject(responseData, MyLikeHotTagModel.class);
        return HttpResponse.success(this, myLikeHotTagModel);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/teams/TeamJoinUser");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameters) {
        
    }
}
