/*
 * Pairs a category type with its weighted score as a float, where AiItemReportBean keeps that
 * score as an int.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;

public class AiItemReportTempBean implements BaseMode {
    public int type;//项目类目
    public float item_score;//类目最终得分（加权得分）
}
