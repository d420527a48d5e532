/*
 * Serializable entry for one selectable project, every field a string.
 */
package com.fenberex.module_ask.bean;

import java.io.Serializable;

public class AskChooseProjectItemBean implements Serializable {
    public String name;
    public String menu_id;
    public String order;
    public String icon;
}
