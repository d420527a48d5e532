/*
 * Fetches the /v8/meitao/home listing with paging and three sort flags, then binds responseData
 * straight onto a MeitaoHomeModel in a single fastjson call.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.model.MeitaoHomeModel;

import java.util.HashMap;

import org.json.JSONObject;

public class MeitaoHomeRequest extends HttpJsonRequest<MeitaoHomeModel> {
    private String begin;
    private String range;
    /**
     * The "0" defaults are always overwritten by the constructor, so whatever the caller passes,
     * null included, is what gets sent.
     */
    private String sortPrice = "0";
    private String sortSole = "0";
    private String sortCreate = "0";
    private String iconId;

    public MeitaoHomeRequest(String begin, String range, String iconId, String sortPrice, String sortSole, String sortCreate, HttpResponse.Listener<MeitaoHomeModel> listener) {
        super(listener);
        this.begin = begin;
        this.range = range;
        this.sortPrice = sortPrice;
        this.sortSole = sortSole;
        this.sortCreate = sortCreate;
        this.iconId = iconId;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception{
        // A missing responseData makes org.json getString throw; otherwise fastjson maps the whole
        // object onto MeitaoHomeModel.
        MeitaoHomeModel meitaoHomeModel = JSON.parseObject(json.getString("responseData"), MeitaoHomeModel.class);
        return HttpResponse.success(MeitaoHomeRequest.this, meitaoHomeModel);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // All six keys are sent unconditionally, renamed from the field names to lowercase keys,
        // e.g. sortPrice becomes sortprice and iconId becomes iconid.
        params.put("begin", begin);
        params.put("range", range);
        params.put("sortprice", sortPrice);
        params.put("sortsole", sortSole);
        params.put("sortcreate", sortCreate);
        params.put("iconid", iconId);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/meitao/home";
    }
}
