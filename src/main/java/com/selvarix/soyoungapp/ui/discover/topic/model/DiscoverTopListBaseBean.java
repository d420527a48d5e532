/*
 * Pairs a type string with one DiscoverTopicListBean entry, with no checks on either.
 */
package com.selvarix.soyoungapp.ui.discover.topic.model;

import java.io.Serializable;

public class DiscoverTopListBaseBean implements Serializable {
    public String type;
    public DiscoverTopicListBean data;


}
