/*
 * Wraps a page of video items; here has_more is an int rather than a string.
 */
package com.selvarix.soyoungapp.model;

import java.util.List;

/**
 * beauty直播视频列表数据模型
 *
 */
public class LivingBeautyVideoModel {
    public List<LivingBeautyVideoItemModel> project_look_detail;
    public int has_more;

}
