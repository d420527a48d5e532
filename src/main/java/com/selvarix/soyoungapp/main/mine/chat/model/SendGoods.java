/*
 * Groups public string fields with a list of FollowProduct items; limit and has_more are strings,
 * so callers must parse them before use.
 */
package com.selvarix.soyoungapp.main.mine.chat.model;

import com.selvarix.soyoungapp.ui.main.model.FollowProduct;

import java.io.Serializable;
import java.util.List;

public class SendGoods implements Serializable {
    public String sys;
    public String lver;
    public String flag;
    public String district_id;
    public String content;
    public String limit;
    public String has_more;
    public List<FollowProduct> arr_product;




}
