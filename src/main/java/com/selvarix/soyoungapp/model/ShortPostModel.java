/*
 * One page of short comments; total and all_total are separate strings, and hasMore decides
 * paging.
 */
package com.selvarix.soyoungapp.model;

import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentModel;

import java.util.List;

public class ShortPostModel {
    public String total;
    public String all_total;
    public String hasMore;//0:无更多，1：有更多
    public List<ShopBottomShortCommentModel> list;
}
