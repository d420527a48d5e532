/*
 * Bundles one face's token, bounding box, attributes and landmark points; each part is null until
 * assigned.
 */
package com.selvarix.soyoungapp.face.facebean;

import com.fenberex.common.bean.BaseMode;

public class FppStructBean implements BaseMode {
	public String face_token;//人脸唯一标识
	public FPP_Face_RectangleBean face_rectangle;//人脸坐标
	public FPP_AttributesBean attributes;//人脸属性值
	public FPP_LandMark landmark;//人脸特征点

}
