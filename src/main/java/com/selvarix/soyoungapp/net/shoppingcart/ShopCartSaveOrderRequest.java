/*
 * Submits the order from checkout: delivery address, login mobile, code, serialized product info,
 * total price cut, optional xy amounts and VIP binding flags. The reply becomes a CallBackModel
 * whose code field carries the new order_id when errorCode is "0". For other codes only errorCode
 * and errorMsg are set.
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

public class ShopCartSaveOrderRequest extends HttpJsonRequest<CallBackModel> {

    private String addressId;
    private String code;
    /**
     * The empty-string defaults are always replaced by the constructor arguments.
     */
    private String productInfo = "";
    private String loginMobile = "";
    private String priceCutTotal;
    /**
     * Optional; each is posted only when non-empty.
     */
    private String xyMoney, xyMoneyExchange;

    private int bindVipFlag, isBindVip;

    public ShopCartSaveOrderRequest(String addressId, String loginMobile, String code, String productInfo,
                                    String priceCutTotal, String xyMoney, String xyMoneyExchange,
                                    int bindVipFlag, int isBindVip,
                                    HttpResponse.Listener<CallBackModel> listener) {

        super(listener);
        this.addressId = addressId;
        this.code = code;
        this.productInfo = productInfo;
        this.loginMobile = loginMobile;
        this.priceCutTotal = priceCutTotal;
        this.xyMoney = xyMoney;
        this.xyMoneyExchange = xyMoneyExchange;
        this.bindVipFlag = bindVipFlag;
        this.isBindVip = isBindVip;

    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/payment/saveorder");
    }

    @Override
    protected int method() {
        return Request.Method.POST;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {
        CallBackModel data = new CallBackModel();

        data.errorCode = jsonObject.optString("errorCode");
        data.errorMsg = jsonObject.optString("errorMsg");

        // errorCode is compared as text: a reply with errorCode 0 becomes "0" and matches, while a
        // missing errorCode becomes an empty string and is treated as failure.
        if ("0".equals(data.errorCode)) {
            // On success the order id is stored in code, the same field ShopCartAddRequest fills
            // with sale_type.
            data.code = jsonObject.optJSONObject("responseData").optString("order_id");
        }

        return HttpResponse.success(this, data);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // The ints are converted to decimal text, e.g. bindVipFlag 1 becomes "1".
        params.put("bind_vip_flag", "" + bindVipFlag);
        params.put("is_bind_vip", "" + isBindVip);
        params.put("address_id", addressId);
        params.put("code", code);
        params.put("productInfo", productInfo);
        // type is the same fixed "5" that the commit request sends.
        params.put("type", "5");
        params.put("login_mobile", loginMobile);

        // price_cut_total and the fields above are sent as given, null included; only the xy pair
        // below is optional.
        params.put("price_cut_total", priceCutTotal);
        if (!TextUtils.isEmpty(xyMoney))
            params.put("xy_money", xyMoney);

        if (!TextUtils.isEmpty(xyMoneyExchange))
            params.put("xy_money_exchange", xyMoneyExchange);
    }

}
