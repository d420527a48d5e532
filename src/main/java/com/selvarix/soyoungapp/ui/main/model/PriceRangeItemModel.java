/*
 * One price range option with string value, bounds and rate, plus a click boolean that starts
 * false.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.common.bean.BaseMode;

public class PriceRangeItemModel implements BaseMode {

    public String value;
    public String price_mix;
    public String price_max;
    public String rate;
    public boolean click = false;
}
