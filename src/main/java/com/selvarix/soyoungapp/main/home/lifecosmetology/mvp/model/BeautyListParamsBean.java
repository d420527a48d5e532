/*
 * Holds list-query parameters as public mutable fields with no constructor or logic. Unset String
 * fields stay null and level stays 0 until a caller assigns them, and being Serializable lets an
 * instance travel through Java serialization.
 */
package com.selvarix.soyoungapp.main.home.lifecosmetology.mvp.model;

import java.io.Serializable;

public class BeautyListParamsBean implements Serializable {
    public String cityId;
    public String range;
    public String menu1_id;
    public String menu2_id;
    public String item_id;
    public String dist;
    public String district_id;
    public String buscircle_id;
    public String district_2;
    public String district3_id;
    public String sort;
    public String titleName;
    public int level;
    public String index;
    public String id;
}
