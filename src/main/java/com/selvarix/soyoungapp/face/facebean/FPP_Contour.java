/*
 * Stores one point as integer x and y coordinates.
 */
package com.selvarix.soyoungapp.face.facebean;

import android.graphics.PointF;

import com.fenberex.common.bean.BaseMode;

public class FPP_Contour implements BaseMode{

	public int x;
	public int y;
	public FPP_Contour(PointF pointF){
		// Casting truncates toward zero, so 12.9 becomes 12 and -0.7 becomes 0 rather than being
		// rounded.
		x = (int) pointF.x;
		y = (int) pointF.y;
	}
	public FPP_Contour() {
	}
}
