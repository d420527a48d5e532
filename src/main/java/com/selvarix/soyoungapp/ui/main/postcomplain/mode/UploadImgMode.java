package com.selvarix.soyoungapp.ui.main.postcomplain.mode;

/**
 * 上传图片数据model
 */

public class UploadImgMode {
    /** 图片的高度 */
    public  String height;
    /** 图片路径 */
    public String path;
    /** 图片的宽度 */
    public  String width;
}
