/*
 * Describes an event entry in a zone list, adding an id, an Avatar image, a status and a total to
 * what BaseZoneData already holds.
 */
package com.selvarix.soyoungapp.model.zone;

import com.fenberex.component_data.entity.Avatar;

/**
 * An event in a zone list.
 */
public class ZoneEventModel extends BaseZoneData {
    private String event_id;
    private Avatar img;
    private String status;
    /**
     * total is kept as a String, so any counting with it needs parsing first.
     */
    private String total;

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public Avatar getImg() {
        return img;
    }

    public void setImg(Avatar img) {
        this.img = img;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
