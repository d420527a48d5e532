/*
 * Bundles one collected post with its replies, tags, reward, and comment flags and texts.
 */
package com.selvarix.soyoungapp.model;

import java.util.List;

/**
 * 视频収藏item模型
 */
public class PostCollectItem {
    public BeautyPostModel post;
    public List<ReplyModel> reply;
    public List<BeautyTagModel> tag;
    public RewardModel reward;
    public String comment_yn;
    public String rax_text;
    public String comment_notice;
}
