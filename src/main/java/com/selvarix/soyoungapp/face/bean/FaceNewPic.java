/*
 * Position, size and scale of a frame cut from a picture, with a type code and a frame counter.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;

public class FaceNewPic implements BaseMode {
    public int top;//图片在原来图片中的位置
    public int left;
    public int width;//图片的宽
    public int height;//图片的高
    public float newScal;//缩放系数
    public int type;//图片的类型
    public int frame;//控制帧

    /**
     * The type codes are distinct but not in step order, for example cut-done is 0x05 while
     * framing is 0x03, so compare them for equality and not by range.
     */
    public static final int TYPE_DEFAOUT = 0x01;//默认类型
    public static final int TYPE_FACE_CUTTING = 0x02;//裁剪
    public static final int TYPE_FACE_CUTTINGED = 0x05;//裁剪
    public static final int TYPE_FACE_FRAME = 0x03;//切帧

    public static final int TYPE_FACE_FRAMEED = 0x04;//帧切好
}
