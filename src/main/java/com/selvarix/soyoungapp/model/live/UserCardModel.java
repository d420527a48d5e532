package com.selvarix.soyoungapp.model.live;

/**
 * A user profile card. Its numeric and flag values (level, follow, send_msg_yn, certified_id) are
 * all Strings and may be null.
 */
public class UserCardModel {
    public String uid;// (string, optional): 用户ID
    public String hx_id;// (stringoptional): 环信ID
    public String user_name;// (string, optional): 名称
    public String certified_id;// (integer, optional): 如果是医生就是手机号如果是医院就是id , 认证的给的id
    public String avatar;// (string, optional): 头像
    public String level;// (string, optional): 等级
    public String send_msg_yn;// (integer, optional): 是否可以发消息,
    public String zizhi;// ' => (string, optional): '资质',
    public String gender;// ('女生', '男生')[] => (string, optional): ,
    /**
     * Treat "0" and "666" as no text, as noted. Compare them as strings.
     */
    public String gender_notice;// (string, optional): 性别，0和666显示空，性别描述
    public String certified_type;
    public String intro;
    public String notice;
    public String yuyue;
    public String anli;// " => (string, optional): '已经预约的案例',
    public String zixun;//(string, optional): '已经咨询的项目',
    public String follow;// " => (integer, optional): '是否关注',

    public String province_id;//":"1",
    public String province_name;//":"北京市",
    public String city_id;//":"10",
    public String city_name;//":"北京",
    public String district_id;//":"197",
    public String district_name;//":"崇文区",
    public TypeTotalModel type_total;

    /**
     * A non-static inner class, so each instance needs an enclosing UserCardModel. Outside this
     * class, create one as card.new TypeTotalModel().
     */
    public class TypeTotalModel {
        public String fans_total;//粉丝
        public String calendarGroupCnt;//圈子数
        public String follow_total;//关注

    }
}
