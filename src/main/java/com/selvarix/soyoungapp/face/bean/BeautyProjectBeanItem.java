/*
 * One beauty project: server strings such as name, score and link, plus drawing state that drawing
 * code sets on the same object, namely dot positions, offsets to the style icon, a delay index and
 * left and right guide paths. isInit starts false and marks whether that state has been set up.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;

public class BeautyProjectBeanItem implements BaseMode {
    public String desc;
    public String part;
    public String type;
    public String name;
    public String score;
    public String link;
    public String value;
    public String name_ai;
    public String item_to_feature;//所属专项 ，取值： 眼睛、鼻部、脸形
    public String feature_desc;
    public String item_feature;
    public String effect_id;

    //动画需要
    public boolean isInit;//需要在自定义资源绘制圈圈的时候初始化
    public int x, y;//点 坐标
    public int aiSytleX;//Style圆点的X坐标
    public int aiSytleY;//Style圆点的Y坐标
    public int aiSytlePartDX;//圆点和ai_style的那个小图标之间的X距离
    public int aiSytlePartDY;//圆点和ai_style的那个小图标之间的Y距离
    public int feathearDelayPosition;//点扩散延时必要变量

    /**
     * The left and right paths are separate objects, and each stays null until it is assigned.
     */
    public AiStyleItemPath aiStyleItemPathLeft;//五官在左侧，指示文案在右侧
    public AiStyleItemPath aiStyleItemPathRight;

    public float moveX;
    public float moveY;
}
