package com.selvarix.soyoungapp.model.main;

/**
 * 我的页面主标签,和icon列表
 */

public class IconListModel {
    public String id;// (string, optional): id
    public String name;// (string, optional): 名称
    public String menu1_id;// (string, optional): 1=我身边 2=话题 3=医院 4=项目 5=魔镜 6.我的 7.底部三大标签分期 8搜索 ,
    public String img;
    /**
     * Order is a String, so sorting it as text puts "10" before "2". Parse it to a number first.
     */
    public String order;// (string, optional): 序号

}
