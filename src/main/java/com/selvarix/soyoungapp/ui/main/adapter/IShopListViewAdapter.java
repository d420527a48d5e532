/*
 * Callback invoked with an id and a cid when an item is clicked.
 */
package com.selvarix.soyoungapp.ui.main.adapter;

public interface IShopListViewAdapter {
	public void onOnClick(String id, String cid);

}
