/*
 * Fetches one page of the account bill list, twenty entries starting at begin, and parses it into
 * BillsModel objects with fastjson. The hasMore flag from the reply is kept on the request, where
 * the caller can read it before asking for the next page.
 */
package com.selvarix.soyoungapp.net.pocket;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.pocket.BillsModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetAccountDetailListRequest extends HttpJsonRequest<List<BillsModel>> {

    /**
     * Copied from responseData.hasMore. optInt gives 0 when the key is absent or not numeric.
     */
    public int hasMore= 0;
    public int begin ;
    private int limit = 20;

    public GetAccountDetailListRequest( int begin, HttpResponse.Listener<List<BillsModel>> listener) {
        super(listener);
        this.begin = begin;
    }

    @Override
    protected int method() {
        return 1;
    }


    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // getJSONObject throws if responseData is missing, so such a reply fails here rather than
        // producing an empty list.
        hasMore = jsonObject.getJSONObject("responseData").optInt("hasMore");
        List<BillsModel> billsModels = JSON.parseArray(jsonObject.getJSONObject("responseData").optString("accountDetailList"), BillsModel.class);
        return HttpResponse.success(this, billsModels);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> map) {
        map.put("begin", String.valueOf(begin));
        map.put("limit", String.valueOf(limit));
        map.put("from_action", "My.bill");
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/account/getaccountdetailList");
    }
}
