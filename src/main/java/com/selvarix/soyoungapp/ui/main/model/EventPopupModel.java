/*
 * Public-field holder for an event popup reply: error code and message, a flag, and a list of
 * popups, each with an id, image, url and event id.
 */
package com.selvarix.soyoungapp.ui.main.model;

import java.util.List;

/**
 * 活动弹窗数据
 */
public class EventPopupModel {

    public String errorCode;
    public String errorMsg;
    public String flag;
    public List<PopupListBean> popup_list;

    public static class PopupListBean {
        public String id;
        public String img;
        public String url;
        public String event_id;
    }
}
