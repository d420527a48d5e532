/*
 * Requests the item popup endpoint with no extra parameters and turns the JSON reply into a
 * CalendarPopEntity. The entity is handed to the listener through HttpResponse.success.
 */
package com.selvarix.soyoungapp.ui.main.calendar.req;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarPopEntity;

import java.util.HashMap;

import org.json.JSONObject;

public class CalendarPopRequest extends HttpJsonRequest<CalendarPopEntity> {
    public CalendarPopRequest(HttpResponse.Listener<CalendarPopEntity> listener) {
        super(listener);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getUrl("/item/ItemPopup");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {

    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jo) throws Exception {
        // org.json getString throws when a key is absent, and this method lets that exception
        // propagate.
        String errorCode = jo.getString("errorCode");
        String errorMsg = jo.getString("errorMsg");
        CalendarPopEntity entity = null;
        // Only errorCode "0" parses responseData. Any other code still reports success but with a
        // null entity, so listeners must check for null.
        if ("0".equals(errorCode)) {
            String responseStr = jo.getString("responseData");
            // fastjson maps responseData's fields onto CalendarPopEntity by name.
            entity = JSON.parseObject(responseStr, CalendarPopEntity.class);
        }
        return HttpResponse.success(this, entity);
    }
}
