/*
 * Holds one reply comment's ids, author and content. It derives display text for the name and the
 * content with Android's Html.fromHtml and caches the results. Each derived value is computed on
 * its first request and then reused. setUser_name and setContent raise the matching flag again, so
 * the next getter call recomputes.
 */
package com.selvarix.soyoungapp.model;

import android.text.Html;

/**
 * 回复回复实体
 */

public class ReplyCommentModel {

    private String item_id;
    private String comment_id;
    private String uid;

    private String anonymous;
    private String head;
    private String user_name;
    private String userNameHtml;
    /**
     * Starts true so the first getUserNameHtml call computes the cached value.
     */
    private boolean userNameFlag = true;

    private String certified_id;
    private String certified_type;
    private String content;
    private String contentHtml;
    /**
     * Starts true so the first getContentHtml call computes the cached value.
     */
    private boolean contentFlag = true;

    /**
     * 0 playback 回放 ，1 视频直播
     */
    private int commentOpenType = 0;


    public String getAnonymous() {
        return anonymous;
    }

    public String getCertified_id() {
        return certified_id;
    }

    public String getCertified_type() {
        return certified_type;
    }

    public int getCommentOpenType() {
        return commentOpenType;
    }

    public String getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    /**
     * Turns newlines into <br>, lets Html.fromHtml parse the markup down to plain text, then turns
     * the newlines in that text back into <br>. For example, "a\n<b>b</b>" becomes
     * "a<br><b>b</b>", then "a\nb", then "a<br>b".
     */
    public String getContentHtml() {
        if (contentFlag) {
            // A null content returns "" before the flag is cleared, so a later call tries again.
            if (content == null) return "";
            // Converts a copy, so getContent still returns the original text.
            String marked = content.replaceAll("\n", "<br>");
            contentHtml = Html.fromHtml(marked).toString();
            contentHtml = contentHtml.replaceAll("\n", "<br>");
        }
        contentFlag = false;

        return contentHtml;
    }

    public String getHead() {
        return head;
    }

    public String getItem_id() {
        return item_id;
    }



    public String getUid() {
        return uid;
    }

    /**
     * Unlike getContentHtml, this does not convert newlines first, so HTML parsing treats them as
     * whitespace; entities such as &amp; decode to &.
     */
    public String getUserNameHtml() {
        if (userNameFlag) {
            // A null name returns "" and leaves the flag set, so nothing is cached and the next
            // call checks again.
            if(user_name==null){
                return "";

            }
            userNameHtml = Html.fromHtml(user_name).toString();
        }
        userNameFlag = false;

        return userNameHtml;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public void setCertified_id(String certified_id) {
        this.certified_id = certified_id;
    }

    public void setCertified_type(String certified_type) {
        this.certified_type = certified_type;
    }

    public void setCommentOpenType(int commentOpenType) {
        this.commentOpenType = commentOpenType;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setContent(String content) {
        this.content = content;
        this.contentFlag = true;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
        this.userNameFlag = true;
    }
}
