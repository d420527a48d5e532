/*
 * Posts one order id and turns the reply into a CalendarConfirmEntity that carries the server's
 * errorCode and errorMsg. Unlike the detail and list requests, the body is parsed whatever the
 * error code is. A parse failure falls back to an empty entity instead of failing the call.
 */
package com.selvarix.soyoungapp.ui.main.calendar.req;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarConfirmEntity;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

public class CalendarConfirmRequest extends HttpJsonRequest<CalendarConfirmEntity> {

    private String order_id;

    public CalendarConfirmRequest(String order_id, HttpResponse.Listener<CalendarConfirmEntity> listener) {
        super(listener);
        this.order_id = order_id;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.FILTER_USER_EXPERITEM);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("order_id", order_id);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        // org.json getString throws a JSONException if either key is missing, and that exception
        // leaves through the declared throws clause before any parsing starts.
        String errorCode = jsonObject.getString("errorCode");
        String errorMsg = jsonObject.getString("errorMsg");
        CalendarConfirmEntity datas = new CalendarConfirmEntity();
        try {
            datas = JSON.parseObject(jsonObject.getString("responseData"), CalendarConfirmEntity.class);
        }catch (Exception e){
            // unparsable data keeps the empty entity
        }
        // fastjson yields null for an empty or "null" responseData string, so this guard keeps the
        // two field writes below from failing.
        if (datas == null) {
            datas = new CalendarConfirmEntity();
        }
        datas.errorCode = errorCode;
        datas.errorMsg = errorMsg;
        return HttpResponse.success(this,datas);
    }
}
