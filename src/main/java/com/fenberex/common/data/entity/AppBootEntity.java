/*
 * Plain data holder for app boot configuration, with no behaviour of its own. Every field is
 * public and mutable, so any holder of the object can change it. Flags and sizes are Strings
 * rather than booleans or numbers, so callers must compare or parse the text themselves. Nested
 * classes carry grouped settings for menu icons, the new-user popup, video upload, user
 * certification and streaming.
 */
package com.fenberex.common.data.entity;

import java.util.List;

/**
 * Fields default to null until filled, so check each one before use.
 */
public class AppBootEntity {

    // uid
    public String uid;
    //直播/视频入口
    public String video_yn;
    //消消图片
    public String consu_img;
    //消消是否显示
    public String is_show_consu;
    //红包可见性
    public String yh_red_yn;
    //是否审核
    public String is_account_exception;
    //审核弹窗文案
    public String account_exception_msg;
    //第三方模版id
    public String ids;
    //直播推荐-医生直播是否显示
    public String live_hospital_yn;
    public String live_yn;
    //开启webview
    public String is_wkWebview;
    //开启h5 https
    public String h5_https_yn;
    //美淘入口
    public String meitao_open_yn;
    //公开类帖子是否允许打赏
    public String pub_post_reward_yn;
    //群严医生匿名说明
    public String group_mc_yn;
    //社区帖子大图
    public String group_post_big_pic;
    //查看是否是马甲号
    public String is_shadow_user;
    public String update_version;
    public String update_version_appid;
    //升级提示内容
    public String update_version_notice;
    // 表格验图是否展示人脸图片：
    public String face_display_yn;
    //人脸图片展示
    public String face_ai_display_yn;
    public String face_ai_default_yn;
    //推流的ID
    public String stream_id;
    //直播间ID
    public String zhibo_id;
    //环信的直播ID
    public String hx_room_id;
    //群组作者您的打赏文案
    public String reward_notice;
    //底部画布
    public String footer_bg_img;

    //第三栏 导航图标
    public List<MenuIconBean> menu_icon;
    public NewUserPopBean new_user_pop;

    public VideoUploadBean video_upload;
    public UserCertification user_certification;

    public static class VideoUploadBean {
        //视频是否需要转码
        public String max_file_yn;
        //多大转码
        public String max_file_size;
        //转码方式
        public String AVAssetCompressType;
    }

    /**
     * normal and selected use separate classes that hold identical icon, title and title_color
     * fields.
     */
    public static class MenuIconBean {
        public NormalBean normal;
        public SelectedBean selected;

        public static class NormalBean {
            public String icon;
            public String title;
            public String title_color;
        }

        public static class SelectedBean {
            public String icon;
            public String title;
            public String title_color;
        }

    }

    /**
     * Carries the same type, link and icon trio as FloatingViewInfoBean.
     */
    public static class SignedinViewInfoBean {
        public String type;
        public String link;
        public String icon;
    }
    public static class FloatingViewInfoBean {
        public String type;
        public String link;
        public String icon;
    }

    public static class NewUserPopBean {
        public String red_packet_img_url;
        public String url;

    }
    /**
     * is_show is a String flag, not a boolean.
     */
    public static class UserCertification{
        public String is_show;
        public String protocol_url;
    }



    /**
     * Frame rates, bit rates and beauty levels are all held as Strings and need parsing before
     * numeric use.
     */
    public static class ZhiboConfigBean {
        public String whiten;
        public String redden;
        public String beauty;
        public String xy_money_cnt;
        public String canAutoChangeConfiguration;

        public VideoCaptureConfigBean video_capture_config;
        public List<LiveVideoConfigBean> live_video_config;

        public static class VideoCaptureConfigBean {
            public String videoFrameRate;
            public String cameraPosition;
            public String videoOrientation;
            public String sessionPreset;

        }

        /**
         * Capitalised names such as ExpectedSourceVideoFrameRate are kept exactly as declared, so
         * callers reference them as written.
         */
        public static class LiveVideoConfigBean {
            public String videoProfileLevel;
            public String averageVideoBitRate;
            public String videoMaxKeyframeInterval;
            public String ExpectedSourceVideoFrameRate;

        }
    }

}
