/*
 * Holds text, scores, image paths, video fields and mPicList. Every field is a String or an
 * ArrayList of Strings or of ShortCommentPicModel, so instances serialize fully.
 */
package com.selvarix.soyoungapp.ui.main.yuehui.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShortCommentSaveMode implements Serializable {
    public ArrayList<String> imgs;//有图有视频
    public ArrayList<String> scores;
    public String video_local_img;//有视频
    public String video_upload_path;
    public String video_duration;
    public String content;
    public String video_local_path;//有视频
    public String video_upload_cover;
    public ArrayList<ShortCommentPicModel> mPicList;
}
