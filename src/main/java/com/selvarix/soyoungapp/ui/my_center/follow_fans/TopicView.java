/*
 * Callbacks from TopicPresenter: one page of topics with its has-more flag, or a redraw of one row
 * by its position.
 */
package com.selvarix.soyoungapp.ui.my_center.follow_fans;

import com.fenberex.common.mvp.view.BaseMvpView;

import java.util.List;

public interface TopicView extends BaseMvpView {
    void notifyView(List<TopicItem> topicItems, int hasMore);

    void notifyView(int position);
}
