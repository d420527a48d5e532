/*
 * Gathers every section of the doctor profile reply into one object: the doctor info, the
 * hospital, Q&A, short comments, lives, goods, hot cases, posts, interviews, and the share fields.
 * DoctorProfileRequest fills it and sets errorCode and errorMsg after parsing.
 */
package com.selvarix.soyoungapp.main.mine.doctor.entity;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.main.mine.hospital.model.HospitalInfo;

import java.util.List;

/**
 * des:医生详情页面数据
 */
public class DoctorProfileEntity implements BaseMode {

    public String errorCode;
    public String errorMsg;
    public DoctorInfoBean info;
    public QaBean qa;
    public HospitalInfo hospital;
    public ShortCommentBean short_comment;
    /**
     * Not filled from a key of its own. DoctorProfileRequest parses it from the "qa" object only
     * when info.is_qa_doctor is "1", so otherwise it stays null.
     */
    public DoctorAnswerQa doctorAnswerQa;
    public List<DiaryTagItemEntity> group_menu;
    public LiveListBean live_list;
    public GoodsListBean goods_list;
    public HotCaseListBean hot_cals;
    public List<DiaryTagItemEntity> hot_product_menu;
    public PostListBean doctor_say;
    public String share_title;
    public String share_content;
    public String share_img;
    public String share_url;
    public String share_miniprograms_url;
    public InterviewBean interview;
}
