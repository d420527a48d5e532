/*
 * Holds one list entry with a video post, a picture post and a type string.
 */
package com.selvarix.soyoungapp.model;

/*  * 視頻列表数据模型
 *
 */
public class PostCollectListModel {
    /*视频model*/
    public PostCollectItem video_post;
    /*帖子model*/
    public PostCollectItem pic_post;
    public String type;
}
