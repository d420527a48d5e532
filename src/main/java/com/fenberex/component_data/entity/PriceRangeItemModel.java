/*
 * Holds one price-range option as public strings, plus a click flag that starts false.
 */
package com.fenberex.component_data.entity;

import com.fenberex.common.bean.BaseMode;

public class PriceRangeItemModel implements BaseMode {

    public String value;
    public String rate;
    public boolean click = false;
    public String price_mix;
    public String price_max;
}
