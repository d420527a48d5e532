/*
 * Carries a page of the doctor-says feed in public fields: has_more and data for paging, plus
 * top_doctor and tag as extra lists. Each ContentMode post nests its author (DoctorUserInfo),
 * replies (DoctorReplyMode with a DoctorReplyModeCommon comment), likers (DingInfo), menus
 * (Menu1Model) and the shared Avatar and Tag entities. All classes here implement Serializable,
 * and the referenced entities must too for a page to be serialised. Only ContentMode has
 * accessors, and setIs_favor is its one setter.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.Tag;
import com.selvarix.soyoungapp.model.BeautyTagModel;

import java.io.Serializable;
import java.util.List;

/**
 * "Doctor says" feed: the requests fill errorCode/errorMsg, has_more, the page of posts in data,
 * and on the main page also top_doctor and tag. The nested classes are parsed with fastjson
 * from the server's JSON, so their field names are the JSON names.
 */
public class DoctorMainBeanMode implements Serializable {

    public String errorCode;
    public String errorMsg;
    /**
     * An int paging flag, 0 when the reply leaves it out.
     */
    public int has_more;
    public List<ContentMode> data;
    public List<TopDoctor> top_doctor;
    public List<BeautyTagModel> tag;

    /** One doctor-says post. */
    public static class ContentMode implements Serializable {
        public String post_id;
        public String post_type;
        public String group_id;
        /**
         * The author appears twice: uid and user_name as flat strings, and user as a
         * DoctorUserInfo object.
         */
        public String uid;
        public String user_name;
        public DoctorUserInfo user;
        public String age;
        public String gender;
        public String city;
        public String day;
        public String day_num;
        public String level;
        public String comment_cnt;
        /**
         * is_favor, is_collect and follow are ints, while the other flags are strings.
         */
        public int is_favor;
        public String certified_type;
        public String certified_id;
        public String up_cnt;
        public String calendar_type;
        public String marrow_yn;
        public String keyword_yn;
        public String post_video_yn;
        public String post_video_img;
        public String post_video_url;
        public String ispublic;
        public String is_forbid;
        public int is_collect;
        public String videoDuration;
        public int follow;
        public String title;
        public String content;
        public String share_desc;
        public String share_image;
        public String share_title;
        public String share_url;
        public String create_date;
        public String daren_level;
        public String report_yn;
        public String update_date;
        public String share_timeline_content;
        public String share_post_video_yn;
        public String share_post_video_img;
        /**
         * Pictures reuse the Avatar entity rather than a picture class of their own.
         */
        public List<Avatar> imgs;
        public List<DoctorReplyMode> reply;
        public List<Menu1Model> arr_menu1;
        public List<DingInfo> ding_info;
        public List<Tag> tags;
        public String anonymous;
        public String view_cnt;
        public String related_id;
        public String sys_ver;
        public String summary;
        public String top_yn;
        public String score;
        public String mode;
        public String menu1;
        public String hospital_uid;
        public String display_yn;
        public String user_level;
        public Avatar avatar;

        public String getCertified_id() {
            return certified_id;
        }

        public String getCertified_type() {
            return certified_type;
        }

        public String getCreate_date() {
            return create_date;
        }

        public int getIs_favor() {
            return is_favor;
        }

        public String getPost_id() {
            return post_id;
        }

        public String getUid() {
            return uid;
        }

        public void setIs_favor(int is_favor) {
            this.is_favor = is_favor;
        }
    }

    /** The doctor who wrote the post. */
    public static class DoctorUserInfo implements Serializable {
        public String uid;
        public String user_name;
        public String level;
        /**
         * An int here but a string in ContentMode and DoctorReplyMode, so values from the two
         * cannot be compared without converting.
         */
        public int certified_type;
        public String certified_id;
        public String anonymous;
        public String experience;

        /**
         * Starts as an empty Avatar, so it is non-null unless the parsed data sets it to null.
         */
        public Avatar avatar =new  Avatar();
    }

    /** One reply under a post. */
    public static class DoctorReplyMode implements Serializable {
        public String reply_id;
        public String lou;
        public String content;
        public String ding_cnt;
        public String content_img;
        public String uid;
        public String user_name;
        public String reply_level;
        public String reply_experience;
        public String city;
        public String certified_id;
        public String certified_type;
        public String create_date;
        public DoctorReplyModeCommon comment;

        /**
         * Pre-filled like the author's avatar, so it is non-null when the reply has none.
         */
        public Avatar avatar = new Avatar();
    }

    /** Fields shared by replies. */
    public static class DoctorReplyModeCommon implements Serializable {
        public String uid;
        public String comment;    }

    /** One user who liked a post. */
    public static class DingInfo implements Serializable {
        public String certified_type;
        public String uid;
        public String user_name;
        public String certified_id;    }

    /** A first-level menu of a post. */
    public static class Menu1Model implements Serializable {
        public String menu1_id;
        public String menu1_name;    }

    /** A doctor in the top pager of the main page. */
    public static class TopDoctor implements Serializable {
        public String name_cn;
        public String positionName;
        public String post_id;
        public String summary;
        /**
         * Unlike the author and reply avatars, this one starts null.
         */
        public Avatar avatar;    }
}
