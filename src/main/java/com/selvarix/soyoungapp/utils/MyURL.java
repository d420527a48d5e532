package com.selvarix.soyoungapp.utils;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance would hold
 * nothing, because every member is static and is read through the class name. Each static final
 * String set from a literal is a compile-time constant, and javac copies its value into every
 * class that reads it. Changing one of those values therefore means recompiling the readers as
 * well, not only this file.
 */
public class MyURL {

    /**
     * This field and the three after it are static but not final, so they are not compile-time
     * constants. Every read fetches the current value at run time, and any code with access can
     * assign a new path that all later readers will see. The final fields further down are fixed
     * once the class is initialised and are inlined into the classes that use them.
     */
    public static String VIDEO_CHANNEL_LIST = "/posts/GetVideoList";
    public static String VIDEO_COLLECT_LIST= "/posts/GetShortVideoCollect";
    public static String VIDEO_CHANNEL_MAIN= "/posts/getVideoBanner";
    public static String VIDEO_GETVIDEO_INFO= "/posts/GetVideoInfo";
    // 商品短评论删除
    public static String PRODUCT_DELETE_SHORT_COMMENT = "/Product/DelComment";
    // 商品短评论编辑
    public static String PRODUCT_EDIT_SHORT_COMMENT = "/Product/EditComment";
    /**
     * Also non-final, like the video paths above it, so this string holds only until other code
     * reassigns it. The hospital paths here use a lower-case "/hospitals/" segment, while some
     * later entries spell it "/Hospitals/". The URL standard treats paths as case-sensitive, so
     * keep each value exactly as written.
     */
    public static String HOSPITAL_BRAND_LIST = "/hospitals/BrandList";
    // 机构详情
    public static String HOSPITAL_BRANDHOME = "/hospitals/brandHome";
    // ---医院视频详情
    public static String HOSPITAL_VIDEODETAIL = "/hospitals/getProductVideoDetail";
    // --- 医生问答列表
    public static String DOCTORS_QA = "/doctors/qa";

    // --- 填写验证码接口
    public static final String VERIFYCODE_VERIFY = "/verifycode/verify";

    // 直播间申请连线
    public static final String LIVE_CONNECT_APPLY_ZHIBO_ID = "/live/applyaddzhibo";
    // 直播间同意申请连线
    public static final String LIVE_CONNECT_SUCCESS = "/live/successmeeting";
    // 直播间取消申请连线
    public static final String LIVE_CONNECT_CANCLE_APPLY_ZHIBO = "/live/cancelapplyaddzhibo";
    // 开启会议
    public static final String LIVE_START_MEETING = "/live/startmeeting";
    // 关闭会议
    public static final String LIVE_END_MEETING = "/live/endmeeting";
    // 获取连麦用户列表
    public static final String LIVE_GET_APPLY_LIST = "/live/getapplylist";
    // 直播间改变禁言
    public static final String LIVE_SILENT = "/live/forbidsay";

    // 日记字典
    public static final String DIARY_BANK = "/Teams/CalendarSortList?index=0&range=10";

    // 红点
    public static final String RED_CHANGE = "/red/redchange";
    public static final String RED_NRED = "/red/nred";

    // 新的日记接口
    public static final String GET_DIARY_LIST_NEW = "/v8/posts/GetsGroupInfo";

    // 日历接口
    public static final String GETS_CALENDAR = "/v4/posts/GetsCalendar";

    // 添加点赞
    public static final String POSTS_FAVORITES = "/v4/posts/PostsFavorites";

    /**
     * This is an absolute URL rather than a path, and its text begins with the same host as
     * M_MAIN. It ends in "dbredirect=", so the redirect target is appended as the value of that
     * query parameter. A URL placed there needs percent-encoding first. Otherwise its own '?' and
     * '&' characters would be read as part of this outer query string.
     */
    public static final String DUI_BA_URL = "http://m.beautyapp.example/DuiBa/duibaUnloginUrl?dbredirect=";

    public static final String MISSION_LIST = "/v4/missionlist";

    public static final String DOCTOR_URL = "/doctors/DoctorSay";

    // 全部图集
    public static final String PERSON_PHOTO_URL = "/Post/PersonPhoto";
    /**
     * Like most entries, this is a path with no scheme or host. It becomes a requestable address
     * only once a scheme and host are put in front of it. MAIN, M_MAIN and SERVER are the bare
     * host values this class provides.
     */
    public static final String WORK_H5_URL = "/doctor/publicDoctor";

    // 搜索内容区的跳转
    public static final String SEARCH_CONTENT_URL = "/search/content";

    public static final String ADDHXDATA = "/addhxdata";


    public static final String ADD_LIKE = "/v4/addpostfavorites";// 发帖顶踩
    public static final String GET_APPINDEXCHANNEL = "/index/appindexchannel";// 首页频道
    public static final String GET_NEW_MSG = "/v4/getnewmsg";// 未读消息
    public static final String GET_DIARY_LIST = "/v4/getrecoverpost";// 日记本首页
    public static final String GET_QZINDEX = "/v4/qzindexnew";// 圈子首页
    public static final String MISSION_MISSIONLIST = "/mission/missionlist";// 任务列表
    public static final String GET_TASK_INFO = "/v4/missioninfo";
    public static final String MY_TASK_LEVEL_URL = "/level/level";//我的任务等级
    public static final String CALENDAR_URL = "/v4/recoverlist";//日历首页
    public static final String CASE_URL = "/calendar/yuehuilist";//案例推荐
    public static final String GET_DIARY_CONTENT = "/v4/getrecoverinfo";
    public static final String DIARY_DOC_LIST = "/v4/calendardoctor";//日记所属医生列表
    public static final String DIARY_HOS_LIST = "/v4/calendarhospital";//日记所属医院列表
    public static final String DIARY_PRO_LIST = "/v4/calendaritem";//日记所属项目列表
    public static final String ADD_RECORD = "/v4/addrecoverrecord";
    public static final String GET_REPOST = "/v8/posts/getRePost";

