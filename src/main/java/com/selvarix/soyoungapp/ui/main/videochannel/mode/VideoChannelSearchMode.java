/*
 * Same request and response handling as the plain channel mode, also built on VideoChannelRequest
 * with tag, page and page-number arguments. A null or failed response reaches onError, and any
 * other response reaches onSuccess with the requested page number.
 */
package com.selvarix.soyoungapp.ui.main.videochannel.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.net.VideoChannelRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.videochannel.VideoIndexConstract;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelData;

public class VideoChannelSearchMode  implements IVideoChannelMode {
    @Override
    public void videoChannelRequest(CommonUniqueId commonUniqueId, String tagId, String page, final int pageNum, final VideoIndexConstract.VideoMainCallBack<VideoChannelData> callBack) {
        // pageNum is sent as its decimal string and also captured, so the callback can pair the
        // data with its page.
        HttpManager.send(commonUniqueId, new VideoChannelRequest(tagId, page, String.valueOf(pageNum), new HttpResponse.Listener<VideoChannelData>() {
            @Override
            public void onResponse(HttpResponse<VideoChannelData> response) {
                if (response == null || !response.isSuccess()) {
                    callBack.onError();
                    return;
                }
                // The payload is passed on unchecked, so a successful response with null data
                // still reaches onSuccess.
                callBack.onSuccess(response.data,pageNum);
            }
        }));
    }

}
