/*
 * Requests the treatment-item home data from the V8 path /items/getItemIndex and parses the reply
 * into a PSearchProductModel. HttpJsonRequest calls the overridden hooks: url() and method() pick
 * the target, onSetParameter() copies the stored fields into the outgoing map, and
 * onResponseSuccess() builds the model.
 */
package com.selvarix.soyoungapp.net.project;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.menuui.project.bean.PSearchProductModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

//治疗项目首页的数据
public class ItemIndexNewRequest extends HttpJsonRequest<PSearchProductModel> {


    /**
     * Kept by reference and read only in onSetParameter; it must not be null, because putAll
     * rejects null.
     */
    private HashMap<String, String> params;
    private String fromAction = "";

    public ItemIndexNewRequest(String from_action, HashMap<String, String> params, HttpResponse.Listener<PSearchProductModel> listener) {
        super(listener);
        this.params = params;
        this.fromAction = from_action;
    }

    @Override
    protected int method()
    {
        return 1;
    }

    @Override
    protected String url()
    {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/items/getItemIndex");
    }


    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception
    {
        // getString throws if responseData is missing, and the exception leaves through the throws
        // clause instead of becoming a success.
        PSearchProductModel searchModel = JSON.parseObject(jsonObject.getString("responseData"), PSearchProductModel.class);
        return HttpResponse.success(this, searchModel);
    }


    @Override
    protected void onSetParameter(HashMap<String, String> parameters) {
        parameters.putAll(params);
        // Runs after putAll, so a non-empty fromAction such as "search" replaces any from_action
        // already in params; null or "" keeps the map's own value.
        if (!TextUtils.isEmpty(fromAction)) {
            parameters.put("from_action", fromAction);
        }
    }
}
