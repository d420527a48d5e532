/*
 * Searches users by keyword one page at a time and turns the reply into an OnlineUser. The
 * constructor fixes the page size at 20. onSetParameter sends keyword, page and page_size.
 * parseResponse reads the reply text as JSON and maps its responseData member onto OnlineUser.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.OnlineUser;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class SearchUserRequest extends HttpStringRequest<OnlineUser> {
    private String keyword;
    /**
     * Public, unlike the other fields, so callers can read or change the page number after
     * building the request.
     */
    public int page;
    private int pageSize;

    public SearchUserRequest(String keyword, int page, HttpResponse.Listener<OnlineUser> listener) {
        super(listener);
        this.keyword = keyword;
        this.page = page;
        this.pageSize = 20;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getServerUrl("/search/user");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> param) {
        try {
            // The keyword is percent-encoded as UTF-8 before it goes into the map, so a space
            // becomes a plus sign; a null keyword is not allowed here.
            param.put("keyword", URLEncoder.encode(keyword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // If encoding throws, the keyword entry is left out and the request still carries page
            // and page_size.
            e.printStackTrace();
        }
        param.put("page", String.valueOf(page));
        param.put("page_size", String.valueOf(pageSize));
    }

    @Override
    public HttpResponse parseResponse(String response) throws Exception {
        JSONObject jsonObject = JSON.parseObject(response);
        // Only the responseData member is mapped; other top-level members of the reply are not
        // read.
        OnlineUser entity = JSON.parseObject(jsonObject.getString("responseData"), OnlineUser.class);
        return HttpResponse.success(this, entity);
    }
}
