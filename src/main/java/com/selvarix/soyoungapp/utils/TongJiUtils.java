/*
 * Holds string keys for statistics events, grouped by the prefix of the screen or feature they
 * belong to, such as home, My, goods, search, pay and circle, plus three static postTongji
 * overloads. Each overload wraps a key and any extra fields in a new TongjiRequest and hands it to
 * RequestDispatcher.send. No member of the class reads the constants, so their only link to the
 * overloads is the String key parameter, and any string, constant or not, can be posted. Every
 * request gets an anonymous callback with an empty onResponse, so neither results nor errors reach
 * the caller. All members are static and there is no mutable state, so no call order is needed.
 */
package com.selvarix.soyoungapp.utils;

import com.selvarix.soyoungapp.request.TongjiRequest;
import com.selvarix.soyoungapp.request.response.ApiResponse;
import com.selvarix.soyoungapp.request.response.RequestDispatcher;

/**
 * Every field is a static final String with a literal value, which makes it a compile-time
 * constant that Java inlines into calling classes. Changing a value therefore takes effect in a
 * caller only after that caller is recompiled.
 */
public class TongJiUtils {
    /**
     * Keys are case sensitive and mix naming styles, so two keys that differ only in case or
     * separator are different strings when sent.
     */
    public static final String HOME_LOCATION = "home.location";//首页定位点击统计
    public static final String HOME_MAINNAVIGATION3_SCREENING = "home.Mainnavigation3.screening";//瑞绘上角筛选点击统计
    /**
     * This holds the same string as HOME_HOTWORDS_SEARCH below, "home.Hotwordsearch", so an event
     * posted through either constant carries an identical id.
     */
    public static final String HOTWORDSEARCH = "home.Hotwordsearch";//动态热词搜索确定统计
    public static final String HOME_MAINNAVIGATION4_SCREENING = "home.Mainnavigation4.screening";//个人页右上角分享点击统计
    /**
     * The value sent ends in ".tab", and the next constant follows the same pattern with the
     * number 6.
     */
    public static final String HOME_MAINNAVIGATION5_SCREENING = "home.Mainnavigation5.tab";
    public static final String HOME_MAINNAVIGATION6_SCREENING = "home.Mainnavigation6.tab";
    public static final String HOME_ATTENTIONBUTTON = "home.attentionbutton";//关注点赞收藏按钮点击统计码

    public static final String HOME_HOTWORDS_SEARCH = "home.Hotwordsearch";
    /**
     * HOME_HOTWORDS_CLICK and HOME_HOTWORDSCLICK both hold "home.HotwordsClick"; either name
     * produces the same id.
     */
    public static final String HOME_HOTWORDS_CLICK = "home.HotwordsClick";
    public static final String HOME_HOTWORDSCLICK = "home.HotwordsClick";
    public static final String HOME_SEARCH = "home.search";
    public static final String HOME_SEARCH_DEFAULT = "home.defaultsearch";
    public static final String HOME_LIKE = "home.like";
    /**
     * 首页项目定位
     */
    public static final String HOME_PROJECT_LOCATION = "home.project.location";
    /**
     * Keys nest by appending dot segments: "home.project" followed by ".brand.feed" gives this
     * value, alongside "home.project.location" above.
     */
    public static final String HOME_PROJECT_BRAND_FEED = "home.project.brand.feed";
    /**
     * The "float." keys sit outside the home group even though they are declared here.
     */
    public static final String FLOAT_RED = "float.redenvelope";
    public static final String FLOAT_SIGN = "float.sign";
    /**
     * 启动页
     */
    public static final String START_CLICKSCREEN = "start.ClickScreen";

    /**
     * START_CLICKSCREEN and START_SHOWSCREEN differ only in the verb after the "start." prefix, so
     * one page produces two distinct ids.
     */
    public static final String START_SHOWSCREEN = "start.ShowScreen";

