/*
 * Holds the video channel's top-level content: error code and message, a list of banners and a
 * list of tags.
 */
package com.selvarix.soyoungapp.ui.main.videochannel.data;

import com.fenberex.common.bean.BaseMode;
import com.fenberex.component_data.entity.Tag;

import java.io.Serializable;
import java.util.List;

public class VideoChannelMainData implements BaseMode,Serializable {

    public String errorCode;
    public String errorMsg;
    public List<VideoChannelBannerData> banner;
    public List<Tag> tags;

}
