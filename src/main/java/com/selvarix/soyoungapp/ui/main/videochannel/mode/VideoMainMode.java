/*
 * Fetches the video index's main data with one VideoMainRequest through HttpManager and forwards
 * the outcome to the callback.
 */
package com.selvarix.soyoungapp.ui.main.videochannel.mode;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.net.VideoMainRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.videochannel.VideoIndexConstract;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelMainData;

public class VideoMainMode implements IVideoMainMode {
    @Override
    public void videoChannelMainRequest(CommonUniqueId commonUniqueId,final VideoIndexConstract.VideoMainCallBack<VideoChannelMainData> callBack) {
        HttpManager.send(commonUniqueId, new VideoMainRequest(new HttpResponse.Listener<VideoChannelMainData>() {
            @Override
            public void onResponse(HttpResponse<VideoChannelMainData> response) {
                // A missing payload also counts as failure here, so onSuccess always gets non-null
                // data.
                if (response == null || response.data == null || !response.isSuccess()) {
                    callBack.onError();
                    return;
                }
                // The one-argument onSuccess is used, with no page number, because this request is
                // not paged.
                callBack.onSuccess(response.data);
            }
        }));
    }

}