    /**
     * 基本信息
     */
    public static final String MY_PERSONALINFO = "My.personalinfo";
    /**
     * This group uses a capital "My." prefix; lowercase "my_" and "my:" spellings appear further
     * down and are separate strings.
     */
    public static final String MY_QUALIFICATION = "My.qualification";
    public static final String MY_WITHDRAW = "My.withdraw";
    public static final String MY_CREDIT = "My.credit";
    public static final String MY_SETTING = "My.setting";//设置按钮
    public static final String MY_COLLENT = "My.collent";//收藏
    public static final String MY_INTEGAL = "My.integal";//健康币
    public static final String MY_GRADE = "My.grade";//我的等级
    public static final String MY_TASK = "My.task";
    /**
     * Task keys nest one level under "My.task", e.g. "My.task" + ".sign" gives "My.task.sign".
     */
    public static final String MY_TASK_SIGN = "My.task.sign";
    public static final String MY_TASK_FRIENDS = "My.task.friends";
    public static final String MY_TASK_EXPERIENCE = "My.task.experience";
    public static final String MY_TASK_LEVEL = "My.task.level";
    public static final String MY_TASK_INTEGAL = "My.task.integal";
    public static final String MY_TASK_INTEGALMALL = "My.task.integalmall";
    /**
     * This element also exists in the dotted form above; "My.task.integalmall" and
     * "my_task:integalmall" are two different ids, so switching between the constants changes what
     * is recorded.
     */
    public static final String MY_TASK_INTEGALMALL_1 = "my_task:integalmall";
    public static final String MY_TASK_INTEGALINSTRUCTIONS = "My.task.integalInstructions";
    /**
     * Same pairing as the integalmall constants: a dotted "My.task." form and a "my_task:" colon
     * form of one element.
     */
    public static final String MY_TASK_INTEGALINSTRUCTIONS_1 = "my_task:integalInstructions";
    public static final String MY_LEVEL = "My.level";
    public static final String MY_LEVEL_PRIVILEGE = "My.level.privilege";
    /**
     * The level keys extend "My.level" by one segment each, for the open-all, close and go
     * elements.
     */
    public static final String MY_LEVEL_OPENALL = "My.level.openAll";
    public static final String MY_LEVEL_CLOSE = "My.level.close";
    public static final String MY_LEVEL_GO = "My.level.go";
    public static final String MY_TRACE = "My.trace";
    public static final String MY_MESSAGES = "My.messages";//消息
    public static final String MY_REDENVELOPE = "My.redenvelope";//红包

    public static final String MY_NEWS = "My.news";
    public static final String MY_NOTICE = "My.notice";   // 通知

    public static final String MY_ORDER = "My.order";//订单
    public static final String MY_TOOL = "My.tool";
    /**
     * The name says MSG but the value sits under "My.messages", one segment deeper than
     * MY_MESSAGES.
     */
    public static final String MSG_DEL = "My.messages.delete";
    /**
     * The value begins with "chart." rather than "My."; the same "chart." prefix is used by the
     * other cart constants, such as MY_COLLECT_GOODS_CART, GOODS_DOCTOR_CART and
     * GOODS_BEAUTY_CART.
     */
    public static final String MY_CART = "chart.My";

    public static final String MY_SCAN = "My.scan";

    /**
     * Scan keys extend "My.scan" with ".success" and ".popup"; MY_SCAN_POPUP_NEW below uses
     * underscores instead and is a separate id.
     */
    public static final String MY_SCAN_SUCCESS = "My.scan.success";
    public static final String MY_SCAN_POPUP = "My.scan.popup";
    public static final String MY_SCAN_POPUP_NEW = "my_scan_popup";
    public static final String MY_PERSONAL = "My.personal";// 个人id
    /**
     * The footprint element has two spellings, "my_footprint" and "my:footprint" on the next line,
     * and each is a distinct key.
     */
    public static final String MY_FOOTPRINT = "my_footprint";
    public static final String MY_FOOTPRINT_2 = "my:footprint";
    public static final String MY_TASK_GO = "My.task.go";
    /**
     * Although named under MY_TASK, this value and the next use the "integal_detail:" colon
     * prefix, not "My.task.".
     */
    public static final String MY_TASK_INTEGALTOP_1 = "integal_detail:top_integal";
    public static final String INTEGAL_DETAIL_BOTTOM_INTEGAL = "integal_detail:bottom_integal";
    /**
     * These two keep the dotted "My.task." form for the bottom and top integal elements, parallel
     * to the colon forms just above.
     */
    public static final String MY_TASK_INTEGALBOT = "My.task.integalbot";
    public static final String MY_TASK_INTEGALTOP = "My.task.integaltop";
    /**
     * Built from the "chart.My" value of MY_CART with ".collect.goods" appended.
     */
    public static final String MY_COLLECT_GOODS_CART = "chart.My.collect.goods";//我的收藏商品加入购物车按钮
    /**
     * 维度相关
     */
    public static final String SINGLE_DIARY_DIARY = "diary.singledDiary";
    /**
     * The colon form "pictorial:create" differs from PICTORIAL_CREATE further down, which holds
     * "pictorial.create"; the same split applies to the share keys.
     */
    public static final String PICTORIAL_CREATE_NEW = "pictorial:create";
    /**
     * The "product_info:" keys use a colon after the page and one element name, unlike the dotted
     * goodsDetail keys that name similar elements.
     */
    public static final String PRODUCT_INFO_RELATED_DIARY = "product_info:related_diary";
    public static final String PRODUCT_INFO_LETTER = "product_info:letter";
    public static final String PRODUCT_INFO_DRAWBACK = "product_info:drawback";
    public static final String PRODUCT_INFO_INSURANCE = "product_info:insurance";
    public static final String PRODUCT_INFO_STAGE = "product_info:stage";
    public static final String PRODUCT_INFO_DIARY_CASH_BACK = "product_info:diary_cash_back";
    public static final String PRODUCT_INFO_COLLECTION = "product_info:collection";
    public static final String PRODUCT_INFO_DOCTOR = "product_info:doctor";
    public static final String PICTORIAL_SHARE_NEW = "pictorial:share";
    /**
     * Expert keys are numbered 1 and 2 for attention and image; the number is part of the string.
     */
    public static final String EXPERT_GROUPATTENTION1 = "expert.groupattention1";
    public static final String EXPERT_GROUPATTENTION2 = "expert.groupattention2";
    public static final String EXPERT_GROUPIMAGE1 = "expert.groupimage1";
    public static final String EXPERT_GROUPIMAGE2 = "expert.groupimage2";
    /**
     * Each takePhoto target has a plain key and a ".mirror" variant formed by appending that
     * segment.
     */
    public static final String TAKEPHOTO_MIRROR = "takePhoto.mirror";
    public static final String TAKEPHOTO_NEWDAIRY = "takePhoto.newdairy";
    public static final String TAKEPHOTO_NEWDAIRY_MIRROR = "takePhoto.newdairy.mirror";
    public static final String TAKEPHOTO_NEWQUESTION = "takePhoto.newquestion";
    public static final String TAKEPHOTO_NEWQUESTION_MIRROR = "takePhoto.newquestion.mirror";
    public static final String TAKEPHOTO_NEWRELEASE = "takePhoto.newrelease";
    public static final String TAKEPHOTO_NEWRELEASE_MIRROR = "takePhoto.newrelease.mirror";
    /**
     * Push keys all start with "push."; PUSH on its own holds the bare "push" with no dot.
     */
    public static final String PUSH_DIARY = "push.diary";
    public static final String PUSH_GOODS = "push.goods";
    public static final String PUSH_SPEC = "push.spec";
    public static final String PUSH_URL = "push.url";
    public static final String PUSH_CONTENT = "push.content";
    public static final String PUSH_PERSONALHOME = "push.personalhome";
    public static final String PUSH_NOTICE = "push.notice";
    public static final String PUSH_LETTERCHAT = "push.letterchat";
    public static final String PUSH_LETTER = "push.letter";
    public static final String PUSH_REPLY = "push.reply";
    public static final String PUSH = "push";
    /**
     * Holds the same "takePhoto.newdairy" as TAKEPHOTO_NEWDAIRY, so the two names send one id.
     */
    public static final String TAKE_PHOTO_NEWDIARY = "takePhoto.newdairy";
    public static final String TAKE_PHOTO_DOCTORCICLE = "takePhoto.doctorcircle";

