/*
 * Sends a channel page request through HttpManager and turns the response into callback calls. A
 * null or unsuccessful response goes to onError. Any other response sends its payload and the
 * requested page number to onSuccess.
 */
package com.selvarix.soyoungapp.ui.main.videochannel.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.net.VideoChannelRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.videochannel.VideoIndexConstract;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelData;

public class VideoChannelMode implements IVideoChannelMode {
    @Override
    public void videoChannelRequest(CommonUniqueId commonUniqueId, String tagId, String page, final int pageNum, final VideoIndexConstract.VideoMainCallBack<VideoChannelData> callBack) {
        // The int page number goes on the wire as a string, for example 3 becomes "3". The same
        // pageNum is captured so the callback knows which page the data belongs to.
        HttpManager.send(commonUniqueId, new VideoChannelRequest(tagId, page, String.valueOf(pageNum), new HttpResponse.Listener<VideoChannelData>() {
            @Override
            public void onResponse(HttpResponse<VideoChannelData> response) {
                if (response == null || !response.isSuccess()) {
                    callBack.onError();
                    return;
                }
                // response.data is not checked here, so onSuccess can receive null and callers
                // must handle it.
                callBack.onSuccess(response.data,pageNum);
            }
        }));
    }
}
