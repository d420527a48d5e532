/*
 * Four public String fields, num, price, txt and check, all null until assigned.
 */
package com.selvarix.soyoungapp.ui.main.yuehui.model;

public class AntCheckLater {

	public String num;
	public String price;
	public String txt;
	public String check;
}
