/*
 * Describes one property with its list of selectable values; unlike most models here, it is not
 * Serializable.
 */
package com.fenberex.component_data.entity;

import java.util.List;

public class PropertyMode {

    public String prop_id;
    public String prop_name;
    public String menu1_id;
    public String status;
    public String create_time;
    public String update_time;
    public List<PropertyValuesMode> propertyValues;

    /**
     * As a non-static inner class, each value holds a reference to its PropertyMode and is created
     * through outer.new PropertyValuesMode().
     */
    public class PropertyValuesMode{
        public String prop_value_id;
        public String prop_id;
        public String prop_value_name;
        public String name;
        public String value;
        public String status;
        public String create_time;
        public String update_time;
        public boolean checked =false ;
    }
}
