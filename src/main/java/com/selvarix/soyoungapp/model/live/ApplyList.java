package com.selvarix.soyoungapp.model.live;

import java.io.Serializable;

/**
 * One request entry in the live co-hosting apply list. Every field is a String, including numeric
 * codes such as status and certified_type, so compare them as text ("4"), not as numbers.
 */
public class ApplyList implements Serializable {
    public String uid;// (string, optional): 用户ID ,
    public String create_date;// (string, optional): 创建时间 ,
    public String meeting_user_id;// (string, optional): 主播与用户的id ,
    public String apply_id;// (string, optional): apply_id ,
    public String zhibo_id;// (string, optional): 直播ID ,
    public String zhibo_user_id;// (string, optional): 主播与用户的id ,
    public String avatar;// (string, optional): 申请人头像 ,
    public String user_name;// (string, optional): 申请人姓名 ,
    public String level;// (string, optional): 用户达人等级，大于等于5显示勋章 ,
    public String daren_level;// (string, optional): 达人等级 ,
    public String certified_type;// (string, optional): 认证身份类型（0：普通用户，11：医生，12：医院） ,
    public String certified_id;// (integer, optional): 认证的医院或医生的id ,
    /**
     * These status codes differ from LiveIntoRoom.status, which uses its own 0 to 3 scale. Do not
     * share checks between the two.
     */
    public String status;// (string, optional): 1：主播发起邀请或者是主播打开申请开关2：取消，3：拒绝，4：同意，5：其他人已响应',6.主播挂起状态 ,
    public String start_date;// (string, optional): 开始时间 ,
    public String end_date;// (string, optional): 结束时间
}
