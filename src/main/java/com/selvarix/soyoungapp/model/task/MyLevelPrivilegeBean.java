/*
 * Describes one privilege with its level, name, icon, lock flag, texts and type, plus two nested
 * holders for the current-level and next-level values.
 */
package com.selvarix.soyoungapp.model.task;

import java.io.Serializable;

public class MyLevelPrivilegeBean implements Serializable{
    /**
     * 等级
     */
    public String level_id;
    /**
     * 特权名称
     */
    public String name;
    /**
     * 图片
     */
    public String iconurl;
    /**
     * 是否开启
     */
    public String islock;
    /**
     * 描述
     */
    public String privilegedesc;
    /**
     * 解锁条件
     */
    public String unlockcondition;
    /**
     * 对应的特权类型
     */
    public String privilege_type;
    /**
     * 当前特权
     */
    public PrivilegeinfoBean privilegeinfo;
    /**
     * 下一等级特权
     */
    public String next_desc;
    public NextPrivilegeinfo  next_privilegeinfo;//下一等级特权


    /**
     * Has the same three string fields as PrivilegeinfoBean; both classes are static, so either
     * can be created without an enclosing bean.
     */
    public static class NextPrivilegeinfo implements  Serializable{
        public String maxnum;
        public String addpercent;
        public String maxpercent;
    }



    /**
     * 当前等级 七大优惠
     */
    public static class PrivilegeinfoBean implements  Serializable
    {
        public String maxnum;
        public String addpercent;
        public String maxpercent;
    }




}
