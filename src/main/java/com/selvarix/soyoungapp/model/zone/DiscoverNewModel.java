/*
 * Newer discover response holding feed entries, top index tiles, an ad bean and a more-pages flag.
 * Its public fields are mirrored by plain getters and setters that only read or assign them, so
 * field access and accessors see the same state.
 */
package com.selvarix.soyoungapp.model.zone;

import com.fenberex.component_data.entity.AdvertisementBean;

import java.util.List;

public class DiscoverNewModel {
    public List<DiscoverData> data;
    /**
     * Kept as a String, so callers compare text rather than a number.
     */
    public String has_more;
    public List<TopIndex> top_index;
    public AdvertisementBean yunying_adpic;

    public List<DiscoverData> getData() {
        return data;
    }

    public String getHas_more() {
        return has_more;
    }

    public List<TopIndex> getTop_index() {
        return top_index;
    }

    public AdvertisementBean getYunying_adpic() {
        return yunying_adpic;
    }

    public void setData(List<DiscoverData> data) {
        this.data = data;
    }

    public void setHas_more(String has_more) {
        this.has_more = has_more;
    }

    public void setTop_index(List<TopIndex> top_index) {
        this.top_index = top_index;
    }

    public void setYunying_adpic(AdvertisementBean yunying_adpic) {
        this.yunying_adpic = yunying_adpic;
    }
}
