/*
 * Public-field holder implementing BaseMode whose values, including start_time, end_time and
 * cycle, are all strings that callers parse themselves.
 */
package com.fenberex.component_data.entity;

import com.fenberex.common.bean.BaseMode;

public class CareListDiaryBean implements BaseMode {
    public String is_lose;
    public String color;
    public String tip;
    public String method;
    public String start_time;
    public String cycle;

    public String cycle_id;

    /**
     * 周期结束时间
     */
    public String end_time;
}
