/*
 * Holds one short comment with its reply, media, ratings, counts and user info as public fields
 * with no logic.
 */
package com.selvarix.soyoungapp.model.main;

import com.fenberex.component_data.entity.Img;
import com.selvarix.soyoungapp.ui.yuehui.model.UserInfo;

import java.io.Serializable;
import java.util.List;

public class ShopBottomShortCommentModel implements Serializable {
   public   String fuwu_val;

    public String reply_hospital_avatar;
    public String video_img;
    public String hospital_id;
    /**
     * Counts, dates, ids and yes/no values such as useful_yn, top_yn and is_favor are all strings,
     * so code reading them must parse the text and allow for null.
     */
    public String useful_yn;
    public String video_duration;
    public String reply_id;
    public String huanjing_val;
    public String uid;
    public String content;
    public String reply_create_date;
    public String manyi_val;
    public String order_id;
    public String logo;
    public String zhuanye_val;
    public String xiaoguo_val;
    public String video_img_mini;
    /**
     * productProp, imgs and user_info are the only fields that are not strings, and they stay null
     * until assigned.
     */
    public List<SpuPropertyModel> productProp;
    public String view_cnt;
    public String product_comment_id;
    public String top_time;
    public String product_name;
    public String video_url;
    public String create_date;
    public String create_date_str;
    public String post_id;
    public String top_yn;
    public String reply_uid;
    public UserInfo user_info;
    public String comment_cnt;
    public String reply_content;
    public String pid;
    public List <Img> imgs;
    public String up_cnt;
    public String is_favor;


}
