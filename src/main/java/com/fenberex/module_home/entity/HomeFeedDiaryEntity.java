/*
 * Holds one feed entry as public fields on top of HomeFeedEntity: author details, follow and favor
 * fields, a hot product, top, middle and end blocks, item and tag lists, and before images. Each
 * block is its own static nested class. Apart from gender and isCollect, every top-level scalar is
 * a String, so callers convert values themselves, and unset fields stay null.
 */
package com.fenberex.module_home.entity;

import com.fenberex.component_data.entity.Tag;

import java.util.List;

public class HomeFeedDiaryEntity extends HomeFeedEntity {

  public String group_id;
  public String uid;
  public String user_name;
  public AvatarBean avatar;
  public String is_follow;
  public String level;
  public String daren_level;
  public String is_favor;
  public String follow;
  public int gender;
  public String user_level;
  public String certified_type;
  public String certified_id;
  public String institution_type;
  public String info_type;
  public String order_id;
  public HotProductBean hot_product;
  public String ext;
  public String create_date;
  public EndBean end;
  public TopBean top;
  public MiddleBean middle;
  public String img_total_cnt;
  public String group_create_date;
  public String group_notice;
  public String group_video_yn;
  public String post_video_yn;
  public List<ItemBean> item;
  public List<Tag> tags;
  public List<imgBean> before_img_list;
  /* 自定义字段 */
  public int isCollect=0;
  /**
   * The element type is left open, so readers must cast each entry.
   */
  public List<?> productProp;


  public static class AvatarBean {

    public String u;
  }

  public static class HotProductBean {

    public String item_title;
    public String title;
    public String is_vip;
    public String pid;
    public String price_origin;
    public String price_online;
    public String vip_price_online;
    public String fan_xian;
    public ImgCoverBean img_cover;
    /**
     * The only int field in the product block; the prices and flags beside it are Strings.
     */
    public int order_cnt;
    public String doctor_name;
    public String hospital_id;
    public String hospital_name;
    public String close_yn;
    public String display_yn;
    public String is_vip_user;


    public static class ImgCoverBean {

      public String ident;
      public String w;
      public String h;
      public String u;

    }
  }

  public static class ItemBean {

    public String item_id;
    public String item_name;
    public String tag_id;
    public String tag_type;

  }


  public static class EndBean {

    public String view_cnt;
    public String favor_cnt;
    public String hospital_id;
    public String doctor_id;
    public String comment_cnt;

  }

  /**
   * Besides the video fields, it nests an ImgBean with u_n and u_z, while MiddleBean's ImgBeanX
   * holds only u_n.
   */
  public static class TopBean  {

    public String post_video_url;
    public String post_video_yn;
    public String post_video_img;
    public String color;
    public String display_color;
    public String summary;
    public String post_id;
    public String post_cnt;
    public String day_num;
    public ImgBean img;
    public String videoDuration;

    public static class ImgBean {

      public String u_n;
      public String u_z;

    }
  }

  public static class MiddleBean  {

    public ImgBeanX img;

    public static class ImgBeanX {

      public String u_n;
    }
  }

  /**
   * The class name is lower-case as declared; each before_img_list entry holds w, h, u_j, u and
   * cover_yn as Strings.
   */
  public static class imgBean {

    public String w;
    public String h;
    public String u_j;
    public String u;
    public String cover_yn;



  }
}
