/*
 * A doctor's answer list page: error fields, has_more, question count, doctor details, menu
 * entries and the answer list.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.module_ask.bean.ListBean;

import java.util.List;

public class DoctorAnswerListModel {
    public String errorCode;

    public String errorMsg;
    public int has_more;
    public String question_cnt;

    public DoctorInfo doctor_info;

    public List<menuIdInfo> menuid_info;

    public List<ListBean> list;

    /**
     * One menu entry with id, name and count, all strings.
     */
    public static class menuIdInfo {
        public String menu1_id;
        public String name;
        public String cnt;
    }
}
