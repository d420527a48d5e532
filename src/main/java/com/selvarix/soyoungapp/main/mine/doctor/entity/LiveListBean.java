/*
 * Holds one page of lives for a doctor or hospital. LiveRequest fills it and then copies errorCode
 * and errorMsg in.
 */
package com.selvarix.soyoungapp.main.mine.doctor.entity;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.model.LiveContentModel;

import java.util.List;

/**
 * des: 医生直播列表
 */
public class LiveListBean implements BaseMode {
    public String errorCode;
    public String errorMsg;
    public String has_more;
    public List<LiveContentModel> live_list;
}
