/*
 * Holds the analysis result: face type and texts, the list of five items, per-category report
 * scores, extra features and the grouped nose, eyes and face items.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class AiResultBean implements BaseMode {
    public String face_share;
    public String face_type;
    public String face_desc;
    public List<String> item_type;//五项数据
    public List<AiItemReportBean> item_report;
    public List<AiItemBean> third_feature;
    public AiItmeParentBean item;
    public String face_intro;
}
