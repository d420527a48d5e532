/*
 * Plain holder for one score log entry: an int change, with dates, detail, type names and uid as
 * strings.
 */
package com.fenberex.module_task.entity;

public class MyScoreModel {
    public int change;
    public String create_date;
    public String detail;
    public String inverse_date;
    public String seq;
    public String shar_type;
    public String type_id;
    public String type_name;
    public String type_name1;
    public String type_name2;
    public String uid;
}
