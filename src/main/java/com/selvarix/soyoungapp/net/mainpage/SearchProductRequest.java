/*
 * Sends a product search carrying paging values plus a query word and item, doctor and hospital
 * ids. onSetParameter URL-encodes only the query word before all six values enter the map.
 * onResponseSuccess maps responseData directly onto SearchProductModel and never reads the
 * envelope's error fields.
 */
package com.selvarix.soyoungapp.net.mainpage;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.SearchProductModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class SearchProductRequest extends HttpJsonRequest<SearchProductModel>{
    private String index;
    private String range;
    private String queryWord;
    private String itemId;
    private String doctorId;
    private String hospitalId;

    /**
     * All six strings are stored as given and none is checked or defaulted, so a null id goes into
     * the parameter map as a null value.
     */
    public SearchProductRequest(String index,
                           String range,
                           String queryWord,
                           String itemId,
                           String doctorId,
                           String hospitalId, HttpResponse.Listener<SearchProductModel> listener) {
        super(listener);
        this.index = index;
        this.range = range;
        this.queryWord = queryWord;
        this.itemId = itemId;
        this.doctorId = doctorId;
        this.hospitalId = hospitalId;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        // Unlike the suggestion and live searches, this builds the address with getV8ServerUrl
        // rather than getServerUrl.
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/search/SearchProduct");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {
        try {
            // Only query_word is encoded; on failure it stays as passed in and the stack trace is
            // printed.
            queryWord=URLEncoder.encode(queryWord,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        param.put("index", index);
        param.put("range", range);
        param.put("query_word", queryWord);
        param.put("item_id", itemId);
        param.put("doctor_id", doctorId);
        param.put("hospital_id", hospitalId);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject obj) throws Exception {
        String dataJson = obj.getString("responseData");
        SearchProductModel searchProductModel = JSON.parseObject(dataJson,SearchProductModel.class);
        return HttpResponse.success(this, searchProductModel);
    }
}
