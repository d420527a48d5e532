/*
 * Holds four public strings, num, txt, check and price, with no behavior.
 */
package com.selvarix.soyoungapp.ui.yuehui.model;

public class AntCheckLater {
	public String num;
	public String txt;
	public String check;
	public String price;
}
