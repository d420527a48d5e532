/*
 * Public-field record of one score entry: user, sequence, type, names, dates and detail as
 * strings, plus an integer change.
 */
package com.selvarix.soyoungapp.ui.main.model;

public class MyScoreModel {

    public String uid;
    public String seq;
    public String type_id;
    public String shar_type;
    public String type_name;
    public String type_name1;
    public String type_name2;
    public String inverse_date;
    public String detail;
    public String create_date;
    public int change;
}
