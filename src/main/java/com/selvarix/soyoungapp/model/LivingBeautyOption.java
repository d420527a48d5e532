/*
 * Holds one option: an integer id plus name, visibility flag and icon strings.
 */
package com.selvarix.soyoungapp.model;

public class LivingBeautyOption {
    public int option_id;
    public String option_name;
    public String is_show;
    public String icon_name;
    public String icon_url;
}
