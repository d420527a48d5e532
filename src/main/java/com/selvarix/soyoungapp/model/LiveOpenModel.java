/*
 * Response for opening a live session: error fields, tokens and ids, share texts, video url and
 * stream id, and nested user, doctor, hospital, item and product details.
 */
package com.selvarix.soyoungapp.model;

public class LiveOpenModel {
    public String errorCode;
    public String errorMsg;
    public String meeting_token;
    public String zhibo_user_id;
    public String zhibo_homename;
    public String zhibo_id;
    public String room_id;
    public String share_title;
    public String share_url;
    public String share_content;
    public String share_img;
    public String user_cnt;
    public LiveOpenUser user;
    public LiveOpenDoc doctor;
    public LiveOpenHos hospital;
    public LiveOpenItem item;
    public LiveOpenProduct product;
    public String video_url;
    public String stream_id;

}
