/*
 * Requests one page of interview content for an interview id from the doctors Interview endpoint
 * and maps responseData onto a DiscoverKepuModel.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.zone.DiscoverKepuModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class ItemKepuInterviewRequest extends HttpJsonRequest<DiscoverKepuModel> {
    /**
     * This field is public and is read when onSetParameter runs. A caller that changes it before
     * the parameters are built sends the new value.
     */
    public int index;
    private String interviewId;
    /**
     * Never reassigned, so every request sends range=10 alongside index.
     */
    private int range = 10;

    public ItemKepuInterviewRequest(int index, String interviewId, HttpResponse.Listener<DiscoverKepuModel> listener) {
        super(listener);
        this.index = index;
        this.interviewId = interviewId;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/doctors/Interview");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("id", interviewId);
        parameter.put("index", String.valueOf(index));
        parameter.put("range", String.valueOf(range));
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // responseData is taken as a string from the org.json object and parsed again with
        // fastjson into the model.
        DiscoverKepuModel informationItemMode = JSON.parseObject(jsonObject.getString("responseData"), DiscoverKepuModel.class);
        return HttpResponse.success(this, informationItemMode);
    }
}