    /**
     * Ends with the query parameter name "pid=", so the product id is concatenated straight after
     * it; appending 123 gives "/product/getGroupInfo?pid=123". Any further parameters need '&' as
     * the separator, because the '?' is already present. PRODUCT_GETGROUPINFO further down holds
     * the same path without the query part.
     */
    public static final String USE_PRODUCT_DIARY_URL = "/product/getGroupInfo?pid=";
    // 分享
    public static final String SHARE_MAGA_CONTENT_URL = "/post/info/post_id/";
    /**
     * This value and the content variant above take the id as a path segment rather than a query
     * parameter. Because the value ends with '/', appending 42 gives "/post/group/id/42". Putting
     * another '/' in front of the id would produce an empty segment.
     */
    public static final String SHARE_MAGA_DIARY_URL = "/post/group/id/";
    public static final String SHARE_MAGA_PRODUCT_URL = "/normal/cpwap";
    /**
     * This is a complete absolute URL on a third-party host, not one of the beautyapp.example
     * hosts, and its whole query string is already fixed. It is therefore usable as is. Adding
     * more parameters would need '&', since the '?' is already present.
     */
    public static final String SHARE_MAGA_FACE_URL =
            "https://a.app.qq.com/o/simple.jsp?pkgname=com.selvarix.soyoungapp&fromcase=40002";
    public static final String SHARE_MAGA_SHORT_POSTS_INFO_URL =
            "/shortPosts/GetShortPostsInfo/product_comment_id/";
    /**
     * SHARE_MAGA_SHORT_POSTS_INFO_URL above takes its id as a trailing path segment. This one
     * instead expects the id as the value of the "post_id=" query parameter, so a post id of 7
     * gives "/shortPosts/GetVideoInfo?post_id=7".
     */
    public static final String SHARE_MAGA_VIDEO_CONTENT_URL ="/shortPosts/GetVideoInfo?post_id=";
    // 搜索
    public static final String H5_SEARCH = "/search/sresult";
    public static final String H5_SEARCH_HOME = "/search/sindex";
    public static final String H5_SEARCH_YUEHUI = "https://h5inapp.beautyapp.example/search/sindex";
    // 扩散分享积分增加
    public static final String SHARE_SUCCESS = "/v4/sharepost";
    // 热门专题
    public static final String TOPIC_LIST = "/topic/list";
    public static final String FAST_MOBILE_CODE = "/OrderMobileCode";
    // 达人榜
    public static final String BANG_DAN_HOME = "/bangdan/bangdanhome";

    // 关注商品
    public static final String FOLLOW_PRODUCT = "/FollowProduct";

    public static final String CHECK_MOBILE = "/users/checkMobile";
    public static final String USER_DIARY_CREATE = "/v4/usercreaterecover";
    public static final String UPDATE_PASSWORD = "/updatepassword";
    public static final String CHANGE_MOBILE = "/changemobile";
    /**
     * An absolute address holding only a scheme and host, with no path. It names the "y." host,
     * which H5_TOPIC further down also uses with a path appended.
     */
    public static final String H5_CONTACT = "http://y.beautyapp.example";
    // 根据订单ID获取订单信息
    public static final String GET_ORDER_INFO = "/Yuyue/getOrderInfo";
    public static final String CONFIRM_RECEIPT = "/yuyue/ConfirmReceipt";//确认收货
    public static final String REMIND_ORDER = "/yuyue/RemindOrder";//去催单

    public static final String LIFE_BEAUT_INDEX = "/v8/iconIndex/lifebeautindex";
    public static final String GET_WEI_KUAN = "/hospitals/getweikuancode";
    public static final String PRODUCT_GETITEMINTRODUCT = "/product/GetItemIntroduct";
    public static final String PRODUCT_GETHOSPITALENVIR = "/product/GetHospitalEnvironment";

    // 微信登录app
    public static final String WX_LOGIN_URL = "/passport/appweixin";
    /**
     * Each third-party login in this group has its own "/passport/app..." path. THIRD_LOGIN_URL
     * below holds "/passport/appqqnew", and APP_WEIXIN_NEW later in the class holds
     * "/passport/appweixinnew". The old and new variants are therefore separate constants that
     * have to be chosen explicitly.
     */
    public static final String QQ_LOGIN_URL = "/passport/appqq";
    public static final String WEIBO_LOGIN_URL = "/passport/appweibo";
    public static final String FB_LOGIN_URL = "/passport/appfacebook";
    public static final String THIRD_LOGIN_URL = "/passport/appqqnew";
    // 根据三方weiXinopenid+checkCode  获取新用户信息
    public static final String LOGIN_MOBILE_BIND_OPENID = "/passport/loginmobilebindopenid";
    public static final String GET_GEEK_LIST = "/GetGeekList";

    public static final String GET_LIVE_LIST = "/Live/GetLiveList";
    public static final String GET_USER_LIVE_LIST = "/Live/GetuserLiveList";


    /**
     * Non-final, as is RECOVER_GETITEMRECOVERFALL below it. Both can be reassigned at run time,
     * and both are read fresh on every access instead of being inlined into the classes that use
     * them.
     */
    public static String SCORE_MALL_BOTTOM_RULE = "/introduct/xymoneyshop";

    public static String RECOVER_GETITEMRECOVERFALL = "/recover/GetItemRecoverFall";


    /**
     * The add, read and edit card paths are three independent literals with no shared prefix
     * constant, so each one has to be edited on its own.
     */
    public static final String ADD_RECORD_CARD = "/cardadd";
    public static final String GET_RECORD_CARD = "/cardinfo";
    public static final String EDIT_RECORD_CARD = "/cardedit";

    public static final String USE_RANK_URL = "/H5/UserRank";

