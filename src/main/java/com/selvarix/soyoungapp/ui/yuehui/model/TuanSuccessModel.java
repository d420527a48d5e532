package com.selvarix.soyoungapp.ui.yuehui.model;

import com.selvarix.soyoungapp.model.OrderTuanInfoUserModel;

import java.util.List;

public class TuanSuccessModel {

    public String tuan_id;//拼团成功的id
    public String pid;// 产品Pid
    public String img_cover;//产品封面图
    public String title;//拼团标题
    /**
     * Status is a string, so compare it with "1", "2" or "3" as text, not as ints.
     */
    public String status; //1-拼团中、2-拼团成功、3-拼团失败
    public String last_time;//剩余时间
    public String tuan_price;//拼团价格
    public String tuan_cnt; //拼团人数,如:3人团
    public String real_tuan_cnt; //真实拼团人数
    public String tuan_surplus_num;//还差几人
    public String tuan_surplus_str; //文字提醒
    public List<OrderTuanInfoUserModel> users;

    public String share_url;// 拼团分享链接H5
    public String share_content;// 拼团分享内容
    public String share_title;// 拼团分享标题
    public String share_img;// 拼团分享封面图
    /**
     * An int, unlike the string fields above; an unset value reads as 0, the same as not bound.
     */
    public int is_bind_vip;//是否绑定了Vip 0:未绑定 1 绑定了
}
