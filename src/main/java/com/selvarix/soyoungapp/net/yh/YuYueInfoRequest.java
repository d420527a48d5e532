/*
 * Loads one appointment order by orderId with a fixed flag of "1". The reply is mapped to a
 * MyYuyueModel: the nested orderInfo text is parsed by fastjson, and then three complaint-link
 * fields are copied in from the responseData level. No errorCode is read. The result depends on
 * responseData and orderInfo being present.
 */
package com.selvarix.soyoungapp.net.yh;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.main.mine.order.model.MyYuyueModel;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.HttpStringRequest;

import java.util.HashMap;

public class YuYueInfoRequest extends HttpStringRequest<MyYuyueModel> {

    private String orderId;

    public YuYueInfoRequest(String orderId, HttpResponse.Listener<MyYuyueModel> listener) {
        super(listener);
        this.orderId = orderId;
    }

    @Override
    public HttpResponse parseResponse(String response) throws Exception {

        JSONObject root = JSON.parseObject(response);
        JSONObject data = root.getJSONObject("responseData");
        // orderInfo is taken as text and parsed into the model. If it is missing, the parse yields
        // null, and setting is_show_tousu then throws.
        String orderInfo = data.getString("orderInfo");
        MyYuyueModel mMYuyueModel = com.alibaba.fastjson.JSON.parseObject(orderInfo, MyYuyueModel.class);
        // These three values sit beside orderInfo in responseData, not inside it, so they are
        // copied over by hand after the parse.
        mMYuyueModel.is_show_tousu = data.getString("is_show_tousu");
        mMYuyueModel.tousu_link_title = data.getString("tousu_link_title");
        mMYuyueModel.tousu_jump_type = data.getString("tousu_jump_type");
        return HttpResponse.success(this, mMYuyueModel);
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        params.put("order_id", orderId);
        params.put("flag", "1");
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl("/Yuyue/getOrderInfo");
    }
}
