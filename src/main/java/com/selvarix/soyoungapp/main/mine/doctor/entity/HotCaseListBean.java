/*
 * Holds one page of hot cases for a doctor or hospital, as parsed by DiaryRequest. group_menu
 * lists the tags the cases can be filtered by. When the error code is not "0", list and group_menu
 * stay null.
 */
package com.selvarix.soyoungapp.main.mine.doctor.entity;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.userinfo.bean.DiaryListModelNew;

import java.util.List;

/**
 * des:成熟案例列表
 */
public class HotCaseListBean implements BaseMode {
    public String errorCode;
    public String errorMsg;
    public String total;
    public String has_more;
    public List<DiaryListModelNew> list;
    public List<DiaryTagItemEntity> group_menu;
}
