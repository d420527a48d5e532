/*
 * Public id and title Strings; ItemInfo.effect keeps a list of these.
 */
package com.selvarix.soyoungapp.ui.main.yuehui.model;

public class EffectItem {
	public String id;
	public String title;
}
