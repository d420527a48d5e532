/*
 * Fetches one page of score history, twenty items from begin, and parses scoreDetailList into
 * PointItemModel objects. The running total and the hasMore flag are stored on the request for the
 * caller to read after the listener fires.
 */
package com.selvarix.soyoungapp.net.pocket;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.pocket.PointItemModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetScoreDetailListRequest extends HttpJsonRequest<List<PointItemModel>> {

    public int begin;
    /**
     * Stays empty until a reply arrives. optString also yields an empty string when totalScore is
     * missing.
     */
    public String totalScore  = "";
    public int hasMore;
    private int limit = 20;

    public GetScoreDetailListRequest(int begin, HttpResponse.Listener<List<PointItemModel>> listener) {
        super(listener);
        this.begin = begin;
    }

    @Override
    protected int method() {
        return 1;
    }


    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // optJSONObject returns null for a missing responseData, so the next line would then throw
        // a NullPointerException out of the method.
        JSONObject responseData=jsonObject.optJSONObject("responseData");
        totalScore = responseData.optString("totalScore");
        hasMore = responseData.optInt("hasMore", 0);
        List<PointItemModel> scores = JSON.parseArray(responseData.optString("scoreDetailList"), PointItemModel.class);
        return HttpResponse.success(this, scores);
    }



    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("begin", String.valueOf(begin));
        map.put("limit", String.valueOf(limit));
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/account/getscoredetailList");
    }
}
