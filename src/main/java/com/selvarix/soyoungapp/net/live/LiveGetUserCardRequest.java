/*
 * Loads a user's profile card by sending home_uid to /live/getusercard. The reply's responseData
 * is parsed with fastjson into a UserCardModel for the listener. No errorCode is read, so the
 * parse runs whatever code the server returns.
 */
package com.selvarix.soyoungapp.net.live;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.live.UserCardModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取用户名片
 * /live/getusercard
 */
public class LiveGetUserCardRequest extends HttpJsonRequest<UserCardModel> {
    private String homeUid;

    public LiveGetUserCardRequest( String homeUid, HttpResponse.Listener<UserCardModel> listener) {
        super(listener);
        this.homeUid = homeUid;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // getString throws JSONException when responseData is missing, and that exception leaves
        // this method before the listener result is built.
        UserCardModel mode = JSON.parseObject(response.getString("responseData"), UserCardModel.class);
        return HttpResponse.success(this,mode);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("home_uid", homeUid);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/live/getusercard");
    }
}
