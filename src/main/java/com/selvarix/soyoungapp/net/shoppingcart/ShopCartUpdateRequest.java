/*
 * Sends a POST that changes the quantity of one shopping-cart item and turns the reply into a
 * ShopCartCallBackModel. The constructor hands the listener to HttpJsonRequest and keeps the three
 * values that onSetParameter later posts to the v4 shopcart update path. When opStat is positive,
 * the first goods entry of the first list entry is copied back into the model.
 */
package com.selvarix.soyoungapp.net.shoppingcart;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.yh.ShoppingCartBean;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.my_center.shopcart.ShopCartCallBackModel;

import java.util.HashMap;

import org.json.JSONObject;

/**
 *
 * 购物车，编辑产品数量
 *
 */

public class ShopCartUpdateRequest extends HttpJsonRequest<ShopCartCallBackModel>{

    /**
     * Kept as strings and posted unchanged as id, pid and product_count.
     */
    private String cartId;
    private String productId;
    private String productCount;

    public ShopCartUpdateRequest(String cartId, String productId, String productCount, HttpResponse.Listener<ShopCartCallBackModel> listener) {
        super(listener);
        this.cartId = cartId;
        this.productId = productId;
        this.productCount = productCount;
    }

    @Override
    protected int method() {
        // POST
        return 1;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/shopcart/update");
    }

    @Override
    protected void onSetParameter(HashMap<String, String> pramas) {
        pramas.put("id", cartId);
        pramas.put("pid", productId);
        pramas.put("product_count", productCount);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        ShopCartCallBackModel model = new ShopCartCallBackModel() ;
        // opStat and alertMsg come from responseData; if responseData is absent, optJSONObject
        // gives null and this line throws.
        model.errorCode4INT = jsonObject.optJSONObject("responseData").optInt("opStat");
        model.alertMsg = jsonObject.optJSONObject("responseData").optString("alertMsg");

        // Only a positive opStat reads the updated item; zero or below leaves goods null and count
        // 0.
        if (model.errorCode4INT > 0) {
            // Takes element 0 of list, then element 0 of its goods; an empty array makes
            // getJSONObject throw JSONException, which leaves this method.
            model.goods = JSON.parseObject(jsonObject.optJSONObject("responseData").optJSONArray("list").getJSONObject(0).optJSONArray("goods").getJSONObject(0).toString(), ShoppingCartBean.Goods.class);
            model.count = jsonObject.optJSONObject("responseData").optJSONArray("list").getJSONObject(0).optJSONArray("goods").getJSONObject(0).optInt("total_cnt");
            // errorMsg receives the item's product_count string and code receives its sale_type,
            // so callers read those values from these fields.
            model.errorMsg = jsonObject.optJSONObject("responseData").optJSONArray("list").getJSONObject(0).optJSONArray("goods").getJSONObject(0).optString("product_count");
            model.code = jsonObject.optJSONObject("responseData").optJSONArray("list").getJSONObject(0).optJSONArray("goods").getJSONObject(0).optString("sale_type");
        }

        return HttpResponse.success(this, model);
    }
}
