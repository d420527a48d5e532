/*
 * Serializable holder of four public string fields, menu2_id included, all kept as plain text.
 */
package com.selvarix.soyoungapp.projecttreasures.second.model;

import java.io.Serializable;

public class ProjectSecondInfoBean implements Serializable{

    public String introduct;
    public String tese;

    public String is_com;
    public String menu2_id;

}
