/*
 * Holds what an order check returns after purchase: order id, WeChat Pay fields, Huabei
 * installment values, deposit and return URLs, with errorCode kept as a String rather than an int.
 */
package com.selvarix.soyoungapp.model.yh;

/**
 * 美购付款成功后拿到的
 */
public class CheckOrderModel {

    public String order_id;

    public String noncestr;
    /**
     * 微信支付参数
     */
    public String str_weixin;
    public String errorMsg;
    public String errorCode;

    public String return_url;

    /**
     * 微信支付参数
     */
    public String prepayid;

    /**
     * 支持花呗分期的参数
     */
    public String hb_fq_params;


    public String time_weixin_pay;
    public String coupon;
    public String expire_time;
    public String price_deposit; //定金


    public String tw_param;
    public String tw_return_url;

    public String name;


    public String access_token;/*花呗分期使用的参数*/


    /**
     * AntParams is a standalone static holder for the installment count and seller percent; no
     * field of CheckOrderModel has this type.
     */
    public static class AntParams {
        public String hb_fq_num;  //期数
        public String hb_fq_seller_percent;

    }

}
