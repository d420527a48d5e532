/*
 * Plain mutable holder of four public strings; not serializable and without accessors.
 */
package com.fenberex.component_data.entity;

public class AntCheckLater {

    public String num;
    public String check;
    public String price;
    public String txt;
}
