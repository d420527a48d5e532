/*
 * Builds a request to the fast-reply message endpoint with the host uid and content as parameters,
 * and turns the JSON reply into a ChatAssociateBean. The bean is parsed from the responseData
 * string, then the top-level errorCode and errorMsg are copied onto it, so callers read status and
 * data from one object. If parsing yields null, an empty bean carries just the status.
 */
package com.selvarix.soyoungapp.main.mine.chat.utils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.main.mine.chat.model.ChatAssociateBean;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

public class ChatAssociateRequest extends HttpJsonRequest<ChatAssociateBean> {

    private String host_uid;
    private String mContent;

    public ChatAssociateRequest(String host_uid, String content, HttpResponse.Listener<ChatAssociateBean> listener) {
        super(listener);
        this.host_uid = host_uid;
        this.mContent = content;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.MESSAGE_FAST_REPLY);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("host_uid", host_uid);
        // Content must not be null here, because replaceAll is called on it. Each percent sign not
        // followed by two hex digits becomes %25, so "50%" turns into "50%25" while "%2F" stays as
        // it is; a repeat run changes nothing, because %25 is itself followed by two hex digits.
        mContent = mContent.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
        params.put("content", mContent);
    }

    @Override
    public HttpResponse<ChatAssociateBean> onResponseSuccess(JSONObject jsonObject) throws Exception {
        // org.json getString and getInt throw JSONException when a key is missing, and this method
        // declares that it passes such exceptions on.
        String responseData = jsonObject.getString("responseData");
        int errorCode = jsonObject.getInt("errorCode");
        String errorMsg = jsonObject.getString("errorMsg");
        ChatAssociateBean chatAssociateBean = JSON.parseObject(responseData, ChatAssociateBean.class);
        if (chatAssociateBean == null) {
            chatAssociateBean = new ChatAssociateBean();
        }
        chatAssociateBean.errorCode = errorCode;
        chatAssociateBean.errorMsg = errorMsg;
        return HttpResponse.success(this, chatAssociateBean);
    }
}
