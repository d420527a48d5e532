package com.selvarix.soyoungapp.ui.main.yuehui.model;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.ui.main.model.MeitaoProductInfo;

import java.util.List;

public class YuehuiOrderinfo implements BaseMode {
    public String order_id;  // 订单Id
    public String order_date;
    public String price_online;
    public String price_origin; // 原价
    public String price_deposit; // 定金
    public String hospital_name;   // 医院名称
    public String title; // 名称
    public String xy_money_exchange; // 优惠券转换金额
    public String xy_money_exchange_new; // 优惠券转换金额
    public String total_amount;
    public String amount_original;
    public int xy_money_multiple_price;
    public String code; // FCODE
    public String mobile;
    public String is_share;
    public String hx_id;
    public String str_weixin;
    public String user_money;
    public String product_insurance_yn;
    public String product_insurance_free;

    public String account_deposit;
    public String str_money_exchange;
    public String xy_money_yn;
    public String tw_price_deposit;

    public String show_video_yn;
    public String video_url;
    public String video_img;
    public String video_title;
    public int expire_time;
    public List<PayOptions> pay_options;
    public String is_support_iou;
    public String pay_status;  // 支付状态  1 支付成功 0 支付失败
    public TuanSuccessModel tuanSuccessModel;
    public List<MeitaoProductInfo> meitaoRecommend; // 推荐商品
    public String product_insurance_price;
    public OrderInfoYouHui mOrderInfoYouHui;

    public String is_support_balancepayment;
    public String need_pay;//已经支付定金的，金额为0，其余是定金价格
    public String str_money_deposit_exchange;
    public String xy_money_deposit_exchange;
    public int price_deposit_cutdown;
    public int time_weixin_pay;

    public String product_type; //1：只支付定金；0：什么都能支付
    public String xy_money_deposit;
    public int xy_money_deposit_product;
    public String xy_money_product;
    public String xy_money_deposit_yn = "0";//0 未使用  1 使用
    public String str_notice;//支付成功页面提示
    // 优惠券页面
    public String ishavecouponpage;
    public String couponpagecontent;
    public String couponsize;
    public String use_coupon_yn;
    public String coupon;

    public String balance_pay_status; // 余额支付按钮状态
    public String insurance_status; // 保险
    public String isHasSupportStagePay;//为1时  包含分期
    public String isHasTopayButton;//  为1时  可以去支付
    public String price_online_cutdown;//特价时 立减金额  例如   ￥100特价       减50           ￥50
    public String is_hb_fq; // 是否有合币分期 值为1时有合币分期
    public String insurancePayer;//Y为不可选 N为可选
    public String certified_id;
    public String img_cover;
    public String errorMsg;
    public int errorCode; // 接口返回的错误码
    public String hospital_id;
    public String fenqiUrl;//分期文案跳转连接
    public List<AntCheckLater> hb_fq;
    public String access_token;
    public String goto_apliay_yn;
    public String noncestr;
    public String pid;
    public String prepayid;
    public String share_url;
    public String share_title;
    public String share_img;
    public String share_content;
}
