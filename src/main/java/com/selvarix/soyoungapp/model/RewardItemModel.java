package com.selvarix.soyoungapp.model;

public class RewardItemModel {

    /**
     * One reward payment record. Every field is a String, amount included, so numeric use needs
     * parsing.
     */
    public String  id;  //	id
    public String  status   ;//	状态
    public String  create_date;   //	创建时间
    public String  update_date; //	最后更新时间
    public String  source_id    ;//	所赠送内容id
    public String  source_type  ;//	内容类型
    public String  payer_uid    ;//	赞赏人uid
    public String  rewarded_uid ;//	被打赏人uid
    public String  pay_type ;//	支付类型
    public String  pay_sys  ;//	支付系统
    public String  pay_return   ;//	支付返回结果
    public String  pay_status   ;//	支付状态
    public String  pay_date ; //	支付时间
    public String  amount   ;//	打赏金额
    public String  username ;//	用户名
    public String  avatar   ;//	头像
    public String  lver ;//	等级
    public String  do_i_follow   ;//	当前登录用户是否已关注
}
