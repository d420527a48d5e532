/*
 * One diary tag as name, id and cnt strings, with cnt parsed by whoever needs a number.
 */
package com.selvarix.soyoungapp.model.main;

import java.io.Serializable;

public class ShopBottomDiaryTagModel implements Serializable {
    public String group_tag_name;
    public String group_tag_id;
    public String cnt;
}
