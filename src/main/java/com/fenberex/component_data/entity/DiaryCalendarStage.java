/*
 * Holds a current date, an xz_date, a current cycle, a day difference and a care list, all as
 * public fields.
 */
package com.fenberex.component_data.entity;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

/*阶段性评论*/
public class DiaryCalendarStage implements BaseMode {

    public String today_date;//今天的时间
    public String xz_date;
    public String current_cycle;//当前的周期
    public String differ_day;//相差的天数
    public List<CareListDiaryBean> surgical_cares;// 术后护理列表

}
