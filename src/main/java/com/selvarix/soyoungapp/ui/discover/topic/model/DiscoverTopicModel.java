/*
 * Offers loadData, which takes a type and a page index, both as strings.
 */
package com.selvarix.soyoungapp.ui.discover.topic.model;

public class DiscoverTopicModel  {
    public void loadData(String type, String pageIndex ){
    }
}
