/*
 * Submits a complaint about a comment, diary or post. The constructor maps its positional
 * arguments onto the fields, and onSetParameter sends the URL-encoded content with type, group id
 * and complaint type. onResponseSuccess parses responseData into a PublishDiaryResultModel and
 * attaches the top-level error code and message.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.PublishDiaryResultModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 评论、日记、帖子、举报
 */
public class PostComplainRequest extends HttpJsonRequest<PublishDiaryResultModel> {


    String reserved1;
    String content;
    String type;
    String reserved2;
    String complainType;
    String reserved3;
    String groupId;

    /**
     * The second argument becomes groupId, the third complainType, the fourth type and the fifth
     * content; the first, sixth and seventh go to reserved fields that onSetParameter does not
     * send.
     */
    public PostComplainRequest(String reserved1, String reserved2, String reserved3, String reserved4, String reserved5, String reserved6, String reserved7, HttpResponse.Listener<PublishDiaryResultModel> listener) {
        super(listener);
        this.reserved1 = reserved1;
        this.content = reserved5;
        this.complainType = reserved3;
        this.type = reserved4;
        this.reserved2 = reserved6;
        this.reserved3 = reserved7;
        this.groupId = reserved2;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        // optString gives an empty string when errorCode or errorMsg is missing.
        String errorCode = json.optString("errorCode");
        String errorMsg = json.optString("errorMsg");
        // getString throws when responseData is absent, so no model is built for such a reply.
        PublishDiaryResultModel postComplainResponse = JSON.parseObject(json.getString("responseData"), PublishDiaryResultModel.class);
        postComplainResponse.setErrorMsg(errorMsg);
        postComplainResponse.setErrorCode(errorCode);
        return HttpResponse.success(this, postComplainResponse);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        // The shuiyin parameter is always sent as "0", whatever the arguments.
        map.put("shuiyin", "0");
        try {
            // If encoding throws, for example on a null content, an empty content is sent instead.
            map.put("content", URLEncoder.encode(content, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            map.put("content", "");
        }
        map.put("type", type);
        map.put("group_id", groupId);
        map.put("complain_Type", complainType);

    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/addthreadnew");
    }


}
