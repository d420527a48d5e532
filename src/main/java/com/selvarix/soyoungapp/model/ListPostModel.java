/*
 * Holds one page of posts with has_more, a public total and a public doctor-say list beside the
 * post list.
 */
package com.selvarix.soyoungapp.model;

import com.selvarix.soyoungapp.ui.main.model.DoctorMainBeanMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of posts.
 */
public class ListPostModel implements Serializable {
    /**
     * Reads 0 until set.
     */
    private int has_more;
    private List<Post> post;
    public int total;
    /**
     * Starts as an empty list, so it isn't null after construction unless it is reassigned.
     */
    public List<DoctorMainBeanMode.ContentMode> post_doctorsay = new ArrayList<DoctorMainBeanMode.ContentMode>();

    public int getHas_more() {
        return has_more;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public List<Post> getPost() {
        return post;
    }

    public void setPost(List<Post> post) {
        this.post = post;
    }
}
