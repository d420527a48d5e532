/*
 * Requests one page of doctor-training items for a tag from v8 "/Teams/doctortrain" and decodes
 * responseData into the same DiscoverKepuModel the discover post list uses. It sends tag, index
 * and a fixed range of 10.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.zone.DiscoverKepuModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class DocTrainRequest extends HttpJsonRequest<DiscoverKepuModel> {
    public int index;
    private String tag;
    /**
     * Nothing reassigns this after construction, so every page asks for 10 items.
     */
    private int pageSize = 10;

    public DocTrainRequest(int index, String tag, HttpResponse.Listener<DiscoverKepuModel> listener) {
        super(listener);
        this.index = index;
        this.tag = tag;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/Teams/doctortrain");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // errorCode is not examined here. A reply without responseData makes getString throw, and
        // the request fails.
        DiscoverKepuModel comm = JSON.parseObject(response.getString("responseData"),
                DiscoverKepuModel.class);
        return HttpResponse.success(this, comm);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("tag", tag);
        params.put("index", String.valueOf(index));
        params.put("range", String.valueOf(pageSize));
    }

}
