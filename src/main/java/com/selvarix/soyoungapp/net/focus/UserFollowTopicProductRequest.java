/*
 * Posts user, product, operation, type, date and topic identifiers to the topic-product follow
 * endpoint. Unlike the other follow requests, its success value is the top-level errorCode string,
 * not a field inside responseData.
 */
package com.selvarix.soyoungapp.net.focus;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class UserFollowTopicProductRequest extends HttpJsonRequest<String> {

    private String uid;
    private String pid;
    private String opType;
    private String type;
    private String followDate;
    private String topicId;

    public UserFollowTopicProductRequest(String uid, String pid, String opType, String type,
                                         String followDate, String topicId, HttpResponse.Listener<String> listener) {
        super(listener);
        this.uid = uid;
        this.pid = pid;
        this.opType = opType;
        this.type = type;
        this.followDate = followDate;
        this.topicId = topicId;
    }

    @Override
    public HttpResponse<String> onResponseSuccess(JSONObject jsonObject) throws Exception {

        // optString yields "" when errorCode is absent, so callers get an empty string rather than
        // null.
        String data = jsonObject.optString("errorCode");
        return HttpResponse.success(this,data);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        // All six fields are put as given, including null ones; no field is optional or given a
        // default.
        parameter.put("uid",uid);
        parameter.put("pid", pid);
        parameter.put("op_type", opType);
        parameter.put("type", type);
        parameter.put("follow_date", followDate);
        parameter.put("topic_id", topicId);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/Topic/UserFollowTopicProduct";
    }

    @Override
    protected int method() {
        return 1;
    }

}
