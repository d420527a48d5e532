/*
 * Holds one answer listing posts about a symptom along with the text fields shown beside them, and
 * keeps every value exactly as set, with no logic of its own. Being Serializable, it can be passed
 * whole between components, which needs Post to be serializable as well for a non-empty list to
 * survive.
 */
package com.selvarix.soyoungapp.model.net;

import com.selvarix.soyoungapp.model.Post;
import java.io.Serializable;
import java.util.List;

/**
 * Posts about a symptom and the notes shown with them.
 */
public class SympthomsPostRequestModel implements Serializable {
    /**
     * has_more is an int and reads 0 until set, while the String fields below stay null until set.
     */
    private int has_more;
    private String has_symphtom;
    private String item_name;
    private String notice;
    private String sympthom_name;
    private String tip;
    /**
     * getPost returns this same list object, so changes a caller makes to it show up in the model.
     */
    private List<Post> post;

    public int getHas_more() {
        return has_more;
    }

    public void setHas_more(int has_more) {
        this.has_more = has_more;
    }

    public String getHas_symphtom() {
        return has_symphtom;
    }

    public void setHas_symphtom(String has_symphtom) {
        this.has_symphtom = has_symphtom;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getSympthom_name() {
        return sympthom_name;
    }

    public void setSympthom_name(String sympthom_name) {
        this.sympthom_name = sympthom_name;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<Post> getPost() {
        return post;
    }

    public void setPost(List<Post> post) {
        this.post = post;
    }
}
