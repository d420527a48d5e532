/*
 * Holds one mission's id, title, reward amounts, type and status values as public fields.
 */
package com.selvarix.soyoungapp.ui.main.model;

public class MissionModel {


    public String mission_id;
    public String title;
    public String money;
    public String xy_money;
    public String finish_yn;
    public String mission_type;
    public String type;
    public int sign_yn;


}
