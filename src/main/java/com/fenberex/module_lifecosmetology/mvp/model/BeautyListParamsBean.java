/*
 * Carries list query parameters as public mutable fields. All are Strings except level, an int
 * that reads 0 when never set; the class is Serializable for Java serialization.
 */
package com.fenberex.module_lifecosmetology.mvp.model;

import java.io.Serializable;

public class BeautyListParamsBean implements Serializable {

    public String id;
    public String index;
    public String sort;
    public String range;
    public String dist;
    public String titleName;
    public int level;
    public String cityId;
    public String menu1_id;
    public String menu2_id;
    public String buscircle_id;
    public String district_id;
    public String district_2;
    public String district3_id;
    public String item_id;

}
