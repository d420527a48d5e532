package com.selvarix.soyoungapp.model.live;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Reply for entering a live room. errorCode is an int here, so a missing value reads as 0, not
 * null, unlike the String errorCode in the other live models.
 */
public class LiveIntoRoom implements Serializable {

    public int errorCode;
    public String errorMsg;
    public String msg_content;
    public String msg_type;
    public String room_id;
    public String sy_content;
    public String sy_title;
    public String user_cnt;
    public String view_cnt;
    public User zhubo_user;
    public ApplyList meeting_info;


    public String live_rtmp_url;// (string, optional): 播放地址 ,
    /**
     * Uses its own code scale (0 to 3), separate from ApplyList.status (1 to 6). Compare as
     * strings.
     */
    public String status;// (string, optional): 0.默认状态,1.已发起(开启连麦),2.已拒绝,3.已取消或是其他用户响应 ,
    public String follow_yn;// (string, optional): 是否关注此主播(0：未关注，1：已关注) ,
    public String stream_id;// (string, optional): stream_id ,
    public String title;// (string, optional): 标题 ,
    public String zhibo_user_id;// (string, optional): 主播与用户的id ,
    public String zhibo_roomname;// (string, optional): 直播间ID，连麦需要 ,
    public String meeting_token;// (string, optional): 连麦token ,
    public String meeting_yn;// (string, optional): 是否可以发起连麦(0：不能，1：可以) ,
    /**
     * Declared as a String although the API marks it integer. Parse it before doing any
     * arithmetic, and expect null.
     */
    public String no_gy_user_cnt;// (integer, optional): 非管理员的用户人数 ,
    public String video_time_new;// (string, optional): 录播时间 ,
    public String video_url;// (string, optional): 录播地址 ,
    public String replay_url;// (string, optional): 当连麦模式时录播地址，单模式为空 ,
    public String share_img;// (string, optional): 分享图片 ,
    public String share_title;// (string, optional): 分享标题 ,
    public String share_url;// (string, optional): 分享链接 ,
    public String announcement;// (string, optional): 直播公告
    public String share_content;// (string, optional): 分享内容
    public String zhibo_id;// (string, optional): 直播ID

    public Hospital hospital;
    public Item item;
    public Product product;
    public List<User> user_list;
    public User into_user;
    public Doctor doctor;

    /**
     * A viewer or host in the room. It is used for zhubo_user, into_user and the entries of
     * user_list.
     */
    public static class User implements Serializable {

        public String daren_level;
        public String uid;
        public String hx_id;
        public String level;
        public String certified_id;
        public String user_name;
        public String certified_type;
        public String avatar;

        /**
         * Equality uses only uid, user_name and avatar. Two Users that differ only in level, hx_id
         * or certification still count as equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            // The getClass check means an instance of a subclass never equals a plain User.
            if (obj == null || getClass() != obj.getClass()) return false;
            User user = (User) obj;
            return Objects.equals(uid, user.uid) &&
                    Objects.equals(user_name, user.user_name) &&
                    Objects.equals(avatar, user.avatar);
        }

        /**
         * Hashes the same three fields as equals, so HashSet and HashMap lookups stay consistent.
         * If one of the two methods changes, change both. Null fields are allowed.
         */
        @Override
        public int hashCode() {
            return Objects.hash(uid, user_name, avatar);
        }
    }


    public static class Hospital implements Serializable {
        public String hospital_id;// (string, optional): 医院ID ,
        public String name_cn;// (string, optional): 医院名字 ,
        public String cloud_yn;// (string, optional): 是否有云医院标签（0：没有 1：有） ,
        public String icon;// (string, optional): logo ,
        public String zizhi;// (string, optional): 资质 ,
    }

    public static class Item implements Serializable {
        public String item_id;// (string, optional): 项目id号 ,
        public String name;// (string, optional): 项目名称 ,
        public String summary;// (string, optional): 项目简介
    }

    public static class Product implements Serializable {
        public String pid;// (string, optional): 产品id ,
        public String title;// (string, optional): 产品名称 ,
        public String img_cover;// (string, optional): 产品封面 ,
        public String price_online;// (string, optional): 在线价格 ,
        public String price_origin;// (string, optional): 原价 ,
        public String vip_price_online;// (string, optional): vip 在线价 ,
        public String is_vip_user;// (string, optional): 是否是vip用户（0：不是  1：是） ,
        public String is_vip;// (string, optional): 是否是vip （0：普通  1：vip）
    }

    public static class Doctor implements Serializable {
        public String doctor_id;// (string, optional): 医生id ,
        public String name_cn;// (string, optional): 医生姓名 ,
        public String hospital_name;// (string, optional): 医院 ,
        public String icon;// (string, optional): 头像
    }
}
