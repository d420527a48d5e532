/*
 * Holds one feed entry as public String fields on top of HomeFeedEntity, plus the creator profile
 * in CreateUserInfoBean with its own AvatarBean. HomeFeedReplayEntity uses this class for its list
 * entries, so replay_url and replay_mp4_url sit next to the other URL fields.
 */
package com.fenberex.module_home.entity;

public class HomeFeedLiveEntity extends HomeFeedEntity {
    public String zhibo_id;
    public String hx_room_id;
    public String title;
    public String ip;
    public String doctor_id;
    public String hospital_id;
    public String meeting_yn;
    /**
     * Keeps flv_url, m3u8_url, live_rtmp_url, online_url, replay_url and replay_mp4_url side by
     * side; the class does not choose between them, so the caller does.
     */
    public String flv_url;
    public String m3u8_url;
    public String certified_type;
    public String live_rtmp_url;
    public String create_uid;
    public String create_date;
    public String update_date;
    public String view_cnt;
    public String announcement;
    public String user_cnt;
    public String status;
    public String lver;
    public String top_order;
    public String persistentId;
    public String doctor_name;
    public String province_name;
    public String city_name;
    public String video_time;
    public String online_url;
    public String replay_url;
    public String replay_mp4_url;
    public String hospital_name;
    public String pid;
    public String sys;
    public String inverse_date;
    public String hide_yn;
    public String item_top_order;
    public String item_id;
    public String qiniu_stream_id;
    public String cover_img;
    public String item_name;
    public String district_1;
    public String district_2;
    public String district_3;
    public String device_ident;
    /**
     * Declared by qualified name. It and its avatar are null until assigned, so reading
     * create_user_info.avatar.u needs two null checks.
     */
    public HomeFeedLiveEntity.CreateUserInfoBean create_user_info;

    public static class CreateUserInfoBean {
        public String user_type;
        public String uid;
        public String user_name;
        public String daren_level;
        public String intro;
        public String gender;
        public String certified_type;
        public String certified_id;
        public String institution_type;
        public String level;
        public String city_id;
        public String province_id;
        public String district_id;
        public String age;
        public String summary;
        public String zizhi;
        public String province_name;
        public String city_name;
        public String district_name;
        public AvatarBean avatar;

        public static class AvatarBean {
            public String ident;
            public String w;
            public String h;
            public String u;
            public String zoom;
        }
    }
}
