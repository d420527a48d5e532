/*
 * Describes one tag with its counts, seq, status and type, all kept as strings, so cnt, add_cnt
 * and seq must be parsed before arithmetic.
 */
package com.selvarix.soyoungapp.model.main;

import java.io.Serializable;

public class ShopBottomTagModel implements Serializable {
    public String cnt;
    public String add_cnt;
    public String seq;
    public String tag_name;
    public String status;
    public String type;
}
