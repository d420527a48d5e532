/*
 * Serializable holder of the nursing detail reply, one public field per reply key; is_youhui is
 * the only boolean, and ids, dates and differ_day arrive as strings for the reader to parse.
 */
package com.selvarix.soyoungapp.ui.main.calendar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the nursing detail request.
 */
public class CalendarDetailEntity implements Serializable {
    /**
     * Each entry is one care card of the detail screen.
     */
    public List<CareListBean> care_list;
    public String care_risk;
    public String cycle_name;
    public String differ_day;
    public String doctor_id;
    public String errorCode;
    public String errorMsg;
    public String group_id;
    public String hospital_id;
    public String hospital_name;
    public String hx_id;
    public boolean is_youhui;
    public String item_id;
    public String item_name;
    public String order_id;
    public String product_id;
    public String product_name;
    public String product_type;
    public String use_date;}
