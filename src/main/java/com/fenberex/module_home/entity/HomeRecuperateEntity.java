/*
 * Holds one entry's image, order, product, item and cycle names, with position and confirmation
 * flags, all as Strings.
 */
package com.fenberex.module_home.entity;

public class HomeRecuperateEntity {
    public String position;//"1主文案，2日期(推荐用日期代替天数)",
    public String img;
    public String order_id;
    public String product_type;
    public String item_name;
    public String cycle_name;
    public String is_confirm;//0:否，1：是
}
