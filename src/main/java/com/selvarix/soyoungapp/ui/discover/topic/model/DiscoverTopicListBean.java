/*
 * One post entry in a topic feed: author, title, images, linked topics and video data. The nested
 * Serializable types keep the whole entry serializable. Every value, including sizes and counts,
 * is held as a String.
 */
package com.selvarix.soyoungapp.ui.discover.topic.model;

import com.fenberex.component_data.entity.Avatar;

import java.io.Serializable;
import java.util.List;

public class DiscoverTopicListBean implements Serializable {
    /**
     * Duration is kept as text, and the code gives it no unit.
     */
    public String videoDuration;
    public UserInfo user;

    public String id;
    //内容类型：2-视频、1-普通
    public String post_type;
    /**
     * A count held as text, so parse it before doing arithmetic.
     */
    public String up_cnt;

    public String title;

    public Image imgs;
    public List<Topic> topic;
    public String is_favor;
    public String mode;
    //    视频宽
    public String post_video_img_width;
    //    视频高
    public String post_video_img_height;
    //    视频信息
    public String post_video_img_url;

    public VideoGif video_gif;
    //视频URL
    public String post_video_url;
    //内容类型:0普通帖子；1视频帖子
    public String post_video_yn;


    /**
     * Several variants of one image as strings, with its width and height also as text.
     */
    public static class Image implements Serializable {
        // 原图
        public String u;
        //巨图
        public String u_j;
        //压缩图
        public String u_y;
        public String w;
        public String h;
        //主界面列表显示缩略图
        public String u_z;
    }

    /**
     * Author data, including level and certification fields kept as raw strings.
     */
    public static class UserInfo implements Serializable {
        public String uid;
        public String user_name;
        public String daren_level;
        public String daren_level_text;
        public Avatar avatar;
        //认证类型
        public String certified_type;
        //认证原因or认证机构
        public String certified_id;
        //        用户等级
        public String level;
        //        机构类型 0：个人 1：医院 2 医生 3 渠道代理
        public String institution_type;
    }


    /**
     * A topic linked to the post, given by id and name.
     */
    public static class Topic implements Serializable {
        public String id;
        /**
         * 活动名字
         */
        public String name;
    }

    /**
     * Animated preview of a video, with its size as text.
     */
    public static class VideoGif implements Serializable {
        //Gif图宽
        public String width;
        //Gif图高
        public String height;
        //视频GIF图URL
        public String url;
    }

}
