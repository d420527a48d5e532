/*
 * Holds a reply's user_name, content and certified_type as strings that the setters store
 * unchecked and the getters return unchanged.
 */
package com.selvarix.soyoungapp.model;

import java.io.Serializable;

/**
 * A reply shown under a post in a feed.
 */
public class PostReply implements Serializable {
    private String user_name;
    private String content;
    /**
     * Kept as a string, matching certified_type in the other user beans.
     */
    private String certified_type;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCertified_type() {
        return certified_type;
    }

    public void setCertified_type(String certified_type) {
        this.certified_type = certified_type;
    }
}
