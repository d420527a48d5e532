package com.selvarix.soyoungapp.model;

import java.util.List;

public class SignInInfoModel {
    /**
     * A String, unlike today_signed_in, so its 0 and 2 values are tested as text.
     */
    public String switch_status;//	 摇一摇活动开关 0 关2 开
    public int today_signed_in;//	 今日是否已签到 0 否 1 是
    public int counter;//: 累计签到次数
    public String wheel_img; //摇奖区背景
    //    wheel	array	奖品信息 数组
    public List<WheelModel> wheel;

    public String money;//: 奖品金额
    public String cash_red_packet;//: 奖品备注信息
    public String alert_text;//: 奖励提示文案
    public String sub_wheel_text;//: 按钮文案
    public List<String> luck_list;
    /**
     * An int, unlike money, which is a String.
     */
    public int split;//组间距
    public String errorCode;
    public String errorMsg;
}
