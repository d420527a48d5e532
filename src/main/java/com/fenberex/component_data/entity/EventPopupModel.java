/*
 * Holds a response flag, an error code and message, and a list of popups, each with a url, img, id
 * and event_id.
 */
package com.fenberex.component_data.entity;

import java.util.List;

public class EventPopupModel {

    public String flag;
    public String errorCode;
    public String errorMsg;
    public List<PopupListBean> popup_list;

    public static class PopupListBean {
        public String url;
        public String img;
        public String id;
        public String event_id;
    }
}
