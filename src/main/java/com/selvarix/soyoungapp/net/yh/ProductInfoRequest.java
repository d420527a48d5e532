/*
 * Loads product details from the V8 /product/info endpoint into a ProductInfoModel. onSetParameter
 * always sends pid and adds the other tracking fields only when they are non-empty. On success,
 * onResponseSuccess parses responseData.product with fastjson and attaches an optional
 * yunying_adpic advertisement object. It always stamps the model with the response's errorCode and
 * errorMsg before passing it to the listener.
 */
package com.selvarix.soyoungapp.net.yh;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.component_data.entity.AdvertisementBean;
import com.fenberex.component_data.entity.ProductInfoModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class ProductInfoRequest extends HttpJsonRequest<ProductInfoModel> {

    private String productId;
    private String ext;
    private String fromAction;
    private String orderAction;
    private String adInfo;
    private String isFromXyShop;

    public ProductInfoRequest(String productId, String ext, String fromAction, String orderAction, String adInfo, String isFromXyShop,
                              HttpResponse.Listener<ProductInfoModel> listener) {
        super(listener);
        this.productId = productId;
        this.ext = ext;
        this.fromAction = fromAction;
        this.orderAction = orderAction;
        this.adInfo = adInfo;
        this.isFromXyShop = isFromXyShop;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject ret) throws Exception {
        int errorCode = ret.optInt("errorCode");
        String errorMsg = ret.optString("errorMsg");
        ProductInfoModel mProductInfoModel = new ProductInfoModel();
        if (errorCode == 0) {
            // On success the product object is serialised back to a string and re-parsed by
            // fastjson into the model, replacing the empty one created above.
            String mJson = ret.optJSONObject("responseData").optJSONObject("product").toString();
            mProductInfoModel = JSON.parseObject(mJson, ProductInfoModel.class);
            JSONObject adpic = ret.optJSONObject("responseData").optJSONObject("yunying_adpic");
            // yunying_adpic is optional; when it is missing, the model's field is left as fastjson
            // produced it.
            if (adpic != null) {
                mProductInfoModel.yunying_adpic = JSON.parseObject(adpic.toString(), AdvertisementBean.class);
            }
        }
        // errorCode and errorMsg are set after parsing, so they override any same-named values in
        // the product JSON and are present on failure too.
        mProductInfoModel.errorCode = errorCode;
        mProductInfoModel.errorMsg = errorMsg;
        return HttpResponse.success(this, mProductInfoModel);
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV8ServerUrl(
                "/product/info");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> hashMap) {
        hashMap.put("pid", productId);
        if (!TextUtils.isEmpty(ext)) {
            hashMap.put("ext", ext);
        }
        if (!TextUtils.isEmpty(fromAction)) {
            // drop the push tracking suffix from the action
            if (fromAction.contains("&push_id=")) {
                // split("&")[0] keeps the text before the first ampersand, so anything else after
                // it is dropped as well: "detail&x=1&push_id=9" becomes "detail".
                hashMap.put("from_action", fromAction.split("&")[0]);
            } else {
                hashMap.put("from_action", fromAction);
            }
        }
        if (!TextUtils.isEmpty(orderAction)) {
            hashMap.put("order_action", orderAction);
        }
        if (!TextUtils.isEmpty(adInfo)) {
            // This key is sent as AdInfo, capitalised unlike the snake_case keys around it.
            hashMap.put("AdInfo", adInfo);
        }
        if (!TextUtils.isEmpty(isFromXyShop)) {
            hashMap.put("is_from_xy_shop", isFromXyShop);
        }
    }
}
