/*
 * Requests a slice of the geek list from the v4 /GetGeekList endpoint, sending begin and limit
 * plus a fixed from_action, and parses responseData into a GeekListModel.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.GeekListModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class GetGeekListRequest extends HttpJsonRequest<GeekListModel> {
    private int begin;
    private int limit;

    public GetGeekListRequest(int begin,int limit, HttpResponse.Listener<GeekListModel> listener) {
        super(listener);
        this.begin = begin;
        this.limit = limit;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/GetGeekList");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // begin and limit are sent as decimal strings, so begin 20 and limit 10 become "20" and
        // "10".
        params.put("begin", String.valueOf(begin));
        params.put("limit", String.valueOf(limit));
        // from_action is the constant "home.expert" for every instance, and no constructor can
        // change it.
        params.put("from_action","home.expert");
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject result) throws Exception {
        GeekListModel flowInfoModel = JSON.parseObject(result.getString("responseData"), GeekListModel.class);
        return HttpResponse.success(this, flowInfoModel);
    }
}
