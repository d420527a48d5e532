/*
 * Fetches the search tag cloud from /search/tag-cloud, optionally for one page type, and maps the
 * whole reply object onto SearchTagCloudModel.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.SearchTagCloudModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class SearchHotWordsRequest extends HttpJsonRequest<SearchTagCloudModel> {
    private String page_type;

    public SearchHotWordsRequest(String pageType, HttpResponse.Listener<SearchTagCloudModel> listener) {
        super(listener);
        page_type = pageType;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // pagetype is sent only when non-empty; otherwise the request carries no parameters.
        if (!TextUtils.isEmpty(page_type)) {
            params.put("pagetype", page_type);
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getServerUrl("/search/tag-cloud");
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        SearchTagCloudModel searchTagCloudModel = new SearchTagCloudModel();
        // The full reply, envelope included, is turned back into text and bound by fastjson.
        // SearchTagCloudModel's fields are therefore matched against the top-level keys, not those
        // inside responseData.
        searchTagCloudModel = JSON.parseObject(json.toString(), SearchTagCloudModel.class);
        return HttpResponse.success(SearchHotWordsRequest.this, searchTagCloudModel);
    }

    @Override
    protected int method() {
        return 1;
    }
}
