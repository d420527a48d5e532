/*
 * Holds user totals as public strings, so callers must parse them and handle null when a count is
 * missing.
 */
package com.selvarix.soyoungapp.userinfo.bean;

public class MyHomeUserInfo {
    public String favorites_post_total;//收藏帖子数
    public String pub_post_total;//发布日记
    public String follow_total;//关注
    public String fans_total;//粉丝
    public String pub_beauty_total;//美肤币
    public String cy_post_total;
    public String qa_cnt;
    public String zhibo_cnt;

}
