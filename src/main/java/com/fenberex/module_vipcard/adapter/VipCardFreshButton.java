/*
 * Callback for a refresh request and a changed buy-card button.
 */
package com.fenberex.module_vipcard.adapter;

import com.fenberex.component_data.entity.BuyCardButton;

public interface VipCardFreshButton {
    void onRefresh();
    void onCardButtonChanged(BuyCardButton button);
}
