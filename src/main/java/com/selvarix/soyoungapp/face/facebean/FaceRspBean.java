/*
 * Carries one detection response: the image and request identifiers, the time_used count and the
 * list of faces found, which is null until assigned.
 */
package com.selvarix.soyoungapp.face.facebean;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class FaceRspBean implements BaseMode {

	public String image_id;
	public int time_used;//识别速度
	public String request_id;
	public List<FppStructBean> faces;
	
}
