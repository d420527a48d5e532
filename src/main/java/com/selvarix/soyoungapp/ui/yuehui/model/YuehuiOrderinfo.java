/*
 * Carries the data for an order page: product prices, video and share data, payment flags and
 * options, balance and deposit amounts, coupon data, insurance, group-buy info and related
 * products. Every field is public and read or written directly, with no accessors or checks.
 */
package com.selvarix.soyoungapp.ui.yuehui.model;

import com.fenberex.common.bean.BaseMode;
import com.fenberex.component_data.entity.AntCheckLater;
import com.selvarix.soyoungapp.ui.main.model.MeitaoProductInfo;

import java.util.List;

public class YuehuiOrderinfo implements BaseMode {
	public String title;
	public String img_cover;
	public String price_online;
	public String price_origin;
	public String price_deposit;
	public String show_video_yn;//0不显示，1显示
	public String video_img;//视频封面
	public String video_title;//视频标题
	public String video_url;//视频地址
	public String order_date;
	public String is_support_iou;
    public String str_notice;
	/**
	 * Defaults to "0", so the deposit reads as allowed whenever nothing assigns this field.
	 */
	public String xy_money_deposit_yn="0";//支持定金0可以，1不可以


	public String amount_original;
    public String isHasSupportStagePay;

    public String isHasTopayButton;//是否显示去支付按钮(showtopay 1显示，其他不显示)

    public String pay_status;
    public String coupon;
	public String str_weixin;
	public int time_weixin_pay;
	public String is_support_balancepayment;
    public String is_hb_fq;//是否是花呗分期
    public  List<AntCheckLater> hb_fq;

	public String order_id;//订单id
    public String code;//二维码链接

    public int errorCode;
    public String errorMsg;
    public String access_token;
    public String certified_id;
    /**
     * Related amounts use mixed types: the int fields here read 0 when unset, while
     * xy_money_product and price_online_cutdown are Strings that read null.
     */
    public int xy_money_deposit_product;
    public String xy_money_product;
    public int price_deposit_cutdown;
    public String price_online_cutdown;
    public int xy_money_multiple_price;
    /**
     * Nested discount object, null until assigned.
     */
    public OrderInfoYouHui mOrderInfoYouHui;//订单优惠信息
    public String xy_money_yn;//支持小丫币0可以，1不可以
    public String xy_money_exchange;//小丫币抵用比例
    public String str_money_exchange;
    public String xy_money_deposit_exchange;
    public String str_money_deposit_exchange;
    public String user_money;//用户余额
    public String need_pay;
	public String prepayid;
	public String noncestr;
    public String is_share;//是否有分享图标,0不显示，1显示
    public String share_url;//分享H5地址
    public String share_img;//分享图片地址
    public String share_title;//分享主题
    public String share_content;//分享详细内容
	public String insurance_status;
	public String insurancePayer;
	public String xy_money_deposit;
	public String account_deposit;
	public int is_bind_vip;//是否绑定了会员
	public String fenqiUrl;//分期地址，用于跳到H5页
	public String hx_id;
	public String hospital_name;
	public String hospital_id;
	public String balance_pay_status;	//是否支持低额代付利用余额支付(0-否,1-是)
    public String xy_money_exchange_new;//新版交易体系小丫币用于抵付
    public String goto_apliay_yn;//是都允许立即支付宝支付（使用支付宝品台优惠券时，goto_apliay_yn=订单总金额大于支付宝平台优惠券）

    public String couponsize;
    public String couponpagecontent;
    public String ishavecouponpage;
    public String total_amount;
    public String use_coupon_yn;

	public String product_type;
	/**
	 * An int, so it reads 0 when never set, just like time_weixin_pay.
	 */
	public int expire_time;
	public String mobile;
	public String pid;
	/**
	 * Group-buy data reuses TuanSuccessModel and stays null unless set.
	 */
	public TuanSuccessModel tuanSuccessModel;//拼团信息
	public String share_miniprograms_url;//小程序路径
	public String miniprograms_title; // 小程序分享标题
	public String miniprograms_img; // 小程序分享图片
    /**
     * The payment option list is null until set, so check it before iterating.
     */
    public List<PayOptions> pay_options;//支付方式
    public String tw_price_deposit;//定金(包含在tw_price_final中，仅展示使用)

    public String product_insurance_yn;//商品是否支持保险：0不支持，1支持
    /**
     * A String amount in fen, so "1999" stands for 19.99; parse it before any arithmetic.
     */
    public String product_insurance_price;//单位 分
    public String product_insurance_free;//0：免费，1：付费
    public List<MeitaoProductInfo> meitaoRecommend;//相关推荐
}
