/*
 * Contract for fetching one page of a video channel, handing the parsed VideoChannelData and the
 * requested page number to a callback.
 */
package com.selvarix.soyoungapp.ui.main.videochannel.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.ui.main.videochannel.VideoIndexConstract;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelData;

public interface IVideoChannelMode extends BaseMode{
    void videoChannelRequest(CommonUniqueId commonUniqueId, String tagId, String page, int pageNum, VideoIndexConstract.VideoMainCallBack<VideoChannelData> callBack);

}
