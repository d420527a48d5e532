/*
 * Holds one product entry for a group-buy listing. It covers pricing in several forms (original,
 * online, special, deposit, limited-purchase), sale and activity flags, stock and order counts,
 * and hospital and city. It also carries installment and cashback texts, doctors, item info and
 * group-buy details. Prices and counts mix int and String fields, so code reading them must match
 * each field's type. follow_yn is private and this class gives it no accessor.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.DoctorModel;
import com.fenberex.component_data.entity.TuanItemMode;

import java.util.List;

public class PinTuanListMode {
    public String pid;
    public String cloud_yn;
    public int run_yn;
    public int on_sale_yn; 
    public String img_cover;
    public String featured_yn;
    public String normal_yn;
    public String bao_img; /**蓝色打折图*/
    public int bao_yn; /** 美人打折标签1是，0 否*/
    public int bao_xian_yn; /**是否有保险*/
    public String attach_title; /**小标题*/

    /**
     * price and price_old_new are strings, while price_online, price_special and price_origin are
     * ints, so comparing them needs a conversion first.
     */
    public String price;
    public String price_old_new;
    public int price_online; /**白条价格*/
    public int te_yn; /**是否绿色，1是*/
    public String product_type; /**产品类型*/
    public int hospital_id;
    public String hospital_name;
    public String product_status;
    public String gong_yn;
    /**是否免息*/
    public int yang_yn; 
    public String tj_order;
    public String hospital_type; /**医院类型*/
    public String title;
    public String pay_stages_yn; /**分期支付*/
    public String paystages_notice;//可分期提示
    public String paystages_notice_android;//可分期提示安卓
    public String paystages_notice_new;//可分期提示新
    public String paystages_notice_android_new;//可分期提示安新卓
    public String paystages_url;//可分期url
    public int city_id;
    public String city_name;
    public String juli;
    public int order_cnt;
    public String showOrderCnt;
    public int case_cnt;
    public int last_num;
    public String total_cnt;
    public String remain_cnt;
    public String sold_cnt;
    public int cash_back;
    /**
     * man_jian and the string flag man_jian_yn are separate fields; this class does not keep them
     * consistent.
     */
    public List<String> man_jian;
    public String man_jian_yn;
    public String last_cnt_type; 
    public String order_auto_cnt;
    public int price_special; /**活动价*/
    /**特价时间(毫秒)*/
    public int special_time; 
    /**小于24小时标题*/
    public String str; 
    /**大于24小时标题*/
    public String str_notice; 
    //0不在精选 1在精选
    public String is_push_product; 
    //文本 || 备注
    public String is_push_text; 
    /**性别限制0无，1男，2女*/
    public int sole_yn;
    /**
     * The xy_money fields mix int flags and exchange values with one string icon.
     */
    public int xy_money_yn;
    public int xy_money_deposit_yn;
    public String xy_money_icon;
    public int xy_money_exchange;
    public int xy_money_deposit_exchange;
    public String fenberexFanMoney;
    public String fenberexFanYn;

    /** 专业认证，1为有 */
    public int security;

  public int fan_yn;
  /**返回金额*/
  public String fan_money;
  /**返回金额过期提示*/
  public String fan_money_endtime;/**返回金额是否显示 1 显示，0 不显示*/
  public String fan_money_yn;
  public String fan_ju_money_yn;
  public String fan_ju_money;
  public String fan_ju_money_endtime;
  public String ispublic;
  public String isDelete;
  /**跨境*/
  public String panicBuy;
  public String display_yn;
  /**底部广告*/
  public String AdInfo;
  public String template_type;
  public int price_origin; /**原价*/
  public String ori_on_sale_yn;
  public String ori_special_yn;
  /**
   * The minimum special and online prices are ints, like price_special and price_online.
   */
  public int price_special_min;
  public int price_online_min;

 public int special_residue;/**剩余特价数量*/
 public int special_yn;
 public int price_deposit;//定金
 public List<CommonItem> item_info;
 /**
  * wei_kuan_list and the string flag wei_kuan_yn are likewise independent of each other.
  */
 public List<String> wei_kuan_list;
 public String wei_kuan_yn;

 public List<DoctorModel> doctor;
 /**
  * Starts as an empty TuanItemMode, so tuan is non-null unless something assigns null to it.
  */
 public TuanItemMode tuan =new TuanItemMode();
 public int img_yn;

 public String promotion_id;
 public String close_yn;
 public String each_cnt;
 private String follow_yn;
 public String is_pin_tuan_yn;

 /**1,2,3,4和首页1-4对应*/
 public String mpid;
 public String purchlimit_text;
 public int purchlimit_yn;
 /**
  * sole is a string and is separate from the int sole_yn above.
  */
 public String sole;
 public String purchlimit_money;
 public int purchlimit_stock;//限量数
 public String purchlimit_orimoney;//限量单价
 public String purchlimit_endtime;  //过期时间
 public String allowSell; // 0-不显示购买按钮，1-显示购买按钮
 public  String cut_price;
 public String on_sale_start_date;//活动开始时间
 public String on_sale_end_date;//活动结束时间
 public String on_sale_preheat_date;//活动预热时间
}
