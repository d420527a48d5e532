/*
 * Sends a share notice to the task centre. The constructor keeps the four share fields,
 * onSetParameter puts the non-empty ones into the request, and url gives the v8 endpoint.
 * onResponseSuccess turns the answer into the message passed to the listener and fills
 * taskToastMode as a side result, so read that field only after the response has been handled.
 */
package com.fenberex.common.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.bean.TaskToastMode;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Tells the task centre that the user shared something (/mission/tasknotice). The answer's
 * message is the result; the award it reports, if any, is kept in taskToastMode.
 */
public class SharePostRequest extends HttpJsonRequest<String> {

    private final String shareType;
    private final String missionAttribute;
    private final String shareId;
    private final String attr;

    /** The award the answer reported, or null. */
    public TaskToastMode taskToastMode;

    public SharePostRequest(String shareType, String missionAttribute, String shareId, String attr,
                            HttpResponse.Listener<String> listener) {
        super(listener);
        this.shareType = shareType;
        this.missionAttribute = missionAttribute;
        this.shareId = shareId;
        this.attr = attr;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse<String> onResponseSuccess(JSONObject response) throws Exception {
        JSONObject data = response.optJSONObject("responseData");
        // optString yields "" when the answer has no top-level errorMsg.
        String message = response.optString("errorMsg");
        if (data != null) {
            if (data.has("mission_status")) {
                try {
                    // Parsed with fastjson; a malformed value leaves taskToastMode null instead of
                    // failing the request, and without mission_status the field keeps its previous
                    // value (null on a fresh request).
                    taskToastMode = JSON.parseObject(data.optString("mission_status"), TaskToastMode.class);
                } catch (Exception e) {
                    taskToastMode = null;
                }
            }
            // A message inside responseData overrides the top-level one.
            if (data.has("errorMsg")) {
                message = data.optString("errorMsg");
            }
        }
        return HttpResponse.success(this, message);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        putIfSet(params, "share_type", shareType);
        putIfSet(params, "mission_attribute", missionAttribute);
        putIfSet(params, "share_id", shareId);
        putIfSet(params, "attr", attr);
    }

    private static void putIfSet(HashMap<String, String> params, String key, String value) {
        // Null or empty values are left out of the parameters rather than sent blank.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/mission/tasknotice");
    }
}
