/*
 * Holds one video post in the list: ids and type, author, title, image fields, video URL and
 * duration, counts as strings, a favourite flag and tags; unlike the other beans here it does not
 * implement BaseMode.
 */
package com.selvarix.soyoungapp.ui.main.videochannel.data;

import com.fenberex.component_data.entity.Tag;
import com.selvarix.soyoungapp.ui.yuehui.model.UserInfo;

import java.io.Serializable;
import java.util.List;

public class VideoChannelListData implements Serializable {

    public String post_id;
    public String post_type;
    public UserInfo user;
    public String title;
    public String post_video_img_url;
    public String videoDuration;
    public String up_cnt;
    public String is_favor;
    public String post_video_img;
    public String view_cnt;
    public String view_cnt_str;
    public String post_video_url;
    public List<Tag> tags;

}
