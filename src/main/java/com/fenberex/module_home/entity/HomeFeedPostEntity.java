/*
 * Holds one feed entry as public String fields on top of HomeFeedEntity, with nested holders for
 * the cover image, author, pgc_img_crop image, image list and replies. Several holders share the
 * ident, w, h, u and zoom shape, but each declares its own class.
 */
package com.fenberex.module_home.entity;

import com.fenberex.component_data.entity.Tag;

import java.util.List;

public class HomeFeedPostEntity extends HomeFeedEntity {

  public String post_id;
  public String uid;
  public String group_id;
  public String post_type;
  public String title;
  public String summary;
  public String marrow_yn;
  public String status;
  public String waterfall_yn;
  public String app_id;
  public String anonymous;
  public String create_date;
  public String update_date;
  public String sys;
  public String sys_ver;
  public String view_cnt;
  public String ext;
  public String comment_cnt;
  public String reward_yn;
  public String img_cnt;
  public String post_video_img;
  public String post_video_url;
  public String post_video_yn;
  public String videoDuration;
  public String up_cnt;
  public String top_yn;
  public String topic_yn;
  public String display_yn;
  public String calendar_type;
  public String follow;
  public String related_id;
  public String report_yn;
  public String is_favor;
  public String mode;
  public String pgc_yn;
  public String pgc_img;
  /**
   * Has the same five fields as ImgsBean but is a separate class, so one cannot be assigned to the
   * other.
   */
  public PgcImgCropBean pgc_img_crop;
  public UserBean user;
  public CoverImgBean cover_img;
  public List<ImgsBean> imgs;
  public List<Tag> tags;
  public List<PostReply> reply;

  /**
   * Unlike the other image holders, it has only url and attr and no size fields.
   */
  public static class CoverImgBean {

    public String url;
    public String attr;

  }

  public static class UserBean {

    public String uid;
    public String user_name;
    public String certified_type;
    public String certified_id;
    public String daren_level;
    public String is_daren;
    public String daren_level_text;
    public AvatarBean avatar;
    /**
     * Here level is a LevelBean with id, min, name and img, not a String as in the diary and
     * doctor-say entities.
     */
    public LevelBean level;

    public static class AvatarBean {

      public String ident;
      public String w;
      public String h;
      public String u;
      public String zoom;

    }

    public static class LevelBean {

      public String id;
      public String min;
      public String name;
      public String img;
    }
  }

  public static class PgcImgCropBean {

    public String ident;
    public String w;
    public String h;
    public String u;
    public String zoom;

  }

  public static class ImgsBean {

    public String ident;
    public String w;
    public String h;
    public String u;
    public String zoom;//imageZoom

  }

  public static class PostReply {

    public String certified_id;
    public String uid;
    public String user_name;
    public String ding_cnt;
    public String lou;
    public String content;
    public String content_img;
    public String reply_id;
    public String certified_type;
    public CommentBean comment;
    public AvatarBean avatar;

    /**
     * Declares no fields, so an instance carries nothing beyond its presence.
     */
    public static class CommentBean {
    }

    /**
     * Holds only ident, unlike UserBean.AvatarBean, which also has w, h, u and zoom.
     */
    public static class AvatarBean {
      public String ident;
    }
  }
}
