/*
 * Flat, public-field record for one entry of the list held by MyYuyueList, read and written
 * directly with no methods, validation or derived values. Most values, including prices and yes/no
 * flags, are Strings that must be parsed before arithmetic or comparison. Nested data hangs off
 * it: Info holds a MyYuYueYongHuList of OrderDetailInfo, doctor holds Doctor entries, the two
 * button lists hold ShowButtonList items, and insurance_detail holds an InsuranceInfo.
 */
package com.selvarix.soyoungapp.main.mine.order.model;

import com.fenberex.common.bean.AddressModel;
import com.fenberex.component_data.entity.OrderProductRewardModel;
import com.fenberex.component_data.entity.TagItemBean;
import com.selvarix.soyoungapp.model.Level;
import com.selvarix.soyoungapp.model.OrderTuanInfoMode;
import com.selvarix.soyoungapp.ui.main.model.MeitaoProductInfo;

import java.util.List;

public class MyYuyueModel {
    /**
     * Nests a second set of status strings and per-order details; str_notice and str_status also
     * exist directly on this class, and nothing here keeps the two copies in sync.
     */
    public MyYuYueYongHuList Info;
    public String order_id;
    public String order_type;
    public String appointment_status;
    public String hospital_id;
    public String is_show_tousu; // 是否显示投诉
    public String give_up_refund_str;
    public String uid;
    public String str_notice;
    public String str_status;
    public String valid_date;
    public String main_title;
    public String city_name;
    public String province_name;
    /**
     * One of the few int fields: when never assigned it reads 0 rather than null, so an absent
     * value and an explicit 0 look the same.
     */
    public int bind_vip_price;
    public String balance_sh_pay_money;
    public String isHaveCouponIcon;
    public int w;
    public int h;
    public String admin_close;
    public String amount;
    public String insurance_and_deposit;
    public String product_insurance_free;
    public String has_insurance;

    public int is_bind_vip;
    public String coupon_code;
    public String pay_status;
    public String shareurl;
    public String isStagePay;
    public String product_type;
    public String img_cover;
    public String orderStatus;
    public String account_deposit;
    public String isBalancePay;
    public String balancePayStatus;
    public String promotion_id;
    public String is_tuan_zhang;
    public String fenberexFanMoney;
    public String fenberexFanYn;
    public String product_to_pay;
    public String avatar;
    public String code_id;
    public String insurance_amount;
    public String group_id;
    public String xy_money_yn;
    public String all_price;
    public String tw_price_to_pay;
    /**
     * Null until assigned; callers iterating it need a null check, and an empty list is distinct
     * from a missing one.
     */
    public List<Doctor> doctor;
    public String hospital_uid;
    public String cash_back;
    public String fanxian;
    public String insurance_period;
    public String balancepay_cut_price;
    public String address;
    public String tw_price_deposit;
    public String lat;
    public String price_deposit_cutdown;
    public String product_insurance_yn;
    public String fengqi_money;
    /**
     * Both lists hold ShowButtonList entries, each only a type and a name string; list order is
     * the only ordering kept.
     */
    public List<ShowButtonList> more_button_list;
    public List<ShowButtonList> show_button_list;
    public String create_date;
    public String day;
    public String coupon_status;
    public String comment_post_id;
    public String miniprograms_title;

    public String insurance_provider_type;
    public String insurance_number_text;
    public String price_origin2;
    public String miniprograms_img;
    public String sy_tel;
    public String sy_worktime;
    public String insurance_end_date;


    public String couponsize;
    public String insurance_effective_date;
    public String product_online;
    public String insurance_type_text;
    public String price_deposit;
    public String coupon_money;
    public String xymoney_deposit;
    public String xy_money_deposit_exchange;
    public String xy_money_deposit_yn;
    public String product_deposit;

    /**
     * A primitive boolean, so it reads false when never set, unlike the String flags elsewhere
     * that read null.
     */
    public boolean is_confirm;
    public String insurance_status_text;
    /**
     * Holds the nested InsuranceInfo type; the insurance_id string on this class sits beside it
     * and no code here ties it to insurance_detail.insurance_id.
     */
    public InsuranceInfo insurance_detail;
    public String xy_code_str;
    public String item_name;
    public String hasYuyue;
    public String is_share;
    public String title;
    public String daodian_money;
    public String amount_original;
    public String comment_post_yn;

    public String sharecontent;
    public List<TagItemBean> item;
    public String sys;
    public String hospital_address;
    public String user_name;
    public String mobile;
    public String ishavecouponpage;
    public String coupon_deposit;
    public String gender;
    public String price_to_pay;
    public String doctor_id;
    public String product_id;
    public String sharetitle;
    public String reachHospitalTopay;
    public String man_jian_yn;
    public String max_day;
    public String sh_id;
    public String express_bill_num;
    public String has_express_bill;
    public String insurance_status;
    public String insurance_id;
    public String price_origin;
    public String sys_good_notice;
    public String certified_id;
    public String xy_money;
    public String price_online_cutdown;
    public String shareimgurl;
    public String post_open_cnt;
    public String hospital_tel;
    public String xy_money_str;
    public String price_online;
    public String hx_id;
    public String certified_type;
    public String balancePayType;
    public String discount_code_yn;
    public String hosptial_hx_id;
    public String lng;
    /**
     * Same AddressModel type as OrderDetailInfo.addressInfo; both are plain references, so
     * assigning one object to both makes changes visible through each.
     */
    public AddressModel addressInfo;
    public Level level;
    public String couponpagecontent;
    public String product_normal_yn;
    public String balancePayedMoney;
    public String service_tel;
    public String expire_date;// 有效期
    public String share_miniprograms_url;
    public String name_cn;
    public String is_tuan;
    public String has_group;
    public String hospital_name;
    public String attach_title;

    public String meitao_cash_back_yn;
    public String share_url;
    public List<MeitaoProductInfo> meitaorecommend;
    public String snapshot_url;

    public String tuan_cancel_flag;

    public String address_id;
    public String is_from_xy_shop;
    public String share_img;
    public String share_title;
    public String hospital_img_cover;
    public OrderProductRewardModel product_comment; // 点评评分模块
    public String share_content;

    public OrderTuanInfoMode tuan_info;

    public String xy_money_deposit;

    public String tousu_jump_type;
    public String tousu_link_title;

    public String vip_first_order_free_price;
    public String vip_first_order_yn;
    public String vip_price_yn;

    /**
     * Static, so entries can be created without an enclosing MyYuyueModel instance.
     */
    public static class ShowButtonList {
        public String type;
        public String name;
    }

    /**
     * 保险数据
     */
    public static class InsuranceInfo {
        /**
         * Personal details such as name, phone and ID number are stored as plain, unformatted
         * strings.
         */
        public String insurance_id;
        public String uid;
        public String name;
        public String phone_num;
        public String id_num;
        public String province;
        public String city;
        public String district;
    }
}
