/*
 * Describes one page of the oral-knowledge feed as a tree of Serializable classes. The top level
 * holds the error code, the message and ResponseData, which holds the tag tabs, the feed items and
 * has_more. Each feed item carries its type and a Post, Topic or Video, and posts and videos share
 * the User, Avatar and Tag classes. Fields are private with getters only, apart from TopTag's tab
 * position, so they can be filled only by a reflective parser or by deserialisation.
 */
package com.selvarix.soyoungapp.ui.main.mainpage.items.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of the oral-knowledge list: the top tag tabs, one page of feed items (posts, topics,
 * videos) and the paging flag. Parsed with Gson, so the field names are the JSON names.
 */
public class OralKnowledgeBean implements Serializable {

    /**
     * errorCode is a string, so checks against a success code must compare strings.
     */
    private String errorCode;
    private String errorMsg;
    private ResponseData responseData;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ResponseData getResponseData() {
        return responseData;
    }

    /**
     * Static nested classes need no enclosing instance, so a parser can create them on their own.
     */
    public static class ResponseData implements Serializable {
        private ArrayList<TopTag> top_tag;
        /**
         * List here is the nested feed-item class, not java.util.List; that is why Post and Video
         * spell out java.util.List for their tags.
         */
        private ArrayList<List> list;
        private int has_more;

        public ArrayList<TopTag> getTop_tag() {
            return top_tag;
        }

        public ArrayList<List> getList() {
            return list;
        }

        /**
         * An int flag, 0 when the reply leaves it out, since that is the int default.
         */
        public int getHas_more() {
            return has_more;
        }
    }

    /** One tab above the list; tab_num is its 1-based position, set by the screen. */
    public static class TopTag implements Serializable {
        private int tag_id;
        private String tag_name;
        private int tab_num;

        public int getTag_id() {
            return tag_id;
        }

        public String getTag_name() {
            return tag_name;
        }

        public int getTab_num() {
            return tab_num;
        }

        /**
         * The only setter in the tree; every other value is read-only once parsed.
         */
        public void setTab_num(int tab_num) {
            this.tab_num = tab_num;
        }
    }

    /** One feed item: type 1 post, 2 video, 3 topic. */
    public static class List implements Serializable {
        /**
         * Any of post, topic and video that is absent from the reply stays null.
         */
        private int type;
        private Post post;
        private Topic topic;
        private Video video;

        public int getType() {
            return type;
        }

        public Post getPost() {
            return post;
        }

        public Topic getTopic() {
            return topic;
        }

        public Video getVideo() {
            return video;
        }
    }

    public static class Avatar implements Serializable {
        private String u;

        public String getU() {
            return u;
        }
    }

    public static class User implements Serializable {
        private String uid;
        private String user_name;
        private Avatar avatar;

        public String getUid() {
            return uid;
        }

        public String getUser_name() {
            return user_name;
        }

        public Avatar getAvatar() {
            return avatar;
        }
    }

    /**
     * Carries both name and tag_name as strings, and the class does not choose between them.
     */
    public static class Tag implements Serializable {
        private String id;
        private String name;
        private String tag_name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTag_name() {
            return tag_name;
        }
    }

    public static class Post implements Serializable {
        private String post_id;
        private String title;
        private String display_img;
        private String img_style;
        /**
         * The view count is kept as a string, not a number.
         */
        private String view_cnt;
        private User user;
        private java.util.List<Tag> tags;

        public String getPost_id() {
            return post_id;
        }

        public String getTitle() {
            return title;
        }

        public String getDisplay_img() {
            return display_img;
        }

        public String getImg_style() {
            return img_style;
        }

        public String getView_cnt() {
            return view_cnt;
        }

        public User getUser() {
            return user;
        }

        public java.util.List<Tag> getTags() {
            return tags;
        }
    }

    /**
     * A topic carries only its id and a picture.
     */
    public static class Topic implements Serializable {
        private String topic_id;
        private String img;

        public String getTopic_id() {
            return topic_id;
        }

        public String getImg() {
            return img;
        }
    }

    public static class Video implements Serializable {
        private String post_id;
        private String title;
        private String view_cnt;
        /**
         * Video holds both a raw view_cnt and a view_cnt_str form, both strings.
         */
        private String view_cnt_str;
        private String post_video_url;
        private String post_video_img;
        /**
         * Uses the same User and Tag classes as Post.
         */
        private User user;
        private java.util.List<Tag> tags;

        public String getPost_id() {
            return post_id;
        }

        public String getTitle() {
            return title;
        }

        public String getView_cnt() {
            return view_cnt;
        }

        public String getView_cnt_str() {
            return view_cnt_str;
        }

        public String getPost_video_url() {
            return post_video_url;
        }

        public String getPost_video_img() {
            return post_video_img;
        }

        public User getUser() {
            return user;
        }

        public java.util.List<Tag> getTags() {
            return tags;
        }
    }
}
