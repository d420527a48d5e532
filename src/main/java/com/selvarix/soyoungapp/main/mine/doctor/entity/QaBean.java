/*
 * Holds a page of Q&A items, with error fields and a more-pages flag. DoctorProfileEntity uses it
 * for its qa section.
 */
package com.selvarix.soyoungapp.main.mine.doctor.entity;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

/**
 * des:问答
 */
public class QaBean implements BaseMode {
    public String errorCode;
    public String errorMsg;
    public String has_more;
    public List<ItemQaEntity> list;
}
