/*
 * View contract that receives the add-to-collection reply as an errorCode, errorMsg array.
 */
package com.selvarix.soyoungapp.ui.my_center.shopcart.api;

import com.fenberex.common.mvp.view.BaseMvpView;

public interface ShopCartAddCollectView extends BaseMvpView {
    void addCollect(String[] add_collect_data);
}
