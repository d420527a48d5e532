/*
 * One promotion event with its id, target URL and image.
 */
package com.selvarix.soyoungapp.main.mine.hospital.model;

import com.fenberex.component_data.entity.Img;

public class EventListBean {
    public String event_url;
    public String event_id;
    public Img img;
}
