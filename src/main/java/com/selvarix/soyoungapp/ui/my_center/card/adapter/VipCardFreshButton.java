/*
 * Declares two callbacks for implementers: one receives a `BuyCardButton` model, and the other
 * takes no arguments.
 */
package com.selvarix.soyoungapp.ui.my_center.card.adapter;

import com.selvarix.soyoungapp.ui.main.model.BuyCardButton;

public interface VipCardFreshButton {
    void freshBottomButton(BuyCardButton oneCardButton);

    void switchToMiddleFragment();
}
