/*
 * Fetches the category list under a first-level menu id from the itemlist endpoint and returns it
 * as a list of CategoryInfo.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.menuui.project.bean.CategoryInfo;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.util.HashMap;
import java.util.List;

public class ItemListRequest extends HttpStringRequest<List<CategoryInfo>> {

    private String menu1Id;

    public ItemListRequest(String menu1Id, HttpResponse.Listener<List<CategoryInfo>> listener) {
        super(listener);
        this.menu1Id = menu1Id;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/itemlist";
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        // Put even when menu1Id is null, since no emptiness check guards it.
        parameter.put("menu1_id", menu1Id);
    }

    @Override
    public HttpResponse parseResponse(String json) throws Exception {
        JSONObject jsonObject = JSON.parseObject(json);

        // fastjson's getJSONObject returns the nested responseData object. Its list value is read
        // as a string and parsed into CategoryInfo entries, which keep the array's order.
        JSONObject result = jsonObject.getJSONObject("responseData");
        List<CategoryInfo> myitemsystems = JSON.parseArray(result.getString("list"), CategoryInfo.class);

        return HttpResponse.success(this, myitemsystems);
    }

}
