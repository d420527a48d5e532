/*
 * Presenter that loads a video channel's list pages through VideoChannelMode and pushes the
 * results to the view. The view can be put into a loading state before the request. On success the
 * loading and refresh indicators are cleared first, and then the list and has-more flag, or an
 * error message, are shown. An errorCode of "0" marks usable data; any other code shows the
 * server's errorMsg. stop leaves the view reference in place.
 */
package com.selvarix.soyoungapp.ui.main.videochannel.presenter;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.ui.main.videochannel.VideoChannelConstract;
import com.selvarix.soyoungapp.ui.main.videochannel.VideoIndexConstract;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelData;
import com.selvarix.soyoungapp.ui.main.videochannel.mode.IVideoChannelMode;
import com.selvarix.soyoungapp.ui.main.videochannel.mode.VideoChannelMode;

public class VideoChannelPresenterImpl implements VideoChannelConstract.VideoChannelPresenter {
    private IVideoChannelMode mLogicMode;

    private VideoChannelConstract.IVideoChannelView mView;


    public VideoChannelPresenterImpl(VideoChannelConstract.IVideoChannelView view){
        // The mode is fixed at construction, so this presenter always uses the plain channel
        // request.
        mLogicMode = new VideoChannelMode();
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void videoChannelRequest(CommonUniqueId commonUniqueId, boolean isShowProgress, String tagId, int page) {

    }

    @Override
    public void videoChannelRequest(CommonUniqueId commonUniqueId, boolean isShowProgress, String tagId, String page, final int pageNum) {
        // Loading is shown only when the caller asks for it and a view is attached.
        if(mView != null && isShowProgress){
            mView.loading();
        }
        // Only onSuccess is overridden, so failures get the callback class's own onError handling.
        mLogicMode.videoChannelRequest(commonUniqueId, tagId, page, pageNum,new VideoIndexConstract.VideoMainCallBack<VideoChannelData>(){
            @Override
            public void onSuccess(VideoChannelData channelData,int pageNum) {
                // The base onSuccess still runs before the view is updated.
                super.onSuccess(channelData,pageNum);
                if(mView != null) {
                    // Indicators are cleared before the payload is inspected, so they stop even
                    // when the data is rejected.
                    mView.loadingScccess();
                    mView.refreshComple();
                }
                if(channelData != null && "0".equals(channelData.errorCode)){
                    if(mView !=null){
                        // pageNum lets the view tell a first page from a later one when building
                        // its list.
                        mView.genListView(channelData.list,pageNum);
                        mView.genHasMore(channelData.has_more);
                    }
                }else{
                    // A null payload falls through both branches and only the cleared indicators
                    // show.
                    if(mView !=null && channelData != null) {
                        mView.getDataError(channelData.errorMsg);
                    }
                }
            }

        });
    }
}
