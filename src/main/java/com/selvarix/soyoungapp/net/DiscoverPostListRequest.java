/*
 * Fetches one page of posts for a tag from the v8 "/Teams/GetPgcList" path and decodes the reply's
 * responseData into a DiscoverKepuModel. Paging sends the caller's index together with a fixed
 * page size of 10 under the key "range".
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.zone.DiscoverKepuModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class DiscoverPostListRequest extends HttpJsonRequest<DiscoverKepuModel> {
    /**
     * Public, so callers can read or change the page position on this request object after
     * construction.
     */
    public int index;
    private String tagId;
    private int pageSize = 10;

    public DiscoverPostListRequest(String tagId, int index, HttpResponse.Listener<DiscoverKepuModel> listener) {
        super(listener);
        this.index = index;
        this.tagId = tagId;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/Teams/GetPgcList");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // Only responseData is decoded, and errorCode and errorMsg are not copied onto the model.
        // getString throws when responseData is absent, which fails the request.
        DiscoverKepuModel comm = JSON.parseObject(response.getString("responseData"),
                DiscoverKepuModel.class);
        return HttpResponse.success(this, comm);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("index", String.valueOf(index));
        params.put("range", String.valueOf(pageSize));
        params.put("tag_id", tagId);
    }

}
