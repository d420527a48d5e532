/*
 * Four public Strings for one payment option, is_commend and pay_type included.
 */
package com.selvarix.soyoungapp.ui.main.yuehui.model;

public class PayOptions {
	public String desc;
	public String is_commend;
	public String name;
	public String pay_type;
}
