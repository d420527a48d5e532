/*
 * The face detection result handed to later steps: a status string, the three face angles,
 * detection data, the new frame, the original path and landmark coordinates.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;
import com.selvarix.soyoungapp.face.facebean.FppStructBean;

public class FaceSdkResBean implements BaseMode {
    /**
     * These status values have the same String type as errorcode; FACE_HEIGHT_NOT_FULL is the only
     * one without a note.
     */
    public static final String FACE_DEFAUNT = "face_defaunt";//脸部识别成功的
    public static final String FACE_CUTTING ="face_cutting" ;//切割
    public static final String MORE_FACES ="more_faces" ;//多张脸
    public static final String NO_FACES ="no_faces" ;//没有脸
    public static final String FACE_BIG ="face_big" ;//脸太大
    public static final String FACE_SMALL ="face_small" ;//脸太小
    public static final String BIG_DEGREE ="big_degree" ;//脸的偏角有大过度
    public static final String FACE_HEIGHT_NOT_FULL="face_height_not_full";
    public float face_angle_pitch;//传过来的脸部的偏角
    public float face_angle_roll;//传过来的脸部的偏角
    public float face_angle_yaw;//传过来的脸部的偏角
    public String errorcode;
    public FppStructBean fppStructBean;

    public int bitmap2ScreenHeight;//传过图片的高度
    public FaceNewPic faceNewPic;//传过来新的帧
    /**
     * Each x array pairs with its y array by index, so both arrays of a pair must have the same
     * length; eye points are floats and landmarks are ints.
     */
    public float [] pointEyex;//眼睛的x
    public float [] pointEyey;//眼睛的y
    public String mOriginalPath;
    public int [] pointx;//特征点X
    public int [] pointy;//特征点Y
    public String picture;
}
