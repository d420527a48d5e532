/*
 * Single click callback passing doc_id, hos_id and position, all as strings.
 */
package com.fenberex.component_data.listener;

public interface IShopListViewAdapter {
    void onOnClick(String doc_id,String hos_id,String pos);
}
