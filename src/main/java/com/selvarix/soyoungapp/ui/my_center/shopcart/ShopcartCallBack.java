/*
 * Callback that hands a single string result to the caller on success.
 */
package com.selvarix.soyoungapp.ui.my_center.shopcart;

public interface ShopcartCallBack {
	void onSuccess(String foods);
}
