/*
 * Fetches a page from the v8 video collect list path, sending the caller's index string and a
 * limit of 20. A successful reply is mapped into VideoChannelData; errorCode and errorMsg are
 * always copied onto it.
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

public class VideoCollectListRequest extends HttpJsonRequest<VideoChannelData> {

    /**
     * Public, and put into the parameters without conversion, so a null index stays null in the
     * map.
     */
    public String index;
    /**
     * Sent under the key limit rather than range; no constructor changes it.
     */
    private int limit = 20;

    public VideoCollectListRequest(String index, HttpResponse.Listener<VideoChannelData> listener) {
        super(listener);
        this.index = index;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        String errorCode = jsonObject.optString("errorCode");//0成功，
        String errorMsg = jsonObject.optString("errorMsg");//描述
        JSONObject responseData = jsonObject.getJSONObject("responseData");
        VideoChannelData data = new VideoChannelData();
        data.errorCode = errorCode;
        data.errorMsg = errorMsg;
        // parseInt throws for a missing or non-numeric errorCode. Only 0 fills has_more and list;
        // any other code returns just errorCode and errorMsg.
        if(Integer.parseInt(errorCode) == 0&&responseData != null){
            data.has_more = responseData.getString("has_more");
            data.list = JSONArray.parseArray(responseData.optString("list"), VideoChannelListData.class);
        }
        return HttpResponse.success(this,data);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.VIDEO_COLLECT_LIST);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("index",index);
        params.put("limit",String.valueOf(limit));
    }
}
