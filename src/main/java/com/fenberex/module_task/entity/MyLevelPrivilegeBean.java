/*
 * Serializable description of one level privilege, with its name, type, icon, lock state, unlock
 * condition and next-level text as strings. Two nested holders share the same three string fields,
 * one for the current privilege figures and one for the next level's.
 */
package com.fenberex.module_task.entity;

import java.io.Serializable;

public class MyLevelPrivilegeBean implements Serializable {

    public String level_id;
    public String name;
    public String privilege_type;
    public String iconurl;
    public String privilegedesc;
    public String islock;
    public String unlockcondition;
    public String next_desc;
    public PrivilegeinfoBean privilegeinfo;
    public NextPrivilegeinfo next_privilegeinfo;

    public static class NextPrivilegeinfo implements Serializable{

        public String addpercent;
        public String maxnum;
        public String maxpercent;
    }

    public static class PrivilegeinfoBean implements Serializable {

        public String addpercent;
        public String maxnum;
        public String maxpercent;
    }
}