    public static final String H5_PRODUCT = "/normal/cpwap";
    /**
     * Ends in "from_uid=", so a user id is appended as that parameter's value; uid 9 gives
     * "/tmwap6543?from_uid=9".
     */
    public static final String HOS_BAOZHANG_URL = "/tmwap6543?from_uid=";
    /**
     * FANXIAN_URL and APP_HELP_FX on the next line hold the identical path "/yuehui/fx" but are
     * separate literals. Changing one leaves the other unchanged, so both must be edited together
     * if they are meant to stay equal.
     */
    public static final String FANXIAN_URL = "/yuehui/fx";
    public static final String APP_HELP_FX = "/yuehui/fx";
    public static final String HANGUO_URL = "/categoryhall/hanguo";
    public static final String WORK_GET_COUPON_INFO = "/coupon/GetCouponInfo";
    public static final String WORK_SUMBIT_COUPON = "/coupon/UpdateCouponStatus";
    /**
     * Absolute: this is M_MAIN followed by "/hospital/hospitalProduct". H5_HOS_PRODUCT below holds
     * the same path as a relative value ending in "?hospital_id=", and only that one takes the
     * hospital id directly by concatenation.
     */
    public static final String HOS_YUYUE_URL = "http://m.beautyapp.example/hospital/hospitalProduct";
    public static final String HOS_ZUJI_URL = "/mytrace";
    public static final String PROJECT_PUB_HOS = "/v4/putprice";
    // 绑定手机号
    public static final String EMAIL_BIND_MOBILE = "/passport/emailbindmobile";
    // 单页h5
    public static final String H5_EVENT_DETAIL = "/event/info?event_id=";

    /**
     * This value and the three after it each end in "name=", so the id is the last thing
     * concatenated; product id 5 gives "/itemproduct/detail?product_id=5". An empty id still
     * produces a well-formed URL whose parameter value is empty.
     */
    public static final String ITEMPRODUCT_DETAIL = "/itemproduct/detail?product_id=";
    public static final String H5_ORDER_TRACK = "/order/GetOrderTracking?order_id=";
    public static final String H5_HOS = "/hospital/info?hospital_id=";
    public static final String H5_HOS_PRODUCT = "/hospital/hospitalProduct?hospital_id=";


    /**
     * 环信获取icon 打标签
     */
    public static final String CREATE_MARK = "/users/createmark";

    /**
     * Bare host for the "h5inapp" pages, with a scheme and no trailing slash. The relative paths
     * begin with '/', so plain concatenation puts exactly one slash between host and path.
     */
    public static final String MAIN = "https://h5inapp.beautyapp.example";
    /**
     * A second bare host, on the "m." subdomain and the http scheme. DUI_BA_URL, HOS_YUYUE_URL,
     * DOC_YUYUE_URL and NEW_USER_REDWALLET_JUMP all begin with this exact text. They repeat it as
     * literals instead of referring to this field, so changing M_MAIN does not change them.
     */
    public static final String M_MAIN = "http://m.beautyapp.example";

    /**
     * Ends in "hospital_id=", so hospital id 11 gives "/hospital/map?hospital_id=11". This follows
     * the same pattern as H5_HOS above.
     */
    public static final String APP_HOS_MAP = "/hospital/map?hospital_id=";
    public static final String APP_HELP_TK = "/yuehui/cashback";
    public static final String APP_HELP_ZHIFU = "http://www.beautyapp.example/appwap/apphelpzhifu";

    public static final String SHARE_ADD_COUPON = "/addCoupon";

    public static final String ADPIC = "/advert/bootup";


    public static final String OPERATION_LIST = "/teams/operationlist";

    public static final String BEANCURD = "/beancurd";

    public static final String MATERIALHOME = "/item/materialhome";
    // 获得用户card红包信息
    public static final String GET_USER_CARD = "/live/getusercard";

    public static final String LIVE_GET_MEETING_TOKEN = "/live/getmeetingtoken";
    //进入直播间
    public static final String LIVE_INTOROOM = "/live/intoroom";
    //离开直播间
    public static final String LIVE_LEAVEROOM = "/live/leaveliveroom";
    //被踢出直播间
    public static final String LIVE_KICKED = "/live/outroom";
    // 手机修改第一步绑定新手机号
    public static final String NEW_MOBILE_CHANGE = "/NewMobileChange";
    public static final String GET_SOFTWARE = "/v4/software";
    public static final String INSTRUMENTHOME = "/item/instrumenthome";
    public static final String DRUGSHOME = "/item/drugshome";

    // 发布手术日记
    public static final String PUBDIARY = "/pubdiary";
    public static final String GET_HOS_MORE_PRO = "/v4/yhhospitalproduct";
    public static final String GET_CITY = "/v4/city";
    public static final String LAST_PAY_CALLBACK_ALIPAY = "/alipaycallbackbalancepayment";
    // 微信登录
    public static final String APP_WEIXIN_NEW = "/passport/appweixinnew";
    public static final String GET_ACTIVE_INFO = "/payment/getactiveinfo";
    public static final String GET_QUESTION_INFO = "/v8/question/getQuestionInfo";
    public static final String POST_FEEDBACK = "/v4/feedback";
    public static final String NURSING_INFO = "/nursing/info";
    // 精华帖
    public static final String GET_SELECTED = "/v4/selected";
    public static final String USERNOTES = "http://www.beautyapp.example/apps/usernotes";
    public static final String FENBEREX_TAG = "/v4/soyoungtag";

    public static final String ADD_SHENSUBTN = "/v8/posts/shenSuBtn";

    //点赞取消点赞
    public static final String UP_DOWN = "/v4/AddPostFavoritesReply";

    public static final String TEAMJOINUSER = "/teams/TeamJoinUser";
    public static final String TEAMS_DOCTORTRAIN = "/Teams/doctortrain";

    //保存订单
    public static final String SAVE_ORDER = "/SaveOrder";
    //购物车数量
    public static final String SHOP_CART_COUNT = "/shopcart/count";
    //购物车查询
    public static final String SHOP_CART = "/shopcart";
    public static final String SHOP_CART_ADD = "/shopcart/add";
    public static final String SHOP_CART_UPDATE = "/shopcart/update";
    public static final String SHOP_CART_DEL = "/shopcart/del";

    /**
     * Holds the same text, "/payment/getorderinfo", as GET_YUEHUI_ORDERINFO further down. The two
     * names refer to one path but are kept as separate literals.
     */
    public static final String SHOP_CART_ORDER_INFO = "/payment/getorderinfo";
    // 购物车下单
    public static final String SHOP_CART_SAVE_ORDER = "/payment/saveorder";


    public static final String REMARK_ITEM = "/v4/getdistrict";
    public static final String REMARK_HOT_LIST = "/v4/dplist";
    public static final String REMARK_DOR_LIST_D = "/v4/doctordianping";
    public static final String REMARK_HOS_LIST_D = "/v4/hospitaldianping";
    public static final String SEARCH_REMARK = "/v4/searchdianping";

