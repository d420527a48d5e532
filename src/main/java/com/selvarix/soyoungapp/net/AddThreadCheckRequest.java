/*
 * Sends a request with no parameters to the v4 addthreadcheck path and parses the raw reply string
 * into a CheckScoreModel. It extends the string request base rather than the JSON-object one, so
 * fastjson receives the whole body.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.main.model.CheckScoreModel;

import java.util.HashMap;

public class AddThreadCheckRequest extends HttpStringRequest<CheckScoreModel> {

    public AddThreadCheckRequest(HttpResponse.Listener<CheckScoreModel> listener) {
        super(listener);
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/addthreadcheck";
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
    }

    @Override
    public HttpResponse parseResponse(String jsonObject) throws Exception {
        // The whole body is parsed; no errorCode or errorMsg is pulled out separately here.
        return HttpResponse.success(this, JSON.parseObject(jsonObject, CheckScoreModel.class));
    }



}
