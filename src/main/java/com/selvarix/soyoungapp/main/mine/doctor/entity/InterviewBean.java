/*
 * Holds a page of interview posts, with a more-pages flag and a total, both as strings.
 */
package com.selvarix.soyoungapp.main.mine.doctor.entity;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.model.Post;

import java.util.List;

public class InterviewBean implements BaseMode{
    public String has_more;
    public String total;
    public List<Post> list;
}
