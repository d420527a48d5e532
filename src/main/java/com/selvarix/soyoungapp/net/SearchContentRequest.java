/*
 * Builds a paged content search on /search/content and turns the reply into a
 * SearchContentDataBean. onSetParameter fills the query map, url and method give the address and
 * method code, and parseResponse reads the raw reply text. Keyword, page and source are fixed at
 * construction, so each page needs a new request object.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.main.home.search.entity.SearchContentDataBean;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * 综合搜索网络请求
 */
public class SearchContentRequest extends HttpStringRequest<SearchContentDataBean> {

    /**
     * Page number, sent unchanged as "page".
     */
    private int pageIndex;
    private int pageSize;
    private String keyword;
    private String source;

    public SearchContentRequest(String keyword, int pageIndex, String source, HttpResponse.Listener<SearchContentDataBean> listener) {
        super(listener);
        this.pageIndex = pageIndex;
        this.keyword = keyword;
        // Page size is fixed at 20; no constructor argument changes it.
        this.pageSize = 20;
        this.source = source;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        try {
            // URLEncoder gives the UTF-8 form encoding, e.g. "a b" becomes "a+b". A null keyword
            // throws NullPointerException, which this catch does not handle.
            params.put("keyword", URLEncoder.encode(keyword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the JVM, so this branch is not reached in practice. If
            // it were, the keyword would be left out of the query.
            e.printStackTrace();
        }
        params.put("page", String.valueOf(pageIndex));
        params.put("page_size", String.valueOf(pageSize));
        // source is sent only when non-null and non-empty; otherwise the key is absent rather than
        // blank.
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getServerUrl("/search/content");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse parseResponse(String json) throws Exception {
        JSONObject jsons = JSON.parseObject(json);
        JSONObject responseDataJson = JSON.parseObject(jsons.getString("responseData"));
        // getIntValue gives 0 when has_more is missing, so an absent flag is stored as "0" and a
        // flag of 1 as "1".
        int hasMore = responseDataJson.getIntValue("has_more");
        String contentArrString = JSON.parseObject(jsons.getString("responseData")).getString("content_arr");
        String total = JSON.parseObject(jsons.getString("responseData")).getString("total");
        // content_arr is mapped item by item onto the discover feed's DataBean type.
        List<DiscoverMainModel.ResponseDataBean.DataBean> dataBeanList = JSON.parseArray(contentArrString, DiscoverMainModel.ResponseDataBean.DataBean.class);
        SearchContentDataBean searchContentDataBean = new SearchContentDataBean();
        searchContentDataBean.has_more = String.valueOf(hasMore);
        searchContentDataBean.content_arr = dataBeanList;
        // Error code and message come from the outer envelope, beside responseData, not from
        // inside it.
        searchContentDataBean.errorCode = jsons.getString("errorCode");
        searchContentDataBean.errorMsg = jsons.getString("errorMsg");
        // total stays a string and is null when the reply has none.
        searchContentDataBean.total = total;
        return HttpResponse.success(SearchContentRequest.this, searchContentDataBean);
    }

}