    /**
     * "diary.belongDiary" is distinct from the numbered DIARY_BELONGDIARY1 to 3 below and from
     * CONTENT_BELONGDIARY, which uses the "content." prefix.
     */
    public static final String DIARY_BELONGDIARY = "diary.belongDiary";
    public static final String DIARY_DIARY = "diary.diary";
    public static final String CONTENT_BELONGDIARY = "content.belongDiary";
    /**
     * Doctor keys share the "doctor." prefix; DOCTORSAY_POST_TAB below switches to the colon form
     * "doctorsay:post_tab".
     */
    public static final String DOCTOR_ORDER = "doctor.order";
    public static final String DOCTOR_PHONE = "doctor.phone";
    public static final String DOCTOR_MESSAGES = "doctor.messages";
    public static final String DOCTOR_VERIFICATION = "doctor.verification";
    public static final String DOCTOR_PRODUCT = "doctor.product";
    public static final String DOCTOR_SEARCH = "doctor.search";
    public static final String DOCTORSAY_POST_TAB = "doctorsay:post_tab";
    /**
     * The value sits under "goodsDetail." even though the next hospital key uses "hospital.".
     */
    public static final String HOSPITAL = "goodsDetail.hospital";
    public static final String HOSPITAL_PHONE = "hospital.phone";
    /**
     * Order detail and order list keys share element names such as diary, pay and reorder, but the
     * page prefix keeps them apart.
     */
    public static final String ORDERDETAIL_DIARY = "orderdetail.diary";
    public static final String ORDERDETAIL_DRAWBACK = "orderdetail.drawback";
    public static final String ORDERDETAIL_LETTER = "orderdetail.letter";
    public static final String ORDERDETAIL_PAY = "orderdetail.pay";

    public static final String ORDERDETAIL_REORDER = "orderdetail.reorder";
    public static final String ORDERDETAIL_SERVICELINE = "orderdetail.serviceline";
    public static final String ORDERDETAIL_PHONE = "orderdetail.phone";
    public static final String ORDERDETAIL_CANCEL = "orderdetail.cancel";

    public static final String ORDERLIST_DIARY = "orderlist.diary";
    public static final String ORDERLIST_PAY = "orderlist.pay";
    public static final String ORDERLIST_REORDER = "orderlist.reorder";

    /**
     * The orderFill prefix is camel case, so "orderfill.number" would not match ORDERFILL_NUMBER.
     */
    public static final String ORDERFILL_BINDCELLPHONE = "orderFill.bindCellphone";
    public static final String ORDERFILL_CHOOSECOUPON = "orderFill.chooseCoupon";
    public static final String ORDERFILL_NUMBER = "orderFill.number";

    /**
     * Cart keys are single segments after "cart." for the nopay, pay, submit and confirm elements.
     */
    public static final String CART_NOPAY = "cart.nopay";

