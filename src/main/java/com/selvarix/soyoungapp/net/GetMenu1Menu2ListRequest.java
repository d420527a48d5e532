/*
 * Loads the menu list from the v4 /items/GetMenu1Menu2List endpoint with no parameters and returns
 * the array found at responseData.item as a list of ItemMenu.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.ItemMenu;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetMenu1Menu2ListRequest extends HttpJsonRequest<List<ItemMenu>> {



    public GetMenu1Menu2ListRequest(HttpResponse.Listener<List<ItemMenu>> listener) {
        super(listener);
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/items/GetMenu1Menu2List");
    }

    /**
     * No parameters are added, so the URL alone identifies the request.
     */
    @Override
    protected void onSetParameter(HashMap<String, String> params) {

    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject result) throws Exception {
        // org.json getJSONObject throws if responseData is missing or is not an object. The item
        // value is taken as a string so that fastjson can parse it as an array of ItemMenu.
        List<ItemMenu> ListSecondCategoryModel =
                JSON.parseArray(result.getJSONObject("responseData").getString("item"),
                        ItemMenu.class);
        return HttpResponse.success(this, ListSecondCategoryModel);
    }
}
