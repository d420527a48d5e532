/*
 * Loads the detail of one item from the iteminfo endpoint and maps the responseData object onto a
 * DetailInfo for the listener. It sends the item id together with the device position and an
 * optional source action.
 */
package com.selvarix.soyoungapp.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.plugin.LocationHelper;
import com.selvarix.soyoungapp.menuui.project.bean.DetailInfo;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.util.HashMap;

public class ItemInfoRequest extends HttpStringRequest<DetailInfo> {

    private String itemId;
    private String fromAction;

    public ItemInfoRequest(String fromAction, String itemId, HttpResponse.Listener<DetailInfo> listener) {
        super(listener);
        this.itemId = itemId;
        this.fromAction = fromAction;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/iteminfo";
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("item_id", itemId);
        // Latitude and longitude are read from the LocationHelper singleton each time parameters
        // are built. The request therefore carries whatever position the helper holds at that
        // moment, not the position at construction.
        parameter.put("lat", LocationHelper.getInstance().latitude);
        parameter.put("lng", LocationHelper.getInstance().longitude);
        // from_action is left out when fromAction is null or empty.
        if (!TextUtils.isEmpty(fromAction)) {
            parameter.put("from_action", fromAction);
        }
    }

    @Override
    public HttpResponse parseResponse(String json) throws Exception {
        JSONObject jsonObject = JSON.parseObject(json);
        String data = jsonObject.getString("responseData");
        DetailInfo detail = JSONObject.parseObject(data, DetailInfo.class);
        return HttpResponse.success(this, detail);
    }
}
