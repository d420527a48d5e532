/*
 * Fetches surgical care data for one item from V8 /item/surgicalcare and returns a KitsModel
 * carrying the server's errorCode, so a non-zero code reaches the listener as data inside a
 * success response.
 */
package com.selvarix.soyoungapp.net.projecttreasures;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.detail.model.KitsModel;

import java.util.HashMap;

import org.json.JSONObject;

public class SugicalCareRequest extends HttpJsonRequest<KitsModel> {
    /**
     * Sent as item_id, the only parameter this request adds.
     */
    private String itemId;
    public SugicalCareRequest(String itemId, HttpResponse.Listener<KitsModel> listener) {
        super(listener);
        this.itemId = itemId;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url()
    {
        String url = AppBaseUrlConfig.getInstance().getV8ServerUrl("/item/surgicalcare");
        return url;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception
    {
        // optString yields "" when errorCode is missing, which then fails the "0" check below.
        String errorCode = jsonObject.optString("errorCode");
        jsonObject.optString("errorMsg");
        KitsModel model = new KitsModel();
        // Only errorCode "0" parses responseData; for any other code the empty KitsModel is kept,
        // e.g. errorCode "1" gives a blank model whose errorCode is "1".
        if ("0".equals(errorCode)) {
            model = JSON.parseObject(jsonObject.optString("responseData"), KitsModel.class);
        }
        model.errorCode = errorCode;
        model.errorCode = errorCode;
        return HttpResponse.success(this, model);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameters)
    {
        parameters.put("item_id", itemId);
    }

}
