/*
 * Holds one entry of DiaryCalendarStage's surgical_cares list as public string fields, with no
 * logic of its own.
 */
package com.selvarix.soyoungapp.ui.main.calendar.entity;

import com.fenberex.common.bean.BaseMode;

public class CareListDiaryBean implements BaseMode {
    public String start_time;
    public String end_time;
    public String tip;
    public String color;
    public String cycle_id;
    public String cycle;
    public String method;
    public String is_lose;
}