    public static final String EVENT_SIGN = "/v4/eventpub";
    public static final String GET_DOC = "/v4/doctor";
    public static final String GET_HOS = "/v4/hospital";

    // ---根据订单id获取预约信息
    public static final String GET_YUEHUI_ORDERINFO = "/payment/getorderinfo";

    public static final String MY_HONGBAO_LOGIN = "/passport/loginbytoken";
    // 预约
    public static final String GET_YUEHUI_ORDER = "/v4/yhorder";

    public static final String CHECK_SCORE = "/v4/addthreadcheck";
    // 忘记密码
    public static final String REST_PWD = "/v4/forgetpassmobile";
    public static final String DEL_TOPIC = "/v4/delpost";

    // 统计
    public static final String TONGJI = "/tongji";

    // 关注 U->H
    public static final String FOLLOW_U2H = "/v4/addfollowhospital";
    // 关注 U->D
    public static final String FOLLOW_U2D = "/v4/addfollowdoctor";
    // 关注 U->U
    public static final String FOLLOW_U2U = "/v4/userfollowuser";
    public static final String GET_USER = "/v8/Users/user";

    public static final String GET_VERSION = "/v4/version";

    public static final String QUICK_LOGIN = "/quicklogin";
    public static final String APP_WAKE = "/app/appWake";

    public static final String USER_FOLLOW_TOPIC_PRODUCT = "/v8/Topic/UserFollowTopicProduct";

    public static final String GET_REWARD_POST = "/Reward/getRewardPost";
    //核查悬赏状态
    public static final String CHECK_REWARD = "/Reward/checkReward";
    //悬赏详情
    public static final String GET_REWARD_INFO = "/Reward/GetRewardInfo";
    public static final String GET_MAINPAGE = "/appindex";

    public static final String MESSAGE_GET_MESSAGE_RED_CODE = "/message/GetMsgRedCode";//红点
    public static final String CREATE_RECOVER = "/v4/createrecover";//新建手术日记

    /**
     * Non-final, unlike the message constants around it, so its value can be replaced at run time
     * and is not inlined into the classes that use it.
     */
    public static String MESSAGE_FAST_REPLY = "/message/fastreply";//群消息快速回复
    public static final String GET_NOTICE_MSG = "/v8/message/MyNotice";//通知消息
    public static final String GET_PRIVATE_MSG = "/v8/message/listmessage";//私信

    public static final String CONSULT_ADD = "/v8/consult/add";//咨询信息添加
    public static final String CONSULT_GETINFO = "/v8/consult/getinfo";//获取问题
    public static final String CONSULT_GETLAST = "/v8/consult/getlast";//获取我最近提交的问题
    public static final String CONSULT_List = "/v8/consult/list";//问题列表
    public static final String DOCTOR_ANSWER_LIST = "/v8/question/getDoctorList";
    /**
     * This field and every field down to ITEM_MENU_ITEM are non-final statics, unlike
     * ITEM_MENU_SECOND_LIST and the final constants around them. They hold the paths shown only
     * until reassigned, and each access sees the current value.
     */
    public static String ITEM_INDICATIONS_ITEM = "/item/IndicationsItem";
    public static String HOSPITALS_QA = "/hospitals/qa";
    public static String HOSPITALS_HOTCASE = "/hospitals/HotCase";
    public static String HOSPITALS_LIVELIST = "/hospitals/LiveList";
    public static String HOSPITAL_INDEX = "/hospitals/index";
    public static String HOSPITAL_PHOTO = "/hospitals/photo";
    public static String HOSPITALS_PRODUCT = "/hospitals/Product";
    public static String HOSPITALS_SHORTCOMMENT = "/hospitals/ShortComment";
    public static String HOSPITALS_POST = "/hospitals/post";
    public static String HOSPITAL_ALL_DOCTOR = "/hospitals/alldoctors";
    public static String DOCTORS_HOTCASE = "/doctors/hotcase";
    public static String DOCTORS_LIVELIST = "/doctors/liveList";
    public static String DOCTORS_DETAIL = "/doctors/detail";
    public static String DOCTORS_HONOR = "/doctors/honor";
    public static String DOCTORS_INFO = "/doctors/info";
    public static String DOCTORS_LICENSE = "/doctors/license";
    public static String DOCTORS_PRODUCT = "/doctors/product";
    public static String DOCTORS_SHORTCOMMENT = "/doctors/ShortComment";
    public static String GET_SHORT_POSTS_INFO = "/posts/GetShortPostsInfo";
    public static String ITEM_MENU_ITEM = "/item/MenuItem";
    public static final String ITEM_MENU_SECOND_LIST = "/item/IndustrialSecond";
    public static final String ITEM_MENU_BRAND_SECOND_LIST = "/item/BrandSecond";
    public static String ITEM_MYSURGICALCARE = "/Users/UserCareList";
    public static String USER_CAREDETAIL = "/Users/UserCareDetail";
    public static final String FOLLOW_USER_FEEDS = "/Users/FollowUserFeeds";
    public static final String GET_ANROID_PATCH = "/OptimizationRepair/GetAnroidPatch";//patch 通用
    public static final String ADD_COMMENT = "/v8/posts/AddCommentReply";//日记内容评论
    public static final String GET_REWARD_LIST = "/reward/getrewardlist";
    public static final String DOCTOR_QA_LIST = "/v8/doctors/DoctorQalist";//轻问问答
    public static final String GET_USER_AUTO_REPLY = "/users/getUserAutoReply";//获取自动回复列表
    public static final String CREATE_MSG_AUTO_REPLY_INFO = "/users/CreateMsgAutoReplyInfo";//自动回复
    public static final String SET_USER_MSG_AUTO = "/users/SetUserMsgAuto";//修改自动回复
    public static final String ADD_POST = "/v8/posts/AddPostComment";//写帖子接口，评论接口
    public static final String PERSON_POST_V8 = "/personpost";//个人主页
    public static final String GET_MY_DIARY = "/v8/recover/getrecoverfall";// 日记本首页
    public static final String SHOW_RECORD = "/v8/recover/getrecord";// 根据日记ID获取待拆解信息
    public static final String ONLINE_USER = "/v4/lastuser";
    public static final String POSTS_GETANSWERINFO = "/v8/posts/GetAnswerInfo";//获取悬赏详情
    public static final String ADD_GROUP_NEW = "/addgroupnew";//新建日记本
    public static final String APPSTORE = "/v4/appstore";
    public static final String GET_INFO_2_4 = "/v8/Post/PersonPost";// 个人主页2,3,4
    public static final String GET_INFO_5_6 = "/v4/personfansfollow";// 个人主页5,6

