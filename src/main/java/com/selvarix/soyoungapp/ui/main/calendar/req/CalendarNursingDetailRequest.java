/*
 * Requests the care detail for one order id and wraps the reply in a CalendarDetailEntity stamped
 * with the server's errorCode and errorMsg. The base request takes the URL and the order_id
 * parameter from the overrides. The result is delivered through HttpResponse.success whether or
 * not the server reported an error.
 */
package com.selvarix.soyoungapp.ui.main.calendar.req;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarDetailEntity;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

public class CalendarNursingDetailRequest extends HttpJsonRequest<CalendarDetailEntity> {

    private String order_id;

    public CalendarNursingDetailRequest(String order_id, HttpResponse.Listener<CalendarDetailEntity> listener) {
        super(listener);
        this.order_id = order_id;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.USER_CAREDETAIL);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("order_id", order_id);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        String errorCode = jsonObject.getString("errorCode");
        String errorMsg = jsonObject.getString("errorMsg");
        CalendarDetailEntity datas = new CalendarDetailEntity();
        // Only errorCode "0" parses responseData. Any other code, for example "1", leaves the
        // empty entity, so the listener can still read errorMsg. An exception during parsing is
        // not caught here and propagates out of the method.
        if ("0".equals(errorCode)) {
            datas = JSON.parseObject(jsonObject.getString("responseData"), CalendarDetailEntity.class);
        }
        datas.errorCode = errorCode;
        datas.errorMsg = errorMsg;
        return HttpResponse.success(this, datas);
    }
}
