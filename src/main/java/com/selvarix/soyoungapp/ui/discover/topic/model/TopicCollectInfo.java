/*
 * Header data for one collection: id, name, description, and an Img for its picture.
 */
package com.selvarix.soyoungapp.ui.discover.topic.model;

import com.fenberex.component_data.entity.Img;

public class TopicCollectInfo {
    public String collect_name;
    public Img collect_img;
    public String collect_id;
    public String collect_desc;


}
