/*
 * Sends a single uid parameter to the endpoint named by MyURL.ITEM_MYSURGICALCARE and returns the
 * reply as a CalendarNursingListEntity carrying the server's errorCode and errorMsg. It follows
 * the same flow as the detail request: the base class builds the call from the overrides, and
 * onResponseSuccess reports success in every case, leaving the error check to the listener.
 */
package com.selvarix.soyoungapp.ui.main.calendar.req;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CalendarNursingListEntity;
import com.selvarix.soyoungapp.utils.MyURL;

import java.util.HashMap;

import org.json.JSONObject;

public class CalendarNursingListRequest extends HttpJsonRequest<CalendarNursingListEntity> {

    private String uid;

    public CalendarNursingListRequest(String uid, HttpResponse.Listener<CalendarNursingListEntity> listener) {
        super(listener);
        this.uid = uid;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(MyURL.ITEM_MYSURGICALCARE);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("uid", uid);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        String errorCode = jsonObject.getString("errorCode");
        String errorMsg = jsonObject.getString("errorMsg");
        CalendarNursingListEntity datas = new CalendarNursingListEntity();
        // responseData is parsed only when errorCode is "0". For any other code, the listener gets
        // an empty entity holding just the code and the message.
        if ("0".equals(errorCode)) {
            datas = JSON.parseObject(jsonObject.getString("responseData"), CalendarNursingListEntity.class);
        }
        datas.errorCode = errorCode;
        datas.errorMsg = errorMsg;
        return HttpResponse.success(this, datas);
    }
}
