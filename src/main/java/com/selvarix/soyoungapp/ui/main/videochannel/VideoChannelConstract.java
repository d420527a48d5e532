/*
 * Declares the contract for a tag-filtered video list screen. A view shows loading state, errors,
 * list pages and a has-more flag, and a presenter loads lists by tag id, optionally with a tag
 * type. A callback base class has empty default methods, so a subclass overrides only the outcomes
 * it needs.
 */
package com.selvarix.soyoungapp.ui.main.videochannel;

import com.baidu.asyncTask.CommonUniqueId;
import com.selvarix.soyoungapp.base.BasePresenter;
import com.selvarix.soyoungapp.base.BaseView;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelListData;

import java.util.List;

public interface VideoChannelConstract {


    abstract class VideoChannelCallBack<T> {

        public void onSuccess(T s) {
        }

        public void onSuccess(T s, int from) {
        }

        public void onError() {
        }

    }


    interface IVideoChannelView extends BaseView {
        void loading();

        void loadingScccess();

        void getDataError(String requestcode);

        void genListView(List<VideoChannelListData> mProductInfos, int requestInfo);

        void refreshComple();

        void genHasMore(String hasmore);


    }



    interface VideoChannelPresenter extends BasePresenter {
        /**
         * Loads the list for a tag without a tag type. The second overload adds one; requestInfo
         * is passed back to genListView with the results.
         */
        void videoChannelRequest(CommonUniqueId id, boolean show, String tagId, int requestInfo);

        void videoChannelRequest(CommonUniqueId id, boolean show, String tagId, String tagType, int requestInfo);


    }



}
