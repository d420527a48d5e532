package com.selvarix.soyoungapp.model;

public class SignInModel {
    /**
     * These flags are ints, while SignInInfoModel.switch_status is a String.
     */
    public int signed_in_success;//	签到结果 0 失败 1 成功
    public int today_signed_in;//	今日是否已签到 0 否 1 是
    public int counter;//	累计签到次数
    /**
     * The prize reuses WheelModel, the same type as the wheel entries.
     */
    public WheelModel prize;//	对象	抽中的奖品信息 对象
    public String money;//	此次奖品金额
    public String cash_red_packet;//	奖品备注信息
    public String alert_text;//	奖励提示文案
    public String sub_wheel_text;//	按钮文案
    public String errorCode;
    public String errorMsg;
}
