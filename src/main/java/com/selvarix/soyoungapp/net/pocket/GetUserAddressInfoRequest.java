/*
 * Loads the user's saved addresses, sending type "0". fastjson parses the addressInfo string
 * inside responseData into a list of AddressModel, which is handed to the listener as a success.
 */
package com.selvarix.soyoungapp.net.pocket;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.bean.AddressModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetUserAddressInfoRequest extends HttpJsonRequest<List<AddressModel>>{

    public GetUserAddressInfoRequest(HttpResponse.Listener<List<AddressModel>> listener) {
        super(listener);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("type","0");
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // errorCode is not checked here; the list is built from whatever addressInfo the reply
        // carries, and a missing responseData object makes this line throw.
        List<AddressModel> addressList = JSON.parseArray(jsonObject.optJSONObject("responseData").optString("addressInfo"), AddressModel.class);
        return HttpResponse.success(this, addressList);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getUserApiUrl("/users/getuseraddressinfo");
    }

    @Override
    protected int method() {
        return 1;
    }
}
