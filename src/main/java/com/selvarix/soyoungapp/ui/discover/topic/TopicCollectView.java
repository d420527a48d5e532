/*
 * View callbacks for a topic collection screen: one receives the loaded model, and the other is
 * told only a page number.
 */
package com.selvarix.soyoungapp.ui.discover.topic;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.ui.discover.topic.model.DiscoverTopicCollectModel;

public interface TopicCollectView extends BaseMvpView {
    void showData(DiscoverTopicCollectModel data);
    void notifyView(int page);
}
