/*
 * Response model for a calendar confirmation: error code and message, product id, order id, use
 * date and its project item list.
 */
package com.selvarix.soyoungapp.ui.main.calendar.entity;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class CalendarConfirmEntity implements BaseMode {

    public String errorMsg;
    public String errorCode;

    public String pid;
    public String order_id;
    public String use_date;
    public List<ProjectItemEntity> item_list;

}
