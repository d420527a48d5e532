/*
 * Holds one set of photo adjustment settings: float strengths for each feature, an int selecting a
 * type for the adjustPhotoDE group, and three booleans for the face shape, eye shape and eye
 * distance checks. Every field is public, and most also have a plain getter and setter. These
 * accessors store or return the value with no clamping or checks, so any float, including a
 * negative value or NaN, is kept as given. The floats start at 0, except for four that start at
 * 0.5f.
 */
package com.selvarix.soyoungapp.face.facebean;

import com.fenberex.common.bean.BaseMode;

public class ImgPARA implements BaseMode{

	/**
	 * adjustPhotoWocan and adjustPhotoPhiltrum have no getter or setter, and neither do
	 * adjustPhotoChinIntensity, adjustPhotoChinShape, adjustPhotoHookNose and
	 * adjustPhotoCheckbone. These six are read and written only through the field itself.
	 */
	public float adjustPhotoWocan;						//卧蚕
	public float adjustPhotoPhiltrum;					//人中
	public float adjustPhotoZygoma;						//颧骨:高低
	public float adjustPhotoRidge;							//脸颊:削砍
	public float adjustPhotoInnerEye;					//内眼角
	public float adjustPhotoOuterEye;					//外眼角
	public float adjustPhotoTemple;						//太阳穴
	public float adjustPhotoBeautyWhite;       //美白
	public float adjustPhotoMouth;							//嘴巴
	public float adjustPhotoNose;							//鼻子
	public float adjustPhotoFaceSkin;						//面部美肤
	public float adjustPhotoFace;							//脸型
	public float adjustPhotoDownEye;					//下眼睑
	/**
	 * Starts at 0.5f rather than 0, as do adjustPhotoLipsThick, adjustPhotoChinShape and
	 * adjustPhotoHookNose. Code that resets settings by zeroing every field would move these four
	 * away from their starting value.
	 */
	public float adjustPhotoChin=0.5f;						//下巴
	/**
	 * Although the name says flag, this is a float; setEyeDownFlag stores any value, so callers
	 * decide what counts as set.
	 */
	public float eyeDownFlag;
	public float adjustPhotoRemoveEyeBag;					//去除眼袋
	public float adjustPhotoRemoveAnceHist;				//去除痘痘痘印
	public float adjustPhotoRemoveWrinkle;					//去除皱纹
	public float adjustPhotoLipsThick=0.5f;					//嘴唇厚度
	public float adjustPhotoChinIntensity;     //下巴长度
	public float adjustPhotoChinShape=0.5f;					//下巴形状
	public float adjustPhotoHookNose=0.5f;					//鹰钩鼻
	/**
	 * Separate from adjustPhotoZygoma, whose comment names the same feature; the two are
	 * independent fields, and setting one leaves the other unchanged.
	 */
	public float adjustPhotoCheckbone;         //颧骨
	/**
	 * The four DE values sit beside currentSeletedDEType. Nothing in this class ties the selected
	 * type to any one of them or clears the others when the type changes.
	 */
	public float adjustPhotoDEOpen;
	public float adjustPhotoDEMoon;
	public float adjustPhotoDEEurope;
	public float adjustPhotoDELids;
	/**
	 * Defaults to 0 and accepts any int, with no range check.
	 */
	public int currentSeletedDEType;
	public boolean m_judgeFaceShape;//脸型检测(默认为false)
	public boolean m_judgeEyesShape;//眼型检测(默认为false)
	public boolean m_judgeEyesDistance;//眼距检测(默认为false)				
	/**
	 * Each accessor below only reads or writes its own field; no setter validates or clamps the
	 * value or reports the change.
	 */
	public float getAdjustPhotoRemoveAnceHist() {
		return adjustPhotoRemoveAnceHist;
	}
	public void setAdjustPhotoRemoveAnceHist(float adjustPhotoRemoveAnceHist) {
		this.adjustPhotoRemoveAnceHist = adjustPhotoRemoveAnceHist;
	}
	public float getAdjustPhotoRemoveEyeBag() {
		return adjustPhotoRemoveEyeBag;
	}
	public void setAdjustPhotoRemoveEyeBag(float adjustPhotoRemoveEyeBag) {
		this.adjustPhotoRemoveEyeBag = adjustPhotoRemoveEyeBag;
	}
	public float getAdjustPhotoRemoveWrinkle() {
		return adjustPhotoRemoveWrinkle;
	}
	public void setAdjustPhotoRemoveWrinkle(float adjustPhotoRemoveWrinkle) {
		this.adjustPhotoRemoveWrinkle = adjustPhotoRemoveWrinkle;
	}
	public float getEyeDownFlag() {
		return eyeDownFlag;
	}
	public void setEyeDownFlag(float eyeDownFlag) {
		this.eyeDownFlag = eyeDownFlag;
	}
	
	/**
	 * Returns 0.5f on a new instance until the setter or the field changes it.
	 */
	public float getAdjustPhotoLipsThick() {
		return adjustPhotoLipsThick;
	}
	public void setAdjustPhotoLipsThick(float adjustPhotoLipsThick) {
		this.adjustPhotoLipsThick = adjustPhotoLipsThick;
	}
	public float getAdjustPhotoChin() {
		return adjustPhotoChin;
	}
	public void setAdjustPhotoChin(float adjustPhotoChin) {
		this.adjustPhotoChin = adjustPhotoChin;
	}

	
		
