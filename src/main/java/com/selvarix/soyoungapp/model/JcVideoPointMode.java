package com.selvarix.soyoungapp.model;

import com.fenberex.common.bean.BaseMode;

/**
 * Two name and value string pairs plus isTouchuan, all held as strings.
 */
public class JcVideoPointMode implements BaseMode {

	public String pointName;
	public String name1;
	public String value1;
	public String name2;
	public String value2;// 如果 是否为同穿1 ：是 0：否 就可以这么做 非同川是 0 和 1 同穿 1 和 荐 显示红色
	public String isTouchuan;
}
