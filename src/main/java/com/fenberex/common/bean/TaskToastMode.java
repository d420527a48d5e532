package com.fenberex.common.bean;

public class TaskToastMode implements BaseMode {
    public String award_yangfen;
    public String award_jingyan;
    public String user_level;
    public String note;
}
