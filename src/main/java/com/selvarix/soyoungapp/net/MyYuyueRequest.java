/*
 * Fetches one page from the yuyue list endpoint: begin and limit page through results, type and
 * productType filter them, and the raw response string is parsed with fastjson into a MyYuyueList.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueList;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.util.HashMap;

public class MyYuyueRequest extends HttpStringRequest<MyYuyueList> {
    private int begin;
    private int limit;
    private String type;
    private String productType;

    public MyYuyueRequest(int begin, int limit, String type, String productType, HttpResponse.Listener<MyYuyueList> listener) {
        super(listener);
        this.begin = begin;
        this.limit = limit;
        this.type = type;
        this.productType = productType;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // begin and limit are ints, so they always reach the map as numeric text such as "0" and
        // "20"; type and product_type are put as given, null included.
        params.put("begin",String.valueOf(begin));
        params.put("limit", String.valueOf(limit));
        params.put("type",type);
        params.put("product_type", productType);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/yuyue/getuseryuyueList";
    }

    @Override
    public HttpResponse parseResponse(String json) throws Exception {
        // Being an HttpStringRequest, this class receives the body as a String and parses it
        // twice: once to reach responseData and once to bind that to MyYuyueList.
        MyYuyueList myYuyueList = JSON.parseObject(JSON.parseObject(json).getString("responseData"), MyYuyueList.class);
        return HttpResponse.success(MyYuyueRequest.this, myYuyueList);
    }
}
