/*
 * Holds VIP status, card type and name, promotion and equity text, and start and expiry times, all
 * as strings.
 */
package com.fenberex.module_vipcard.model;

import java.io.Serializable;

public class VipInfo implements Serializable {
    public String status;
    public String vip_type;
    public String vip_card_name;
    public String vip_promotion_message;
    public String vip_equity_title;
    public String start_time;
    public String expire_time;
}
