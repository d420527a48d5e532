/*
 * Serializable holder of public fields for one detail record: text, counters and flags as strings,
 * plus nested objects and lists such as ProductInfo, reply lists, images, video, user info, share
 * info, property models and records. Java serialization of an instance succeeds only if every
 * non-null nested object is itself serializable.
 */
package com.selvarix.soyoungapp.ui.yuehui.model;

import com.fenberex.component_data.entity.Img;
import com.fenberex.component_data.entity.ProductInfo;
import com.fenberex.component_data.entity.RecordBean;
import com.selvarix.soyoungapp.model.ReplyModel;
import com.selvarix.soyoungapp.model.main.SpuPropertyModel;
import com.selvarix.soyoungapp.projecttreasures.videodetail.model.VideoDetailBean;

import java.io.Serializable;
import java.util.List;

public class ShortCommentDetailsData implements Serializable {
    public ProductInfo product_new;
    public String post_id;

    /**
     * Any of these lists may be null when absent; nothing here sets a default.
     */
    public List<ReplyModel> replyList;

    public List<ReplyModel> shensuList;
    public String product_comment_id;
    //是否显示回复
    public String comment_yn;
    //图片
    public List<Img> imgs;
    //视频
    public VideoData video;
    public String title;
    public String content;
    //点赞数
    public String like_cnt;
    //评论数
    public String comment_cnt;
    /**
     * Flag-like values such as is_favor, isUserFul and can_complain are strings, not booleans.
     */
    public String is_favor;
    public String create_date;
    public String create_date_str;
    public UserInfo user_info;
    public String isUserFul;
    public String logo;
    /**
     * A String here, unlike the int errorCode in SecKillProductBean, so compare it as text.
     */
    public String errorCode;
    public String errorMsg;
    public String has_more;
    public String order_id;
    //分享信息
    public VideoDetailBean.ShareInfoBean share_info;
    public List<ReplyModel> replyTop;
    public List<SpuPropertyModel> productProp;
    //浏览次数
    public String view_cnt;

    public List<RecordBean> record;

    public String can_complain;


}
