/*
 * Public-field page of MyYuyueModel entries with two more-results flags, one String and one int,
 * plus a Stat.
 */
package com.selvarix.soyoungapp.main.mine.order.model;

import com.selvarix.soyoungapp.ui.diary.model.Stat;

import java.io.Serializable;
import java.util.List;

/**
 * 个人中心预约信息
 */
public class MyYuyueList implements Serializable {
    public List<MyYuyueModel> list;
    public String hasMore;
    public int has_more;

    public Stat stat;

}
