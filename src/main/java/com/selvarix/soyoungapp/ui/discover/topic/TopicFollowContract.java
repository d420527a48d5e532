/*
 * View callbacks for the followed-topics list: a page of items with its page number and a
 * more-pages flag, a header list of collections, and an overload that takes only the page.
 */
package com.selvarix.soyoungapp.ui.discover.topic;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.selvarix.soyoungapp.ui.discover.topic.model.TopicCollectItem;
import com.selvarix.soyoungapp.ui.discover.topic.model.TopicFollowItem;

import java.util.List;

public interface TopicFollowContract {
	public interface TopicFollowView extends BaseMvpView {
		void notifyView(List<TopicFollowItem> itemList, int page, boolean hasMore);
		void notifyHeadView(List<TopicCollectItem> collectItem );
		void notifyView(int page);
	}
}
