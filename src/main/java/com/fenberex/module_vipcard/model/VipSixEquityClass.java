/*
 * One equity entry with order, name and link strings, listed by both VipEquityDescription classes.
 */
package com.fenberex.module_vipcard.model;

import java.io.Serializable;

public class VipSixEquityClass implements Serializable {
    public String order;
    public String name;
    public String link;
}
