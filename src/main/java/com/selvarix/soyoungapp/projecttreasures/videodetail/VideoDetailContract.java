/*
 * Pairs two interfaces. The view interface builds its widgets, shows a loaded VideoDetailBean and
 * shares its ShareInfoBean. The presenter interface loads data by post id and index.
 */
package com.selvarix.soyoungapp.projecttreasures.videodetail;

import com.selvarix.soyoungapp.projecttreasures.videodetail.model.VideoDetailBean;

public interface VideoDetailContract {

    interface View {

        void initViews();

        void share(VideoDetailBean.ShareInfoBean shareInfo);

        void showData(VideoDetailBean data);

    }

    interface Presenter {

        void myWorkspace(String str);

        void loadData(boolean b,String postId,int index);

    }

}
