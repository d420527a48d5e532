/*
 * Fetches same-city data and tags without any parameters, parsing responseData into a Tag.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.Tag;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取同城数据及标签
 */
public class PostInitTagRequest extends HttpJsonRequest<Tag> {
    public PostInitTagRequest(HttpResponse.Listener<Tag> listener) {
        super(listener);
    }

    @Override
    protected int method() {
        // The only request among these that returns 0 rather than 1 as its method code.
        return 0;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        // getString throws if responseData is missing, so no Tag is built for a reply without it.
        Tag bean = JSON.parseObject(json.getString("responseData"), Tag.class);
        return HttpResponse.success(this, bean);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/position/SameCity");
    }


}