    public static final String CART_PAY = "cart.pay";


    public static final String CART_SUBMIT = "cart.submit";

    public static final String CART_CONFIRM = "cart.confirm";

    /**
     * The trailing digit is part of the key, giving three separate ids next to the unnumbered
     * DIARY_BELONGDIARY.
     */
    public static final String DIARY_BELONGDIARY1 = "diary.belongDiary1";
    public static final String DIARY_BELONGDIARY2 = "diary.belongDiary2";
    public static final String DIARY_BELONGDIARY3 = "diary.belongDiary3";
    public static final String DIARY_CEILINGBELONG_GOODS = "diary.ceilingbelongGoods";
    /**
     * Extends the value of DIARY_CEILINGBELONG_GOODS by ".calibration".
     */
    public static final String DIARY_CEILONGBE_LONG_GOODS_CALIBRATION = "diary.ceilingbelongGoods.calibration";
    /**
     * goodsDetail keys name the drawback, insurance, stage, cashback, collection and doctor
     * elements that the "product_info:" keys above also name, each in its own format.
     */
    public static final String GOODSDETAIL_DRAWBACK = "goodsDetail.drawback";
    public static final String GOODSDETAIL_INSURANCE = "goodsDetail.insurance";
    public static final String GOODSDETAIL_STAGE = "goodsDetail.stage";
    public static final String GOODSDETAIL_CASHBACK = "goodsDetail.cashback";
    public static final String GOODSDETAIL_COLLECTION = "goodsDetail.collection";
    public static final String GOODSDETAIL_DOCTOR = "goodsDetail.doctor";
    public static final String GOODS_DETAILS_EVALUATE_ALL = "goodsDetail.evaluateall";
    /**
     * SIXIN and GOODS_DETAIL_SIXIN both hold "goodsDetail.sixin".
     */
    public static final String SIXIN = "goodsDetail.sixin";
    public static final String TELEPHONE = "goodsDetail.telephone";
    /**
     * 搜索相关
     */
    public static final String SEARCH_GOODS = "search.goods";
    /**
     * Search keys nest a result list under its tab, e.g. "search.goods" + ".goodslist".
     */
    public static final String SEARCH_GOODS_GOODSLIST = "search.goods.goodslist";
    public static final String SEARCH_DOCTOR = "search.doctor";
    public static final String SEARCH_DOCTOR_GOODS = "search.doctor.goods";
    public static final String SEARCH_HOSPITAL = "search.hospital";
    public static final String SEARCH_HOSPITAL_GOODS = "search.hospital.goods";
    /**
     * The diary constants here send "dairy" in their values, so anything matching recorded ids
     * must use that spelling.
     */
    public static final String SEARCH_DIARY = "search.dairy";
    public static final String SEARCH_DIARY_DIARYLIST = "search.dairy.dairylist";
    /**
     * Composite search keys share "search.composite." and then name the target, with ".all"
     * variants for goods and diary.
     */
    public static final String SEARCH_COMPOSITE = "search.composite.search";
    public static final String SEARCH_COMPOSITE_ALL = "search.composite.goods.all";
    public static final String SEARCH_COMPOSITE_DIARY_ALL = "search.composite.dairy.all";
    public static final String SEARCH_COMPOSITE_DIARY = "search.composite.dairy";
    public static final String SEARCH_COMPOSITE_DOCTOR = "search.composite.doctor";
    public static final String SEARCH_COMPOSITE_HOSPITAL = "search.composite.hospital";
    public static final String SEARCH_COMPOSITE_GOODS = "search.composite.goods";
    /**
     * This one uses "search_result:composite_post", a different prefix and separator from the rest
     * of the group.
     */
    public static final String SEARCH_COMPOSITE_POST = "search_result:composite_post";
    public static final String SEARCH_CANON = "search.canon";
    /**
     * 维度住筛选
     */
    public static final String FILTER_FILTER = "filter.filter";
    public static final String FILTER_FILTER_CASE = "filter.filter.case";
    public static final String FILTER_FILTER_BRAND = "filter.filter.brand";
    public static final String FILTER_FILTER_WELFARE_REBATES = "filter.filter.welfare.rebates";
    public static final String FILTER_FILTER_WELFARE_SECKILL = "filter.filter.welfare.seckill";
    public static final String FILTER_FILTER_WELFARE_STAGES = "filter.filter.welfare.stages";
    public static final String FILTER_FILTER_WELFARE_RETAIN = "filter.filter.welfare.retainagedenvelope";
    public static final String FILTER_FILTER_SERVICE_INSURANCE = "filter.filter.service.insurance";
    public static final String FILTER_FILTER_SERVICE_PUBLIC = "filter.filter.service.public";
    /**
     *商品详情
     */
    public static final String GOODS_DETAIL_SIXIN = "goodsDetail.sixin";
    public static final String GOODS_DETAIL_CART = "goodsDetail.cart";
    /**
     * 首页圈子
     */
    public static final String HOME_HOME = "nagv.home";
    /**
     * The bottom navigation keys use the "nagv." prefix followed by the tab name, e.g. "nagv.My"
     * with a capital M.
     */
    public static final String HOME_CIRCLE = "nagv.circle";
    public static final String HOME_GOODS = "nagv.goods";
    public static final String HOME_MY = "nagv.My";
    public static final String HOME_TAKEPHOTO = "nagv.takePhoto";
    /**
     * Circle keys are one segment after "circle."; CIRCLE_ESSENCE holds "circle.science".
     */
    public static final String CIRCLE_HOT = "circle.hot";
    public static final String CIRCLE_NEW = "circle.new";
    public static final String CIRCLE_ESSENCE = "circle.science";
    public static final String CIRCLE_VIEWALL = "circle.viewall";
    public static final String CIRCLE_BOTTOMSLIDE = "circle.bottomslide";
    public static final String GOODSDETAIL_GRADE = "goodsDetail.grade";
    public static final String GOODS_DETAILS_EVALUATE = "goodsDetail.evaluate";
    /**
     * The space in "learn more" is part of the key and is sent as written.
     */
    public static final String GOODS_DETAILS_LEARN_MORE = "goodsDetail.learn more";
    /**
     *红包统计
     */
    public static final String HOME_HONGBAO_OLD = "redenvelope.goshoppingold";
    /**
     * Red envelope keys share "redenvelope." and differ only in the last segment.
     */
    public static final String HOME_HONGBAO_NEW = "redenvelope.goshoppingnew";
    public static final String HOME_HONGBAO_SHARE = "redenvelope.shareapp";
    /**
     * 商品分期
     */
    public static final String PAY_PERIOD = "pay.period";
    /**
     * Pay keys name one payment or insurance option each after "pay.".
     */
    public static final String PAY_WALLET = "pay.wallet";
    public static final String PAY_WEIXINPAY = "pay.weixinPay";
    public static final String PAY_ALIPAY = "pay.alipay";
    public static final String PAY_CREDIT = "pay.credit";
    public static final String PAY_INSURANCE = "pay.insurance";
    public static final String PAY_INSURANCEINFORMATION = "pay.insuranceinformation";
    /**
     * 圈子切换TAB
     */
    public static final String CICLE_DOCTORCICLE = "circle.doctorcircle";
    /**
     * CICLE_DOCTORCICLE and CICLE_VIDEO use the "circle." prefix despite the CICLE spelling in
     * their names.
     */
    public static final String CICLE_VIDEO = "circle.video";

