/*
 * Mutable holder for a tag and three string identifiers (free activity, group, product comment).
 * The fields are public, so direct writes and the setters change the same state that the getters
 * return.
 */
package com.fenberex.module_experience.event;

public class MyFreeExperienceEvent {

    public String tag;
    public String free_activity_id;
    public String group_id;
    public String product_comment_id;

    /**
     * No-argument form leaves every field null.
     */
    public MyFreeExperienceEvent() {
    }

    /**
     * Sets three of the four fields; group_id stays null until setGroup_id is called.
     */
    public MyFreeExperienceEvent(String tag, String free_activity_id, String product_comment_id) {
        this.tag = tag;
        this.free_activity_id = free_activity_id;
        this.product_comment_id = product_comment_id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFree_activity_id() {
        return free_activity_id;
    }

    public void setFree_activity_id(String free_activity_id) {
        this.free_activity_id = free_activity_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getProduct_comment_id() {
        return product_comment_id;
    }

    public void setProduct_comment_id(String product_comment_id) {
        this.product_comment_id = product_comment_id;
    }
}
