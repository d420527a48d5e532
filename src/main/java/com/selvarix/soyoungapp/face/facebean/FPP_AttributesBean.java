/*
 * Groups the per-face attribute results into one holder, with one public field per attribute, each
 * typed by its own bean from the attributes package. smile and facequality share the
 * CommenAttibutes type, so the same bean shape carries both. There are no methods and only the
 * default constructor, so every field starts null and stays null until something assigns it;
 * readers must check each attribute before using it.
 */
package com.selvarix.soyoungapp.face.facebean;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.face.facebean.attributes.AgeBean;
import com.selvarix.soyoungapp.face.facebean.attributes.BeautyBean;
import com.selvarix.soyoungapp.face.facebean.attributes.BlurBean;
import com.selvarix.soyoungapp.face.facebean.attributes.CommenAttibutes;
import com.selvarix.soyoungapp.face.facebean.attributes.EmotionBean;
import com.selvarix.soyoungapp.face.facebean.attributes.EthnicityBean;
import com.selvarix.soyoungapp.face.facebean.attributes.EyegazeBean;
import com.selvarix.soyoungapp.face.facebean.attributes.EyestatusBean;
import com.selvarix.soyoungapp.face.facebean.attributes.GenderBean;
import com.selvarix.soyoungapp.face.facebean.attributes.GlassBean;
import com.selvarix.soyoungapp.face.facebean.attributes.HeadposeBean;
import com.selvarix.soyoungapp.face.facebean.attributes.MouthstatusBean;
import com.selvarix.soyoungapp.face.facebean.attributes.SkinstatusBean;

public class FPP_AttributesBean implements BaseMode {
	public GenderBean gender;
	public AgeBean age;
	public GlassBean glass;
	public HeadposeBean headpose;//摆脸角度
	public BlurBean blur;//模糊度
	public EyestatusBean eyestatus;
	public EmotionBean emotion;
	public EthnicityBean ethnicity;
	public BeautyBean beauty;
	public MouthstatusBean mouthstatus;
	public EyegazeBean eyegaze;
	public SkinstatusBean skinstatus;
	public CommenAttibutes smile;
	public CommenAttibutes facequality;

}
