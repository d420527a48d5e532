package com.fenberex.component_data.entity;

/**
 * Every field is a String, including the video_yn flag, so compare its text rather than treating
 * it as a boolean.
 */
public class QiniuUploadTokenBean {
    public String u;//用户信息
    public String key;//上传文件key
    public String token_qiniu;//七牛上传凭证
    public String video_yn;//是否视频
}
