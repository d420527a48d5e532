/*
 * Three points of a guide line from a feature to its label, plus the y offset used when the left
 * and right paths differ.
 */
package com.selvarix.soyoungapp.face.bean;

import android.graphics.Point;

import com.fenberex.common.bean.BaseMode;

public class AiStyleItemPath implements BaseMode {
         public Point anglePonit1, anglePonit2, anglePonit3;//point1直接指点，point2是锚点，point3是横折点
        public int diffY;//当左右两边的路径不是同一个y坐标时，diffY为差量
}
