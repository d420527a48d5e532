/*
 * Rating summary of a comment block: a comment switch, counts as strings and a list of score
 * records. It declares no methods of its own beyond what BaseMode brings.
 */
package com.selvarix.soyoungapp.model;

import com.fenberex.common.bean.BaseMode;
import com.fenberex.component_data.entity.RecordBean;

import java.util.List;

public class YuehuiInfoBottomCommentMode implements BaseMode {

    public String comment_yn;//    是否允许评论，值0，1
    public String str_person;//    点赞人数描述
    public String cnt;//    评论人数
    public String pc_cnt;//    评论有效人数
    public List<RecordBean> record;
    private int record_1;//    评论中总计为1分人数
    private int record_2;//    评论中总计为2分人数
    private int record_3;//    评论中总计为3分人数
    private int record_4;//    评论中总计为4分人数
    private int record_5;//    评论中总计为5分人数

}
