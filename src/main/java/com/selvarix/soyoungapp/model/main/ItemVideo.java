package com.selvarix.soyoungapp.model.main;

import com.selvarix.soyoungapp.model.Post;

import java.util.ArrayList;

/**
 * total and has_more are Strings. list is declared as ArrayList, so another List type must be
 * copied before it can be assigned.
 */
public class ItemVideo {
    public String total;// (string, optional): 总数
    public String menu_name;// (string, optional): 二级菜单名称
    public ArrayList<Post> list;// (Array[Post], optional): 帖子列表
    public String title;// (string, optional): 视频标题
    public String tag_id;// (string, optional): Tag Id
    public String tag_type;// (string, optional): Tag 类型
    public String has_more;// (string, optional): Has more
}
