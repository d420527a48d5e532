/*
 * Adds a DiscoverTopicBaseBean payload to what BaseResponseBean provides.
 */
package com.selvarix.soyoungapp.ui.discover.topic.model;

import com.fenberex.common.bean.BaseResponseBean;

public class DiscoverTopicResponse extends BaseResponseBean {
    public DiscoverTopicBaseBean responseData;
}
