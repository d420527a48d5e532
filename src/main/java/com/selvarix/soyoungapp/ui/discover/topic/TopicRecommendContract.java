/*
 * View callbacks for recommended topics: a page of items with its page number and a hasMore flag,
 * plus a separate header list of collections.
 */
package com.selvarix.soyoungapp.ui.discover.topic;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.ui.discover.topic.model.TopicCollectItem;
import com.selvarix.soyoungapp.ui.discover.topic.model.TopicRecommendItem;

import java.util.List;

public interface TopicRecommendContract {
    public interface TopicRecommendView extends BaseMvpView {
        void notifyView(List<TopicRecommendItem> itemList, int page, boolean hasMore);
        void notifyHeadView(List<TopicCollectItem> collectItem );
    }
}
