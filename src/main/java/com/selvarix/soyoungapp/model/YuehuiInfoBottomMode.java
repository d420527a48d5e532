/*
 * Response holding tag lists, a short-comment block, diary posts, a product rating block and
 * total_cnt, with errorCode as an int rather than the string errorCode used by other models.
 */
package com.selvarix.soyoungapp.model;

import com.selvarix.soyoungapp.model.main.ShopBottomDiaryTagModel;
import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentModel;
import com.selvarix.soyoungapp.model.main.ShopBottomShortCommentTagModel;
import com.selvarix.soyoungapp.model.main.ShopBottomTagModel;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

import java.util.List;

/**
 * post_info 点评——>日记列表（参数同点评列表）
 * product_comment 同资料评分组件
 */
public class YuehuiInfoBottomMode {
    public int errorCode;
    public String errorMsg;
    public List<ShopBottomTagModel> tag;
    public ShortComment short_comment;

    public List<ShopBottomDiaryTagModel> group_tag_list;

    public List<DiaryListModelNew> post_info;
    public YuehuiInfoBottomCommentMode product_comment;
    public String  total_cnt;

    /**
     * Its paging fields match ShortPostModel's total, all_total and hasMore, and avg_info reuses
     * the product rating type.
     */
    public static class ShortComment{
        public YuehuiInfoBottomCommentMode avg_info;
        public List<ShopBottomShortCommentModel> list;
        public List<ShopBottomShortCommentTagModel> tag_list;
        public String total;
        public String all_total;
        public String hasMore;//0:无更多，1：有更多
    }
}
