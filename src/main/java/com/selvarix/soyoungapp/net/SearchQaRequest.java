/*
 * Sends a paged question-and-answer search to /search/question and returns the reply text
 * unparsed, as the listener's String result.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 搜索问答
 */

public class SearchQaRequest extends HttpStringRequest<String> {

    private int index;
    private String keyword;
    private String source;

    public SearchQaRequest(String keyword, int index, String source, HttpResponse.Listener<String> listener) {
        super(listener);
        this.index = index;
        this.keyword = keyword;
        this.source = source;
    }

    @Override
    public HttpResponse parseResponse(String json) throws Exception {
        // No parsing happens here: the raw reply string itself is the result.
        return HttpResponse.success(SearchQaRequest.this, json);
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        try {
            // A null keyword throws NullPointerException from the encoder, which this catch does
            // not handle.
            params.put("keyword", URLEncoder.encode(keyword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("page", String.valueOf(index));
        // Page size is a literal 20 with no field behind it.
        params.put("page_size", String.valueOf(20));
        // source is sent only when non-empty.
        if (!TextUtils.isEmpty(source)) {
            params.put("source", source);
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getServerUrl("/search/question");
    }

}
