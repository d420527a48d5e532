package com.selvarix.soyoungapp.model.main;

/**
 * Group and tag info for MainItemFirstModel.item_info. The *_yn flags are "0"/"1" strings and the
 * counts are Strings. Parse the counts before arithmetic and expect null.
 */
public class Item_info {

    public String tag_id;// (string, optional): tag id ,
    /**
     * Only 3 and 6 are listed. Other values may arrive, so handle an unknown code.
     */
    public String tag_type;// (string, optional): 3.项目 6.案例 ,
    public String tag_name;// (string, optional): tag name ,
    public String related_id;// (string, optional): 关联项目进来就是null 关联项目进来就是是项目id; ,
    public String display_yn;// (string, optional): 1显示  0不显示 ,
    public String display_order;// (string, optional): 排序 ,
    public String intro;// (string, optional): Introduction ,
    public String pub_post_yn;// (string, optional): 是否可以发表讨论 1可以 0,不可以 ,
    public String product_yn;// (string, optional): 1:关联项目 0:非关联项目 ,
    public String ad_yn;// (string, optional): 0：不是广告 1：是广告 ,
    public String team_yn;// (string, optional): 0:不是小组 1:是小组 ,
    public String team_logo;// (string, optional): logo图 ,
    public String team_img;// (string, optional): 图片 ,
    public String team_related_id;// (string, optional): 关联项目id ,
    public String team_type;// (string, optional): 小组类型 ,
    public String create_date;// (string, optional): 添加时间 ,
    public String locked_yn;// (string, optional): 是否为锁定组
    public String team_display_yn;// (string, optional): 0:后台隐藏小组 1:显示 ,
    public String team_user_num;// (string, optional): 成员数量 ,
    public String team_update_num;// (string, optional): 每日更新数量 ,

}
