/*
 * Presenter for the video index screen. It requests the main data through VideoMainMode and splits
 * the result into tag entities, tab titles and banner pages for the view. Each callback checks the
 * view first, and stop drops the view, so a response that arrives after stop is ignored.
 */
package com.selvarix.soyoungapp.ui.main.videochannel.presenter;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.ui.main.videochannel.VideoIndexConstract;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelMainData;
import com.selvarix.soyoungapp.ui.main.videochannel.mode.IVideoMainMode;
import com.selvarix.soyoungapp.ui.main.videochannel.mode.VideoMainMode;

import java.util.ArrayList;

public class VideoIndexPresenterImpl implements VideoIndexConstract.VideoMainConstract {

    private VideoIndexConstract.IVideoMainView mView;

    private IVideoMainMode mLogicMode;


    public VideoIndexPresenterImpl(VideoIndexConstract.IVideoMainView view){
        mLogicMode = new VideoMainMode();
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        mView = null;
    }

    @Override
    public void videoChannelMainRequest(CommonUniqueId commonUniqueId) {
        mLogicMode.videoChannelMainRequest(commonUniqueId, new VideoIndexConstract.VideoMainCallBack<VideoChannelMainData>(){
            @Override
            public void onError() {
                if(mView == null){
                    return;
                }
                mView.getDataError();
            }

            @Override
            public void onSuccess(VideoChannelMainData channelData) {
                // channelData needs no null check, because VideoMainMode calls onSuccess only with
                // non-null data.
                if(mView == null){
                     return;
                }
                // Builds the tab titles in tag order, so title i matches tags.get(i). A null or
                // empty tags list gives an empty title list.
                ArrayList<String> list= new ArrayList<String>();
                if(channelData.tags != null && channelData.tags.size() > 0){
                    for(int i = 0 ;i < channelData.tags.size(); i++){
                        list.add(channelData.tags.get(i).getTag_name());
                    }
                }
                // The raw tags are passed on even when null, while genTabEntity always gets a
                // non-null list.
                mView.genTabTag(channelData.tags);
                mView.genTabEntity(list);
                mView.genTopViewPager(channelData.banner);
            }
        });
    }
}
