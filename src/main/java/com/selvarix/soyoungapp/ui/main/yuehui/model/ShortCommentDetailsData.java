/*
 * Carries one short comment's detail in public fields: text values and counts as Strings, reply
 * lists, images, a VideoData, the author's UserInfo and share info. YuehuiInfoShortCommentData
 * holds a list of these.
 */
package com.selvarix.soyoungapp.ui.main.yuehui.model;

import com.selvarix.soyoungapp.model.RecordBean;
import com.selvarix.soyoungapp.model.ReplyModel;
import com.fenberex.component_data.entity.Img;
import com.selvarix.soyoungapp.model.main.SpuPropertyModel;
import com.selvarix.soyoungapp.projecttreasures.videodetail.model.VideoDetailBean;
import com.selvarix.soyoungapp.ui.main.model.ProductInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes every non-null referenced object, list elements included, so
 * each of their types must be Serializable or NotSerializableException is thrown.
 */
public class ShortCommentDetailsData implements Serializable {
    /**
     * errorCode is a String here, unlike the int in YueHuiInfoModel, so checks compare text.
     */
    public String errorCode;
    public String errorMsg;
    public String post_id;
    public String content;
    public String product_comment_id;
    public String order_id;
    public String like_cnt;
    public String comment_cnt;
    public String view_cnt;
    public String is_favor;
    public String create_date_str;
    public String has_more;
    public String can_complain;
    public String create_date;
    public String comment_yn;
    public String title;
    public String isUserFul;
    public ProductInfo product_new;
    public List<ReplyModel> replyTop;
    public List<ReplyModel> shensuList;
    public List<ReplyModel> replyList;
    public List<Img> imgs;
    public VideoData video;
    public UserInfo user_info;
    public List<SpuPropertyModel> productProp;
    public List<RecordBean> record; //编辑记录
    public VideoDetailBean.ShareInfoBean share_info;
}
