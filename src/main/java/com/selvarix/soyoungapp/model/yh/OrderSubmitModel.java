/*
 * Carries order-submission data: product and price figures, coupon, xy coin and insurance options,
 * VIP binding prices, an address list and VIP benefit texts. Most amounts and flags are strings,
 * so callers parse or compare text. Six counts and flags are ints, which hold 0 until assigned:
 * couponCnt, iCodeId, maxNums, maxAmount, is_bind_vip and show_bind_vip. VipBenefitMessage holds a
 * list of Content items.
 */
package com.selvarix.soyoungapp.model.yh;

import com.fenberex.common.bean.AddressModel;
import com.fenberex.common.data.entity.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The class does not implement Serializable, so Java serialization of the whole model fails; its
 * nested VipBenefitMessage and Content types do implement it.
 */
public class OrderSubmitModel {

    public String no_xy_deposit;
    public String default_bindvip_min_price;
    public String is_has_enough_xy;
    public String is_use_xy;
    public String amount;
    public String final_deposit;
    public String isVipFirstOrder;
    public String vipFirstOrderFreePrice;

    public String can_use_xy;
    /**
     * couponCnt is an int, while couponcnt further down is a String.
     */
    public int couponCnt;
    public String couponMoney;
    public String bind_vip_free_price;

    /**
     * 购买摄美会员的价格
     */
    public String bind_vip_price;
    public String isVipProduct;
    public String isVipUser;
    public String topay;
    public String tw_final_deposit;
    public String topId;
    public String img_cover;
    public String statePayNoticeForAndroid;
    public String title;
    public UserInfo user;
    public String man_jian_yn;
    public String pid;
    public String fullCutPrice;

    public String tw_finalTopay;

    public String UserXyFen; /* 美丽币*/
    public String maxXyMoney;


    public String finalTopay;
    public String insurancePrice;
    public String insuranceCouponPrice;
    public String insuranceCouponId;
    /**
     * 可用美丽币总计
     */
    public String ixymoney;
    public String xyMoney;
    public String xy_money_exchange;
    public String tuan_id;
    public String xy_money_exchaxy_money;
    public String is_tuan;
    public String is_miao_sha;
    public String product_type;
    public String balanceRedCutPrice;
    public String xy_money;
    public String balancePayRedCodeId;
    public String balancePayRedCount;
    public String is_support_fengqi;

    public String errorCode;
    public String errorMsg;


    public int iCodeId; //优惠券ID
    public int maxNums; //最大数量
    public int maxAmount; //最大金额

    public String deposit;
    public String productOnline;


    public String productVipDiscountPrice;

    public String productVipDiscountTotalPrice;

    public String depositTotal;

    public List<String> statePayRule; //美购的组合支付方式说明
    public String isXyFen; //是否使用美丽分

    public String couponpagecontent;
    /**
     * couponcnt differs from the int couponCnt only in letter case; Java treats them as separate
     * fields, and any mapping by name must match the case exactly.
     */
    public String couponcnt;

    public String insuranceName;/*保险名称*/
    public String insurancePayer;/*保险所有方*/
    public String insuranceId;/*保险id*/
    public String insuranceNotice;/*保险说明*/
    public String isHasInsuranceInfo;/* 保险：是否有保单描述，告知用户 0：无 1：有*/

    public String is_buy_insurance;/* 购保状态： 0:默认不 1：默认购买，不允许修改 2：默认不提供赠送*/
    public String isCoupon;/* 是否有代金券 1 有 0 无*/

    /**
     * 美丽券 返利
     */
    public String xy_str_notice;
    public String xy_shop_left_cnt;


    public String insuranceYn;/*此美购是否支持勾选保险 是=1 否=0*/
    public String canUseInsuranceCouponCount;/*可用保险代金券张数*/


    public List<AddressModel> addressInfo;
    /**
     * Declared as ArrayList rather than List, so only an ArrayList instance can be assigned here.
     */
    public ArrayList<VipBenefitMessage> vip_benefit_msg;//摄美会员权益

    public String isFullPay;
    public int is_bind_vip;
    public int show_bind_vip;
    public String overrunBuy;
    public String overrunBuyMsg;

    /**
     * A benefit entry can be written with Java serialization only if its content list and every
     * Content in it are serializable; ArrayList and Content both are.
     */
    public static class VipBenefitMessage implements Serializable {
        public String title1;
        public String title2;
        public ArrayList<Content> content;

    }

    public static class Content implements Serializable {
        public String subtitle;
        public String desc;
    }


}
