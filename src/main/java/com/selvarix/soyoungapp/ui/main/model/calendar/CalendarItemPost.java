/*
 * Carries one post's id, title and comment count as public strings filled from parsed data; the
 * getters and setters pass them through unchanged.
 */
package com.selvarix.soyoungapp.ui.main.model.calendar;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One post listed under the project on the recovery calendar.
 */
public class CalendarItemPost implements Serializable {
    public String post_id;
    public String title;
    /**
     * The count is a string, so it can be shown as is, but sorting or adding needs parsing first.
     */
    public String comment_cnt;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComment_cnt() {
        return comment_cnt;
    }

    public void setComment_cnt(String comment_cnt) {
        this.comment_cnt = comment_cnt;
    }
}
