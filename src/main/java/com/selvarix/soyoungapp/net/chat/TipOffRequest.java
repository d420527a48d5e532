/*
 * Reports a user. The constructor stores the report type, text and reported uid. onSetParameter
 * sends them as tip_type, URL-encoded tip_content and tipoff_uid. The reply's top-level errorCode
 * and errorMsg are copied into a CallBackModel for the listener.
 */
package com.selvarix.soyoungapp.net.chat;

import android.text.TextUtils;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 举报
 *
 */
public class TipOffRequest extends HttpJsonRequest<CallBackModel> {
    /**
     * 举报内容
     */
    String content;
    /**
     * 被举报人uid
     */
    String tipoffUid;

    String tipType;

    /**
     * The argument order differs from the field order: type comes first, then content, then the
     * uid of the reported user.
     */
    public TipOffRequest(String type,String content, String uid, HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
        this.content = content;
        this.tipType = type;
        this.tipoffUid = uid;
    }

    @Override
    protected int method() {
        return 1;
    }



    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        CallBackModel model = new CallBackModel();
        model.errorMsg = json.optString("errorMsg");
        model.errorCode = json.optString("errorCode");
        return HttpResponse.success(this, model);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        // The one-argument URLEncoder.encode uses the platform default charset. tipoff_uid is sent
        // only when non-empty, while tip_type is always put.
        parameter.put("tip_content", URLEncoder.encode(content));
        if (!TextUtils.isEmpty(tipoffUid)) {
            parameter.put("tipoff_uid", tipoffUid);
        }
        parameter.put("tip_type", tipType);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/tipoff");
    }
}
