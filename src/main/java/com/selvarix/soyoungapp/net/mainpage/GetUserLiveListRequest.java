/*
 * Fetches one page of a given user's live streams by POSTing fuid, index and range to
 * /Live/GetuserLiveList on the V8 server. All three parameters are sent as given, and responseData
 * is parsed into a LiveListModel without checking errorCode.
 */
package com.selvarix.soyoungapp.net.mainpage;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.LiveListModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class GetUserLiveListRequest extends HttpJsonRequest<LiveListModel> {

    private String fuid;
    private String index;
    private String range;

    public GetUserLiveListRequest(String fuid, String index, String range, HttpResponse.Listener<LiveListModel> listener) {
        super(listener);
        this.fuid = fuid;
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
        // getString throws if responseData is absent, so an error reply that omits it surfaces as
        // an exception from this method.
        LiveListModel model = JSON.parseObject(jobject.getString("responseData"), LiveListModel.class);
        return HttpResponse.success(this, model);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("fuid", fuid);
        params.put("index", index);
        params.put("range", range);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/Live/GetuserLiveList");
    }
}
