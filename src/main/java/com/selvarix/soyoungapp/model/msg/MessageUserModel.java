/*
 * Serializable record for one notification entry: flat string fields for the post, reply, sender
 * and read state, plus four nested static classes that group the replying user, the replied
 * comment, the post author and the attached reply images. Every scalar arrives as a string,
 * including flags and ids, so callers parse any value they need as a number or boolean.
 */
package com.selvarix.soyoungapp.model.msg;

import java.io.Serializable;
import java.util.List;

/**
 * 通知帖子下具体消息
 */
public class MessageUserModel implements Serializable {
    public String type;
    public String comment_id;
    public String notice_id;
    public String mode;
    /**
     * The replying user's id, name and avatar are grouped in this object, apart from the flat
     * user_name and avatar fields.
     */
    public ReplyUserInfoBean reply_user_info;
    public ReplyCommentBean reply_comment;
    public PostUserInfoBean post_user_info;
    public String reply_content;
    public String sign;
    public String post_title;
    public String post_img;
    public String post_type;
    public String post_video_yn;
    public String product_comment_id;
    public String post_id;
    public String user_name;
    public String display_avatar;
    public String avatar;
    public String display_title;
    public String display_content;
    public String reply_id;
    public String uid;
    public String read_yn;
    public String trans_time;
    public String reply_lou;
    public String summary;// 列表回复的简短description
    public String certified_type;
    public String certified_id;

    /**
     * Images attached to the reply; each carries two URL fields and its size, all held as strings.
     */
    public List<ReplyImgBean> reply_img;

    public static class ReplyUserInfoBean {
        public String reply_uid;
        public String reply_uid_name;
        public String reply_uid_avatar;

    }

    public static class ReplyCommentBean {
        public String reply_content;
        public String reply_str;
        public String reply_name;

    }

    public static class PostUserInfoBean {
        public String post_uid;
        public String post_uid_name;
        public String post_uid_avatar;
    }

    /**
     * Width and height are strings, so they must be parsed before being used to size a view.
     */
    public static class ReplyImgBean {
        public String url;
        public String url_r;
        public String width;
        public String height;
    }
}
