/*
 * Submits an order to the V8 /payment/SubmitOrder endpoint and returns an OrderSubmitModel. The
 * shorter constructor delegates to the full one with no shop flag, isBindVip 0 and bindVipFlag 1.
 * The full constructor stores every input and, for orders flagged as coming from the xy shop,
 * zeroes the discount, insurance and group fields. onSetParameter turns the stored fields into
 * form keys, skipping most optional ones when empty. onResponseSuccess maps responseData onto the
 * model on success, or keeps only the error pair otherwise.
 */
package com.selvarix.soyoungapp.net.yh;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.util.encrypt.MD5;
import com.selvarix.soyoungapp.model.yh.OrderSubmitModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @Description: 提交订单
 */
public class OrderSubmitRequest extends HttpJsonRequest<OrderSubmitModel> {
    private String mobile;
    private String fromAction;
    private String type;
    private String productId;
    private String code;
    private String countryCode;
    private String redId;
    private String amount;
    private String insuranceId;
    private String balancePayRedId;
    private String insuranceFlag;
    private String redFlag;
    private String isTuan;
    private String tuanId;
    private String isUseXy;
    private String isFromXyShop;
    private String insuranceCouponId = "0";
    private String insuranceCouponFlag = "1";
    private String isBuyInsurance = "0";
    private int isBindVip;
    private int bindVipFlag;
    private int numDirection = 0;

    public OrderSubmitRequest(String fromAction, String productId, String mobile, String code, String type, String countryCode,
                              String amount, String redId, String isBuyInsurance, String insuranceId, String balancePayRedId, String insuranceFlag,
                              String redFlag, String isTuan, String tuanId, String isUseXy, String insuranceCouponId, String insuranceCouponFlag,
                              int numDirection, HttpResponse.Listener<OrderSubmitModel> listener) {
        // isFromXyShop is passed as null, so the shop reset is skipped and is_from_xy_shop is left
        // out of the parameters.
        this(fromAction, productId, mobile, code, type, countryCode, amount, redId, isBuyInsurance, insuranceId, balancePayRedId, insuranceFlag, redFlag, isTuan, tuanId, isUseXy, null, insuranceCouponId, insuranceCouponFlag, 0, 1, numDirection, listener);
    }

    public OrderSubmitRequest(String fromAction, String productId, String mobile, String code, String type, String countryCode,
                              String amount, String redId, String isBuyInsurance, String insuranceId, String balancePayRedId, String insuranceFlag,
                              String redFlag, String isTuan, String tuanId, String isUseXy, String isFromXyShop, String insuranceCouponId,
                              String insuranceCouponFlag, int isBindVip, int bindVipFlag, int numDirection,
                              HttpResponse.Listener<OrderSubmitModel> Listener) {
        super(Listener);
        this.mobile = mobile;
        this.fromAction = fromAction;
        this.type = type;
        this.productId = productId;
        this.code = code;
        this.countryCode = countryCode;
        this.redId = redId;
        this.amount = amount;
        this.insuranceId = insuranceId;
        this.balancePayRedId = balancePayRedId;
        this.insuranceFlag = insuranceFlag;
        this.redFlag = redFlag;
        this.isBuyInsurance = isBuyInsurance;
        this.isTuan = isTuan;
        this.tuanId = tuanId;
        this.isUseXy = isUseXy;
        this.isFromXyShop = isFromXyShop;
        this.numDirection = numDirection;
        // The reset runs after the plain assignments, so it wins over caller values: redId "88"
        // with isFromXyShop "1" is sent as red_id "0". The insurance coupon fields are assigned
        // afterwards and are not reset.
        if ("1".equals(isFromXyShop)) {// 来自xy商城时，把保险、红包、拼团相关参数置为0
            this.insuranceId = "0";
            this.redId = "0";
            this.balancePayRedId = "0";
            this.isTuan = "0";
            this.tuanId = "0";
            this.isBuyInsurance = "0";
            this.insuranceFlag = "0";
            this.redFlag = "0";
        }
        this.insuranceCouponId = insuranceCouponId;
        this.insuranceCouponFlag = insuranceCouponFlag;
        this.isBindVip = isBindVip;
        this.bindVipFlag = bindVipFlag;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance()
                .getV8ServerUrl("/payment/SubmitOrder");
    }

