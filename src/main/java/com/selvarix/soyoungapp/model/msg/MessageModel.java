/*
 * Holds one message-list entry as a flat set of fields: sender and title text, time fields, user
 * ids and tokens, notice ids, routing targets, counts, read state, a MsgRealModel and a
 * PushMessageContentBean. Each private field has a getter and a setter; the five public fields
 * from is_top onward have none and are read directly. Nothing is validated or derived.
 */
package com.selvarix.soyoungapp.model.msg;

import java.io.Serializable;

/**
 * One entry of the message lists (private messages and notices).
 */
public class MessageModel implements Serializable {
    /**
     * type is a free string; nothing here checks it against privateMsg.
     */
    private String type;
    private String title;
    private String content;
    /**
     * name and headUrl are stored as given; headUrl is camel case among underscore names.
     */
    private String name;
    private String headUrl;
    /**
     * time and time_type are both strings with no parsing.
     */
    private String time;
    private String time_type;
    /**
     * userId, user_type and user_type_id are three separate strings; none is derived from another.
     */
    private String userId;
    private String user_type;
    private String user_type_id;
    /**
     * uid_xy_token and hx_id are opaque strings here; this class only stores and returns them.
     */
    private String uid_xy_token;
    private String hx_id;
    /**
     * host_yn and send_msg_yn are string flags, not booleans, so callers compare text.
     */
    private String host_yn;
    private String send_msg_yn;
    /**
     * notice and notice_id are separate; the id is not derived from the text.
     */
    private String notice;
    private String notice_id;
    /**
     * inverse_date is another date kept as text.
     */
    private String inverse_date;
    /**
     * is_look is a string while read below is a boolean; nothing keeps the two in step.
     */
    private String is_look;
    /**
     * router and url are independent targets; neither falls back to the other when empty.
     */
    private String router;
    private String url;
    /**
     * postId, reply_id and order_id are plain string ids that may each stay null.
     */
    private String postId;
    private String reply_id;
    private String order_id;
    /**
     * num is an int that reads 0 until set.
     */
    private int num;
    /**
     * privateMsg and read default to false until set.
     */
    private boolean privateMsg;
    private boolean read;
    /**
     * The getter returns this MsgRealModel object itself, so changes made through it show here.
     */
    private MsgRealModel real;
    /**
     * From here the fields are public and have no accessors.
     */
    public String is_top;
    public String qualification;
    public String display_content;
    public String admin_push_yn;
    /**
     * admin_content is a PushMessageContentBean, separate from content above; admin_push_yn is its
     * own string beside it.
     */
    public PushMessageContentBean admin_content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime_type() {
        return time_type;
    }

    public void setTime_type(String time_type) {
        this.time_type = time_type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getUser_type_id() {
        return user_type_id;
    }

    public void setUser_type_id(String user_type_id) {
        this.user_type_id = user_type_id;
    }

    public String getUid_xy_token() {
        return uid_xy_token;
    }

    public void setUid_xy_token(String uid_xy_token) {
        this.uid_xy_token = uid_xy_token;
    }

    public String getHx_id() {
        return hx_id;
    }

    public void setHx_id(String hx_id) {
        this.hx_id = hx_id;
    }

    public String getHost_yn() {
        return host_yn;
    }

    public void setHost_yn(String host_yn) {
        this.host_yn = host_yn;
    }

    public String getSend_msg_yn() {
        return send_msg_yn;
    }

    public void setSend_msg_yn(String send_msg_yn) {
        this.send_msg_yn = send_msg_yn;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }

    public String getInverse_date() {
        return inverse_date;
    }

    public void setInverse_date(String inverse_date) {
        this.inverse_date = inverse_date;
    }

    public String getIs_look() {
        return is_look;
    }

    public void setIs_look(String is_look) {
        this.is_look = is_look;
    }

    public String getRouter() {
        return router;
    }

    public void setRouter(String router) {
        this.router = router;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isPrivateMsg() {
        return privateMsg;
    }

    public void setPrivateMsg(boolean privateMsg) {
        this.privateMsg = privateMsg;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public MsgRealModel getReal() {
        return real;
    }

    public void setReal(MsgRealModel real) {
        this.real = real;
    }
}
