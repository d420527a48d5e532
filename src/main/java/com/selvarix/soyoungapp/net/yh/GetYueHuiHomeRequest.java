/*
 * Loads home page data into a YueHuiModelNew from the V4 /product/getyuehuihomenew endpoint,
 * sending the current location and a caller-chosen part. onResponseSuccess reads responseData as a
 * string and lets fastjson map it onto the model, which goes to the listener.
 */
package com.selvarix.soyoungapp.net.yh;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.plugin.LocationHelper;
import com.selvarix.soyoungapp.model.yh.YueHuiModelNew;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取约惠首页
 */
public class GetYueHuiHomeRequest extends HttpJsonRequest<YueHuiModelNew> {
    private String part;

    public GetYueHuiHomeRequest(HttpResponse.Listener<YueHuiModelNew> Listener, String part) {
        super(Listener);
        this.part = part;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject ret) throws Exception {
        String mJson = ret.optString("responseData");
        return HttpResponse.success(this, JSON.parseObject(mJson, YueHuiModelNew.class));
    }

    @Override
    protected void onSetParameter(HashMap<String, String> hashMap) {
        // Latitude and longitude are read from the LocationHelper singleton when parameters are
        // built, not when the request is constructed, so they reflect the location known at that
        // moment.
        hashMap.put("lat", LocationHelper.getInstance().latitude);
        hashMap.put("lng", LocationHelper.getInstance().longitude);
        hashMap.put("part", part);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/product/getyuehuihomenew");
    }

    @Override
    protected int method() {
        return 1;
    }
}
