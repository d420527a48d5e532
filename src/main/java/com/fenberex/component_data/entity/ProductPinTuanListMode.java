/*
 * Holds one pin_tuan group entry as public String fields plus the user attached to it.
 */
package com.fenberex.component_data.entity;

import com.fenberex.common.data.entity.UserInfo;

import java.io.Serializable;

public class ProductPinTuanListMode implements Serializable {
    public String last_time;
    public String pid;
    public String tuan_id;
    public String start_date;
    public String end_date;
    public String tuan_cnt;
    public String real_tuan_cnt;
    public String surplus_tuan_cnt;
    public String ji_xu_mai;
    /**
     * Starts non-null for each entry.
     */
    public UserInfo user = new UserInfo();

}
