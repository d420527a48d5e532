/*
 * Loads the checkout summary for the selected cart products, posting the chosen red packets,
 * insurance choices, coupon maps and VIP binding flags, and builds a ShopCommitModel from
 * responseData.data. On errorCode 0 it copies user, deposit, installment, xy, VIP and insurance
 * fields. It then groups products by hospital into ShoppingCartBean entries, each holding Goods
 * items. On any other code the model stays empty and the server message is kept in this request's
 * public errorMsg. errorCode is likewise stored on the request, which is passed to
 * HttpResponse.success alongside the model.
 */
package com.selvarix.soyoungapp.net.shoppingcart;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.fenberex.common.bean.AddressModel;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.selvarix.soyoungapp.model.yh.OrderSubmitModel;
import com.selvarix.soyoungapp.model.yh.ShoppingCartBean;
import com.selvarix.soyoungapp.model.yh.shopcart.ShopCommitModel;
import com.selvarix.soyoungapp.net.base.HttpJsonRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopCartCommitRequest extends HttpJsonRequest<ShopCommitModel> {
    private String pids;
    /**
     * Public fields, sent as red_ids, balance_red_ids, insurance_ids and insurance_flag.
     */
    public String redIds, balanceRedIds, insuranceIds, insuranceFlag;
    private int bindVipFlag, isBindVip;
    /**
     * The two coupon fields hold JSON object text produced in the constructor, not the JSONObject
     * itself.
     */
    private String isUseXy,insuranceCouponIds,insuranceCouponFlags,isBuyInsurance;
    /**
     * Written by onResponseSuccess: errorCode on every reply, errorMsg only when errorCode is
     * non-zero. Before any reply they hold their defaults, null and 0.
     */
    public String errorMsg;
    public int errorCode;

    public ShopCartCommitRequest(String pids, String redIds, String balanceRedIds, String insuranceIds, String insuranceFlag, String isUseXy,
                                 JSONObject insuranceCouponIds, JSONObject insuranceCouponFlags, int bindVipFlag, int isBindVip,
                                 String isBuyInsurance, HttpResponse.Listener<ShopCommitModel> listener) {

        super(listener);
        this.pids = pids;
        this.redIds = redIds;
        this.balanceRedIds = balanceRedIds;
        this.insuranceIds = insuranceIds;
        this.insuranceFlag = insuranceFlag;
        this.isUseXy = isUseXy;
        // Both JSONObject arguments must be non-null. toString serializes them here once, so later
        // changes to the caller's objects are not sent.
        this.insuranceCouponIds = insuranceCouponIds.toString();
        this.insuranceCouponFlags = insuranceCouponFlags.toString();
        this.bindVipFlag = bindVipFlag;
        this.isBindVip = isBindVip;
        this.isBuyInsurance = isBuyInsurance;
    }

    @Override
    protected String url() {
        return AppBaseUrlConfig.getInstance().getV4ServerUrl("/payment/getwishlistinfo");
    }

    @Override
    protected int method() {
        return Request.Method.POST;
    }

    @Override
    public HttpResponse onResponseSuccess(JSONObject jsonObject) throws Exception {

        // A missing errorCode reads as 0 and takes the success path.
        errorCode = jsonObject.optInt("errorCode");
        ShopCommitModel data = new ShopCommitModel();

        if (errorCode == 0) {

            // The success path expects responseData.data and data.user to exist; a missing object
            // makes the chained calls throw, ending parsing with an exception.
            JSONObject dataObject = jsonObject.optJSONObject("responseData").optJSONObject("data");
            data.loginMobile = dataObject.optJSONObject("user").optString("login_mobile");
            data.allDeposit = dataObject.optString("allDeposit");
            data.final_deposit = dataObject.optString("final_deposit");
            data.tw_final_deposit = dataObject.optString("tw_final_deposit");
            data.allInsurancePrice = dataObject.optString("allInsurancePrice"); //保险共计金额
            // addressInfo and the other list fields are parsed by fastjson from the text org.json
            // returns, so an absent key is passed on as an empty string.
            data.addressInfo = JSON.parseArray(dataObject.optString("addressInfo"), AddressModel.class);
            data.fullCutPrice = dataObject.optString("fullCutPrice");
            data.stagePayNotice = dataObject.optString("stagePayNotice");
            data.statePayRule = JSON.parseArray(dataObject.optString("statePayRule"),String.class);
            data.isHasSupportStagePayProduct = dataObject.optString("isHasSupportStagePayProduct");
            data.is_use_xy = dataObject.optString("is_use_xy");

            data.can_use_xy = dataObject.optString("can_use_xy");
            data.product_xy_yn = dataObject.optString("product_xy_yn");
            data.xy_money = dataObject.optString("xy_money");
            data.xy_money_exchange = dataObject.optString("xy_money_exchange");
            data.xy_str_notice = dataObject.optString("xy_str_notice");

            /****************会员相关字段******************/
            data.isVipUser = dataObject.optString("isVipUser");
            data.isVipFirstOrder = dataObject.optString("isVipFirstOrder");
            data.vipFirstOrderFreePrice = dataObject.optString("vipFirstOrderFreePrice");
            data.vipFirstOrderFreePrice = dataObject.optString("vipFirstOrderFreePrice");

            // The two VIP flags are read as ints, so missing keys become 0; the other VIP fields
            // stay text.
            data.bind_vip_flag = dataObject.optInt("bind_vip_flag");
            data.is_bind_vip = dataObject.optInt("is_bind_vip");
            data.bind_vip_free_price = dataObject.optString("bind_vip_free_price");
            data.default_bindvip_min_price = dataObject.optString("default_bindvip_min_price");
            data.bind_vip_price = dataObject.optString("bind_vip_price");
            data.show_bind_vip = dataObject.optString("show_bind_vip");// 是否显示绑定会员
            // The cast requires the List from parseArray to be an ArrayList, otherwise a
            // ClassCastException is thrown.
            data.vip_benefit_msg = (ArrayList<OrderSubmitModel.VipBenefitMessage>)JSON.parseArray(dataObject.optString("vip_benefit_msg"), OrderSubmitModel.VipBenefitMessage.class);

            List<ShoppingCartBean> listGoods = new ArrayList<>();
            // A missing productInfo array leaves listGoods empty rather than failing.
            JSONArray arrayProductInfo = dataObject.optJSONArray("productInfo");

            if (arrayProductInfo != null) {

                // Each productInfo entry is one hospital; its goods become one ShoppingCartBean
                // carrying that hospital's id and name.
                for (int j = 0; j < arrayProductInfo.length(); j++) {

                    ShoppingCartBean product = new ShoppingCartBean();
                    ArrayList<ShoppingCartBean.Goods> products = new ArrayList<>();
                    String hospitalId = arrayProductInfo.getJSONObject(j).optString("hospital_id");
                    String hospitalName = arrayProductInfo.getJSONObject(j).optString("hospital_name");

                    // Each entry must carry a goods array: optJSONArray returns null when it is
                    // absent, and goods.length() then throws.
                    JSONArray goods = arrayProductInfo.getJSONObject(j).optJSONArray("goods");

                    for (int i = 0; i < goods.length(); i++) {

                        ShoppingCartBean.Goods goodItem = new ShoppingCartBean.Goods();
                        goodItem.setPid(goods.getJSONObject(i).optString("pid"));
                        goodItem.setName(goods.getJSONObject(i).optString("title"));
                        goodItem.setImg(goods.getJSONObject(i).optString("img_cover"));
                        // Server keys are renamed on the way in, e.g. aMount becomes
                        // product_count, depositTotal becomes price and iCodeId becomes code_id.
                        goodItem.setProduct_count(goods.getJSONObject(i).optString("aMount"));
                        goodItem.setPrice(goods.getJSONObject(i).optString("depositTotal"));
                        goodItem.setPrice_online(goods.getJSONObject(i).optString("price_online"));
                        goodItem.setMaxAmount(goods.getJSONObject(i).optString("maxAmount"));
                        goodItem.setProduct_type(goods.getJSONObject(i).optString("product_type"));
                        // Overwritten for every goods item, so the model ends up with the
                        // product_type of the last item of the last hospital.
                        data.product_type = goods.getJSONObject(i).optString("product_type");
                        goodItem.setPrice_deposit(goods.getJSONObject(i).optString("deposit"));
                        goodItem.setCouponMoney(goods.getJSONObject(i).optString("couponMoney"));
                        goodItem.setTopayTotal(goods.getJSONObject(i).optString("topayTotal"));
                        goodItem.setFinalTopay(goods.getJSONObject(i).optString("finalTopay"));
                        goodItem.setIsCoupon(goods.getJSONObject(i).optString("isCoupon"));
                        goodItem.setCode_id(goods.getJSONObject(i).optString("iCodeId"));
                        goodItem.setCouponCnt(goods.getJSONObject(i).optString("couponCnt"));
                        goodItem.setMan_jian_yn(goods.getJSONObject(i).optString("man_jian_yn"));
                        goodItem.setPay_stages_yn(goods.getJSONObject(i).optString("pay_stages_yn"));
                        goodItem.setPaystages_notice_android(goods.getJSONObject(i).optString("paystages_notice_android"));

                        /***********************保险的相关字段*********************************/
                        goodItem.setInsuranceYn(goods.getJSONObject(i).optString("insuranceYn"));
                        goodItem.setInsurance_id(goods.getJSONObject(i).optString("insuranceId"));
                        goodItem.setInsuranceName(goods.getJSONObject(i).optString("insuranceName"));
                        goodItem.setIsHasInsuranceInfo(goods.getJSONObject(i).optString("isHasInsuranceInfo"));
                        goodItem.setIsBuyInsurance(goods.getJSONObject(i).optString("isBuyInsurance"));
                        goodItem.setIsDefaultBuyInsurance(goods.getJSONObject(i).optString("isDefaultBuyInsurance"));
                        goodItem.setInsurancePrice(goods.getJSONObject(i).optString("insurancePrice"));
                        goodItem.setInsuranceNotice(goods.getJSONObject(i).optString("insuranceNotice"));
                        goodItem.setInsuranceFree(goods.getJSONObject(i).optString("insuranceFree"));
                        goodItem.setInsurancePayer(goods.getJSONObject(i).optString("insurancePayer"));
                        //赔付红包保险相关字段
                        goodItem.setBalancePayRedCount(goods.getJSONObject(i).optString("balancePayRedCount"));
                        goodItem.setBalancePayRedCodeId(goods.getJSONObject(i).optString("balancePayRedCodeId"));
                        goodItem.setBalanceRedCutPrice(goods.getJSONObject(i).optString("balanceRedCutPrice"));
                        goodItem.setCanUseInsuranceCouponCount(goods.getJSONObject(i).optString("canUseInsuranceCouponCount"));
                        goodItem.setInsuranceCouponId(goods.getJSONObject(i).optString("insuranceCouponId"));
                        goodItem.setInsuranceCouponPrice(goods.getJSONObject(i).optString("insuranceCouponPrice"));
                        /***********************保险的相关字段*********************************/

                        goodItem.setProductOnline(goods.getJSONObject(i).optString("productOnline"));
                        /******VIP相关**********/
                        goodItem.setIsVipProduct(goods.getJSONObject(i).optString("isVipProduct"));
                        // getJSONObject throws when doctor is absent, unlike the opt calls around
                        // it.
                        String doctorName = goods.getJSONObject(i).getJSONObject("doctor").optString("name_cn");
                        // With an empty doctor name the description is only the hospital name.
                        // Otherwise it is the doctor name, four spaces, then the hospital name,
                        // e.g. D and H give "D    H".
                        goodItem.setPdtDesc(TextUtils.isEmpty(doctorName) ? hospitalName : doctorName + "    " + hospitalName);
                        products.add(goodItem);

                    }

                    product.setGoods(products);
                    product.setHospitalId(hospitalId);
                    product.setHospitalName(hospitalName);
                    listGoods.add(product);
                }
            }

            data.productInfo = listGoods;

        } else {
            // On failure, data keeps its defaults and only errorMsg on this request records why.
            errorMsg = jsonObject.optString("errorMsg");
        }

        // Success is reported in both cases; the listener must check errorCode to tell them apart.
        return HttpResponse.success(this, data);

    }




    @Override
    protected void onSetParameter(HashMap<String, String> params) {

        params.put("pids", pids);

        params.put("red_ids", redIds);
        params.put("balance_red_ids", balanceRedIds);

        params.put("insurance_ids", insuranceIds);
        params.put("insurance_flag", insuranceFlag);

        // type is fixed at "5" for this request, the same value the save order request sends.
        params.put("type", "5");

        // is_use_xy is left out when null or empty; every other field is put as given, null
        // included.
        if (!TextUtils.isEmpty(isUseXy)) {
            params.put("is_use_xy", isUseXy);
        }
        params.put("insurance_coupon_ids", insuranceCouponIds);
        params.put("insurance_coupon_flags", insuranceCouponFlags);

        // The ints and isBuyInsurance become text by concatenation, so a null isBuyInsurance is
        // sent as the string "null".
        params.put("bind_vip_flag", "" + bindVipFlag);
        params.put("is_bind_vip", "" + isBindVip);
        params.put("is_buy_insurance", "" + isBuyInsurance);

    }


}
