/*
 * Holds the short comments block: paging and totals, the tag list, and the comments. The reply can
 * carry both has_more and hasMore, so callers should check which one the server fills.
 */
package com.selvarix.soyoungapp.main.mine.doctor.entity;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentModel;
import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentTagModel;

import java.util.List;

/**
 * des:短评
 */
public class ShortCommentBean implements BaseMode {
    public String errorCode;
    public String errorMsg;
    public String has_more;
    public String total;
    public String hasMore;
    public String all_total;
    public List<ShopBottomShortCommentTagModel> tag_list;
    public List<ShopBottomShortCommentModel> list;

}
