/*
 * Runs a video search by keyword against the general server's /search/video path, requesting the
 * given page with page_size 20. errorCode and errorMsg are always copied onto a VideoChannelData,
 * and has_more and the results are filled only when errorCode parses to 0.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSONArray;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelData;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelListData;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 视频频道 搜索结果
 */

public class VideoChannelSearchRequest extends HttpJsonRequest<VideoChannelData> {

    private String keyword;
    private String page;
    private int range = 20;

    public VideoChannelSearchRequest(String keyword, String page, HttpResponse.Listener<VideoChannelData> listener) {
        super(listener);
        this.keyword = keyword;
        this.page = page;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        String errorCode = jsonObject.optString("errorCode");//0成功，
        String errorMsg = jsonObject.optString("errorMsg");//描述
        // getJSONObject throws if responseData is absent; a missing or non-numeric errorCode makes
        // parseInt throw on the check below.
        JSONObject responseData = jsonObject.getJSONObject("responseData");
        VideoChannelData data = new VideoChannelData();
        data.errorCode = errorCode;
        data.errorMsg = errorMsg;
        if(Integer.parseInt(errorCode) == 0&&responseData != null){
            data.has_more = responseData.getString("has_more");
            // The results sit under video_arr here, not list, yet they fill the same list field.
            data.list = JSONArray.parseArray(responseData.optString("video_arr"), VideoChannelListData.class);
        }
        return HttpResponse.success(this,data);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getServerUrl("/search/video");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // page goes in unchanged, so a null page stays null in the map, while keyword passes
        // through String.valueOf and becomes "null" when unset.
        params.put("page",page);
        params.put("page_size",String.valueOf(range));
        params.put("keyword",String.valueOf(keyword));
    }
}
