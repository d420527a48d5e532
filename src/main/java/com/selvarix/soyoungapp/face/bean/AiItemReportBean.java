/*
 * Holds one category's scores in a report, with the weighted score as an int and the average as a
 * float.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;

public class AiItemReportBean implements BaseMode {
    public int type;//项目类目
    public int item_score;//类目最终得分（加权得分）
    public float item_base_score;//类目基础得分（平均得分）
    public String item_notice;//颜值解读之自定义话术（如：冷艳）
}