    public static final String CIRCLE_CLICKJUMP = "circle.clickJump";

    public static final String CIRCLE_ACTIVITY = "circle.activity";
    public static final String CIRCLE_QA = "circle.QA";

    /**
     * These keys use the list page as prefix, "hospitallist." or "doctorlist.", then ".goods".
     */
    public static final String MAIN_HOSPITAL_GOODS = "hospitallist.goods";
    public static final String MAIN_DOCTOR_GOODS = "doctorlist.goods";

    /**
     * Deposit, retainage, tab and share are further goodsDetail elements alongside the ones
     * declared above.
     */
    public static final String GOODS_DETAILS_DEPOSIT="goodsDetail.deposit";//定金
    public static final String GOODS_DETAILS_RETAINAGE="goodsDetail.retainage";//尾款
    public static final String GOODS_DETAILS_TAB= "goodsDetail.tab";//点击tab统计
    public static final String GOODS_DETAILS_SHARE="goodsDetail.share";//分享统计点击

    /**
     * 美丽商品 美丽专家3标签
     */
    public static final String GOODS_DOCTOR="click.goods.doctor";
    /**
     * Pairs with GOODS_DOCTOR: "click.goods.doctor" for the item and "chart.goods.doctor" for its
     * cart action.
     */
    public static final String GOODS_DOCTOR_CART="chart.goods.doctor";
    /**
     * Tab keys differ only by the digit 1 to 4.
     */
    public static final String GOODS_DOCTOR_TAB1="goods.doctor.tab1";
    public static final String GOODS_DOCTOR_TAB2="goods.doctor.tab2";
    public static final String GOODS_DOCTOR_TAB3="goods.doctor.tab3";
    public static final String GOODS_DOCTOR_TAB4="goods.doctor.tab4";

    /**
     * 全部 最近 热门搜索
     */

    public static final String GOODS_DEFAULT_SEARCH="goods.defaultsearch";

    /**
     * goods.hot and goods.total each have city, sort and goods elements, making three parallel
     * pairs.
     */
    public static final String GOODS_HOT_CITY ="goods.hot.city";
    public static final String GOODS_SEARCH ="goods.search";

    public static final String GOODS_HOT_SORT = "goods.hot.sort";
    public static final String GOODS_HOTWORDS_CLICK="goods.HotwordsClick";

    public static final String GOODS_HOT_GOODS = "goods.hot.goods";


    public static final String GOODS_TOTAL_CITY = "goods.total.city";

    public static final String GOODS_TOTAL_SORT = "goods.total.sort";

    public static final String GOODS_TOTAL_GOODS = "goods.total.goods";

