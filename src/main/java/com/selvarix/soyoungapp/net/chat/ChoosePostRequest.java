/*
 * Fetches a page of posts from the v8 PersonPost endpoint and turns the responseData part of the
 * reply into a ChoosePostModel with fastjson. As an HttpStringRequest it receives the raw body
 * text in parseResponse and does all JSON parsing itself.
 */
package com.selvarix.soyoungapp.net.chat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.zone.ChoosePostModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.util.HashMap;

/**
 * 选择帖子列表
 */
public class ChoosePostRequest extends HttpStringRequest<ChoosePostModel> {
    private String index;
    private String type;
    private String userId;

    public ChoosePostRequest(HttpResponse.Listener<ChoosePostModel> listener, String index, String type,
                             String userId) {
        super(listener);
        this.index = index;
        this.type = type;
        this.userId = userId;
    }


    @Override
    public HttpResponse parseResponse(String response) throws Exception {
        ChoosePostModel result = new ChoosePostModel();

        // getString returns responseData as JSON text whether the server sends a nested object or
        // a string, so the second parseObject call can map it onto ChoosePostModel either way.
        JSONObject json = JSON.parseObject(response);
        String responseStr = json.getString("responseData");
        result = JSON.parseObject(responseStr, ChoosePostModel.class);
        return HttpResponse.success(this, result);


    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/Post/PersonPost";
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        // index, type and user_id are the constructor's values passed through unchanged, while
        // leixing is always "3".
        map.put("index", index);
        map.put("type", type);
        map.put("leixing", "3");
        map.put("user_id", userId);
    }

}