    /**
     * Non-final like the earlier groups, so the stored path is sent exactly as this field holds it
     * at the moment it is read.
     */
    public static String PUSH_GET_NOTICE="/push/getnoitce";
    public static final String GET_MY_POST = "/v4/personallpost";// 我的帖子
    public static final String GET_MY_FRIEND = "/v4/listfollowuser";// 我的好友
    public static final String ADDTHREADNEW = "/addthreadnew";// 写日记
    public static final String ADD_SYMPTHOM = "/v4/addusersympthoms";// 更新症状
    public static final String NEW_TOPIC = "/v4/addthread";// 发帖
    public static final String INVITE_MYINVITE = "/invite/myinvite";
    /**
     * Holds the same "/invite/myinvite" path as INVITE_MYINVITE above, as a separate literal.
     */
    public static final String YUEHUI_INFO_MEITAO_URL = "/invite/myinvite";
    /**
     * Absolute, on the same host as H5_CONTACT with "/tmwap" appended, so it needs no host prefix.
     */
    public static final String H5_TOPIC = "http://y.beautyapp.example/tmwap";
    public static final String PUBLIC_MUSEUM_URL = "/categoryhall/public";
    public static final String TOPIC_RULE_URL = "/yuehui/seckillurl";
    /**
     * Absolute, and begins with the same text as M_MAIN, so it is used without a base.
     */
    public static final String NEW_USER_REDWALLET_JUMP = "http://m.beautyapp.example/tmwap1326";
    public static final String MY_INSURANCE = "/insurance/detail";
    public static final String ORDER_SUBMIT = "/payment/SubmitOrder";
    public static final String INSURANCE_ORDERINFO = "/insurance/orderinfo";
    public static final String WORK_DOCTOR_ORDER = "/getdoctororder";
    public static final String WORK_DOCTOR_NEW_ORDER = "/Doctors/GetDoctorOrderNew";
    public static final String WORK_PRODUCT = "/getdoctorproduct";
    public static final String STAGE_TO_PAY = "/payment/StageToPay";
    public static final String STAGE_RE_PAY = "/payment/StageRePay";
    public static final String CHECK_TUAN_ORDER = "/payment/checktuanorder";
    public static final String GET_TUAN_ORDERINFO = "/v8/payment/tuanorderinfo";
    /**
     * Absolute: this is M_MAIN + "/doctor/doctorProduct", the doctor counterpart of HOS_YUYUE_URL
     * for hospitals.
     */
    public static final String DOC_YUYUE_URL = "http://m.beautyapp.example/doctor/doctorProduct";
    public static final String SEARCH_USER = "/search/user";
    public static final String POST_POSTEXPLAIN = "/post/postexplain";
    public static final String POST_POSTQUESTION = "/post/postquestion";
    public static final String CANCLE_ORDER = "/cancelorder";
    public static final String INSURANCE_CHECKORDER = "/insurance/checkorder";
    public static final String WORK_PRODUCT_HOS = "/hospitals/gethospitalproduct";
    public static final String WORK_HOSPITAL_ORDER = "/hospitals/gethospitalorder";
    public static final String WORK_HOSPITAL_NEW_ORDER = "/Hospitals/GetHospitalOrderNew";
    public static final String INSURANCE_URL = "/insurance/index";
    public static final String EVENT_INFO = "/v4/eventinfo";
    public static final String GET_UNREAD = "/v4/unread";

