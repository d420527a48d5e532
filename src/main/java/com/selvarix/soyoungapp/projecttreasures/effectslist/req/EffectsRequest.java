/*
 * Builds the request for one page of items related to an efficacy, sending efficacyid, type, a
 * page size of 20 and the page index, then turns the JSON reply into an EffectModel. The error
 * code and message are copied onto the model whatever their values, so callers check errorCode
 * instead of relying on a null result.
 */
package com.selvarix.soyoungapp.projecttreasures.effectslist.req;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.effectslist.entity.EffectModel;

import java.util.HashMap;

import org.json.JSONObject;

public class EffectsRequest extends HttpJsonRequest<EffectModel> {

    private String efficacyid, type;

    /**
     * limit is fixed at 20 rows per page; index is the page number chosen by the caller.
     */
    private int limit = 20, index;


    public EffectsRequest(String efficacyid, String type, int index,
                          HttpResponse.Listener<EffectModel> listener) {
        super(listener);
        this.efficacyid = efficacyid;
        this.type = type;
        this.index = index;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/Item/efficacyRelatedList");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("efficacyid", efficacyid);
        params.put("type", type);
        params.put("limit", String.valueOf(limit));
        params.put("index", String.valueOf(index));
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        EffectModel resultModel = new EffectModel();
        String errorCode = response.optString("errorCode");
        String errorMsg = response.optString("errorMsg");
        // Only errorCode "0" parses responseData; any other code returns an empty EffectModel that
        // still carries errorCode and errorMsg, so the listener can show the message. getString
        // throws if responseData is missing.
        if ("0".equals(errorCode)) {
            String responseJson = response.getString("responseData");
            resultModel = JSON.parseObject(responseJson, EffectModel.class);
        }
        resultModel.errorCode = errorCode;
        resultModel.errorMsg = errorMsg;
        return HttpResponse.success(this, resultModel);
    }

}
