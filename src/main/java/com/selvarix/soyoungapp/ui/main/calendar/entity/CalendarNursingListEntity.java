/*
 * Response model for the nursing calendar list: error code and message plus observable list items
 * used by data binding.
 */
package com.selvarix.soyoungapp.ui.main.calendar.entity;

import android.databinding.BaseObservable;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class CalendarNursingListEntity extends BaseObservable implements BaseMode {

    public String errorCode;
    public String errorMsg;
    public List<CalendarNursingListItemEntity> list;
}
