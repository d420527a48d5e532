/*
 * Loads a menu list from the v4 "/beancurd" path with no parameters. The reply is read as raw text
 * and returned as an ItemCityModel in which only top_menu1 is filled.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.ItemCityModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.util.HashMap;

public class DocHosProjectRequest extends HttpStringRequest<ItemCityModel> {

    public DocHosProjectRequest(HttpResponse.Listener<ItemCityModel> listener) {
        super(listener);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/beancurd");
    }

    public HttpResponse parseResponse(String response) throws Exception {
        // The outer text is parsed, responseData is pulled out as a string, and that string is
        // parsed again to get the inner object. top_menu1 is read from it as a list of ItemMenu,
        // and every other field of ItemCityModel keeps its default.
        JSONObject object = JSON.parseObject(JSON.parseObject(response).getString("responseData"));
        ItemCityModel mode = new ItemCityModel();
        mode.top_menu1 = JSON.parseArray(object.getString("top_menu1"), ItemMenu.class);
        return HttpResponse.success(this, mode);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
    }

    @Override
    protected int method() {
        return 1;
    }
}
