/*
 * Describes a face crop rectangle in pixels and the scale between the face box and the screen.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;

public class FaceCuttingParam implements BaseMode {
    public int left;
    public int top ;
    public int width;//获取人脸的宽
    public int height;
    public float scal;//传过来的人脸框和屏幕的缩放系数
}
