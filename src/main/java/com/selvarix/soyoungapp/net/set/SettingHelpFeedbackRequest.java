/*
 * Requests FAQ content from the misc endpoint using a caller-supplied parameter map, which is
 * copied whole into the request parameters. The reply becomes a HelpFeedbackRspModel that is
 * always delivered as a success.
 */
package com.selvarix.soyoungapp.net.set;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.utils.LogUtils;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.my_center.setting.HelpFeedbackRspModel;

import java.util.HashMap;

import org.json.JSONObject;

public class SettingHelpFeedbackRequest extends HttpJsonRequest<HelpFeedbackRspModel> {
    private HashMap<String, String> params;

    public SettingHelpFeedbackRequest(HashMap<String, String> params, HttpResponse.Listener<HelpFeedbackRspModel> listener) {
        super(listener);
        this.params = params;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getApiUrl("/misc/faq");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.putAll(params);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        HelpFeedbackRspModel rspModel = new HelpFeedbackRspModel();
        int errorCode = jsonObject.optInt("errorCode");
        String errorMsg = jsonObject.optString("errorMsg");
        // This read comes before the errorCode check, so getString throws if responseData is
        // missing even when errorCode signals failure.
        String response = jsonObject.getString("responseData");
        LogUtils.e(response);
        // On success the default model is replaced by the fastjson parse of responseData; on
        // failure the empty model remains. Both paths then receive errorCode and errorMsg below.
        if (errorCode == 0) {
            rspModel = JSON.parseObject(response, HelpFeedbackRspModel.class);
        }
        rspModel.errorCode = errorCode;
        rspModel.errorMsg = errorMsg;
        return HttpResponse.success(this, rspModel);
    }
}
