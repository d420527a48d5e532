/*
 * Searches posts by title on the /v8/search/post path and returns a ListPostModel with the post
 * list and the has_more flag. Paging uses the keys index and range instead of page and page_size.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.ListPostModel;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

public class SearchPostRequest extends HttpStringRequest<ListPostModel> {

    private int pageIndex;
    private int pageSize;
    private String title;

    public SearchPostRequest(String title, int pageIndex, HttpResponse.Listener<ListPostModel> listener) {
        super(listener);
        this.pageIndex = pageIndex;
        this.title = title;
        this.pageSize = 20;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        try {
            // title is URL-encoded as UTF-8. A null title throws NullPointerException, which is
            // not caught here.
            params.put("title", URLEncoder.encode(title, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // index carries the page number, and range carries the fixed page size of 20.
        params.put("index", String.valueOf(pageIndex));
        params.put("range", String.valueOf(pageSize));
    }

    @Override
    protected String url() {
        // The version prefix is part of the path appended to getBaseUrl.
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v8/search/post";
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse parseResponse(String json) throws Exception {
        ListPostModel discoverModel = new ListPostModel();
        JSONObject jsons = JSON.parseObject(json);
        JSONObject responseDataJson = JSON.parseObject(jsons.getString("responseData"));
        // has_more becomes 0 when absent.
        int hasMore = responseDataJson.getIntValue("has_more");
        // Posts sit one level deeper, under responseData.child.post. If child is missing,
        // getJSONObject returns null and the next line throws.
        JSONObject reJson = JSON.parseObject(jsons.getString("responseData")).getJSONObject("child");
        String responseData = reJson.getString("post");
        List<Post> post = JSON.parseArray(responseData, Post.class);
        discoverModel.setHas_more(hasMore);
        discoverModel.setPost(post);
        return HttpResponse.success(SearchPostRequest.this, discoverModel);
    }

}
