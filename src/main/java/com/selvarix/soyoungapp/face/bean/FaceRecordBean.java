/*
 * Pairs the before and after image paths with the input parameters and the manual beauty
 * operations. OperatBeanList starts empty, so items can be added without a null check.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.face.facebean.ImgPARA;

import java.util.ArrayList;
import java.util.List;

public class FaceRecordBean implements BaseMode {
    public String beforePath;
    public String afterPath;
    public ImgPARA imgPARA;//传人的参数和绘制用的无关
    public List<OperatBean> OperatBeanList=new ArrayList<>();//人工美颜参数
}
