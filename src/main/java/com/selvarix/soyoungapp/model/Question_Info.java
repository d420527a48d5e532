/*
 * Holds one question: id, text, dates, answer count, images and permissions. It also holds a video
 * with cover and gif images, adoption and already-answered flags, a cover image and the asking
 * user.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.Img;
import com.selvarix.soyoungapp.ui.main.mainpage.items.model.UserBean;

import java.util.List;

/**
 * Project: 悬赏问答 Instructions :
 */

public class Question_Info {
    public String question_id;
    public String question_content;
    public String create_date_str;
    public String create_date;
    public String answer_cnt;
    public List<Img> imgs;
    public String question_permissions;
    public VideoModel video;
    public Img video_cover;
    public Img video_gif;
    public String is_adopt;
    public Avatar cover_img;
    public String is_answer_already;

    /**
     * 用户相关信息
     */
    public UserBean user;

}
