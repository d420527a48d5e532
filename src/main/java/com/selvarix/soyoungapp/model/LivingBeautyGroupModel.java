/*
 * Pairs a list of diary entries with their total and a more-pages flag, both kept as strings.
 */
package com.selvarix.soyoungapp.model;

import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

import java.util.List;

/**
 * beauty直播组模型
 */
public class LivingBeautyGroupModel {
    public List<DiaryListModelNew> hot_cals;
    public String hot_cal_total;
    public String has_more;
}
