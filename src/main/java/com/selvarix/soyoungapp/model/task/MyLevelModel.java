/*
 * Holds a user's level page: profile, current and next level, progress, privilege and task lists,
 * three MoneyAddpercentList lists, and errorCode with errorMsg alongside the data.
 */
package com.selvarix.soyoungapp.model.task;

import java.io.Serializable;
import java.util.List;

public class MyLevelModel implements Serializable{
    /**
     * 用户名
     */
    public String username;
    /**
     * 头像地址
     */
    public String avatar;
    /**
     * 当前帅油级别
     */
    public String currentlevel;
    /**
     * 下一个帅油等级
     */
    public String nextlevel;
    /**
     * 下一等级要经验值
     */
    public String need;
    public String xymoney;
    /**
     * 当前等级进度
     */
    public double currentlevelstep;
    /**
     * 已经获得多少经验
     */
    public String  experience;
    public String beforeCnt;
    public String totalCnt;
    /**
     * currentlevelstep and over are the only double fields; beforeCnt and totalCnt stay strings.
     */
    public double over;

    /**
     * 特权列表
     */
    public List<MyLevelPrivilegeBean>  privilegelist;
    /**
     * 任务列表
     */
    public List<MyLevelMissionBean> mission;

    /**
     * 7大优惠列表
     */
    public List<MoneyAddpercentList> experience_addpercent_list;
    /**
     * These have the same element type as experience_addpercent_list, so all three lists share one
     * entry shape: level_id, add_percent, max_percent and desc.
     */
    public List<MoneyAddpercentList> money_addpercent_list;
    public List<MoneyAddpercentList> money_discount_list;

    public int errorCode;
    public String errorMsg;



}