    public static final String ITEM_MENU2LIST = "/item/menu2list";
    public static final String BEAUTY_SHARE = "/v4/beautyshare";
    public static final String GET_LIFE_BEAUT_LIST = "/v8/hospitals/getlifebeautlist";
    // chat聊天记录
    public static final String GET_CHAT_MSG = "/v8/message/msgroom";
    // chat删除聊天记录
    public static final String DEL_MSG = "/message/delmsg";
    public static final String ZONE_POST = "/v4/teampost";
    // 聊天私信搜索 聊天记录列表一些接口
    public static final String SEARCH_USER_URL = "/search/user";
    public static final String GET_MY_HOME = "/v4/getuserinfo";
    public static final String SEARCH_LIVE_URL = "/search/live";
    public static final String APPLYREFUND = "/v8/GroupCashBack/ApplyRefund";
    public static final String GETREFUSEINFO = "/v8/GroupCashBack/GetRefuseInfo";
    public static final String GET_ITEM_MORE_PRO = "/v4/itemproduct";
    public static final String SEND_MSG = "/v8/message/sendmessage";
    public static final String GETINFOBYUID_NEW = "/Getinfobyuidnew";
    public static final String SEND_MOBILE_CODE = "/users/sendmobilecode";
    public static final String CHECK_MOBILE_BINDCODE = "/passport/checkmobilebindcode";
    public static final String LOGIN_MOBILE_NEW = "/passport/loginmobilenew";
    public static final String SEND_REPOTR_NEW = "/tipoff";
    public static final String CHECK_MOBILE_CODE = "/checkmobilecode";
    public static final String REG_BY_PHONE = "/v4/registbymobile";
    public static final String LOGIN_NEW = "/passport/apploginnew";
    public static final String TEAM_INDEX_NEW = "/teams/teamindexnew";
    public static final String TOOL_STRACE = "/v4/addtoolstrace";
    public static final String GET_FOLLOW_PRODUCT = "/v4/GetFollowProduct";
    public static final String DIARY_HOS_LIST_NEW = "/v8/hospitals/list";
    public static final String DIARY_DOC_LIST_NEW = "/v8/doctors/doctorlist";
    public static final String ZONE_TEAM_LIST="/v4/teamlist";//圈子列表
    public static final String CITY_SEARCH="/search/city";
    public static final String GET_EVENT="/v4/eventlist";
    /**
     * Ends in "doctor_id=", the same pattern as H5_HOS, so a doctor id of 3 gives
     * "/doctor/info?doctor_id=3".
     */
    public static final String H5_DOC="/doctor/info?doctor_id=";//h5医生
    public static final String CLASSPAGE_FIRST="/iconIndex/firstClassPage"; //首页分类
    public static final String CLASSPAGE_SECOND="/iconIndex/secondClassPage";//二级分类
    public static final String ITEM_EFFICACYRELATEDLIST="/Item/efficacyRelatedList";
    public static final String ADD_USER_ADDRESS_INFO="/users/adduseraddressinfo";
    public static final String UPDATE_USER_ADDRESS_INFO="/users/updateuseraddressinfo";
    public static final String USERS_GETLEVELINFO="/Users/getlevelinfo";
    public static final String GET_SYMPTHOMSPOST="/v4/sympthomspost";
    public static final String USERS_CHANGE_USERAVATAR="/Users/changeUserAvatar";
    public static final String ITEM_ITEMPOPUP="/item/ItemPopup";
    /**
     * Non-final, together with DOCTOR_SEARCH on the next line, so both can be reassigned while the
     * app runs.
     */
    public static String ADD_USEREXPERITEM= "/Users/AddUserExperItem";
    public static String DOCTOR_SEARCH="/post/doctor";
    public static final String AWARD_ADDRESS = "/activity/award_address";
    public static final String NOTICE_SWITCH = "/activity/noticeswitch";
    public static final String SIGN_IN = "/activity/sign_in";
    public static final String SIGN_IN_INFO = "/activity/sign_in_info";
    public static final String SIGN_IN_RED_PACKET = "/activity/sign_in_cash_red_packet";
    // 星美商城首页
    public static final String X_Y_MONEY_SHOP = "/xymoneyshop/index";
    // X币商城获取商品数据
    public static final String X_Y_MONEY_SHOP_GET_LIST = "/xymoneyshop/getlist";
    // 幸运抽奖抽奖
    public static final String X_Y_MONEY_SHOP_LUCK = "/xymoneyshop/luck";
    // 获得优惠券
    public static final String X_Y_MONEY_SHOP_PAY_COUPON = "/xymoneyshop/paycoupon";
    // 兑换券
    public static final String X_Y_MONEY_SHOP_EXCHANGE_COUPON = "/xymoneyshop/exchangeCoupon";
    /**
     * Non-final. It sits under "/Users/" beside ADD_USEREXPERITEM, which is also non-final.
     */
    public static String FILTER_USER_EXPERITEM = "/Users/FilterUserExperItem";
    // X币商城领取奖品
    public static final String XYMONEYSHOP_ADDRESS = "/xymoneyshop/address";
    /**
     * Also non-final. GET_WEI_KUAN earlier holds "/hospitals/getweikuancode", which differs from
     * this value only in letter case. Under the URL standard the two are distinct paths, and
     * string comparison treats them as different too.
     */
    public static String GET_WEI_KUAN_CODE = "/hospitals/getWeiKuanCode";
    public static final String SHANHUI_SHOWORDER = "/Shanhui/ShowOrder";

    public static final String ABOUTPRODUCT = "/item/aboutproduct";
    public static final String INTRODUCT_USERCARD = "/introduct/usercard";

    public static final String ITEM_COMPAREITEM_3 = "/item/CompareProductItem";
    public static final String ITEM_COMPAREITEM = "/item/compareitem";
    /**
     * Not the same as ITEM_MENU2LIST ("/item/menu2list"). This one sits under "/items/" with a
     * different last segment, so the similar names point to different paths.
     */
    public static final String MENU2LIST = "/items/GetMenu1Menu2List";
    public static final String ITEM_SUITABLEITEM = "/item/suitableitem";
    public static final String SEARCH_PROJECT = "/items/getItemIndex";
    public static final String HOMEITEMLIST = "/item/homeitemlist";

    /**
     * Bare API host with a scheme, no trailing slash and no version. SERVER_WIHT_V4 and
     * SERVER_WITH_V8 below are this text with "/v4" or "/v8" appended, written as their own
     * literals.
     */
    public static final String SERVER = "https://api.beautyapp.example";
    /**
     * Holds only the version segment "/v4", not an endpoint. SERVER + SERVER_URL equals
     * SERVER_WIHT_V4. A path that already starts with "/v4" would repeat the segment if joined
     * after it.
     */
    public static final String SERVER_URL = "/v4";

