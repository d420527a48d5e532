/*
 * Calls the same user search endpoint as SearchUserRequest but hands the reply text to the
 * listener unparsed. It can also send an optional source value. The page size is fixed at 20, and
 * keyword, page and page_size are sent on every call.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class SearchUserRequest710 extends HttpStringRequest<String> {
    private String keyword;
    private int pageSize;
    private int page;
    private String source;

    public SearchUserRequest710(String keyword, int page, String source, HttpResponse.Listener<String> listener) {
        super(listener);
        this.page = page;
        this.keyword = keyword;
        this.pageSize = 20;
        this.source = source;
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
            // The keyword is percent-encoded as UTF-8 and must not be null; if encoding throws,
            // the keyword entry is skipped.
            param.put("keyword", URLEncoder.encode(keyword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        param.put("page", String.valueOf(page));
        param.put("page_size", String.valueOf(pageSize));
        // source is sent only when it is neither null nor empty, so passing null or "" leaves the
        // key out of the map.
        if (!TextUtils.isEmpty(source)) {
            param.put("source", source);
        }
    }

    @Override
    public HttpResponse parseResponse(String response) throws Exception {
        // The whole reply string, not just responseData, reaches the listener, so any parsing is
        // left to the caller.
        return HttpResponse.success(this, response);
    }
}
