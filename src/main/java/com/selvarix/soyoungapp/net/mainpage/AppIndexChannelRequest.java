/*
 * Fetches one page of a channel's content by POSTing index, range and channelid to
 * /index/appindexchannel on the V8 server, and parses responseData into a MainPageChannelModel for
 * the listener. No errorCode check is made; the reply is parsed as it comes.
 */
package com.selvarix.soyoungapp.net.mainpage;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.model.MainPageChannelModel;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 渠道 网络请求
 */

public class AppIndexChannelRequest extends HttpJsonRequest<MainPageChannelModel> {
    private String channelId;
    private String index;
    private String range;

    public AppIndexChannelRequest(String channelId, String index, String range, HttpResponse.Listener<MainPageChannelModel> listener) {
        super(listener);
        this.channelId = channelId;
        this.index = index;
        this.range = range;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jobject) throws Exception {
        // getString throws if responseData is absent, and that exception leaves this method
        // instead of producing a model. An error reply that does carry responseData is still
        // parsed.
        MainPageChannelModel mainPageChannelModel = JSON.parseObject(jobject.getString("responseData"), MainPageChannelModel.class);
        return HttpResponse.success(this, mainPageChannelModel);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("index", index);
        params.put("range", range);
        params.put("channelid", channelId);
    }


    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/index/appindexchannel");
    }
}