    /**
     * "goods.hot" is also the prefix of the hot city, sort, goods and HotwordsClick keys above.
     */
    public static final String GOODS_HOT="goods.hot";
    /**
     * 美丽商品
     */
    /**
     * 选择tab
     */
    public static final String GOODS_CHOICE = "click.goods.choice";

    /**
     * 筛选
     */
    public static final String GOODS_CHOICE_TAG_FILTER = "goods.choice.tag.filter";
    /**
     * 筛选，排序
     */
    public static final String GOODS_CHOICE_TAG_SORT = "goods.choice.tag.sort";
    /**
     * 定位，城市
     */
    public static final String GOODS_CHOICE_TAG_LBS = "goods.choice.tag.lbs";
    /**
     * 项目分类
     */
    public static final String GOODS_CHOICE_TAG_PROJECT = "goods.choice.tag.project";
    /**
     * 小图标加入购物车
     */
    public static final String GOODS_CHOICE_CART = "chart.goods.choice";
    /**
     * hot list
     */
    public static final String GOODS_CHOICE_LIST = "goods.choice.list";
    /**
     * hot list
     */
    public static final String GOODS_CHOICE_LIST_ALL = "goods.choice.list.all";

    /**
     * 最受欢迎
     */
    public static final String GOODS_CHOICE_POPULAR = "goods.choice.popular";


    /**
     * 立即购买商品列表
     */
    public static final String GOODS_CHOICE_GOODS = "goods.choice.goods";

    /**
     * 立即购买商品列表规格选项
     */
    public static final String GOODS_CHOICE_SPEC = "goods.choice.spec";

    /**金牌换百*/
    public static final String GOODS_CHOICE_MOREGOODS = "goods.choice.moregoods";

    /**
     * Icon and bottomslide are single-segment extensions of "goods.choice".
     */
    public static final String GOODS_CHOICE_ICON = "goods.choice.icon";
    public static final String GOODS_CHOICE_BOTTOMSLIDE = "goods.choice.bottomslide";

    /**
     * 品质项目1
     */
    public static final String GOODS_CHOICE_PROJECT1_GOODS = "goods.choice.project1.goods";
    /**
     * The three project groups share goods, map, dairy and dairy.load suffixes; project3 has
     * "more" in place of "project2", and only project1 has openAll.
     */
    public static final String GOODS_CHOICE_PROJECT1_MAP = "goods.choice.project1.map";
    public static final String GOODS_CHOICE_PROJECT1_PROJECT2 = "goods.choice.project1.project2";
    public static final String GOODS_CHOICE_PROJECT1_DAIRY = "goods.choice.project1.dairy";
    public static final String GOODS_CHOICE_PROJECT1_DAIRY_LOAD = "goods.choice.project1.dairy.load";
    public static final String GOODS_CHOICE_PROJECT1_OPENALL = "goods.choice.project1.openAll";

    /**
     * 品质项目2
     */
    public static final String GOODS_CHOICE_PROJECT2_GOODS = "goods.choice.project2.goods";
    public static final String GOODS_CHOICE_PROJECT2_MAP = "goods.choice.project2.map";
    public static final String GOODS_CHOICE_PROJECT2_PROJECT2 = "goods.choice.project2.project2";
    public static final String GOODS_CHOICE_PROJECT2_DAIRY = "goods.choice.project2.dairy";
    public static final String GOODS_CHOICE_PROJECT2_DAIRY_LOAD = "goods.choice.project2.dairy.load";

    /**
     * 品质项目3
     */
    public static final String GOODS_CHOICE_PROJECT3_GOODS = "goods.choice.project3.goods";
    public static final String GOODS_CHOICE_PROJECT3_MAP = "goods.choice.project3.map";
    public static final String GOODS_CHOICE_PROJECT3_MORE = "goods.choice.project3.more";
    public static final String GOODS_CHOICE_PROJECT3_DAIRY = "goods.choice.project3.dairy";
    public static final String GOODS_CHOICE_PROJECT3_DAIRY_LOAD = "goods.choice.project3.dairy.load";

    /**
     * 品质项目甄选
     */
    public static final String GOODS_CHOICE_PROJECT_THREE = "goods.choice.project";
    /**
     * Both values are prefixes of longer keys here, e.g. "goods.choice.tag" + ".filter" + ".reset"
     * gives GOODS_CHOICE_TAG_FILTER_RESET.
     */
    public static final String GOODS_CHOICE_TAG_ONE = "goods.choice.tag";

    /**
     * 重置统计
     */
    public static final String GOODS_CHOICE_TAG_FILTER_RESET = "goods.choice.tag.filter.reset";


