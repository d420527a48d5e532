/*
 * Holds one feed entry as public fields on top of HomeFeedEntity, with nested holders for the
 * author, the replies and their comment, the menu entries and the ding info. is_favor, is_collect
 * and follow are ints, and every other top-level scalar is a String. List fields and the top-level
 * avatar stay null until assigned.
 */
package com.fenberex.module_home.entity;

import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.Tag;

import java.util.List;

public class HomeFeedDoctorSayEntity extends HomeFeedEntity {

  public String post_id;
  public String post_type;
  public String group_id;
  public String uid;
  public String user_name;
  /**
   * Author data appears twice: as the top-level uid, user_name and avatar, and inside this nested
   * user object.
   */
  public DoctorUserInfo user;
  public String age;
  public String gender;
  public String city;
  public String day;
  public String day_num;
  public String level;
  public String comment_cnt;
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
  public List<Avatar> imgs;
  public List<DoctorReplyMode> reply;
  /**
   * Each Menu1Model pairs menu1_id with menu1_name; the separate menu1 field below is a plain
   * String.
   */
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
  /**
   * Starts null, unlike the avatars inside DoctorUserInfo and DoctorReplyMode.
   */
  public Avatar avatar;





  public static class DoctorUserInfo {
    public String uid;
    public String user_name;
    /**
     * Created eagerly, so a new DoctorUserInfo never has a null avatar; unlike the top-level
     * field, certified_type here is an int.
     */
    public Avatar avatar =new  Avatar();
    public String level;
    public int certified_type;
    public String certified_id;
    public String anonymous;
    public String experience;
  }

  public static class Menu1Model {
    public String menu1_id;
    public String menu1_name;
  }

  public static class DingInfo {

    public String certified_type;
    public String uid;
    public String user_name;
    public String certified_id;

  }

  public static class DoctorReplyMode {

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
    /**
     * Also created eagerly, so each reply starts with a non-null avatar, while comment starts
     * null.
     */
    public Avatar avatar = new Avatar();
    public DoctorReplyModeCommon comment;

    public static class DoctorReplyModeCommon {
      public String uid;
      public String comment;
    }
  }
}
