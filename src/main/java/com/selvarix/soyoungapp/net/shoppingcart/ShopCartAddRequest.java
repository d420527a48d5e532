/*
 * Adds a product from a hospital to the shopping cart and reports the result in a CallBackModel.
 * The opStat code in responseData chooses what else is read. A positive code pulls the cart total
 * and sale type of the first goods entry of the first list entry, and -2 pulls an alert message
 * for the user.
 */
package com.selvarix.soyoungapp.net.shoppingcart;

import android.text.TextUtils;

import com.android.volley.Request;
import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class ShopCartAddRequest extends HttpJsonRequest<CallBackModel> {

    private String productId;
    private String hospitalId, productCount, overrunBuy = "0";
    private String fromAction;

    private boolean enabled;

    public ShopCartAddRequest(boolean enabled, String from_action, String pid, String hospital_id, String product_count,
                              String overrun_buy, HttpResponse.Listener<CallBackModel> listener) {

        super(listener);
        this.enabled = enabled;
        this.productId = pid;
        this.hospitalId = hospital_id;
        this.productCount = product_count;
        this.fromAction = from_action;
        this.overrunBuy = overrun_buy;

    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/shopcart/add");
    }

    @Override
    protected int method() {
        return Request.Method.POST;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        CallBackModel data = new CallBackModel();

        // optInt yields 0 when opStat is absent, which matches neither branch below and returns
        // only the code.
        data.errorCode4INT = jsonObject.optJSONObject("responseData").optInt("opStat");

        // For opStat 1, count is list[0].goods[0].total_cnt and code is that item's sale_type;
        // getJSONObject(0) throws if either array is empty.
        if (data.errorCode4INT > 0) {
            data.count = jsonObject.optJSONObject("responseData").optJSONArray("list").getJSONObject(0).optJSONArray("goods").getJSONObject(0).optInt("total_cnt");
            data.code = jsonObject.optJSONObject("responseData").optJSONArray("list").getJSONObject(0).optJSONArray("goods").getJSONObject(0).optString("sale_type");
        } else if (data.errorCode4INT == -2) {
            data.alertMsg = jsonObject.optJSONObject("responseData").optString("alertMsg");
        }

        return HttpResponse.success(this, data);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {

        // pid, hospital_id, product_count and overrun_buy are sent even when null; only
        // from_action is dropped when null or empty.
        params.put("pid", productId);
        params.put("hospital_id", hospitalId);
        params.put("product_count", productCount);

        params.put("overrun_buy", overrunBuy);

        if (!TextUtils.isEmpty(fromAction))
            params.put("from_action", fromAction);

    }
}
