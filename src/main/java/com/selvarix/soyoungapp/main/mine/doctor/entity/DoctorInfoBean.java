/*
 * Holds the doctor's detail record from the profile response as plain public fields for Gson to
 * fill. Counts, scores, ids and flags all arrive as strings, so callers compare them as text. For
 * example, DoctorProfileRequest checks is_qa_doctor against "1". Nested beans hold the repeated
 * parts: qualifications, expertise items, popular menus, and a contact record.
 */
package com.selvarix.soyoungapp.main.mine.doctor.entity;

import com.fenberex.common.bean.BaseMode;
import com.fenberex.component_data.entity.Avatar;

import java.util.List;

/**
 * des:医生详情介绍信息
 */
public class DoctorInfoBean implements BaseMode {

    public String doctor_id;
    public String bianhao;
    public String name_cn;
    public String positionName;
    public String hospital_id;
    public String hospital_name;
    public String intro;
    public Avatar avatar;
    public String award;
    public String award_url;
    public String icon;
    public String certified;
    public String certified_id;
    public String dianping_average_score;
    public String evaluate_cnt;
    public String yuyue_count;
    public String star;
    /**
     * Only the exact text "1" makes DoctorProfileRequest parse the qa block into
     * DoctorProfileEntity.doctorAnswerQa.
     */
    public String is_qa_doctor;
    public String cloud_yn;
    public String service_tel;
    public String service_tel_orginal;
    public String hot_cal_total;
    public String calendar_group_cnt;
    public String doctor_qa_cnt;
    public String doctor_say_cnt;
    public String environment_score;
    public String oneword;
    public String headquarters_id;
    public String is_headquarters;
    public String is_follow;
    public String rank_num;
    public String hx_id;
    public List<ZiZhiBean> zizhi;
    public List<ExpertAllBean> expert_all;
    public List<HotMenu1Bean> hot_menu1;
    public String institution_count;
    /**
     * These three scores start as empty strings rather than null.
     */
    public String effect_score = "";
    public String major_score = "";
    public String service_score = "";

    public String career_year;
    public String career_day;
    public String title;

    /**
     * One qualification entry, of which only the name is kept.
     */
    public static class ZiZhiBean implements BaseMode {
        /**
         * name : 山鼎医师
         */

        public String name;
    }

    /**
     * One area of expertise: its item id and display name.
     */
    public static class ExpertAllBean implements BaseMode{
        /**
         * item_id : 1
         * name : 美胸丰胸
         */

        public String item_id;
        public String name;
    }

    /**
     * One popular menu, with its id, its name and an order count kept as numeric text, as the
     * sample in the comment shows.
     */
    public static class HotMenu1Bean implements BaseMode{
        /**
         * menu1_id : 176
         * menu1_name : 隆鼻整形
         * ordercount : 1091
         */

        public String menu1_id;
        public String menu1_name;
        public String ordercount;
    }

    /**
     * A contact record for a doctor. The sample values in its comment show that display text such
     * as "not provided" or "click to get" can arrive in place of real contact data, so fields may
     * not hold numbers or addresses.
     */
    public static class LinkmanBean implements BaseMode{
        /**
         * mobile : 未提供
         * tel : 点击获取
         * email : 未提供
         * qq : 未提供
         * work_time : 未提供
         * create_date : 未提供
         * job : 未提供
         * update_date : 未提供
         * is_modify_tel : 0
         */

        public String doctor_id;
        public String mobile;
        public String tel;
        public String email;
        public String qq;
        public String work_time;
        public String create_date;
        public String name;
        public String job;
        public String update_date;
        public String is_modify_tel;
        public String service_tel;
    }
}
