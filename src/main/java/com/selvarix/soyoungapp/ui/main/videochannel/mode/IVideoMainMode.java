/*
 * Contract for loading the video index's main data, such as tags and banner, and handing it as
 * VideoChannelMainData to a callback.
 */
package com.selvarix.soyoungapp.ui.main.videochannel.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.ui.main.videochannel.VideoIndexConstract;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelMainData;

public interface IVideoMainMode extends BaseMode{
    void videoChannelMainRequest(CommonUniqueId commonUniqueId, VideoIndexConstract.VideoMainCallBack<VideoChannelMainData> callBack);
}
