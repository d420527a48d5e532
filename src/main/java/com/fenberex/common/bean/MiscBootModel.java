package com.fenberex.common.bean;

import java.util.List;

public class MiscBootModel {
    public String errorCode;
    public String errorMsg;
    public MiscBootSonModel responseData;


    public static class MiscBootSonModel {
        public String is_account_exception;
        public String account_exception_msg;
        public String face_display_yn;
        public String face_ai_default_yn;
        public String face_ai_display_yn;
        public String yh_red_yn;
        public String h5_https_yn;
        public List<MenuIcon> menu_icon;
        public String ids;
        public String footer_bg_img;//首页footer背景
        public List<String> refresh_text;//刷新列表提示语


    }

    public static class MenuIcon {
        public Info normal;
        public Info selected;
    }

    public static class Info {
        public String icon;
        public String title;
        public String title_color;
    }

}
