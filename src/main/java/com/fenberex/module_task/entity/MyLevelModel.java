/*
 * Serializable data for a user's level page: profile, money, experience and level-progress values
 * as strings, with the level step and completion as doubles. It also holds an int error code with
 * its message, three percent lists of MoneyAddpercentList, the missions and the privileges, and
 * carries no logic.
 */
package com.fenberex.module_task.entity;

import com.fenberex.component_data.entity.MyLevelMissionBean;

import java.io.Serializable;
import java.util.List;

public class MyLevelModel implements Serializable {

    public String username;
    public String xymoney;
    public String avatar;
    public String experience;
    public String need;
    public String totalCnt;
    public String beforeCnt;
    public String currentlevel;
    public double currentlevelstep;
    public double over;
    public String nextlevel;
    public int errorCode;
    public String errorMsg;
    public List<MoneyAddpercentList> experience_addpercent_list;
    public List<MoneyAddpercentList> money_discount_list;
    public List<MoneyAddpercentList> money_addpercent_list;
    public List<MyLevelMissionBean> mission;
    public List<MyLevelPrivilegeBean> privilegelist;

}
