/*
 * Holds one point's float coordinates and its kind for drawing, with x and y taken from an
 * FPP_Contour when it is built.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.face.facebean.FPP_Contour;

public class AiPointBean implements BaseMode {
    public float x;
    public float y;
    public int pointBigType;//1指示十字，2特征点，3角标点
    public boolean isShowed;//非特征点需要点扩散显示

    /**
     * point must not be null, since it is read at once; isShowed starts false.
     */
    public AiPointBean(FPP_Contour point, int pointBigType) {
        this.x = point.x;
        this.y = point.y;
        this.pointBigType = pointBigType;
    }
}
