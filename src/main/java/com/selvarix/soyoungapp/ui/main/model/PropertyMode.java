/*
 * Groups one property's fields with its list of values, all as public fields read and written
 * directly; each value keeps its own checked flag, which starts false.
 */
package com.selvarix.soyoungapp.ui.main.model;

import java.util.List;

public class PropertyMode {

    /**
     * 属性id
     */
    public String prop_id;
    public String prop_name;//属性名称
    /**
     * 菜单1ID
     */
    public String menu1_id;

    /**
     * 属性值列表
     */
    public  List<PropertyValuesMode> propertyValues;


    public String status;
    public String create_time;
    public String update_time;


    /**
     * Non-static inner class, so creating one needs an enclosing instance, as in outer.new
     * PropertyValuesMode().
     */
    public class PropertyValuesMode {

        /**
         * 属性值ID
         */
        public String prop_value_id;
        /**
         * 属性ID
         */
        public String prop_id;

        public String name;//值名称
        public String value;//英文值， 例如male

        public String status;
        public String create_time;
        public String update_time;

        public String prop_value_name;

        public boolean checked = false;


    }




}
