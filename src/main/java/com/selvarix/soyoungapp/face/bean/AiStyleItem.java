/*
 * One style entry as sent by the server, with its beauty projects. Every server value is a string,
 * including the numeric codes in original and beauty_index, and isBaseBmp is set locally.
 */
package com.selvarix.soyoungapp.face.bean;

import com.fenberex.common.bean.BaseMode;

import java.util.List;

public class AiStyleItem implements BaseMode {
    public String type;
    public String desc;
    public String picture;
    public String after_path;
    public String original;//1 普通资源 2 切成了方形
    public String beauty_index;
    public String type_id;
    public String share_desc;
    public List<BeautyProjectBeanItem> beauty_project;

    //自定义资源
    public boolean isBaseBmp;//true：无论图片多大，都无法遮盖基础的那个小点，需要背景色填充
}
