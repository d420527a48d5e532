/*
 * Pairs a collection's header info with the recommended topics it holds; this is the type
 * TopicCollectView.showData receives.
 */
package com.selvarix.soyoungapp.ui.discover.topic.model;

import java.util.List;

public class DiscoverTopicCollectModel {
    public TopicCollectInfo info;
    public List<TopicRecommendItem> list;

}
