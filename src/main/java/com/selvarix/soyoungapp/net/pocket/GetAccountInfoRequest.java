/*
 * Loads the wallet summary into a MyPocketModel and stamps it with the numeric errorCode of the
 * reply. The begin, limit and fenqi values go out as string parameters, together with from_action
 * My.wallet.
 */
package com.selvarix.soyoungapp.net.pocket;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.MyPocketModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class GetAccountInfoRequest extends HttpJsonRequest<MyPocketModel> {

    private int limit;
    private int begin;
    private String fenqi;

    public GetAccountInfoRequest(int begin, int limit, String fenqi, HttpResponse.Listener<MyPocketModel> listener) {
        super(listener);
        this.begin = begin;
        this.limit = limit;
        this.fenqi = fenqi;
    }

    /**
     * Shortcut constructor that sends begin 0, limit 0 and fenqi "0".
     */
    public GetAccountInfoRequest(HttpResponse.Listener<MyPocketModel> listener) {
        this(0, 0, "0", listener);
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap params) {
        params.put("from_action", "My.wallet");
        params.put("begin", String.valueOf(begin));
        params.put("limit", String.valueOf(limit));
        params.put("fenqi", fenqi);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // getInt throws when errorCode is absent or not numeric. The code is copied onto the model
        // because success is returned whatever its value, which leaves callers to check it.
        int code = jsonObject.getInt("errorCode");
        MyPocketModel myPocketModel = JSON.parseObject(jsonObject.getString("responseData"), MyPocketModel.class);
        myPocketModel.errorCode = code;
        return HttpResponse.success(this, myPocketModel);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/account/getaccountinfo");
    }
}
