/*
 * Fetches one page of normal rank lists, sending the page index as the only parameter, and parses
 * the reply's responseData string into a RankListBaseBean for the listener.
 */
package com.selvarix.soyoungapp.ui.main.ranklist;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class RankListSecondRequest extends HttpJsonRequest<RankListBaseBean> {


    public RankListSecondRequest(HttpResponse.Listener<RankListBaseBean> listener, int mIndex) {
        super(listener);
        this.mIndex = mIndex;
    }

    /**
     * The zero-based page index is captured at construction, so later changes to the activity's
     * counter don't affect a request already sent.
     */
    private int mIndex;

    @Override
    protected void onSetParameter(HashMap<String, String> parameter) {

        parameter.put("index", String.valueOf(mIndex));
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/bangdan/normalbangdan");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse<RankListBaseBean> onResponseSuccess(JSONObject jsonObject) throws Exception {
        RankListBaseBean baseBean = JSON.parseObject(jsonObject.getString("responseData"),RankListBaseBean.class);
        return HttpResponse.success(this, baseBean);
    }
}
