/*
 * Requests a page of the follow list for a home uid from the listfollowuser endpoint and maps
 * responseData onto an OnlineUser.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.OnlineUser;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.util.HashMap;

public class ListFollowUserRequest extends HttpStringRequest<OnlineUser> {
    /**
     * This field is public and is read when onSetParameter runs, so the index sent is its value at
     * that time. range is fixed at 20 by the constructor.
     */
    public int index;
    private int range;
    private boolean suppressMsg;
    private String flag;
    private String homeUid;

    /**
     * @param suppressMsg 为 false 时请求 msg_yn=1
     */
    public ListFollowUserRequest(boolean suppressMsg, int index, HttpResponse.Listener<OnlineUser> listener, String uid) {
        super(listener);
        this.index = index;
        range = 20;
        this.homeUid = uid;
        this.suppressMsg = suppressMsg;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/listfollowuser";
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        // An empty or null flag falls back to "1".
        parameter.put("flag", TextUtils.isEmpty(flag) ? "1" : flag);
        parameter.put("index", String.valueOf(index));
        parameter.put("range", String.valueOf(range));
        // home_uid is put without a check, so a null uid reaches the map as a null value.
        parameter.put("home_uid", homeUid);
        // With suppressMsg true, the msg_yn key is omitted entirely rather than sent as 0. With
        // suppressMsg false, it is sent as 1.
        if (!suppressMsg) {
            parameter.put("msg_yn", "1");
        }
    }

    @Override
    public HttpResponse parseResponse(String json) throws Exception {
        JSONObject jsonObject = JSON.parseObject(json);
        String data = jsonObject.getString("responseData");
        OnlineUser onlineUser = JSON.parseObject(data, OnlineUser.class);
        return HttpResponse.success(this, onlineUser);
    }
}
