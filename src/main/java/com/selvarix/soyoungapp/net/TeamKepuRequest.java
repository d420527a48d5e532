/*
 * Fetches one page of the team kepu list from the v8 server. It sends the caller's index with a
 * fixed range of 10, then parses the responseData string with fastjson into a DiscoverKepuModel.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.zone.DiscoverKepuModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class TeamKepuRequest extends HttpJsonRequest<DiscoverKepuModel> {

    /**
     * Public, and read only inside onSetParameter, so whatever value it holds when parameters are
     * built is the index that gets sent.
     */
    public int index;
    /**
     * No constructor sets this, so every request sends range=10.
     */
    private int range = 10;

    public TeamKepuRequest(int index,HttpResponse.Listener<DiscoverKepuModel> listener) {
        super(listener);
        this.index = index;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        String responseData = response.getString("responseData");
        DiscoverKepuModel discoverModel = JSON.parseObject(responseData, DiscoverKepuModel.class);
        return HttpResponse.success(this,discoverModel);

    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("index", String.valueOf(index));
        params.put("range", String.valueOf(range));
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/Teams/listkepu");
    }
}
