/*
 * Holds one page of video list results: error code and message, a string has_more flag, and the
 * items.
 */
package com.selvarix.soyoungapp.ui.main.videochannel.data;

import com.fenberex.common.bean.BaseMode;

import java.io.Serializable;
import java.util.List;

public class VideoChannelData implements BaseMode,Serializable {

    public String has_more;
    public String errorCode;
    public String errorMsg;
    public List<VideoChannelListData> list;

}
