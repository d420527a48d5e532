/*
 * Holds one tag's id, name, item ids, sequence and status, all as public string fields.
 */
package com.selvarix.soyoungapp.model.order;

import java.io.Serializable;

public class TagItemBean implements Serializable{
    public String id;
    public String tag_name;
    public String item_id;
    public String item_name;
    public String item1_id;
    public String item2_id;
    public String seq;
    public String status;
}
