/*
 * Gathers the wallet page's data: balances, withdrawal limits and texts, coupon count, account
 * details and the account list. It also has three nested groups for credit and installment
 * products. The nested static classes are plain field holders, and MyPocketModelSecond serves both
 * the mfb and stage fields. Amounts and flags are kept as strings; errorCode is the only int.
 */
package com.selvarix.soyoungapp.model;

import com.selvarix.soyoungapp.userinfo.bean.MyPocketListModel;

/**
 * 钱包页面
 */
public class MyPocketModel {
    /**
     * 美分宝
     */
    public MyPocketModelFirst meifenbao;
    /*分期*/
    public MayiFenqiMode hb_fq;
    public int errorCode;
    public String is_restrict_ti_xian;
    /**
     * mfb and stage share one shape: credit amount, remaining amount, redirect target and status.
     */
    public MyPocketModelSecond mfb;
    public MyPocketModelSecond stage;

    public String isHavePayAccount;
    /**
     * 豆币 余额
     */
    public String totalScore;
    public String is_support_feng;
    public String ti_xian_add_text;
    public String ti_xian_check_text;
    public static class MyPocketModelFirst {
        /**
         * 账户总额度
         */
        public String quota_total_meifenbao;
        /**
         * 账户可用额度
         */
        public String quota_avail_meifenbao;

        public String is_support_meifenbao;
        public String is_display_meifenbao;
        public String meifenbao_open_status;
    }

    /**
     * Holds three string flags for the installment withdrawal product.
     */
    public static class MayiFenqiMode {
        //蚂蚁分期提现
        public String is_support_hb_fq;
        public String hb_fq_support;
        public String hb_fq_open;
    }


    /**
     * 最低提现金额
     */
    public String ti_xian_min_money;
    /**
     * 可用及时 余额
     */
    public String totalAmount;
    public String accountName;
    public String is_support_iou;
    public String accountUserName;
    public String mobile;
    /**
     * 优惠券数量
     */
    public String couponCnt;
    /**
     * 提现account
     */
    public String maxAccountDetailId;
    public MyPocketListModel accountlist;

    public static class MyPocketModelSecond {
        public String creditAmount;
        public String remainingAmount;
        public String redirect;
        public String status;
    }

}
