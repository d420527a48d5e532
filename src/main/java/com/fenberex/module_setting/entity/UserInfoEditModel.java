/*
 * Profile data in public fields named like the response keys. Most values, including age, money
 * and the birth date parts, are strings; only follow and each Menu1 entry's finish and want are
 * ints.
 */
package com.fenberex.module_setting.entity;

import java.util.List;

public class UserInfoEditModel {

    public String uid;
    public String user_name;
    public String name;
    public String age;
    public String gender;
    public String intro;
    public String avatar;
    public String money;
    public String province_name;
    public String city_name;
    public String province_id;
    public String city_id;
    public String district_id;
    public String district_name;
    public String birth_year;
    public String birth_month;
    public String birth_day;
    public Type_Total type_total;
    public int follow;
    public List<Menu1> menu1;

    /**
     * Groups the total counts, each kept as a string.
     */
    public static class Type_Total {
        public String fans_total;
        public String follow_total;
        public String cy_post_total;
        public String pub_post_total;
        public String favorites_post_total;
        public String pub_beauty_total;
    }

    /**
     * One element of menu1; besides names and ids, it carries hospital, group and doctor counts as
     * strings.
     */
    public static class Menu1 {
        public String uid;
        public String menu1_name;
        public String menu1_id;
        public String tag_id;
        public String create_date;
        public String status;
        public String order;
        public String product_menu2_id;
        public String name;
        public String name_short;
        public String hospital_cnt;
        public String group_cnt;
        public String team_type;
        public String doctor_cnt;
        public String ordercount;
        public int finish;
        public int want;
    }
}