    /**
     * 提交统计
     */
    public static final String GOODS_CHOICE_TAG_FILTER_SUBMIT = "goods.choice.tag.filter.submit";
    /**
     * 商详效果
     */
    public static final String GOODS_CHOICE_EFFECT_TWO = "goods.choice.effect";
    /**
     *点击HOT字段
     */
    public static final String GOODS_ICONS_CART = "chart.goods.icons";
    /***
     * 详情小图标
     */
    public static final String GOODS_CHOICE_ELEMENT_OPENALL = "goods.choice.element.openAll";
    /**
     * Element keys extend "goods.choice.element"; DAIRY_LOAD adds ".load" to the DAIRY value.
     */
    public static final String GOODS_CHOICE_ELEMENT_ITEM = "goods.choice.element.item";
    public static final String GOODS_CHOICE_ELEMENT_DAIRY = "goods.choice.element.dairy";
    public static final String GOODS_CHOICE_ELEMENT_DAIRY_LOAD = "goods.choice.element.dairy.load";
    public static final String GOODS_CHOICE_ELEMENT_GOOD = "goods.choice.element.good";

    /**
     * Like the doctor pair, the beauty item uses the "click." prefix and its cart action the
     * "chart." prefix.
     */
    public static final String GOODS_BEAUTY = "click.goods.beauty";
    public static final String GOODS_BEAUTY_CART = "chart.goods.beauty";
    /**
     * 美丽商品title 统计
     */
    /*
    刷新统计
     */
    public static final String GOODS_BEAUTY_REFRESH = "goods.beauty.Refresh";
    /**
     * list 第1个图标
     */
    public static final String GOODS_BEAUTY_ICON = "goods.beauty.icon";
    /***
     * 查看详情页
     */
    public static final String GOODS_BEAUTY_ADDCART = "goods.beauty.detailspage.addtocart";
    /**
     * 筛选1
     */
    public static final String GOODS_BEAUTY_SCREEN1 = "goods.beauty.screen1";
    /**
     * 筛选2
     */
    public static final String GOODS_BEAUTY_SCREEN2 = "goods.beauty.screen2";
    /**
     * 筛选3
     */
    public static final String GOODS_BEAUTY_SCREEN3 = "goods.beauty.screen3";
    /**
     * 商详2 状态
     */
    public static final String GOODS_DETAIL_BOTTOMSLIDE = "goods.detail.bottomslide";

    /**
     * 点击
     */
    public static final String GOODS_DETAIL_ADDCART = "goods.detail.addcart";

    /**
     * The three popup keys cover show, click and close and share no page prefix.
     */
    public static final String MAIN_POPUP_SHOW = "popup.show";
    public static final String MAIN_POPUP_CLICK = "popup.click";
    public static final String MAIN_POPUP_CLOSE = "popup.close";

    /**
     * FindProjectPage keys start with a capital F, unlike most other prefixes.
     */
    public static final String FINDPROJECTPAGE_TOPGOODS = "FindProjectPage.topGoods";

    public static final String FINDPROJECTPAGE_CLICKJUMP = "FindProjectPage.clickJump";

    /**
     * The search and non-search ranking keys differ only in the "Search" part of the first
     * segment.
     */
    public static final String TOPICALPROJECTRANKINGSEARCH_MOREGOODS = "topicalProjectRankingSearch.moregoods";

    public static final String TOPICALPROJECTRANKING_MOREGOODS = "topicalProjectRanking.moregoods";

    /**
     * Uses the colon form "item_level_one:location".
     */
    public static final String ITEM_LEVEL_ONE_LOCATION = "item_level_one:location";

    /**
     * 美丽说报告
     */
    public static final String PICTORIAL_CREATE = "pictorial.create";
    /**
     * Dotted form; the colon form "pictorial:share" is PICTORIAL_SHARE_NEW.
     */
    public static final String PICTORIAL_SHARE = "pictorial.share";

    /**
     * 分享商品角标3
     */
    public static final String Facebook = "community.share.facebook";
    /**
     * Share keys are "community.share." followed by the channel name, one constant per channel.
     */
    public static final String WEICHAT_MOMENTS = "community.share.weichat_moments";
    public static final String WEICHAT_FRIENDS = "community.share.weichat_friends";
    public static final String QQ_FRIENDS = "community.share.qq_friends";
    public static final String QQ_ZONE = "community.share.qq_zone";
    public static final String SINA = "community.share.sina";
    public static final String LETTER = "community.share.letter";

    /**
     * The brand key uses the colon form "brand:diary".
     */
    public static final String BRAND_DIARY = "brand:diary";
    /**
     * 圈子 美丽专家
     */
    public static final String CONTENT_DOCTOR_CICLE = "doctor.content.doctorcircle";

    /**
     * 首页关注购物车
     */
    public static final String HOME_ATTENTION = "home.attention";//检测首页关注tab按钮
    /**
     * Live video keys share "livevideo."; apart from the recommen prefix below, each is a complete
     * key.
     */
    public static final String LIVEVIDEO_LIVEINSHARING = "livevideo.liveinsharing";//检测直播中心按钮
    public static final String LIVEVIDEO_LIVEBACKSHARING = "livevideo.livebacksharing";//检测回顾按钮
    public static final String LIVEVIDEO_DIARY = "livevideo.diary";//检测直播小百科按钮
    /**
     * This value ends in a dot and is a prefix: an id must be appended before posting, or the sent
     * key ends with a bare dot.
     */
    public static final String LIVEVIDEO_RECOMMEN_ZHIBOID = "livevideo.recommen.";//检测直播回顾推荐页面的统计"livevideo.recommen.222"
    public static final String LIVEVIDEO_RECOMMENDPRODUCT = "livevideo.recommendproduct";//检测直播推荐商品
    public static final String LIVEVIDEO_RECOMMENDITEM = "livevideo.recommenditem";//检测直播项目
    public static final String LIVEVIDEO_RECOMMENDDOCTOR = "livevideo.recommenddoctor";//检测直播专家
    public static final String LIVEVIDEO_RECOMMENDHOSPITALID = "livevideo.recommendhospitalId";//检测直播推荐医院

