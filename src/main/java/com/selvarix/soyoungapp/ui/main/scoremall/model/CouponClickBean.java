package com.selvarix.soyoungapp.ui.main.scoremall.model;

/**
 * @Description 优惠券
 */
public class CouponClickBean {

    /**
     * notice :
     * error_code : 0
     * error_msg : 优惠券兑换成功！
     */

    public String notice;
    /**
     * In the sample, 0 goes with a success message.
     */
    public int errorCode;
    public String errorMsg;
}
