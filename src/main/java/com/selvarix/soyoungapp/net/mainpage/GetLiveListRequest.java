/*
 * Requests a page of live streams from /Live/GetLiveList on the V8 server, with optional category
 * filtering and a prefetch marker, and parses responseData into a LiveListModel. index and range
 * are always sent; the other two are added only under the conditions below.
 */
package com.selvarix.soyoungapp.net.mainpage;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.LiveListModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class GetLiveListRequest extends HttpJsonRequest<LiveListModel> {

    private String categoryId;
    private String index;
    private String range;
    private String prefetch = "";

    public GetLiveListRequest(String index, String range, String categoryId, String prefetch, HttpResponse.Listener<LiveListModel> listener) {
        super(listener);
        this.index = index;
        this.range = range;
        this.categoryId = categoryId;
        this.prefetch = prefetch;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jobject) throws Exception {
        LiveListModel model = JSON.parseObject(jobject.getString("responseData"), LiveListModel.class);
        return HttpResponse.success(this, model);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("index", index);
        params.put("range", range);

        // A null or empty categoryId leaves category_id out altogether instead of sending an empty
        // value.
        if (!TextUtils.isEmpty(categoryId)) {
            params.put("category_id", categoryId);
        }

        // prefetch is forwarded only when it is exactly "1"; "0", "" or null send no prefetch key.
        if ("1".equals(prefetch)) {
            params.put("prefetch", prefetch);
        }
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/Live/GetLiveList");
    }
}
