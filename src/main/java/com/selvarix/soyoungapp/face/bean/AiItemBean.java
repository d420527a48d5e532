/*
 * Carries one facial feature item: text fields as sent by the server, plus screen positions and
 * animation state that drawing code sets on the same object. The Path, PathMeasure and
 * AiFaceDirect fields hold graphics objects kept alongside the parsed data.
 */
package com.selvarix.soyoungapp.face.bean;

import android.graphics.Path;
import android.graphics.PathMeasure;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.face.view.AiFaceDirect;

public class AiItemBean implements BaseMode {
    public String item_detail;
    public String item_value;
    public String feature_notice;
    public String item_side;
    public String item_name;
    public int x;//指示点x坐标
    public int y;//指示点y坐标
    public int cornerX;//角标点x坐标
    public int cornerY;//角标点y坐标
    public String flag;
    public String flag_value;

    public String item_notice;
    public String good_bad;
    public String item_decimal;
    public String item_feature;
    //文本大小
    public float num;
    //文本
    public String numText;
    //偏移量
    public float cornerSpaceX;

    public int face_type;

    //1为脸特征点，2为脸框附近分布点（异型脸）
    public int type;
    public float[] dotLocation;//非脸框点坐标

    /**
     * A PathMeasure takes a snapshot of its path when the path is set, so brokenLinePathMeasure
     * must be set again after brokenLinePath changes.
     */
    public Path brokenLinePath;//由外发光点与转折点构成的折线
    //点动画
    public PathMeasure dotPathMeasure;
    public float maxDotRadius;//点扩散动画变量
    public float endDx, endDy;//结束动画点坐标
    public float topDx, topDy;//转折点位置
    //线动画变量
    public PathMeasure brokenLinePathMeasure;//折线路径测量工具
    public float moveAnimatedValue;//当前线动画进度
    //矩形框进入动画变量
    public float buttonDx;//当前矩形框底边位置
    public float buttonDy;

    public float moveX;//当前正在移动的外发光点位置
    public float moveY;

    public float moveTopDx, moveTopDy;//折线未连接时转折点位置
    public float moveButtonDx, moveButtonDy;//移动状态下矩形框位置

    /**
     * Both are plain ints that start at 0 until drawing code assigns them.
     */
    public int feathearDelayPosition, moveDelayPosition;//点扩散延时必要变量

    public AiFaceDirect aiFaceDirect;
}
