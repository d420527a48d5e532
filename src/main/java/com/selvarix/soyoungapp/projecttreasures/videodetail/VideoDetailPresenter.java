/*
 * Presenter that owns a VideoDetailModel, forwards load requests to it and passes each response's
 * result straight to the view's showData.
 */
package com.selvarix.soyoungapp.projecttreasures.videodetail;

import com.selvarix.soyoungapp.projecttreasures.videodetail.model.VideoDetailModel;

public class VideoDetailPresenter implements VideoDetailContract.Presenter {

    VideoDetailContract.View view;
    VideoDetailModel model;


    /**
     * The model is created here, so each presenter sends its own requests. The view must stay
     * non-null, because the load callback calls it directly.
     */
    public VideoDetailPresenter(VideoDetailContract.View view) {
        this.view = view;
        model = new VideoDetailModel();
    }

    @Override
    public void myWorkspace(String str) {

    }

    @Override
    public void loadData(boolean b,String postId,int index) {
        model.loadData(postId, index, response -> {
            view.showData(response.result);
        });
    }


}
