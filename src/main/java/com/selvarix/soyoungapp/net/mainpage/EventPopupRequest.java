/*
 * Fetches in-app event popups with no parameters and turns the reply into an EventPopupModel. When
 * errorCode is "0", the model gets the flag and the popup_list array, parsed by fastjson into
 * PopupListBean items; otherwise only the error message is read. errorCode, errorMsg and flag are
 * kept in instance fields and then copied onto the model, which is always delivered as a success.
 */
package com.selvarix.soyoungapp.net.mainpage;

import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.model.EventPopupModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Describe:获取app内活动弹窗接口
 */
public class EventPopupRequest extends HttpJsonRequest<EventPopupModel> {
    private String errorCode;
    private String errorMsg;
    private String flag;

    public EventPopupRequest(HttpResponse.Listener<EventPopupModel> responseListener) {
        super(responseListener);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        EventPopupModel popupModel = new EventPopupModel();
        List<EventPopupModel.PopupListBean> popupLists = new ArrayList<>();
        errorCode = jsonObject.optString("errorCode");
        // optString turns a numeric 0 into "0", so numeric and string codes both match here.
        if ("0".equals(errorCode)) {
            JSONObject jsonObject_data = jsonObject.optJSONObject("responseData");
            flag = jsonObject_data.optString("flag");
            popupLists = com.alibaba.fastjson.JSONObject.parseArray(jsonObject_data.optString("popup_list"), EventPopupModel.PopupListBean.class);
            popupModel.popup_list = popupLists;
            popupModel.flag = flag;

        } else {
            errorMsg = jsonObject.optString("errorMsg");
        }
        popupModel.errorCode = errorCode;
        // On the "0" path errorMsg is never read from the reply, so the model gets whatever the
        // field already held, which is null on a fresh request.
        popupModel.errorMsg = errorMsg;

        return HttpResponse.success(this, popupModel);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getApiUrl("/event/popup");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
    }
}
