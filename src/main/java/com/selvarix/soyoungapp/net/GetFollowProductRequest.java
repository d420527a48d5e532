/*
 * Fetches a window of follow-product data from /v4/GetFollowProduct for the user id held by
 * UserDataSource, and parses responseData into a GetFollowProductModel. The caller supplies the
 * begin offset and the range count, which are sent as decimal strings.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.model.GetFollowProductModel;

import java.util.HashMap;

import org.json.JSONObject;

public class GetFollowProductRequest extends HttpJsonRequest<GetFollowProductModel> {
    private int begin;
    private int range;

    public GetFollowProductRequest(int begin, int range, HttpResponse.Listener<GetFollowProductModel> listener) {
        super(listener);
        this.begin = begin;
        this.range = range;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/GetFollowProduct";
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("begin", String.valueOf(begin));
        params.put("range", String.valueOf(range));
        // The uid is read when parameters are built, not at construction, so it is whatever
        // UserDataSource holds at that moment.
        params.put("uid", UserDataSource.getInstance().getUid());
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject result) throws Exception {
        // getString throws when responseData is missing; otherwise fastjson maps the object's
        // fields onto the model by name.
        GetFollowProductModel getFollowProductModel =
                JSON.parseObject(result.getString("responseData"), GetFollowProductModel.class);
        return HttpResponse.success(this, getFollowProductModel);
    }
}
