/*
 * Fetches the phone country codes from the passport service and turns each entry into a
 * CountryCode. It adds no parameters of its own, so the body holds only what the registered
 * handlers add plus _sign, and onResponseSuccess parses the JSON for the callback.
 */
package com.selvarix.soyoungapp.net;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.request.response.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The countries whose phone numbers can sign in: each with its calling code and name.
 */
public class CountryCodeRequest extends HttpJsonRequest<List<CountryCodeRequest.CountryCode>> {

    public static class CountryCode {
        /** The calling code, as the server sends it in "id" (e.g. "086"). */
        public String code;
        public String name;
    }

    public CountryCodeRequest(ApiResponse.ResponseCallback<List<CountryCode>> callback) {
        super(ApiResponse.listener(callback));
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/passport/getcountrycode");
    }

    @Override
    protected int method() {
        // 1 is Volley's POST, so HttpRequest leaves the parameters in the form body instead of
        // appending them to the url.
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
    }

    @Override
    public HttpResponse<List<CountryCode>> onResponseSuccess(JSONObject response) throws Exception {
        List<CountryCode> list = new ArrayList<CountryCode>();
        // A missing or non-array responseData gives null here, and the result is then an empty
        // list, still reported as a success.
        JSONArray array = response.optJSONArray("responseData");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // A non-object element makes getJSONObject throw; HttpRequest.parse turns that
                // into a ParseError response.
                JSONObject item = array.getJSONObject(i);
                CountryCode code = new CountryCode();
                code.code = item.optString("id");
                code.name = item.optString("name");
                list.add(code);
            }
        }
        return HttpResponse.success(this, list);
    }
}
