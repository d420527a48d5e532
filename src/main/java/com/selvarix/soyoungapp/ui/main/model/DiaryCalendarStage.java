/*
 * Public-field holder for a diary calendar stage: several day and date values as strings, plus the
 * list of CareListDiaryBean care entries, which stays null unless assigned.
 */
package com.selvarix.soyoungapp.ui.main.model;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.ui.main.calendar.entity.CareListDiaryBean;

import java.util.List;

public class DiaryCalendarStage implements BaseMode {
    public String differ_day;
    public String current_cycle;
    public String xz_date;
    public String today_date;
    public List<CareListDiaryBean> surgical_cares;
}
