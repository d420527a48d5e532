/*
 * Plain public-field holder for a shopping-cart server reply, covering error and alert text,
 * token, price strings, one goods entry, counts and flags; only errorCode4INT starts at a
 * non-default value, -1.
 */
package com.selvarix.soyoungapp.ui.my_center.shopcart;

import com.fenberex.common.bean.TaskToastMode;
import com.selvarix.soyoungapp.model.yh.ShoppingCartBean;

public class ShopCartCallBackModel {
	public String errorCode;
	public String errorMsg;
	public String responseData;
	public String alertMsg;
	public String xy_token;
	public String success;
	public String code;
	public String balancePayRedCount;
	public String balanceRedCutPrice;
	public String finalTopay;
	public ShoppingCartBean.Goods goods;
	public int count;
	public int is_bind_vip;
	public TaskToastMode mission_status;
	public String insurancePrice;
	public int bind_vip_flag;
	public int errorCode4INT=-1;
	public String code_id;

}
