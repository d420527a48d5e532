package com.selvarix.soyoungapp.model;

/**
 * Holds the reply text and its on/off switch, plus errorCode and errorMsg.
 */
public class AutoSetReplyModel {//智能回复消息实体类
	public String content;//内容
	public String auto_yn;//是否开启了 智能设置 是否自动回复 0 关闭 1 开启
	public String errorCode;
	public String errorMsg;
}
