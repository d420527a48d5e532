/*
 * Asks the server for the ShowOrder data of one hospital for the signed-in user and hands back an
 * RspShanHuiShowOrder. It has the same shape as the SaveOrder request: two form fields, the
 * ShowOrder endpoint, and a response object created by reflection that parses the JSON itself.
 */
package com.selvarix.soyoungapp.preferential_pay.req;

import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.common.BaseRsp;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.preferential_pay.rsp.RspShanHuiShowOrder;

import java.util.HashMap;

import org.json.JSONObject;

public class ShanHuiShowOrderRequest<T extends BaseRsp> extends HttpJsonRequest<RspShanHuiShowOrder> {
    public String hospitalId;
    /**
     * Needs an accessible no-argument constructor and must be RspShanHuiShowOrder or a subclass,
     * since its new instance is cast to that type.
     */
    private Class<T> responseClass;

    public ShanHuiShowOrderRequest(String hospitalId, HttpResponse.Listener<RspShanHuiShowOrder> listener, Class<T> responseClass) {
        super(listener);
        this.responseClass = responseClass;
        this.hospitalId = hospitalId;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        RspShanHuiShowOrder result = (RspShanHuiShowOrder) responseClass.newInstance();
        result.parse(response);
        return HttpResponse.success(this, result);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("hospital_id", hospitalId);
        params.put("uid", UserDataSource.getInstance().getUid());
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/Shanhui/ShowOrder");
    }

}
