/*
 * Sends a product id and an op_type to the userFollowProduct endpoint and builds a
 * ResponseDataModel from the reply. The error code comes from the top level, the message from
 * responseData, and an optional mission_status is parsed with fastjson.
 */
package com.selvarix.soyoungapp.net.comment;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.bean.TaskToastMode;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.ResponseDataModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class FollowProductRequest       extends HttpJsonRequest<ResponseDataModel> {
    private String pid;
    private String opType;

    public FollowProductRequest(String pid, String opType, HttpResponse.Listener<ResponseDataModel> listener) {
        super(listener);
        this.pid = pid;
        this.opType = opType;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
        parameter.put("pid",pid);
        parameter.put("op_type",opType);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/product/userFollowProduct");
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject json) throws Exception {
        ResponseDataModel model = new ResponseDataModel();
        // responseData is required: getJSONObject throws before the model is filled if it is
        // absent, whatever errorCode says.
        JSONObject responseData =  json.getJSONObject("responseData");
        String errno = json.optString("errorCode");
        String errormsg = responseData.optString("error_msg");
        model.setErrorCode(errno);
        model.setErrorMsg(errormsg);
        // Any exception while parsing mission_status is caught and the field is set to null, so
        // the code and message are still returned.
        try {
            model.mission_status = JSON.parseObject(responseData.optString("mission_status"), TaskToastMode.class);

        }catch (Exception e){
            model.mission_status=null;
        }
        return HttpResponse.success(this, model);

    }
}
