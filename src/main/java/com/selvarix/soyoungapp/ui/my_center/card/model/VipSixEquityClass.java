/*
 * One entry of the six-benefit list: an order, a display name and a link.
 */
package com.selvarix.soyoungapp.ui.my_center.card.model;

import java.io.Serializable;

public class VipSixEquityClass implements Serializable {
    public String order;
    public String name; // 专属客服，医美好物
    public String link;
}
