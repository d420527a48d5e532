/*
 * Serializable holder for one topic's header data, with public fields and no methods.
 */
package com.selvarix.soyoungapp.ui.discover.topic.model;

import java.io.Serializable;

public class DiscoverTopic implements Serializable {
    public String title;
    public String intro;
    public String icon;
    public String desc;
    public String is_follow;
    public String theme_name;
    //图标
    public String theme_logo;
    //头图
    public String theme_img;

    public String theme_id;
    public String theme_type;

    public String post_cnt;

    //参与用户数
    public String user_cnt;
  public String id;
  /**
   * Unlike the String flags here, this is a primitive boolean, so it is false when never set.
   */
  public boolean pub_post_yn;

}