    //搜索相关接口
    public static final String SEARCH_ALL_USER_MORE_URL = "/search/suser_search2";
    public static final String SEARCH_ALL_POST_MORE_URL = "/search/spost_search2";
    public static final String SEARCH_ALL_ITEM_MORE_URL = "/search/sitem_search2";
    /**
     * Ends in "/content/", so the search text is added as a trailing path segment: appending
     * "nose" gives "/search/sitem_search2/type/prj/content/nose". Text containing '/' or spaces
     * needs percent-encoding to stay a single segment.
     */
    public static final String SEARCH_ALL_PROJECT_MORE_URL = "/search/sitem_search2/type/prj/content/";
    public static final String SEARCH_TAG = "/v4/searchtag";
    public static final String SEARCH_DOC = "/v4/searchdoctor";
    public static final String SEARCH_HOS = "/v4/searchhospital";
    public static final String SEARCH_DOC_NEW = "/v4/searchdoctornew";
    public static final String SEARCH_HOS_NEW = "/v4/searchhospitalnew";
    /**
     * Ends in a bare '?', so the appended query starts directly after it with no leading '&';
     * "a=1&b=2" gives "/diagnosis/getinfo?a=1&b=2".
     */
    public static final String DIAGNOSIS_GETINFO = "/diagnosis/getinfo?";
    public static final String TEAMS_LISTKEPU = "/Teams/listkepu";
    public static final String TEAMS_LISTKEPUBYTAG = "/Teams/listkepubytag";
    public static final String TEAMS_GETPGCLIST = "/Teams/GetPgcList";
    //直播相关接口
    public static final String LIVE_FOLLOW = "/live/follow";
    public static final String LIVE_GIVEO2 = "/live/gongyang";
    public static final String LIVE_NO_O2 = "/live/nousergongyang";
    public static final String LIVE_ADDCOMMENT = "/live/addcomment";
    public static final String LIVE_INFO = "/live/getliveinfo";
    public static final String LIVE_END = "/live/liveendhome";
    public static final String LIVE_VERIFY = "/live/verify";
    public static final String LIVE_OPEN = "/live/open";
    public static final String LIVE_UPDATE_STATUS = "/live/updatelivestatus";
    public static final String LIVE_STOP = "/live/stoplive";
    public static final String COMMENT_LIST = "/live/commentlist";
    public static final String LIVE_SHARE = "/live/shareroom";
    // 客服相关
    public static final String KEFU_ONLINELIST = "/kefu/onlinelist";
    public static final String KEFU_TRANSFER = "/kefu/transfer";
    public static final String KEFU_STATUS = "/kefu/changestatus";
    public static final String KEFU_STOP_DIALOG = "/kefu/stopdialog";
    public static final String SEARCH_PRODUCT_URL = "/search/product-new";
    /**
     * SEARCH_PRODUCT_URL above ("/search/product-new") and this value are different paths despite
     * their similar names.
     */
    public static final String SEARCH_PRODUCT = "/search/SearchProduct";
    public static final String DOCTORS_INTERVIEW = "/doctors/Interview";
    public static final String GET_USER_INFO_BYMSG = "/users/GetUserInfoByMsg";
    public static final String PRODUCT_GETYUYUECOUPON = "/product/getyuyuecoupon";
    public static final String PRODUCT_INFO_WEB = "/product/getpartinfo";
    /**
     * Holds the same "/product/getpartinfo" path as PRODUCT_INFO_WEB on the line above.
     */
    public static final String PRODUCT_GETPARTINFO = "/product/getpartinfo";
    public static final String PRODUCT_GETGROUPINFO = "/product/getGroupInfo";
    public static final String PRODUCT_COMMON = "/Product/AddComment";
    public static final String PROJ_CHEATS = "/itemstage";
    public static final String PROJECT_CATE = "/v4/itemlist";
    // 产品关注
    public static final String USER_PRODUCT_FOLLOW = "/product/userFollowProduct";

    public static final String PRODUCT_COMMON_VIEW = "/product/commentview";


    public static final String DOCTORSAY_GETREWARD ="/doctorsay/getRewardList";

    public static final String SHOW_SYMPTHOM = "/v4/showrecoversymptoms";//老接口查看症状

