package com.selvarix.soyoungapp.model;

import com.fenberex.common.bean.AddressModel;

public class WheelModel {
    public String id;//	string	自增id
    /**
     * type is a String, so the 0 value is compared as text.
     */
    public String type;// 奖品类型 0谢谢参与 xx充值卡
    public String name;//	 奖品名称
    public String img;//	奖品图片
    public String amount;//	奖品金额
    public String notice;//	奖品备注
    /**
     * probability and store are strings and need parsing before numeric use.
     */
    public String probability;//	中奖率
    public String store; //	库存
    public String status;//	 是否启用 0否 1是
    public String start_date;//	 开始时间
    public String end_date;//	 结束时间
    /**
     * display_order is an int, while order is a String.
     */
    public int display_order;//	顺序
    public String create_date;//	 创建时间
    public String update_date;//	最后修改时间
    public AddressModel address;//	邮寄信息对象
    public String order;//排序
    /**
     * A String holding the 1, 2 or 3 listed in its note.
     */
    public String shop_type; //1姓名 2手机 3地址
    public String shop_type_id;
}