	public float getAdjustPhotoDownEye() {
		return adjustPhotoDownEye;
	}
	public void setAdjustPhotoDownEye(float adjustPhotoDownEye) {
		this.adjustPhotoDownEye = adjustPhotoDownEye;
	}
	/**
	 * The boolean accessors use the is prefix and keep the field's m_ name, which gives
	 * isM_judgeFaceShape and setM_judgeFaceShape.
	 */
	public boolean isM_judgeFaceShape() {
		return m_judgeFaceShape;
	}
	public void setM_judgeFaceShape(boolean m_judgeFaceShape) {
		this.m_judgeFaceShape = m_judgeFaceShape;
	}
	public boolean isM_judgeEyesShape() {
		return m_judgeEyesShape;
	}
	public void setM_judgeEyesShape(boolean m_judgeEyesShape) {
		this.m_judgeEyesShape = m_judgeEyesShape;
	}
	public boolean isM_judgeEyesDistance() {
		return m_judgeEyesDistance;
	}
	public void setM_judgeEyesDistance(boolean m_judgeEyesDistance) {
		this.m_judgeEyesDistance = m_judgeEyesDistance;
	}
	/**
	 * Returns the stored int unchanged; mapping it to a DE value is left to callers.
	 */
	public int getCurrentSeletedDEType() {
		return currentSeletedDEType;
	}
	public void setCurrentSeletedDEType(int currentSeletedDEType) {
		this.currentSeletedDEType = currentSeletedDEType;
	}
	public float getAdjustPhotoDEMoon() {
		return adjustPhotoDEMoon;
	}
	public void setAdjustPhotoDEMoon(float adjustPhotoDEMoon) {
		this.adjustPhotoDEMoon = adjustPhotoDEMoon;
	}
	public float getAdjustPhotoDEEurope() {
		return adjustPhotoDEEurope;
	}
	public void setAdjustPhotoDEEurope(float adjustPhotoDEEurope) {
		this.adjustPhotoDEEurope = adjustPhotoDEEurope;
	}
	public float getAdjustPhotoDELids() {
		return adjustPhotoDELids;
	}
	public void setAdjustPhotoDELids(float adjustPhotoDELids) {
		this.adjustPhotoDELids = adjustPhotoDELids;
	}
	public float getAdjustPhotoDEOpen() {
		return adjustPhotoDEOpen;
	}
	public void setAdjustPhotoDEOpen(float adjustPhotoDEOpen) {
		this.adjustPhotoDEOpen = adjustPhotoDEOpen;
	}
	public float getAdjustPhotoZygoma() {
		return adjustPhotoZygoma;
	}
	public void setAdjustPhotoZygoma(float adjustPhotoZygoma) {
		this.adjustPhotoZygoma = adjustPhotoZygoma;
	}
	public float getAdjustPhotoRidge() {
		return adjustPhotoRidge;
	}
	public void setAdjustPhotoRidge(float adjustPhotoRidge) {
		this.adjustPhotoRidge = adjustPhotoRidge;
	}
	public float getAdjustPhotoInnerEye() {
		return adjustPhotoInnerEye;
	}
	public void setAdjustPhotoInnerEye(float adjustPhotoInnerEye) {
		this.adjustPhotoInnerEye = adjustPhotoInnerEye;
	}
	public float getAdjustPhotoOuterEye() {
		return adjustPhotoOuterEye;
	}
	public void setAdjustPhotoOuterEye(float adjustPhotoOuterEye) {
		this.adjustPhotoOuterEye = adjustPhotoOuterEye;
	}
	public float getAdjustPhotoTemple() {
		return adjustPhotoTemple;
	}
	public void setAdjustPhotoTemple(float adjustPhotoTemple) {
		this.adjustPhotoTemple = adjustPhotoTemple;
	}
	public float getAdjustPhotoBeautyWhite() {
		return adjustPhotoBeautyWhite;
	}
	public void setAdjustPhotoBeautyWhite(float adjustPhotoBeautyWhite) {
		this.adjustPhotoBeautyWhite = adjustPhotoBeautyWhite;
	}
	public float getAdjustPhotoMouth() {
		return adjustPhotoMouth;
	}
	public void setAdjustPhotoMouth(float adjustPhotoMouth) {
		this.adjustPhotoMouth = adjustPhotoMouth;
	}
	public float getAdjustPhotoNose() {
		return adjustPhotoNose;
	}
	public void setAdjustPhotoNose(float adjustPhotoNose) {
		this.adjustPhotoNose = adjustPhotoNose;
	}
	public float getAdjustPhotoFaceSkin() {
		return adjustPhotoFaceSkin;
	}
	public void setAdjustPhotoFaceSkin(float adjustPhotoFaceSkin) {
		this.adjustPhotoFaceSkin = adjustPhotoFaceSkin;
	}
	public float getAdjustPhotoFace() {
		return adjustPhotoFace;
	}
	public void setAdjustPhotoFace(float adjustPhotoFace) {
		this.adjustPhotoFace = adjustPhotoFace;
	}
	
}