    public static final String ADD_DRAW_CASH_APPLY = "/account/adddrawcashapply";
    public static final String ADD_DRAW_CASH_APPLY_NO = "/account/AddDrawCashApply4NoAccount";
    public static final String APPEND_COMPLAINTS = "/v8/complaints/append";
    public static final String BAN_MSG = "/v4/msgdeny";
    public static final String BEAUTY_ALL = "/v4/post";
    public static final String BEAUTY_NEWCONTENT = "/v8/posts/GetPostInfo";
    /**
     * BRAND_DETAIL ends with "brand_id=", while BRAND_DETAIL_ISPK below stops at '?' and leaves
     * every parameter to the appended text. Both target the same path. ITEMPRODUCT_DETAIL with
     * ITEMPRODUCT_DETAIL_ISPK, and ITEM_DETAIL with ITEM_DETAIL_ISPK, form the same kind of pair.
     */
    public static final String BRAND_DETAIL = "/brand/detail/GetBrandInfo?brand_id=";
    public static final String BRAND_DETAIL_ISPK = "/brand/detail/GetBrandInfo?";
    public static final String CANCLE_COMPLAINTS = "/v8/complaints/cancel";
    public static final String CHANGE_STATE = "/v4/editpoststatus";
    public static final String CHECKSHORDER_SHANHUI = "/Shanhui/CheckShOrder";
    public static final String CHECK_ORDER_BALANCE_PAYMENT = "/payment/checkorderbalancepayment";
    public static final String COMPLAINTS_DETAIL = "/v8/complaints/details";
    public static final String DEL_MY_COMMENT = "/v4/delcomment";
    public static final String DEL_REPLY = "/v4/delpostreply";
    public static final String DOCTOR_SAY_LIST_URL = "/doctorsay/DoctorsayList";
    public static final String DOCTOR_SAY_TAG = "/doctorsay/gettagList";
    public static final String DOCTOR_SAY_URL = "/doctorsay/index";
    /**
     * Non-final amid final neighbours, so this path can be replaced at run time.
     */
    public static String DRT_URL = "/passport/howtobegeek";
    public static final String EDIT_DIARY_CONTENT = "/v4/addrecoverInfo";
    public static final String GET_ACCOUNT_DETAIL_LIST = "/account/getaccountdetailList";
    public static final String GET_ACCOUNT_INFO = "/account/getaccountinfo";
    public static final String GET_CALLBACK_ORDER = "/yhcallback/sys/2";
    public static final String GET_COMMIT_ORDER = "/payment/checkorder";
    public static final String GET_DIARY_PHOTO_LIST = "/v8/posts/GetsGroupPhotoInfo";
    public static final String GET_MENU_LIVE_LIST = "/live/GetMenuLiveList";
    public static final String GET_SCORE = "/account/getscore";
    public static final String GET_SCORE_DETAIL_LIST = "/account/getscoredetailList";
    public static final String GET_SHANHUI_ORDERINFO = "/Shanhui/GetShanhuiOrderInfo";
    /**
     * An absolute URL on the public Weibo API host, not on the app's own servers. It is used as
     * is; putting SERVER or MAIN in front of it would produce a meaningless address.
     */
    public static final String GET_WEIBO_USERINFO = "https://api.weibo.com/2/users/show.json";
    public static final String HOS_FENBEREX_SCORE_EXPLAIN = "http://www.beautyapp.example/p13386934";
    public static final String ICONINDEX_DENTISTITEM = "/v8/iconIndex/dentistItem";
    public static final String ICONINDEX_DENTISTMENU = "/v8/iconIndex/dentistMenu";
    public static final String ITEMPRODUCT_DETAIL_ISPK = "/itemproduct/detail?";
    public static final String ITEM_CITY = "/itemcity";
    /**
     * Ends in "item_id=", so item 8 gives "/item/detail?item_id=8". ITEM_DETAIL_ISPK two lines
     * down ends at '?' instead.
     */
    public static final String ITEM_DETAIL = "/item/detail?item_id=";
    public static final String ITEM_DETAIL_ISPK = "/item/detail?";
    public static final String ITEM_GETCOMPARERESULT = "/item/getcompareresult";
    public static final String LIFE_ITEMCITY = "/v4/itemcity";
    public static final String LIST_MESSAGE_AFTERTIME = "/message/listmessageaftertime";
    public static final String LOGIN_H5 = "/h5/h5login";
    public static final String MORE_WEIXIN_ACCOUNT = "/passport/moreweixinaccount";
    public static final String MY_COMPLAINTS = "/v8/complaints/mycomplaints";
    public static final String MY_LIKE = "/v4/postfavorites";
    public static final String MY_YUYUE = "/v8/yuyue/getuseryuyueList";
    public static final String NORMAL_BANG_DAN = "/bangdan/normalbangdan";
    public static final String NOTICE_POST = "/v4/noticepost";
    public static final String PRODUCT_INFO = "/product/info";
    public static final String PRODUCT_PRODUCTGROUP = "/product/productgroup";
    public static final String PRODUCT_SHORT_COMMENT = "/product/ProductShortPostsList";
    public static final String PROJECT_DETAIL = "/v4/iteminfo";
    public static final String PROJECT_HOME = "/item/home";
    public static final String PROJECT_MAIN = "/v4/itemindex";
    public static final String PROJECT_URL = "/shop";
    public static final String QR_CODE = "/v8/Misc/qrcode";
    public static final String QUESTION_ADOPT = "/v8/question/Adopt";
    public static final String QUICK_REPLY = "/kefu/quickreply";
    public static final String REGISTER = "/passport/appreg";
    public static final String RESET_HX_PASS = "/passport/resethxpass";
    public static final String RESET_NOTICE_NUM = "/message/updatenotice";
    public static final String SAME_CITY = "/position/SameCity";
    public static final String SAVE_COMPLAINTS = "/v8/complaints/save";
    public static final String SCORE_LIST = "/v4/personmoneylognew";
    public static final String SEARCH_DIARY_URL = "/search/diary";
    public static final String SEARCH_DOC_URL = "/search/doctor";
    public static final String SEARCH_HOS_URL = "/search/hospital";
    public static final String SEARCH_LIST = "/itemnewlist";
    public static final String SEARCH_QA_URL = "/search/question";
    public static final String SEARCH_RESULT_URL = "/search/result-new";
    public static final String SEARCH_SUGGEST_URL = "/search/suggestion";
    public static final String SEARCH_TAB_URL = "/search/tab";
    public static final String SEARCH_TAG_URL = "/search/tag-cloud";
    public static final String SEARCH_TITLE = "/v8/search/post";
    public static final String SEARCH_VIDEO_URL = "/search/video";
    public static final String SEARCH_WIKI_URL = "/search/wiki";
    public static final String SELECT_OPTIONS = "/v8/consult/selectOptions";
    public static final String SEND_REPORT = "/v4/report";
    /**
     * Holds only the "/v8" segment. SERVER + SERVER_V8 gives the same text as SERVER_WITH_V8.
     */
    public static final String SERVER_V8 = "/v8";
    /**
     * Same text as SERVER + SERVER_URL, but as a separate literal, so it does not follow edits to
     * SERVER.
     */
    public static final String SERVER_WIHT_V4 = "https://api.beautyapp.example/v4";
    public static final String SERVER_WITH_V8 = "https://api.beautyapp.example/v8";
    public static final String SHANHUI_SAVEORDER = "/Shanhui/SaveOrder";
    public static final String SHOPCArt_ADDCOLLECT = "/v8/shopcart/addcollect";
    /**
     * Same value as GET_COMMIT_ORDER above, "/payment/checkorder". The two names refer to one
     * path.
     */
    public static final String SHOP_CART_ADD_ORDER = "/payment/checkorder";
    public static final String SHOP_CART_COMMIT = "/payment/getwishlistinfo";
    public static final String SHOWONE_COMPLAINTS = "/v8/complaints/showone";
    public static final String SUBMIT_USER_INVITE_CODE = "/passport/SubmitUserInvitecode";
    public static final String SURGICALCARE = "/item/surgicalcare";
    public static final String TEAM_INDEX = "/teams/NewTeamIndex";
    public static final String TUAN_LIST_URL = "/tuan/list";
    public static final String WEB_FREE_INQUIRY = "/topic/20180612";
    public static final String YUEHUI_CONTENT = "/v4/yuehuiinfo";
    public static final String YUEHUI_FILTER = "/v8/filters";
    public static final String YUEHUI_HOME = "/v4/yuehui";
    public static final String YUEHUI_MAIN = "/product/getyuehuihomenew";
    public static final String YUEHUI_MEITAOHOME = "/v8/meitao/home";
    public static final String YUEHUI_SHOP = "/v8/shop";
    public static final String YUEHUI_SHOP_TAG = "/v4/product/getyuehuitagproduct";
    /**
     * Absolute and on https. M_MAIN uses http, so this is not M_MAIN followed by a path, even
     * though the host name matches.
     */
    public static final String YUEHUI_TWO_HANGUO_WEB_URL = "https://m.beautyapp.example/tmwap4403";
    public static final String YUYUE_DETAIL = "/v8/yuyue/getYuyueInfo";
    public static final String ZONE_ACTIVITY = "/team/activity";
    public static final String ZONE_ADD_TEAMHOT = "/v4/teamuserjoin";
    public static final String ZONE_ASK = "/teams/answerslist";
    public static final String ZONE_DOC = "/team/circle";
    public static final String ZONE_JOIN_SINGLE = "/v4/useraddteam";
    public static final String ZONE_PROJECT = "/teams/projectslist";
    public static final String ZONE_TEAMHOT = "/v4/teamhot";
    /**
     * Differs from ZONE_TEAM_LIST ("/v4/teamlist") in both segments and case, so these similarly
     * named fields point to different paths.
     */
    public static final String ZONE_TEAMLIST = "/Team/TeamList";
}
