/*
 * Sends the six constructor values as uid, pid, op_type, type, follow_date and topic_id to
 * CommonNetWorkUrl.followTopicUrl and hands the listener only the reply's top-level errorCode as a
 * string.
 */
package com.fenberex.component_data.common_api;

import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class UserFollowTopicProductRequest extends HttpJsonRequest<String> {
    private String userId;
    private String productId;
    private String opType;
    private String type;
    private String followDate;
    private String topicId;

    public UserFollowTopicProductRequest(String userId, String productId, String opType, String type, String followDate, String topicId, HttpResponse.Listener<String> callback) {
        super(callback);
        this.userId = userId;
        this.productId = productId;
        this.opType = opType;
        this.type = type;
        this.followDate = followDate;
        this.topicId = topicId;
    }

    @Override
    protected String url() {
        return CommonNetWorkUrl.followTopicUrl;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        // Every value is put unconditionally, whatever the caller passed.
        map.put("uid",userId);
        map.put("pid",productId);
        map.put("op_type",opType);
        map.put("type",type);
        map.put("follow_date",followDate);
        map.put("topic_id",topicId);

    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // optString returns "" when errorCode is absent, so the listener gets "" rather than null.
        String type = jsonObject.optString("errorCode");
        return HttpResponse.success(this,type);
    }
}