    @Override
    protected int method() {
        return 1;
    }

    @Override
    protected void onSetParameter(HashMap<String, String> hashMap) {
        // from_action is skipped when empty, but the type "5" branch below can still set it.
        if (!TextUtils.isEmpty(fromAction)) {
            hashMap.put("from_action", fromAction);
        }
        if (!TextUtils.isEmpty(isFromXyShop)) {
            hashMap.put("is_from_xy_shop", isFromXyShop);
        }
        hashMap.put("is_buy_insurance", isBuyInsurance);
        hashMap.put("type", type);
        hashMap.put("pid", productId);
        hashMap.put("mobile", mobile);
        hashMap.put("code", code);
        hashMap.put("countrycode", countryCode);
        hashMap.put("key", MD5.md5WithPrefix(mobile));
        // A null or empty redId is turned into "" and stored back into the field, so red_id is
        // always present, unlike the optional keys below.
        if (TextUtils.isEmpty(redId)) {
            redId = "";
        }
        hashMap.put("red_id", redId);
        hashMap.put("amount", amount);
        // This must follow the earlier from_action put, because HashMap.put replaces the value;
        // type "5" therefore always sends goodsDetail.booking, whatever fromAction held.
        if ("5".equals(type)) {
            hashMap.put("from_action", "goodsDetail.booking");
        }
        // Each optional key is sent only when its value is non-empty; after the xy-shop reset
        // these fields hold "0" and are therefore still sent.
        if (!TextUtils.isEmpty(insuranceId)) {
            hashMap.put("insurance_id", insuranceId);
        }
        if (!TextUtils.isEmpty(balancePayRedId)) {
            hashMap.put("balancepay_red_id", balancePayRedId);
        }
        if (!TextUtils.isEmpty(insuranceFlag)) {
            hashMap.put("insurance_flag", insuranceFlag);
        }
        if (!TextUtils.isEmpty(redFlag)) {
            hashMap.put("red_flag", redFlag);
        }
        if (!TextUtils.isEmpty(isTuan)) {
            hashMap.put("is_tuan", isTuan);
        }
        if (!TextUtils.isEmpty(tuanId)) {
            hashMap.put("tuan_id", tuanId);
        }
        if (!TextUtils.isEmpty(isUseXy)) {
            hashMap.put("is_use_xy", isUseXy);
        }
        if (!TextUtils.isEmpty(insuranceCouponId)) {
            hashMap.put("insurance_coupon_id", insuranceCouponId);
        }
        if (!TextUtils.isEmpty(insuranceCouponFlag)) {
            hashMap.put("insurance_coupon_flag", insuranceCouponFlag);
        }
        // The int fields are always sent, turned into decimal strings by concatenation; for
        // example, bindVipFlag 1 becomes "1".
        hashMap.put("is_bind_vip", "" + isBindVip);
        hashMap.put("bind_vip_flag", "" + bindVipFlag);
        hashMap.put("num_direction", "" + numDirection);
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject ret) throws Exception {
        OrderSubmitModel mOrderSubmitModel = new OrderSubmitModel();
        mOrderSubmitModel.errorCode = ret.optString("errorCode");
        // optInt yields 0 when errorCode is absent or not numeric, so such a response takes the
        // success branch, even though the string form stored above is then empty or non-numeric.
        if (ret.optInt("errorCode") == 0) {
            String mJson = ret.optString("responseData");
            // fastjson builds a new model from responseData and discards the one created above, so
            // errorCode is copied again on the next line. errorMsg stays unset on this path.
            mOrderSubmitModel = JSON.parseObject(mJson, OrderSubmitModel.class);
            mOrderSubmitModel.errorCode = ret.optString("errorCode");
        } else {
            mOrderSubmitModel.errorMsg = ret.optString("errorMsg");
        }
        return HttpResponse.success(this, mOrderSubmitModel);
    }
}
