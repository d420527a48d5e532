/*
 * Uses the same paging and parsing as the score detail request, but calls the getscore endpoint
 * and reads the list from scoreList. It asks for twenty items from begin, and keeps totalScore and
 * hasMore on the request.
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

public class GetScoreRequest extends HttpJsonRequest<List<PointItemModel>> {

    public String totalScore = "";
        /**
         * optInt with a default of 0 sets this to 0 when the reply omits hasMore or holds a
         * non-numeric value.
         */
        public int hasMore;
    public int begin ;
    private int limit = 20;


    public GetScoreRequest( int begin, HttpResponse.Listener<List<PointItemModel>> listener) {
        super(listener);
        this.begin = begin;
    }

    @Override
    protected int method() {
        return 1;
    }


    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        JSONObject responseData=jsonObject.optJSONObject("responseData");
        totalScore = responseData.optString("totalScore");
        hasMore = responseData.optInt("hasMore", 0);
        List<PointItemModel> scores = JSON.parseArray(responseData.optString("scoreList"), PointItemModel.class);
        return HttpResponse.success(this, scores);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("begin", String.valueOf(begin));
        // limit is fixed at 20, so begin is the only paging value the caller controls.
        map.put("limit", String.valueOf(limit));
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/account/getscore");
    }
}
