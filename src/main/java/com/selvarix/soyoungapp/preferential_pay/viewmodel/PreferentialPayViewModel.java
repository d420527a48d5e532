/*
 * Holds the ShowOrderEntity for the pay screen, starting as an empty object before the ShowOrder
 * reply replaces it.
 */
package com.selvarix.soyoungapp.preferential_pay.viewmodel;

import com.selvarix.soyoungapp.preferential_pay.entity.ShowOrderEntity;

public class PreferentialPayViewModel {
    public ShowOrderEntity showOrder = new ShowOrderEntity();
}
