/*
 * Sends fid and flag, plus uid and xy_token when a user id was given, to
 * CommonNetWorkUrl.followUserUrl and hands the listener responseData's error string; a parsed
 * mission_status is left in the public missionStatus field for the caller to read.
 */
package com.fenberex.component_data.common_api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.bean.TaskToastMode;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description: 关注用户
 */
public class UserFollowUserRequest extends HttpJsonRequest<String> {
    private String flag;
    private String followedId;
    /**
     * Written only in onResponseSuccess; it stays null when the reply has no mission_status or it
     * cannot be parsed.
     */
    public TaskToastMode missionStatus;
    private String xyToken;
    private String userId;

    /**
     * This form leaves userId and xyToken null, so onSetParameter sends neither.
     */
    public UserFollowUserRequest(String flag, String followedId,HttpResponse.Listener<String> callback) {
        super(callback);
        this.flag = flag;
        this.followedId = followedId;
    }
    public UserFollowUserRequest(String flag, String followedId, String userId,String xyToken,HttpResponse.Listener<String> callback) {
        super(callback);
        this.flag = flag;
        this.followedId = followedId;
        this.xyToken = xyToken;
        this.userId = userId;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // jsonObject is replaced by responseData, and org.json throws when that key is missing.
        jsonObject = jsonObject.getJSONObject("responseData");
        // "" when responseData has no error key.
        String error = jsonObject.optString("error");

        try {
            if(jsonObject.has("mission_status")){
                missionStatus = JSON.parseObject(jsonObject.optString("mission_status"), TaskToastMode.class);
            }
        } catch (Exception e){
            missionStatus = null;
        }
        return HttpResponse.success(this, error);
    }

    @Override
    protected String url() {
        return CommonNetWorkUrl.followUserUrl;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("fid", followedId);
        map.put("flag", flag);
        //当uid不为空时，添加uid、xy_token
        if(!TextUtils.isEmpty(userId)){
            map.put("uid", userId);
            // xy_token is sent whenever uid is, even if xyToken is null.
            map.put("xy_token", xyToken);
        }
    }
}
