/*
 * Serializable holder of public string fields for one brand entry. Every value, toptime included,
 * is kept as text with no parsing or validation.
 */
package com.selvarix.soyoungapp.projecttreasures.second.model;

import java.io.Serializable;

public class ProjectSecondBrandBean implements Serializable {

    public String company;
    public String feature;
    public String city;
    public String summary;
    public String id;
    public String cn_name;
    public String logo_url;
    public String toptime;

}
