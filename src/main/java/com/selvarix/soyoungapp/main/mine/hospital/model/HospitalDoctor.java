/*
 * Serializable record for one doctor on a hospital page, with names, avatar, score, position,
 * verification and certification fields, counts and hot items. Most values, including scores,
 * counts and status codes, are kept as strings.
 */
package com.selvarix.soyoungapp.main.mine.hospital.model;

import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.CommonItem;

import java.io.Serializable;
import java.util.List;

public class HospitalDoctor implements Serializable {
    public String doctor_id;
    public String name_cn;
    public String name_native;
    public String icon;
    public String dianping_average_score;
    public String position;
    public String positionName;
    public String verify_status;
    public String occup_type;//操作类型 (6=>"隐藏", 7=>"显示"')
    public String zizhi;
    public String certified;
    public String certified_id;
    public Avatar avatar;
    public String count_menu1;
    public String level;

    public String calendar_group_cnt;

    public String status;//该字段为7的时候状态为上线
    public String doctor_pid_cnt;

    public List<CommonItem> item_arr_hot;
}
