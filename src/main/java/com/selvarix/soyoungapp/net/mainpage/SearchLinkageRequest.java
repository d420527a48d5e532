/*
 * Builds the search-suggestion request. The constructor stores the keyword, onSetParameter
 * URL-encodes it and adds it to the parameter map with fixed paging values, and onResponseSuccess
 * parses the responseData string into a SearchLinkPageModel. When that model carries a relate
 * list, each entry is flagged as a suggestion and its type is reported to SearchStatisticUtils as
 * a recommendation exposure. The list is then merged into result_list before the top-level
 * errorCode and errorMsg are copied onto the model.
 */
package com.selvarix.soyoungapp.net.mainpage;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.main.home.search.SearchStatisticUtils;
import com.selvarix.soyoungapp.model.SearchLinkPageListModel;
import com.selvarix.soyoungapp.model.SearchLinkPageModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

public class SearchLinkageRequest extends HttpJsonRequest<SearchLinkPageModel> {
    private String keyword;
    /**
     * Paging is fixed: each request asks for page "0" with 30 entries, and this class offers no
     * way to change either value.
     */
    private String pageSize = "30";
    private String page = "0";

    public SearchLinkageRequest(String keyword, HttpResponse.Listener<SearchLinkPageModel> listener) {
        super(listener);
        this.keyword = keyword;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getServerUrl("/search/suggestion");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {
        try {
            // The encoded value replaces the field, so the field holds the encoded form after this
            // runs; if encoding fails, the keyword is sent as given.
            keyword = URLEncoder.encode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        param.put("keyword", keyword);
        param.put("page", page);
        param.put("page_size", pageSize);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject obj) throws Exception {
        String dataJson = obj.getString("responseData");
        String errorCode = obj.getString("errorCode");
        String errorMsg = obj.getString("errorMsg");
        SearchLinkPageModel searchLinkPageListModel = JSON.parseObject(dataJson, SearchLinkPageModel.class);
        // Without relate, result_list is returned exactly as parsed.
        if (searchLinkPageListModel.relate!=null){
            for (SearchLinkPageListModel model:searchLinkPageListModel.relate){
                model.isSug=true;
                SearchStatisticUtils.trackSearchRecommendExposure(model.type,"0");
            }
            // suggestions are shown ahead of the regular results
            searchLinkPageListModel.result_list.addAll(0,searchLinkPageListModel.relate);
        }
        // These come from the outer envelope, not from responseData, and are set whether or not
        // relate was present.
        searchLinkPageListModel.errorCode = errorCode;
        searchLinkPageListModel.errorMsg = errorMsg;

        return HttpResponse.success(this, searchLinkPageListModel);
    }
}
