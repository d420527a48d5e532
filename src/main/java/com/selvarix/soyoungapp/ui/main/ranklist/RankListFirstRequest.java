/*
 * Fetches the rank home data with no parameters and parses the reply's responseData field into a
 * RankListBaseBean for the given listener.
 */
package com.selvarix.soyoungapp.ui.main.ranklist;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class RankListFirstRequest extends HttpJsonRequest<RankListBaseBean> {


    public RankListFirstRequest(HttpResponse.Listener<RankListBaseBean> listener) {
        super(listener);
    }


    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/bangdan/bangdanhome");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse<RankListBaseBean> onResponseSuccess(JSONObject jsonObject) throws Exception {

        // responseData holds JSON text, so it is read as a string and then parsed by fastjson into
        // the bean class.
        RankListBaseBean  bean = JSON.parseObject(jsonObject.getString("responseData"),RankListBaseBean.class);
        return HttpResponse.success(this, bean);
    }
}
