/*
 * Pairs a post with one reply through private fields behind getters and setters; the class holds
 * no other state or logic.
 */
package com.selvarix.soyoungapp.model;

/**
 * 帖子回复实体
 *
 */

public class ReplyContentModel {

    private BeautyPostModel post;
    private ReplyModel reply;


    public BeautyPostModel getPost() {
        return post;
    }

    public ReplyModel getReply() {
        return reply;
    }


    public void setPost(BeautyPostModel post) {
        this.post = post;
    }

    public void setReply(ReplyModel reply) {
        this.reply = reply;
    }
}
