/*
 * Sends fid with a caller-chosen flag to the v4 msgdeny endpoint and returns the outcome in a
 * CallBackModel. uid and xy_token are added as a pair only when uid is non-empty.
 */
package com.selvarix.soyoungapp.net.chat;

import android.text.TextUtils;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 屏蔽消息
 */
public class MsgDenyRequest extends HttpJsonRequest<CallBackModel> {

    String fid;
    String flag;
    String xyToken;
    String uid;

    public MsgDenyRequest(String fid, String flag, String uid, String xyToken,
            HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
        this.fid = fid;
        this.flag = flag;
        this.xyToken = xyToken;
        this.uid = uid;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl()+"/v4/msgdeny";
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("fid", fid);
        map.put("flag", flag);
        // xy_token depends on uid: it goes out only alongside a non-empty uid, even when the token
        // itself is empty or null.
        if (!TextUtils.isEmpty(uid)){
            map.put("uid",uid);
            map.put("xy_token",xyToken);
        }
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        CallBackModel model = new CallBackModel();
        // The result comes from responseData.error and responseData.error_msg, not from a
        // top-level errorCode; getJSONObject throws if responseData is missing or is not an
        // object.
        model.errorCode = jsonObject.getJSONObject("responseData").optString("error");
        model.errorMsg = jsonObject.getJSONObject("responseData").optString("error_msg");
        return HttpResponse.success(this, model);
    }
}
