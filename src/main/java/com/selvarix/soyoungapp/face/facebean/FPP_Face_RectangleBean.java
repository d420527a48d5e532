/*
 * Holds a face's bounding box as integer left, top, width and height, all zero until assigned.
 */
package com.selvarix.soyoungapp.face.facebean;

import com.fenberex.common.bean.BaseMode;

public class FPP_Face_RectangleBean implements BaseMode{
    public FPP_Face_RectangleBean(){}
	public int width;
	public int top;
	public int left;
	public int height;
	
}
