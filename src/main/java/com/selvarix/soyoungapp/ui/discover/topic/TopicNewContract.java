/*
 * View callbacks for the newest-topics list: each page of feed entries arrives with its page
 * number and a hasMore flag, and the header receives the whole DiscoverTopicBaseBean.
 */
package com.selvarix.soyoungapp.ui.discover.topic;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.ui.discover.model.DiscoverMainModel;
import com.selvarix.soyoungapp.ui.discover.topic.model.DiscoverTopicBaseBean;

import java.util.List;

public interface TopicNewContract {
    public interface TopicNewView extends BaseMvpView {
        void notifyView(List<DiscoverMainModel.ResponseDataBean.DataBean> list, int page, boolean hasMore);
        void notifyHeadView(DiscoverTopicBaseBean headData );
    }
}
