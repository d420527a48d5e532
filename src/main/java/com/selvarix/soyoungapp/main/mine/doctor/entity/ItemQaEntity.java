/*
 * Holds one Q&A item for a doctor: who asked it, its title and summary, the linked post, and its
 * replies. Each reply carries its own author and image list. Ids, order and flags are all strings.
 */
package com.selvarix.soyoungapp.main.mine.doctor.entity;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.model.Post;
import com.selvarix.soyoungapp.ui.yuehui.model.UserInfo;

import java.util.List;

public class ItemQaEntity implements BaseMode {

    public String doctor_id;
    public String display_order;
    public String home_yn;
    public UserInfo user;
    public String title;
    public String summary;
    public String post_id;
    public String hospital_id;
    public String reply_id;
    /**
     * A question can have several replies, each parsed as a ReplyBean.
     */
    public List<ReplyBean> reply;
    public Post post;


    public static class ReplyBean implements BaseMode{

        public String reply_id;
        public String reply_content;
        public UserInfo user;
        public List<ReplyImgBean> img;
    }

    /**
     * One reply image. Per the sample, url_r is a relative path and width and height are pixel
     * sizes kept as strings, so callers must parse them before any size math.
     */
    public static class ReplyImgBean implements BaseMode{
        /**
         * url_r : 50/20150520/16/555c9fe5eaae2329888.jpg
         * width : 640
         * height : 480
         */

        public String url;
        public String url_r;
        public String width;
        public String height;
    }
}
