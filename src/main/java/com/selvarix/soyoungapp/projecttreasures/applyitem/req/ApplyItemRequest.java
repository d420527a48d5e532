/*
 * Sends a request to the v4 server's suitable-item endpoint for one product id and type, and turns
 * the JSON reply into an ApplyItemEntity. When errorCode is "0" the entity is parsed from
 * responseData. Otherwise an empty entity is kept. Either way the server's errorCode and errorMsg
 * are copied onto it and handed back through HttpResponse.success.
 */
package com.selvarix.soyoungapp.projecttreasures.applyitem.req;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.projecttreasures.applyitem.entity.ApplyItemEntity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 适合人群
 */
public class ApplyItemRequest extends HttpJsonRequest<ApplyItemEntity> {

    private String product_id, type;

    public ApplyItemRequest(String id, String type, HttpResponse.Listener<ApplyItemEntity> listener) {
        super(listener);
        this.product_id = id;
        this.type = type;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse<ApplyItemEntity> onResponseSuccess(JSONObject jsonObject) throws Exception {
        ApplyItemEntity entity = new ApplyItemEntity();
        String errorCode = jsonObject.optString("errorCode");
        String errorMsg = jsonObject.optString("errorMsg");
        // optString gives "" for a missing errorCode, so a reply without one also falls through to
        // the empty entity.
        if ("0".equals(errorCode)) {
            entity = JSON.parseObject(jsonObject.getString("responseData"), ApplyItemEntity.class);
        }
        // The codes are set after parsing so that parseObject cannot replace them.
        entity.errorCode = errorCode;
        entity.errorMsg = errorMsg;
        return HttpResponse.success(this, entity);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("product_id", product_id);   //项目id
        parameter.put("type", type);   //项目分类
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/item/suitableitem");
    }
}
