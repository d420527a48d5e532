/*
 * Serializable draft of a short comment: text, scores, image paths, ordered media items, and both
 * uploaded and local video details.
 */
package com.selvarix.soyoungapp.ui.yuehui.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShortCommentSaveMode implements Serializable {
    public ArrayList<String> imgs;
    public ArrayList<String> scores;
    public String content;
    public ArrayList<ShortCommentPicModel> mPicList;//上传有序的
    public String video_upload_path;
    public String video_upload_cover;
    public String video_duration;
    public String video_local_path;
    public String video_local_img;
}
