/*
 * Holds home-page data: a banner, a list of YHEventInfo and three icon lists. The getters and
 * setters store and return the same references, with no copies or checks.
 */
package com.selvarix.soyoungapp.model.yh;

import com.selvarix.soyoungapp.model.main.Banner;

import java.util.List;

/**
 * 首页model
 */

public class YueHuiHomeModel {

    private Banner banner;

    private IconInfoBean iconInfo;

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public List<YHEventInfo> getEventInfo() {
        return eventInfo;
    }

    public void setEventInfo(List<YHEventInfo> eventInfo) {
        this.eventInfo = eventInfo;
    }

    public IconInfoBean getIconInfo() {
        return iconInfo;
    }

    public void setIconInfo(IconInfoBean iconInfo) {
        this.iconInfo = iconInfo;
    }

    /**
     * Declared after its accessors; in Java, the order of declarations does not affect field
     * access.
     */
    private List<YHEventInfo> eventInfo;

    /**
     * This IconInfoBean is a different type from YueHuiModelNew.IconInfoBean despite the same
     * simple name, so imports must name the right outer class.
     */
    public static class IconInfoBean {

        public List<YHIconInfoBean> three;

        public List<YHIconInfoBean> two;

        public List<YHIconInfoBean> one;

    }
}
