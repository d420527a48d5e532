package com.selvarix.soyoungapp.model.main;

import com.selvarix.soyoungapp.model.LiveContentModel;

import java.util.List;

public class ItemLive {
    /**
     * A String flag, unlike the int has_more in other models. Test its text value.
     */
    public String hasMore;// (string, optional): 判断是否需要加载
    public List<LiveContentModel> list;// (Array[LiveInfo], optional): 列表
}
