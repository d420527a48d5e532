/*
 * Asks the v8 "/product/commentview" path for the comment view of one product in one order, for a
 * given user and optionally an activity. The whole reply object, not only responseData, is bound
 * onto a DiaryCommonViewData with fastjson.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.DiaryCommonViewData;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class DiaryCommonViewRequest extends HttpJsonRequest<DiaryCommonViewData> {
    private String uid;
    private String orderId;
    private String pid;
    private String activityId;

    public DiaryCommonViewRequest(String uid, String pid, String orderId, String activityId, HttpResponse.Listener<DiaryCommonViewData> listener) {
        super(listener);
        this.uid = uid;
        this.pid = pid;
        this.orderId = orderId;
        this.activityId = activityId;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/product/commentview");
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // The top-level reply is re-serialized and bound by field name, so only
        // DiaryCommonViewData fields whose names match top-level keys of the reply are filled.
        DiaryCommonViewData diaryCommonViewData = JSON.parseObject(response.toString(), DiaryCommonViewData.class);
        return HttpResponse.success(this, diaryCommonViewData);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("uid", uid);
        params.put("pid", pid);
        params.put("order_id", orderId);
        // uid, pid and order_id are always sent, while activity_id is added only when it is
        // non-empty.
        if (!TextUtils.isEmpty(activityId)) {
            params.put("activity_id", activityId);
        }
    }

}
