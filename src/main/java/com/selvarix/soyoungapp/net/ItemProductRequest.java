/*
 * Fetches a page of products for an item from the itemproduct endpoint and maps responseData onto
 * a YueHuiInfoModel.
 */
package com.selvarix.soyoungapp.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;
import com.selvarix.soyoungapp.ui.yuehui.model.YueHuiInfoModel;

import java.util.HashMap;

public class ItemProductRequest extends HttpStringRequest<YueHuiInfoModel> {
    private String itemId;
    private int index;
    /**
     * Set to 20 in the constructor and not exposed, so only itemId and index vary from one request
     * to the next. With index 2, the request sends index=2 and range=20.
     */
    private int range;

    public ItemProductRequest(String itemId, int index, HttpResponse.Listener<YueHuiInfoModel> listener) {
        super(listener);
        this.itemId = itemId;
        this.index = index;
        this.range = 20;//固定值
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getBaseUrl() + "/v4/itemproduct";
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("item_id", itemId);
        parameter.put("index", String.valueOf(index));
        parameter.put("range", String.valueOf(range));
    }

    @Override
    public HttpResponse parseResponse(String json) throws Exception {
        JSONObject jsonObject = JSON.parseObject(json);
        // The whole responseData value is bound to the model in one fastjson call, so any keys it
        // lacks stay at the model's defaults.
        String data = jsonObject.getString("responseData");
        YueHuiInfoModel yueHuiInfoModel = JSON.parseObject(data, YueHuiInfoModel.class);
        return HttpResponse.success(this, yueHuiInfoModel);
    }

}
