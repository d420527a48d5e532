/*
 * Adds a tag list, an avatar, before and last strings and a like count to the base entry, with no
 * methods of its own.
 */
package com.selvarix.soyoungapp.userinfo.bean;

import com.fenberex.component_data.entity.Avatar;
import com.fenberex.component_data.entity.Tag;

import java.util.ArrayList;

/**
 * 首页信息流
 */

public class DiaryListModelMain extends DiaryListModelBase {
    public ArrayList<Tag> tag_info;    //标签信息
    public Avatar avatar;
    public String before;           //秀秀圈使用
    public String last;          //秀秀圈使用
    public String favor_cnt;        //秀秀圈喜欢数

}
