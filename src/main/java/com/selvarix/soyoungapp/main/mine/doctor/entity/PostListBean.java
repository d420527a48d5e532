/*
 * Holds one page of a doctor's posts: paging fields plus the posts. DoctorProfileEntity uses it
 * for doctor_say.
 */
package com.selvarix.soyoungapp.main.mine.doctor.entity;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.model.Post;

import java.util.List;

/**
 * des:医生帖子
 */
public class PostListBean implements BaseMode {
    public String errorCode;
    public String errorMsg;
    public String total;
    public String has_more;
    public List<Post> list;
}
