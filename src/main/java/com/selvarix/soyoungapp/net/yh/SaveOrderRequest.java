/*
 * Submits a checkout as a new order and turns the server's reply into a CallBackModel. The
 * constructor only stores the checkout choices. onSetParameter then turns them, plus price fields
 * read from orderModel, into form parameters. Some keys are always sent, some only when non-empty,
 * and a final xy-shop step can override the insurance keys. onResponseSuccess copies the new
 * order's "id" and the recalculated price fields from responseData into the result.
 */
package com.selvarix.soyoungapp.net.yh;

import android.text.TextUtils;

import com.fenberex.common.bean.CallBackModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.yh.OrderSubmitModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveOrderRequest extends
        HttpJsonRequest<CallBackModel> {

    private OrderSubmitModel orderModel;

    private String addressId, pid, loginMobile, code, codeId, useXyMoney, priceCut, insuranceId,
            insurancePrice, balanceCodeId, balanceRedCutPrice, insurancePayer, isBuyInsurance = "0" ,
            isTuan, tuanId, xyMoney, xyMoneyExchange,
            isFromXyShop, insuranceCouponId;
    /**
     * These ints are sent as decimal strings, so 0 is sent as "0" rather than being left out the
     * way empty optional strings are.
     */
    private int amount, isBindVip, bindVipFlag;

    public SaveOrderRequest(OrderSubmitModel orderModel, String addressId, String pid, String loginMobile,
                            String code, String codeId, String useXyMoney, int amount, String priceCut,
                            String isBuyInsurance, String insuranceId, String insurancePrice, String balanceCodeId,
                            String balanceRedCutPrice,String insurancePayer, String isTuan, String tuanId, String xyMoney,
                            String xyMoneyExchange,
                            String isFromXyShop, String insuranceCouponId, int isBindVip, int bindVipFlag,
                            HttpResponse.Listener<CallBackModel> listener) {
        super(listener);
        this.orderModel = orderModel;
        this.addressId = addressId;
        this.pid = pid;
        this.loginMobile = loginMobile;
        this.code = code;
        this.codeId = codeId;
        this.useXyMoney = useXyMoney;
        this.amount = amount;
        this.priceCut = priceCut;
        this.insuranceId = insuranceId;
        this.insurancePrice = insurancePrice;
        this.balanceCodeId = balanceCodeId;
        this.balanceRedCutPrice = balanceRedCutPrice;
        this.insurancePayer = insurancePayer;
        this.isBuyInsurance = isBuyInsurance;
        this.isTuan = isTuan;
        this.tuanId = tuanId;
        this.xyMoney = xyMoney;
        this.xyMoneyExchange = xyMoneyExchange;
        this.isFromXyShop=isFromXyShop;
        this.insuranceCouponId=insuranceCouponId;
        this.isBindVip = isBindVip;
        this.bindVipFlag = bindVipFlag;
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject response) throws Exception {
        // errorCode and errorMsg are read with optString, so a missing key becomes an empty
        // string.
        CallBackModel mOrder = new CallBackModel();
        mOrder.errorCode = response.optString("errorCode");
        mOrder.errorMsg = response.optString("errorMsg");
        // The new order's "id" goes into code. getJSONObject throws if responseData is absent or
        // not an object, so this method ends with an exception and not with a partly filled model.
        mOrder.code = response.getJSONObject("responseData").optString("id");
        mOrder.insurancePrice = response.getJSONObject("responseData").optString("insurancePrice");
        mOrder.balancePayRedCount = response.getJSONObject("responseData").optString("balancePayRedCount");
        mOrder.balanceRedCutPrice = response.getJSONObject("responseData").optString("balanceRedCutPrice");
        mOrder.finalTopay=response.getJSONObject("responseData").optString("finalTopay");
        return com.selvarix.soyoungapp.net.base.HttpResponse.success(this, mOrder);
    }

    @Override
    protected void onSetParameter(HashMap<String, String> params) {
        // Keys guarded by TextUtils.isEmpty are left out entirely when the value is null or "", so
        // the server never sees an empty address_id.
        if (!TextUtils.isEmpty(addressId)) {
            params.put("address_id", addressId);
        }
        // Concatenating with "" turns the int into text, for example isBindVip = 1 becomes "1".
        params.put("is_bind_vip",  "" + isBindVip);
        params.put("bind_vip_flag",  "" + bindVipFlag);
        params.put("pid", pid);
        params.put("login_mobile", loginMobile);
        params.put("type", "5");
        // orderModel must be non-null here. Its null fields are sent as "" so that these four keys
        // are always present.
        params.put("iXYMoney", orderModel.ixymoney == null ? "" : orderModel.ixymoney);
        params.put("topId", orderModel.topId == null ? "" : orderModel.topId);
        params.put("deposit", orderModel.final_deposit == null ? "" : orderModel.final_deposit);
        params.put("toPay", orderModel.topay == null ? "" : orderModel.topay);
        params.put("use_XyMoney", useXyMoney);
        params.put("code", code);
        params.put("code_id", codeId);
        params.put("amount", String.valueOf(amount));
        params.put("price_cut", priceCut);
        // This value can be overwritten further down when the order comes from the xy shop, so the
        // later put wins.
        params.put("is_buy_insurance", isBuyInsurance);
        if (!TextUtils.isEmpty(insuranceId)) {
            params.put("insurance_id", insuranceId);
        }
        if (!TextUtils.isEmpty(insurancePrice)) {
            params.put("insurance_price", insurancePrice);
        }

        if (!TextUtils.isEmpty(balanceCodeId)) {
            params.put("balance_code_id", balanceCodeId);
        }

        if (!TextUtils.isEmpty(balanceRedCutPrice)) {
            params.put("balance_red_cut_price", balanceRedCutPrice);
        }
        if (!TextUtils.isEmpty(insurancePayer)) {
            params.put("insurance_payer", insurancePayer);
        }
        if (!TextUtils.isEmpty(isTuan)) {
            params.put("is_tuan", isTuan);
        }
        if (!TextUtils.isEmpty(tuanId)) {
            params.put("tuan_id", tuanId);
        }
        if(!TextUtils.isEmpty(xyMoney)){
            params.put("xy_money", xyMoney);
        }
        if(!TextUtils.isEmpty(xyMoneyExchange)){
            params.put("xy_money_exchange", xyMoneyExchange);
        }
        // final_deposit is sent twice: always as "deposit" (possibly ""), and as "final_deposit"
        // only when it has text.
        if (!TextUtils.isEmpty(orderModel.final_deposit)) {
            params.put("final_deposit", orderModel.final_deposit);
        }
        // Only the exact string "1" counts. With isFromXyShop = "1", isBuyInsurance = "1" and
        // insuranceId = "12", the request ends up with is_buy_insurance "0" and insurance_id "0".
        // This works because these puts replace the earlier values.
        if("1".equals(isFromXyShop))
        {
            params.put("is_from_xy_shop", isFromXyShop);
            params.put("is_buy_insurance", "0");
            params.put("insurance_id", "0");
        }
        else
        {
            // Any other value, including null or "", is sent as "0".
            params.put("is_from_xy_shop", "0");

        }

        // The insurance coupon is added after the xy-shop step, so the shop override does not
        // remove it.
        if(!TextUtils.isEmpty(insuranceCouponId))
        {
            params.put("insurance_coupon_id", insuranceCouponId);
        }


    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/SaveOrder");
    }
}
