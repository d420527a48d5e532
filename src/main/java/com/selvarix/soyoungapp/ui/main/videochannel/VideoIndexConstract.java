/*
 * Declares the contract for the video index screen. The view receives loading state, errors, tab
 * titles, tags and banner data, and the presenter issues a single main request keyed by a unique
 * id. A callback base class has empty default methods, so subclasses override only the outcomes
 * they need.
 */
package com.selvarix.soyoungapp.ui.main.videochannel;

import com.baidu.asyncTask.CommonUniqueId;
import com.fenberex.component_data.entity.Tag;
import com.selvarix.soyoungapp.base.BasePresenter;
import com.selvarix.soyoungapp.base.BaseView;
import com.selvarix.soyoungapp.ui.main.videochannel.data.VideoChannelBannerData;

import java.util.List;

public interface VideoIndexConstract {


    abstract class VideoMainCallBack<T> {

        public void onSuccess(T s) {
        }

        public void onSuccess(T s, int from) {
        }

        public void onError() {
        }

    }


    interface IVideoMainView extends BaseView {
        void loading();

        void loadingScccess();

        void getDataError();

        void genTabEntity(List<String> tabTitle);

        /**
         * VideoIndexActivity reads these tags by index when building tabs, so this must be called
         * before genTabEntity.
         */
        void genTabTag(List<Tag> tags);

        void genTopViewPager(List<VideoChannelBannerData> data);


    }


    interface VideoMainConstract extends BasePresenter {
        void videoChannelMainRequest(CommonUniqueId id);



    }


}
