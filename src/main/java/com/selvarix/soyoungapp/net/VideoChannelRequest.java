/*
 * Loads a page of videos for one tag from the v8 video channel list path, sending index, a fixed
 * range of 20, tag_id and tag_type. errorCode and errorMsg are always copied onto the returned
 * VideoChannelData. has_more and list are filled only when the code parses to 0.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSONArray;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelData;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelListData;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

public class VideoChannelRequest extends HttpJsonRequest<VideoChannelData> {

    private String tagId;
    private String tagType;
    private String index;
    private int range = 20;

    public VideoChannelRequest(String tagId,String tagType, String index, HttpResponse.Listener<VideoChannelData> listener) {
        super(listener);
        this.tagId = tagId;
        this.index = index;
        this.tagType = tagType;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // optString gives "" for a missing key, and parseInt("") throws NumberFormatException
        // below, so a reply without a numeric errorCode fails in this method instead of returning
        // data.
        String errorCode = jsonObject.optString("errorCode");//0成功，
        String errorMsg = jsonObject.optString("errorMsg");//描述
        // getJSONObject throws when responseData is missing or not an object, even if errorCode
        // reports an error.
        JSONObject responseData = jsonObject.getJSONObject("responseData");
        VideoChannelData data = new VideoChannelData();
        data.errorCode = errorCode;
        data.errorMsg = errorMsg;
        if(Integer.parseInt(errorCode) == 0&&responseData != null){
            data.has_more = responseData.getString("has_more");
            data.list = JSONArray.parseArray(responseData.optString("list"), VideoChannelListData.class);
        }
        return HttpResponse.success(this,data);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.VIDEO_CHANNEL_LIST);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // String.valueOf turns a null field into the text "null", so an unset index, tag_id or
        // tag_type is sent as that word rather than left out.
        params.put("index",String.valueOf(index));
        params.put("range",String.valueOf(range));
        params.put("tag_id",String.valueOf(tagId));
        params.put("tag_type",String.valueOf(tagType));
    }
}
