/*
 * Serializable holder for one product entry. Flag-like fields such as is_new, is_hot and
 * is_cfda_auth stay raw strings, so callers must compare them as text.
 */
package com.selvarix.soyoungapp.projecttreasures.second.model;

import java.io.Serializable;

public class ProjectSecondItemBean implements Serializable {


    public String company;

    public String img;
    public String time_to_market;

    public String name;
    public String summary;
    public String cfda_ico;
    public String is_cfda_auth;
    public String is_new;
    public String authtime;
    public String is_hot;
    public String item_product_id;
    public String feature;

}
