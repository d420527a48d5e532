/*
 * Loads the video channel home data, banners and tags, from the v8 server with no parameters. It
 * always reports errorCode and errorMsg on the returned VideoChannelMainData. The banner and tag
 * lists are parsed only when errorCode is 0.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSONArray;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.Tag;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelBannerData;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelMainData;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 视频频道-首页
 */

public class VideoMainRequest extends HttpJsonRequest<VideoChannelMainData> {


    public VideoMainRequest(HttpResponse.Listener<VideoChannelMainData> listener) {
        super(listener);
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        String errorCode = jsonObject.optString("errorCode");//0成功，
        String errorMsg = jsonObject.optString("errorMsg");//描述
        // getJSONObject throws if responseData is absent, so even an error reply must carry that
        // object to reach the listener.
        JSONObject responseData = jsonObject.getJSONObject("responseData");
        VideoChannelMainData data = new VideoChannelMainData();
        data.errorCode = errorCode;
        data.errorMsg = errorMsg;
        // parseInt throws for a missing or non-numeric errorCode; any code other than 0 leaves
        // banner and tags unset on the returned data.
        if(Integer.parseInt(errorCode) == 0&&responseData != null){
            data.banner = JSONArray.parseArray(responseData.optString("banner"), VideoChannelBannerData.class);
            data.tags = JSONArray.parseArray(responseData.optString("tags"), Tag.class);
        }
        return HttpResponse.success(this,data);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.VIDEO_CHANNEL_MAIN);

    }

    /**
     * No parameters are added, so the request sends only the method code and URL given here.
     */
    @Override
    protected void onSetParameter(HashMap<String, String> params) {

    }
}
