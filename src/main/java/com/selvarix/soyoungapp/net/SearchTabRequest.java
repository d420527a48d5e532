/*
 * Fetches the search tab setup from /search/tab without parameters and binds the responseData
 * object to SearchTabModel.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.main.home.search.entity.SearchTabModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class SearchTabRequest extends HttpJsonRequest<SearchTabModel> {

    public SearchTabRequest(HttpResponse.Listener<SearchTabModel> listener) {
        super(listener);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {

    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getServerUrl("/search/tab");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        // responseData is read as text with org.json and then bound by fastjson. If the key is
        // missing, org.json's getString throws JSONException.
        String result = json.getString("responseData");
        SearchTabModel searchTabModel = JSON.parseObject(result, SearchTabModel.class);
        return HttpResponse.success(SearchTabRequest.this, searchTabModel);
    }
}
