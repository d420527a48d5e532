/*
 * Treats errorCode 0 as success and hands the responseData object to onResponseData only then.
 */
package com.selvarix.soyoungapp.common;

import org.json.JSONObject;

public abstract class FenbeRexBaseRsp extends BaseRsp {

    @Override
    public String readErrorMessage(JSONObject response) {
        return response.optString("errorMsg");
    }

    @Override
    public boolean readSuccess(JSONObject response) {
        // optInt gives 0 when errorCode is absent, so a missing code reads as success.
        int code = response.optInt("errorCode");
        return code == 0;
    }

    @Override
    public void parseData(JSONObject response) {
        if (success) {
            onResponseData(response.optJSONObject("responseData"));
        }
    }

    public abstract void onResponseData(JSONObject data);
}
