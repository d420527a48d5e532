/*
 * Wraps a list of FeedVideoEntity items as one feed entry. Each item keeps its cover width, height
 * and zoom as separate Strings, plus an author UserBean and a tag list.
 */
package com.fenberex.module_home.entity;

import java.util.List;

public class HomeFeedVideoEntity extends HomeFeedEntity {

  public List<FeedVideoEntity> feedVideoEntities;



  public static class FeedVideoEntity {
    public String videoType;
    public String post_id;
    public String post_type;
    public String post_video_img;
    public String post_video_img_width;
    public String post_video_img_height;
    public String post_video_img_zoom;
    public String post_video_url;
    public String videoDuration;
    public String title;
    public String view_cnt;
    /**
     * Stored next to view_cnt as an independent String; the class does not derive one from the
     * other.
     */
    public String view_cnt_str;
    public String is_favor;
    public String up_cnt;
    public UserBean user;
    public List<TagsBean> tags;

    public static class UserBean {

      public String uid;
      public String user_name;
      public String level;
      public String certified_type;
      public String certified_id;
      public String daren_level;
      public String daren_level_text;
      public AvatarBean avatar;

      public static class AvatarBean {

        private String u;

      }
    }

    public static class TagsBean {

      public String tag_id;
      public String tag_name;
      public String tag_type;

    }
  }
}
