/*
 * Sends a request that changes a user's avatar, posting the avatar_img and uid values given to the
 * constructor to the changeUserAvatar path on the server base URL. The JSON reply is mapped to a
 * ResultStatusModel and handed to the listener.
 */
package com.selvarix.soyoungapp.main.mine.userinfo.req;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.GsonUtils;
import com.fenberex.component_data.entity.ResultStatusModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class ChangeAvatarRequest extends HttpJsonRequest {
    public String avatarImg;
    public String uid;

    public ChangeAvatarRequest(String avatarImg,String uid,HttpResponse.Listener<ResultStatusModel> listener){
        super(listener);
        this.avatarImg=avatarImg;
        this.uid=uid;
    }


    @Override
    protected int method() {
        // The value comes from the HttpJsonRequest contract and picks the request method used for
        // this call.
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/Users/changeUserAvatar");
    }

    @Override
    protected void onSetParameter(HashMap hashMap) {
        // These keys are the form field names the endpoint reads. Null values are put into the map
        // unchanged.
        hashMap.put("avatar_img",avatarImg);
        hashMap.put("uid",uid);
    }

    @Override
    public void sendOther() {

    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // The whole JSON reply is turned back into a string and parsed into a status model, so
        // fields the model doesn't declare are dropped.
        ResultStatusModel data = GsonUtils.fromJson2(response.toString(), ResultStatusModel.class);
        return HttpResponse.success(this,data);
    }
}
