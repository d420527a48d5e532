package com.selvarix.soyoungapp.ui.main.yuehui.model;

import java.io.Serializable;

public class VideoData implements Serializable {
    public String video_duration;
    public String video_url;
    public String video_cover;
}
