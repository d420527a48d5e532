/*
 * Holds a page of questions the doctor has answered: a total, a more-pages flag, and the items.
 */
package com.selvarix.soyoungapp.main.mine.doctor.entity;

import com.fenberex.common.bean.BaseMode;
import com.fenberex.module_ask.bean.ListBean;

import java.util.List;

/**
 * des:医生回答问题entity
 */
public class DoctorAnswerQa implements BaseMode{
    public String total;
    public String hasMore;
    public List<ListBean> list;
}
