package com.selvarix.soyoungapp.ui.main.adapter;

/**
 * 数据传递给页面的借口
 */
public interface IYHitemRecycleadapter {
    //获取所点击的子类ID和名字
    void getPointInformation(String item_id, String tag_name);
}
