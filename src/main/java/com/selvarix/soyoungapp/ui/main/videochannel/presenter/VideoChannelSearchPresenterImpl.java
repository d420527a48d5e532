/*
 * Presenter that runs a keyword search over videos and feeds the result pages to the channel view
 * contract. The search overload sends VideoChannelSearchRequest straight through HttpManager with
 * the search text and page number. Its listener handles a failed response and also reads the
 * payload. Every response clears the loading and refresh indicators before the list, the has-more
 * flag or an error message reach the view.
 */
package com.selvarix.soyoungapp.ui.main.videochannel.presenter;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.net.VideoChannelSearchRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.ui.main.videochannel.VideoChannelConstract;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelData;
import com.selvarix.soyoungapp.ui.main.videochannel.mode.IVideoChannelMode;
import com.selvarix.soyoungapp.ui.main.videochannel.mode.VideoChannelSearchMode;

public class VideoChannelSearchPresenterImpl  implements VideoChannelConstract.VideoChannelPresenter {
    private IVideoChannelMode mLogicMode;

    private VideoChannelConstract.IVideoChannelView mView;


    public VideoChannelSearchPresenterImpl(VideoChannelConstract.IVideoChannelView view){
        // The search mode is set here, but the search request below goes through HttpManager
        // directly.
        mLogicMode = new VideoChannelSearchMode();
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void videoChannelRequest(CommonUniqueId commonUniqueId, boolean isShowProgress, String search, final int pageNum) {
        if(mView != null && isShowProgress){
            mView.loading();
        }
        // pageNum goes out as a string, for example 2 becomes "2". It is also captured so
        // genListView receives the page the results belong to.
        HttpManager.send(commonUniqueId, new VideoChannelSearchRequest(search, String.valueOf(pageNum), new HttpResponse.Listener<VideoChannelData>() {
            @Override
            public void onResponse(HttpResponse<VideoChannelData> response) {
                // A null or failed response ends the loading and refresh indicators, reports the
                // error and returns.
                if(response == null || !response.isSuccess()){
                    if(mView != null) {
                        mView.loadingScccess();
                        mView.refreshComple();
                        mView.getDataError("");
                    }
                    return;
                }
                // Reached only for a successful response; the indicators stop before the payload
                // is checked.
                if(mView != null) {
                    mView.loadingScccess();
                    mView.refreshComple();
                }
                VideoChannelData videoChannelData = response.data;
                // An errorCode of "0" means the list can be shown. A non-null payload with any
                // other code shows its errorMsg, and a null payload shows nothing more.
                if(videoChannelData != null && "0".equals(videoChannelData.errorCode)){
                    if(mView !=null){
                        mView.genListView(videoChannelData.list,pageNum);
                        mView.genHasMore(videoChannelData.has_more);
                    }
                }else{
                    if(mView !=null && videoChannelData != null) {
                        mView.getDataError(videoChannelData.errorMsg);
                    }
                }
            }
        }));
    }

    /**
     * Empty body; this class sends requests only from the four-argument search overload.
     */
    @Override
    public void videoChannelRequest(CommonUniqueId commonUniqueId, boolean isShowProgress, String tagId, String page, int pageNum) {

    }

}
