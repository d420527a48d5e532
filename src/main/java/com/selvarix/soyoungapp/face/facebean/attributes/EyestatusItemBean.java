package com.selvarix.soyoungapp.face.facebean.attributes;

import com.fenberex.common.bean.BaseMode;

public class EyestatusItemBean implements BaseMode {
//    normal_glass_eye_open 戴普通眼睛并睁眼
//    normal_glass_eye_close 戴普通眼睛并闭眼
//    no_glass_eye_open 不戴眼睛并睁眼
//    no_glass_eye_close 不戴眼睛并闭眼
//    有无眼镜的状态
//    occlusion 有无遮挡
//    dark_glasses 墨镜

    public float dark_glasses;
    public float occlusion;
    public float no_glass_eye_open;
    public float no_glass_eye_close;
    public float normal_glass_eye_open;
    public float normal_glass_eye_close;


}
