/*
 * View contract for the home child feed: the presenter calls showFeeds for page 0 and appendFeeds
 * for later pages.
 */
package com.fenberex.module_home;

import com.fenberex.common.mvp.view.BaseMvpView;
import com.fenberex.module_home.entity.HomeFeedEntity;

import java.util.ArrayList;

public interface MainHomeChildFragmentView extends BaseMvpView {

    /**
     * 显示首屏数据
     *
     * @param feeds
     */
    void showFeeds(ArrayList<HomeFeedEntity> feeds);

    void appendFeeds(ArrayList<HomeFeedEntity> feeds);
}
