/*
 * Money log page data: totals and balance as strings, has_more and sign_yn as ints, and entries
 * grouped into nested lists.
 */
package com.fenberex.module_task.entity;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class PersonMoneyLogModel implements BaseMode {

    public int has_more;
    public String total_earn;
    public String total_cost;
    public String money;
    public int sign_yn;
    public List<List<MyScoreModel>> list;

    public String oxygen_store_link;

}
