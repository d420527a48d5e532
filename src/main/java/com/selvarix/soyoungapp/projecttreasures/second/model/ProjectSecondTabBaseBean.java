/*
 * Serializable holder for a tab response: an int error code and message, some text fields, and two
 * lists of the nested static entry types ItemList and Menu2List. Only errorCode is numeric.
 * has_more and the price bounds are strings, so callers must compare or parse them themselves.
 */
package com.selvarix.soyoungapp.projecttreasures.second.model;

import java.io.Serializable;
import java.util.List;

public class ProjectSecondTabBaseBean implements Serializable {

    public int errorCode;
    public String errorMsg;

    public String menu1_desc;
    public String has_more;

    public String indications_name;

    public List<ItemList> item_list;

    public static class ItemList implements Serializable {
        public String tese_notice;
        public String price_unit;
        public String is_new;

        public String item_id;
        public String crowd;
        public String name;
        public String hot;
        public String price_min;
        public String price_max;
        public String summary;

    }


    public List<Menu2List> menu2_list;

    public static class Menu2List implements Serializable {

        public String menu2_id;
        public String name;

    }

}
