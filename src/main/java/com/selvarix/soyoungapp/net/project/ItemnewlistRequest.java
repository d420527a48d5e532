/*
 * Fetches the treatment-item search list from the V4 path /itemnewlist and parses responseData
 * into a ProjectListModel. The caller's map and an optional from_action string are held in fields,
 * and onSetParameter merges them into the outgoing parameters.
 */
package com.selvarix.soyoungapp.net.project;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.menuui.project.bean.ProjectListModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 治疗项目搜索列表
 *
 */
public class ItemnewlistRequest extends HttpJsonRequest<ProjectListModel> {


    /**
     * Caller-owned map stored without copying, so entries the caller changes before onSetParameter
     * runs are still sent.
     */
    private HashMap<String, String> params;
    private String fromAction = "";

    public ItemnewlistRequest(String from_action, HashMap<String, String> params, HttpResponse.Listener<ProjectListModel> listener) {
        super(listener);
        this.params = params;
        this.fromAction = from_action;
    }

    @Override
    protected int method()
    {
        // The fixed code 1 is what the base class receives as this request's method setting.
        return 1;
    }

    @Override
    protected String url()
    {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/itemnewlist");
    }


    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception
    {
        ProjectListModel searchModel = JSON.parseObject(jsonObject.getString("responseData"), ProjectListModel.class);
        return HttpResponse.success(this, searchModel);
    }


    @Override
    protected void onSetParameter(HashMap<String, String> parameters) {
        parameters.putAll(params);
        // TextUtils.isEmpty covers null and "", so from_action is only written when a value was
        // given; being written after putAll, it wins over the same key in params.
        if (!TextUtils.isEmpty(fromAction)) {
            parameters.put("from_action", fromAction);
        }
    }
}
