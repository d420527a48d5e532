/*
 * Model for the calendar pop-up: a boolean flag and the exper_item list of ExperItemEntity
 * entries.
 */
package com.selvarix.soyoungapp.ui.main.calendar.entity;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.userinfo.bean.ExperItemEntity;

import java.util.List;

public class CalendarPopEntity implements BaseMode{

    public boolean flag;
    public List<ExperItemEntity> exper_item;

}
