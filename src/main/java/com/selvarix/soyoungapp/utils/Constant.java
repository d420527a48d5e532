/*
 * Collects app-wide constants and mutable global state in static fields: login parameter names and
 * scopes, result codes, request codes, package names, beauty-filter defaults, filter types, chat
 * identifiers, pending navigation targets, and the image-folder lists used when picking photos.
 * Non-final fields are shared across the process with no locking, so a write from one screen
 * changes what every other reader sees. getExtens builds the list of image file extensions on
 * first use and returns that same list afterwards.
 */
package com.selvarix.soyoungapp.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fenberex.common.bean.MiscBootModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Constant {
    public static final int OFFSET = 8;

    public static String POST_VIDEO_DIR;


    /** 登录传值常量 */
    public static final String USER_SCOPE = "scope";
    public static final String USER_REDIRECT_URL = "redirect_uri";
    /** 腾讯开发平台app中的ID */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /** 回调地址 */
    public static final String REDIRECT_URL = "http://www.app.example";
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
    public static final String QQ_SCOPE = "get_user_info,get_simple_userinfo,get_user_profile,"
            + "get_app_friends,upload_photo,add_share,add_topic,list_album,upload_pic,add_album," + "set_user_face,get_vip_info,get_vip_rich_info,get_intimate_friends_weibo,match_nick_tips_weibo";
    /** 邮箱格式校验 */
    public static final String EMAIL_REGULAR = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
    /** 网络未连接时显示的页面 */
    public static final String ERROR_HTML = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><title>&#32593;&#32476;&#26410;&#36830;&#25509;</title><h1></h1></body></html>";

    /** 通讯返回结果 */
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public static final int INTERNET_FAILED = -1;

    public static final int USER = 1;
    public static final int HOS = 2;
    public static final int DOC = 3;
    public static final int PROJ = 4;
    /** 判断是否已经扫描过功能 */
    public static boolean isScaned = false;

    public static final String EMAIL = "EMAIL";
    public static final String FACEBOOK = "FACEBOOK";
    public static final String SINA = "SINA";
    public static final String TX = "TX";
    public static final String PACKAGE_NAME = "packagename";
    public static final String CLIENT_ID = "client_id";
    public static final String RESPONSE_TYPE = "response_type";
    public static final String DISPLAY = "display";
    public static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
    public static final String KEY_HASH = "key_hash";
    public static final String PACKAGE_NAME_SY = "com.selvarix.soyoungapp";
    public static final String PACKAGE_NAME_TW = "com.selvarix.tw";
    public static final String PACKAGE_NAME_MOCK_PERI = "com.selvarix.soyoungapp.peri";
    public static final String PACKAGE_NAME_MOCK_DIARY = "com.selvarix.soyoungapp.diary";

    public static long spendTime = 0;

    /**
     * Codes 900 to 912 are all distinct, and the 600 to 606 group below is likewise distinct, so a
     * result handler can switch on them without overlap.
     */
    public static final int PHOTO_WITH_DATA = 901;
    public static final int CAMERA_WITH_DATA = 900;
    /** 任务详情 */
    public static final int GO_TASK_DETAIL = 902;
    /** 状态（完成） */
    public static final int MISSION_TYPE_1 = 903;
    /** 状态（进行中） */
    public static final int MISSION_TYPE_2 = 904;

    public static final int GO_BEAUTY_CONTENT = 905;
    public static final int GO_SELECT_HOSPITAL = 906;
    public static final int GO_SELECT_DOCTOR = 907;
    public static final int GO_SELECT_ITEM = 908;
    public static final int GO_NEW_REMARK = 909;
    public static final int MISSION_TYPE_3 = 910;
    public static final int MISSION_TYPE_4 = 911;
    /** 弹出提现 */
    public static final int GET_MONEY = 912;
    public static final int BT_ACTIVE = 24;
    public static final int BT_PAY = 25;
    public static String RES = "android.resource://com.selvarix.soyoungapp.diary/drawable/";
    public static boolean IS_TW_USER = false;

    public static boolean isShowEventPop = false;
    public static boolean isShow666Pop = false;

    public static boolean showYueHuiRed = false;

    public static boolean HTTPS = true;

    /**
     * These use the empty string for "no value", whereas the GOTO_ fields below start as null.
     */
    public static String BREAK_ZHIBO_ID = "";
    public static String BREAK_LIVE_HOSPITAL_YN = "";
    public static String BREAK_STREAM_ID = "";
    public static String BREAK_HX_ROOM_ID = "";

    public static final int BEAUTY_TAG = 600;
    public static final int BEAUTY_DEL = 601;
    public static final int BEAUTY_PHOTO = 602;
    public static final int BEAUTY_DCMI = 603;
    public static final int BEAUTY_NEW = 604;
    /**
     * Boxed, mutable defaults shared by every reader; assigning a new value changes the level all
     * later readers get.
     */
    public static Float BEAUTY_LEVEL = 0.4f;
    public static Float BEAUTY_WHITEN = 0.6f;
    public static Float BEAUTY_REDDEN = 0.6f;
    public static final int GO_MISSION = 605;
    public static final int REMARK_NEW = 606;
    public static int LIVE_O2_CNT = 10;
    public static MiscBootModel menu_icon = new MiscBootModel();
    /** 订金Order_ID */
    public static String Order_ID = "";
    public static boolean zoneChange = false;
    public static String YES = "YES";
    public static String NO = "NO";
    public static String APP_FENBEREX_SIGN = "app.fenberex";
    public static boolean REMARK_HOS_DOC_LINKE_ON_OFF = true;
    public static boolean showNewTopicPop = false;
    public static final int Filter_Diary = 1;

    /**
     * Starts at the value of Filter_Diary; the int filter codes here map differently from the
     * FILTER_ strings below, where "1" is hospital and "2" is doctor while Filter_HOS is 3 and
     * Filter_DOC is 2.
     */
    public static int Filter_Type = 1;
    public static final int Filter_DOC = 2;
    public static final int Filter_HOS = 3;
    public static final int Filter_BAIKE = 5;
    /** 帖子当医生筛选 */
    public static final String FILTER_DOS = "2";
    /** 帖子当医院筛选 */
    public static final String FILTER_HOS = "1";
    /** 帖子或当项目筛选 */
    public static final String FILTER_PRODUCT = "3";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String GROUP_USERNAME = "item_groups";
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    public static final String FENBEREX_HXID = "63ef910a924668e44f3463362b25a23e";
    /** 客服 */
    public static final String FENBEREX_UID = "654";
    public static final String FENBEREX_NAME = "示例";
    public static final String FENBEREX_NEW_NAME = "广场";

    public static boolean hasNewVersion = false;
    /**
     * Activities added here stay referenced for as long as they remain in this static list.
     */
    public static List<Activity> listActivity = new ArrayList<Activity>();

    public static ArrayList<ImageFolderInfo> imageFolders = new ArrayList<ImageFolderInfo>();
    /**
     * The constructor gives each instance its own empty filePathes list, so callers can add paths
     * at once; image and path stay null until set.
     */
    public static class ImageFolderInfo {
        public String path;
        public ArrayList<String> filePathes;
        public Drawable image;
        public int pisNum = 0;

        public ImageFolderInfo() {
            pisNum = 0;
            filePathes = new ArrayList<String>();
        }
    }

    public static class gridItemEntity {
        /** 图片路径 */
        public String path;
        public Drawable image;
        public ImageView imageView;
        /** 选中图标角标 */
        public int index;
    }

    /**
     * A type of -1 with null IDs and URL is the starting state of these navigation fields.
     */
    public static int GOTO_TYPE =-1;
    public static String GOTO_ID1 = null;
    public static String GOTO_ID2 = null;
    public static String GOTO_URL = null;

    public static String ID1_HX_ID=null;
    public static String MEITAO_OPEN_YN="";
    public static String FLOAT_TYPE="";
    public static String FLOAT_ICON="";
    public static String FLOAT_LINK="";

    /**
     * Null until the first getExtens call fills it.
     */
    private static LinkedList<String> extens = null;

    public static LinkedList<String> getExtens() {
        // Filled only once; the five entries are uppercase, so a lowercase "jpg" matches none of
        // them without case folding.
        if (extens == null) {
            extens = new LinkedList<String>();
            extens.add("JPEG");
            extens.add("JPG");
            extens.add("PNG");
            extens.add("GIF");
            extens.add("BMP");
        }
        return extens;
    }
}
