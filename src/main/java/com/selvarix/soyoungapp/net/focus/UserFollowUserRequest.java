/*
 * Posts fid and flag to the follow-user endpoint, plus uid and xy_token when a uid was given. The
 * success value is the "error" string inside responseData. As a side effect it parses any
 * mission_status into the public missionStatus field, which callers read after the response
 * arrives.
 */
package com.selvarix.soyoungapp.net.focus;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class UserFollowUserRequest extends HttpJsonRequest<String> {
    private String flag, fid, xyToken, uid;
    /**
     * Written only in onResponseSuccess; it keeps its previous value (null on a new instance) when
     * the reply has no mission_status.
     */
    public TaskToastMode missionStatus;
    public UserFollowUserRequest(String flag, String fid, HttpResponse.Listener<String> listener) {
        super(listener);
        this.flag = flag;
        this.fid = fid;
    }

    public UserFollowUserRequest(String flag, String fid, String uid, String xyToken,
                                 HttpResponse.Listener<String> listener) {
        super(listener);
        this.flag = flag;
        this.fid = fid;
        this.xyToken = xyToken;
        this.uid = uid;
    }

    @Override
    public HttpResponse<String> onResponseSuccess(JSONObject jsonObject) throws Exception {
        // Throws if responseData is missing, before missionStatus is touched.
        JSONObject responseData = jsonObject.getJSONObject("responseData");
        String data = responseData.optString("error");
        // A mission_status that fails to parse sets missionStatus to null, but the response is
        // still reported as a success.
        try {
            if(jsonObject.getJSONObject("responseData").has("mission_status")){

                missionStatus = JSON.parseObject(jsonObject.getJSONObject("responseData").optString("mission_status"), TaskToastMode.class);
            }
        } catch (Exception e) {
            missionStatus = null;
        }

        return HttpResponse.success(this, data);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("fid", fid);
        parameter.put("flag", flag);
        // The two-argument constructor leaves uid null, so uid and xy_token are omitted; with a
        // uid, xy_token is sent even if it is null.
        if (!TextUtils.isEmpty(uid)) {
            parameter.put("uid", uid);
            parameter.put("xy_token", xyToken);
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/userfollowuser";
    }

    @Override
    protected int method() {
        return 1;
    }

}
