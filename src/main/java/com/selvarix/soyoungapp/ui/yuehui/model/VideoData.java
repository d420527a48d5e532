/*
 * Serializable record of an uploaded video: its URL, duration text, cover image and the cover's
 * pixel size.
 */
package com.selvarix.soyoungapp.ui.yuehui.model;

import java.io.Serializable;

public class VideoData implements Serializable {
    public String  video_url;
    public String  video_duration;
    public String  video_cover;
    public int  video_cover_width;//上传视频封面图的宽度
    public int  video_cover_height;//上传视频封面图的高度
}
