/*
 * Holds one banner entry of the video channel as public fields with no logic; calendar_type, w and
 * h are ints and every other field is a string.
 */
package com.selvarix.soyoungapp.ui.main.videochannel.data;

import com.fenberex.common.bean.BaseMode;

import java.io.Serializable;

public class VideoChannelBannerData implements BaseMode,Serializable {

    public String u;
    public String ident;
    public String type;
    public String con;
    public String zoom;
    public String sort_type;
    public String title;
    public String h5_link;
    public int calendar_type;
    public String yunying_type;
    public int w;
    public int h;

}