    /**
     * A single video key outside the livevideo group.
     */
    public static final String VIDEO_FENBEREX = "video.fenberex";

    /**
     * DOCTORCICLE_TAB_FEED on the next line begins with a dot, so appending it to this value gives
     * "doctorcircle.tab.feed"; posted alone, ".feed" has no page prefix.
     */
    public static final String DOCTORCICLE_tab = "doctorcircle.tab";
    public static final String DOCTORCICLE_TAB_FEED = ".feed";
    /**
     * Despite the DOCTORCICLE name, the value is under "home.classification".
     */
    public static final String DOCTORCICLE_INDEX_TAB = "home.classification.tab";//首页分类
    public static final String DOCTORCICLE_ATTENTION = "doctorcircle.attention";//关注
    public static final String DOCTORCICLE_BANNER_CONTENT = "doctorcircle.banner.content";//banner图统计

    public static final String DOCTORCICLE_RELEASE = "doctorcircle.release";//发圈子

    /**
     * Group-buying keys use the "group." prefix; the matching detail and pay keys below stay under
     * "goodsDetail." and "pay.".
     */
    public static final String GROUP_BANNER="group.banner";//team buying banner图统计

    public static final String GROUP_ACTIVITY_GOODS="group.activity.goods";//当前开团中、往期开团列表点击统计

    public static final String GROUP_GOODS_LIST="group.goodslist";//当前开团中、往期开团列表的商品点击统计

    public static final String GOODS_DETAIL_GROUP_START="goodsDetail.groupstart";//拼团商品详情页点击【开团】统计

    public static final String GOODS_DETAIL_GROUP_JOIN="goodsDetail.groupjoin";//拼团商品详情页点击【超级返现】统计

    public static final String GOODS_DETAIL_GROUP_BOOKING="goodsDetail.groupbooking";//拼团商品详情页点击【拼团】统计

    /**
     * Pay keys for group buying add a third segment, ".share", under the join or start element.
     */
    public static final String PAY_GROUPJOIN_SHARE="pay.groupjoin.share"; //拼团获得超额返回后分享至微信统计

    public static final String PAY_GROUPSTART_SHARE="pay.groupstart.share";//拼团成功后开始分享统计

    public static final String PAY_GOODS_LIST="pay.goodslist"; //拼团商品点击统计

    /**
     * The last key; the methods below take any String, so new keys need no registration beyond a
     * constant.
     */
    public static final String HOME_EXPERT = "home.expert";
    /**
     * Sends only the key: a new TongjiRequest built from tongjiId and a callback goes to
     * RequestDispatcher.send, and nothing is returned. The value is forwarded without a check, so
     * a null or empty key reaches TongjiRequest unchanged.
     */
    public static void postTongji(String tongjiId) {
        // A new anonymous callback is created on every call; it is typed to a String response.
        RequestDispatcher.send(new TongjiRequest(tongjiId, new ApiResponse.ResponseCallback<String>() {

            // The empty body drops the response and any error, so a failed post has no visible
            // effect; code added here would run for every single-key post.
            @Override
            public void onResponse(ApiResponse<String> response) {

            }
        }));
    }

    /**
     * The overloads differ only in the number of parameters, so a call picks one by argument
     * count. Here type and FromItem go to TongjiRequest in that order; since all three are
     * Strings, swapping them still compiles but puts each value in the other slot.
     */
    public static void postTongji(String tongjiId, String type, String FromItem) {
        RequestDispatcher.send(new TongjiRequest(tongjiId, type, FromItem, new ApiResponse.ResponseCallback<String>() {

            // Empty like the single-key callback: the outcome of this three-field request is
            // ignored.
            @Override
            public void onResponse(ApiResponse<String> response) {

            }
        }));
    }

    /**
     * @param key      item:来源  ""
     * @param obj_id   对象id 或"" 或null 跳push页面传递
     * @param key_poup 1 跳转出来，0 直接打开统计 用户注册成功统计跳转
     */
    public static void postTongji(String key, String obj_id, String key_poup, Boolean key_boo) {

        // All four values are forwarded by position without checks; key_boo is a boxed Boolean, so
        // a null argument compiles and is passed on as null.
        RequestDispatcher.send(new TongjiRequest(key, obj_id, key_poup, key_boo, new ApiResponse.ResponseCallback<String>() {

            // The response of the four-field request is dropped in the same way as in the other
            // overloads.
            @Override
            public void onResponse(ApiResponse<String> response) {

            }
        }));
    }
}
