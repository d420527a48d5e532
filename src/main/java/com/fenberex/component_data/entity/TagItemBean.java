package com.fenberex.component_data.entity;

import java.io.Serializable;

/**
 * Every value, including numbers such as status (-1 in the sample), is kept as a string and needs
 * parsing before numeric comparison.
 */
public class TagItemBean implements Serializable {

    /**
     * id : 366
     * item2_id : 0
     * item1_id : 10
     * status : -1
     * tag_name : 治疗痤疮
     * seq : 0
     * item_id : 935
     * item_name : 早期痤疮治疗
     */

    public String id;
    public String item2_id;
    public String item1_id;
    public String status;
    public String tag_name;
    public String seq;
    public String item_id;
    public String item_name;

}
