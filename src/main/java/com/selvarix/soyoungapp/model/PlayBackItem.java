/*
 * Holds one playback entry as strings: user id and name, type codes, content, creation date and
 * zhibo_id.
 */
package com.selvarix.soyoungapp.model;

/**
 * 回放item模型
 *
 */
public class PlayBackItem {
    public String uid;
    public String type;
    public String type_app;
    public String content;
    public String create_date;
    public String zhibo_id;
    public String user_name;
}
