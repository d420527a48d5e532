package com.selvarix.soyoungapp.ui.yuehui;

/**
 * Shopping cart adapters report the selection's counts, sums, product ids and shop ids (all as
 * text) after each change, the select-all state, and an empty cart.
 */
public interface OnShoppingCartChangeListener {

    void onDataChange(String goodsNum, String allMoney, String mianNum, String mianMoney, String goodsKind,
                      String mianKind, String pids, String mianPids, String shopId, String mianShopId);

    void onSelectItem(boolean isSelectAll);

    /**
     * The cart holds neither goods nor invalid goods.
     */
    void onDataEmpty();
}
