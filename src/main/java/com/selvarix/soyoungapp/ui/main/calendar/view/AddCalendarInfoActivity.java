/*
 * Builds the screen where a user starts a new treatment diary or edits an existing one. The screen
 * shows the user's avatar and nickname, the chosen items as labels, the hospital, doctor and
 * product, and three photo slots. getIntentData picks the mode: a "jsondata" extra means editing,
 * otherwise a new entry. Hospital, doctor, product, photo and cover state lives in shared fields,
 * which EventBus events, activity results and the upload callback all update. Each photo goes from
 * picker to onActivityResult, then to addPic, then to mAddPicListener. The Done button runs
 * checkImgNum, addSecurityVerification, passSecurity, sendData and listenerAddGroup, and ends in
 * finalDo.
 */
package com.selvarix.soyoungapp.ui.main.calendar.view;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.highlight.HighLight;
import com.highlight.position.OnTopPosCallback;
import com.highlight.shape.RectLightShape;
import com.luck.picture.lib.PictureSelector;
import com.fenberex.arouter.Router;
import com.fenberex.common.Constant;
import com.fenberex.common.LoginDataCenterController;
import com.fenberex.common.AppManager;
import com.fenberex.common.data.UserDataSource;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.network.AppBaseUrlConfig;
import com.fenberex.common.statistics.TongJiUtils;
import com.fenberex.common.util.FlagSpUtils;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.albums.AlbumsUtils;
import com.fenberex.common.util.albums.ImageSize;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.sp.SharePGuide;
import com.fenberex.common.util.view.CanClick;
import com.fenberex.common.utils.LogUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.base.BaseActivity;
import com.selvarix.soyoungapp.event.AddCalendarInfoEvent;
import com.selvarix.soyoungapp.event.CalendarCreateEvent;
import com.selvarix.soyoungapp.model.AddGroupModel;
import com.fenberex.component_data.entity.CommonItem;
import com.selvarix.soyoungapp.net.AddGroupNewRequest;
import com.fenberex.component_data.common_api.AddPicRequest;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.fenberex.component_data.entity.DiaryCalendarImgs;
import com.fenberex.component_data.entity.DiaryCalendarModel;
import com.fenberex.component_data.entity.DiaryDoctorInfo;
import com.fenberex.component_data.entity.DiaryHospitalInfo;
import com.fenberex.component_data.entity.ItemMenu;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationPresenter;
import com.selvarix.soyoungapp.utils.AlertDialogUtilImpl;
import com.selvarix.soyoungapp.utils.FenberexPermissionUtils;
import com.selvarix.soyoungapp.utils.PictureJumpUtils;
import com.selvarix.soyoungapp.utils.Tools;
import com.selvarix.soyoungapp.widget.FlowLayout;
import com.fenberex.component_data.widget.TopBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Description:新建日记页面
 */

@SuppressWarnings("unchecked")
@Route(path = "/app/add_calendar_info")
public class AddCalendarInfoActivity extends BaseActivity {

    /**
     * Kept as a field so the guide's click callback can call next() on the same overlay instance
     * that was shown.
     */
    private HighLight highLight;
    /**
     * The one-second timer that triggers showGuide; onDestroy disposes it so the guide cannot try
     * to appear on a screen that is already gone.
     */
    private Disposable mDisposable;

    /**
     * Request codes for picking a photo into a slot: clickImg maps slot 0, 1, 2 to 1, 2, 3, and
     * onActivityResult maps them back to the slot index.
     */
    private static final int IMG_FRONT_CODE = 1;
    private static final int IMG45_CODE = 2;
    private static final int IMG_CE_CODE = 3;

    private static final int IMG_FRONT_EDIT_CODE = 4;
    private static final int IMG45_EDIT_CODE = 5;
    private static final int IMG_CE_EDIT_CODE = 6;

    //搜索医院
    private static final int SEARCH_HOS = 7;
    //搜索医生
    private static final int SEARCH_DOC = 8;
    //点击预览图片
    public static final int SHOW_IMG = 9;
    /**
     * Request code for the product picker, used both by searchOnclickListener and by the listener
     * initData installs on tvProduct; onActivityResult reads docName, hosName, productName,
     * orderId and product_id from its result.
     */
    private static final int SELECT_PRODUCT = 10;
    /**
     * Bound in initView, which must run before getIntentData because that method writes straight
     * into these views.
     */
    private TopBar topBar;
    private FlowLayout items;
    private SyTextView name;
    private SyTextView tvTime;
    private ImageView head;
    private ImageView diary_img1;
    private ImageView diary_img2;
    private ImageView diary_img3;
    private ImageView diary_img1_tip;
    private ImageView diary_img2_tip;
    private ImageView diary_img3_tip;
    RelativeLayout tips_layout;

    private ImageView edit_img_product;
    private ImageView edit_img_doc;
    private ImageView edit_img_hos;
    private SyTextView hos_name;
    private SyTextView doc_name;
    private SyTextView tvProduct;
    private SyTextView get_diary_pay_tv;
    /**
     * An empty string means nothing chosen; setEditBtnStatus turns null ids into "", and
     * passSecurity sends hos_id and doc_id as hospital_id and doctor_id.
     */
    String    hos_id       = "";
    /**
     * Names last set by setEditBtnStatus or a search result; a SELECT_PRODUCT result only fills
     * hospital and doctor from the product when both of these are empty.
     */
    String hos_name_str = "";
    String doc_id       = "";
    String doc_name_str = "";
    /**
     * Sent as pid and order_id; they are overwritten by intent extras, events or product results
     * only when the new value is non-empty, and cleared together when the product is cancelled.
     */
    String    mPid         = "";//商品id
    String mOrderId     = "";//订单id
    /**
     * Display path of the cover photo; the SHOW_IMG result compares it against imgUrls entries,
     * ignoring case, to find which slot is the cover.
     */
    String    cover_img    = "";
    /**
     * Replaced by the group id the server returns on a successful save; passSecurity adds group_id
     * to the request only when this is non-empty.
     */
    String mGroupId      = "";//传组id为编辑，不传为新增

    /**
     * Server URLs of the three photos (from the upload response, or from the diary model when
     * editing); these are what get submitted, while imgUrls holds the paths used for display.
     */
    String img1 = "";
    String img2 = "";
    String img3 = "";

    /**
     * Holds the single path of the photo being uploaded; each pick replaces it with a new
     * one-element list.
     */
    List<String> addPicList = null;

    /**
     * -1 means no cover; passSecurity sends it as num = cover_index + 1, so slots 0..2 become
     * "1".."3" and -1 becomes "0".
     */
    private int cover_index = -1;//从0开始计算到2
    /**
     * The slot that the pending upload belongs to. onActivityResult sets it just before addPic,
     * and mAddPicListener reads it to decide which of img1..img3 and which thumbnail to update.
     */
    private int imgindex = -1;//0表示第一张，1表示第二张，2表示第三张
    /**
     * Parts of the bottom action sheet that genEditImgView fills and that the dim background and
     * cancel button close.
     */
    LinearLayout pop_bottom_layout;
    RelativeLayout pop_day_layout;
    SyTextView title_pop;
    SyTextView diary_cancle;
    SyTextView diary_ok;
    LinearLayout content_layout;
    /**
     * Floor for getMaxDay: the value passed on is never below 1800 because each item's max_day
     * only raises it.
     */
    private int max_day = 1800;
    //为false时不允许修改医院
    private boolean isHosCanDo = true;
    /**
     * True when the screen was opened with a pid extra; hospital search, hospital cancel, product
     * search and product cancel all return early while it is set.
     */
    private boolean isComePrduct = false;
    /**
     * "imgshow" for a new diary and "edit_img" when editing; it gates the first-run guide and the
     * delete option, and is passed as type to the image viewer.
     */
    private String activityType = "imgshow";

    /**
     * The three slots start as "" (initImgUrls) and a deleted slot becomes null; callers test them
     * with TextUtils.isEmpty, which treats both as empty.
     */
    private ArrayList<String>     imgUrls      = new ArrayList<String>(3);//存放图片路径
    /**
     * May end up null: genExtrItems returns null for a missing or empty list, and the itemsList
     * extra may be absent; genBtn, genItemNames, genItemIds and getMaxDay each check for null.
     */
    private ArrayList<ItemMenu> itemsList = new ArrayList<ItemMenu>();
    private String titleText = "";
    /**
     * When true, the product picker is opened with isMeiTao and request code 55555 instead of the
     * select flag and SELECT_PRODUCT.
     */
    private boolean               isMeiTao ;
    private String                product_type;
    /**
     * Read from the isGoWriteDiary extra; after a successful save it makes finalDo open the post
     * editor instead of returning RESULT_OK, and it allows the task toast.
     */
    private boolean isGoWriteDiary = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view, the event subscription and the data fill must come in this order: EventBus
        // registration before any event can arrive, and initView before getIntentData, because
        // getIntentData writes into bound views and into imgUrls slots.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_calendar_info);
        EventBus.getDefault().register(this);
        initView();
        getIntentData();
        // The guide waits one second and then runs on the main thread, so it highlights views that
        // have already been laid out.
        mDisposable = Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {
                showGuide();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view with the class name and current user token each time the screen
        // resumes, then posts it.
        statisticBuilder.setCurrPage(this.context.getClass().getSimpleName(), LoginDataCenterController.getInstance().userToken).setExtParams();
        FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered guard keeps a second unregister from being attempted.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Stops a still-pending guide timer so showGuide cannot run after the activity is
        // destroyed.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddCalendarInfoEvent event) {
        // An empty hospital name clears both the hospital text and its id, so the event fully
        // replaces the hospital choice.
        if (!TextUtils.isEmpty(event.hospital_name)) {
            hos_name.setText(event.hospital_name);
            hos_id = event.hospital_id;
        } else {
            hos_name.setText("");
            hos_id = "";
        }

        // The doctor is chosen by its id, not its name: an empty doctor_id clears the doctor even
        // if a name is present.
        if (!TextUtils.isEmpty(event.doctor_id)) {
            doc_name.setText(event.doctor_name);
            doc_id = event.doctor_id;
        } else {
            doc_name.setText("");
            doc_id = "";
        }
        // The title, order id and pid only overwrite when non-empty; product_type "4" replaces the
        // product text with a fixed label regardless of the title.
        if (!TextUtils.isEmpty(event.title)) {
            tvProduct.setText(event.title);
        }
        if ("4".equals(event.product_type)) {
            tvProduct.setText("\u4f18\u60e0\u4e70\u5355");
        }
        if (!TextUtils.isEmpty(event.order_id)) {
            mOrderId = event.order_id;
        }
        if (!TextUtils.isEmpty(event.pid)) {
            mPid = event.pid;
        }

        // Any received event locks the hospital, so searchOnclickListener and cancelClickListener
        // ignore hospital taps until the product is cleared.
        if (event != null) {
            isHosCanDo = false;
        }
    }

    //判断是写日记还是编辑日记
    private void getIntentData() {
        // A "jsondata" extra holding a serialized DiaryCalendarModel means editing; without it the
        // screen creates a new diary from the items, title, and optional product extras.
        Intent intent = getIntent();
        if (intent.hasExtra("jsondata")) {//如果是编辑日记进来
            activityType = "edit_img";
            // fastjson turns the extra into the model; titleText, items, group, product, order,
            // photos, hospital and doctor are all taken from it.
            DiaryCalendarModel model = JSON.parseObject(intent.getStringExtra("jsondata"), DiaryCalendarModel.class);
            titleText = model.getDay();
            itemsList = genExtrItems(model.getItems());
            mGroupId = model.getGroup_id();
            mPid = String.valueOf(model.getPid());
            mOrderId = String.valueOf(model.getOrder_id());
            // initDiaryImg writes into imgUrls by index, which works because initView already
            // filled the three slots.
            initDiaryImg(model.getImgs());
            initData(model);
        } else {
            activityType = "imgshow";
            // May be null if the caller omitted the extra; genBtn then leaves the label area
            // empty.
            itemsList = intent.getParcelableArrayListExtra("itemsList");
            if (intent.hasExtra("isGoWriteDiary")) {
                isGoWriteDiary = intent.getBooleanExtra("isGoWriteDiary", false);
            }
            titleText = intent.getStringExtra("titleText");
            // A pid extra marks entry from a product; isComePrduct then stops the user from
            // changing the hospital or product.
            if (intent.hasExtra("pid")) {//带有商品id时
                isComePrduct = true;
                mGroupId = intent.getStringExtra("group_id");
                mPid = intent.getStringExtra("pid");
                mOrderId = intent.getStringExtra("order_id");
                if (intent.hasExtra("comment_yn")) {
                    mCommentYn = intent.getStringExtra("comment_yn");
                }
                if (intent.hasExtra("isMeiTao")) {
                    isMeiTao = intent.getBooleanExtra("isMeiTao", false);
                    LogUtils.e(isMeiTao + "@@@@@@@@@@@@@@@@@@@@");
                }
                if (intent.hasExtra("product_type")) {
                    product_type = intent.getStringExtra("product_type");
                }
                // The hospital is always taken from the extras here (null becomes ""), while the
                // doctor is set only when a doctor_id extra exists.
                setEditBtnStatus(intent.getStringExtra("hospital_name"), intent.getStringExtra("hospital_id"), 2);
                if (intent.hasExtra("doctor_id")) {
                    setEditBtnStatus(intent.getStringExtra("doctor_name"), intent.getStringExtra("doctor_id"), 3);
                }
                // Product type "4" shows a fixed label in place of the product name, matching what
                // onEventMainThread does for the same type.
                if ("4".equals(product_type)) {
                    tvProduct.setText("\u4f18\u60e0\u4e70\u5355");
                } else {
                    tvProduct.setText(intent.getStringExtra("product_name"));
                }
            }
        }

        // Both modes end by rebuilding the item labels and showing titleText followed by a fixed
        // suffix in the time label.
        genBtn(itemsList, items);
        tvTime.setText(titleText + " \u505a\u4e86");
    }

    private void showGuide() {
        // The guide runs only for a new diary and only until the USER_GUIDE_DIARY_IMG flag is
        // false; it highlights the pay text first and then the front photo, each tap advancing one
        // step.
        if ("imgshow".equals(activityType)) {//如果是编辑日记不展示新手引导
            if (SharePGuide.getBoolean(context, "USER_GUIDE_DIARY_IMG", true)) {
                highLight = new HighLight(context)
                        .anchor(findViewById(R.id.llMain))
                        .addHighLight(R.id.get_diary_pay_tv, R.layout.addcalendar_guide_layout, new OnTopPosCallback(), new RectLightShape())
                        .addHighLight(R.id.img_front, R.layout.addcalendar_img_guide_layout, new OnTopPosCallback(-300, 0), new RectLightShape())
                        .autoRemove(false)
                        .enableNext();
                highLight.setClickCallback(() -> {
                  highLight.next();
                });
                highLight.show();
                // The flag is cleared right after show(), so the guide appears at most once even
                // if the user leaves before finishing it.
                SharePGuide.putBoolean(context, "USER_GUIDE_DIARY_IMG", false);

            }
        }
    }

    public void genBtn(List<ItemMenu> menus, FlowLayout layout) {
        // Views are removed first, so calling this again rebuilds the labels instead of appending
        // to them; a null list leaves the layout empty.
        layout.removeAllViews();
        if (menus == null) return;
        ItemMenu menu;

        for (int i = 0, len = menus.size(); i < len; i++) {
            menu = menus.get(i);
            // One gray, centered 14sp label per item, with 10px margins on every side, added in
            // list order.
            SyTextView tv_label = new SyTextView(context);
            tv_label.setBackgroundResource(R.drawable.diarymodel_item_gray_bg);
            tv_label.setText(menu.getName());
            tv_label.setGravity(Gravity.CENTER);
            tv_label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv_label.setTextColor(context.getResources().getColor(R.color.main_item_title));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 10, 10, 10);
            tv_label.setLayoutParams(layoutParams);
            layout.addView(tv_label);

        }
    }

    //编辑日记初始化
    private void initData(DiaryCalendarModel model) {
        // Hospital and doctor are filled only when their ids are non-empty, so a model without
        // them leaves the fields blank and editable.
        if (model == null) {
            return;
        }
        DiaryHospitalInfo hospital_info = model.getHospital_info();
        DiaryDoctorInfo doctor_info = model.getDoctor_info();
        DiaryHospitalInfo product_info = model.getProduct_info();//先用diaryhospital

        if ((hospital_info != null) && !TextUtils.isEmpty(hospital_info.getHospital_id())) {
            setEditBtnStatus(hospital_info.getHospital_name(), hospital_info.getHospital_id(), 2);
        }
        if ((doctor_info != null) && !TextUtils.isEmpty(doctor_info.getDoctor_id())) {
            setEditBtnStatus(doctor_info.getDoctor_name(), doctor_info.getDoctor_id(), 3);
        }
        if ((product_info != null) && !TextUtils.isEmpty(product_info.getProduct_id())) {
            // A product in the edited diary locks the hospital and replaces the product listener
            // with one that always opens the product picker, without the isComePrduct or isMeiTao
            // checks.
            isHosCanDo = false;
            tvProduct.setText(product_info.getProduct_name());
            mPid = product_info.getProduct_id();

            tvProduct.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void onViewClick(View v) {
                    new Router("/app/my_yu_yue").build().withString("select","select").navigation((Activity) context, SELECT_PRODUCT);

                }
            });
        }

    }

    //设置医院或医生的名称和id
    private void setEditBtnStatus(String name, String id, int type) {
        // Type 2 writes the hospital and type 3 the doctor; any other type does nothing. The
        // setText call fires MyTextWatcher, which swaps the field's icon between search and
        // cancel.
        if (2 == type) {
            hos_name_str = name == null ? "" : name;
            hos_name.setText(name);
            hos_id = id == null ? "" : id;
        } else if (3 == type) {
            doc_name_str = name == null ? "" : name;
            doc_name.setText(name);
            doc_id = id == null ? "" : id;
        }
    }

    private ArrayList<ItemMenu> genExtrItems(List<CommonItem> list) {
        // Copies only the name and id of each CommonItem into an ItemMenu; a null or empty input
        // returns null rather than an empty list.
        if (list == null || list.size() == 0) return null;
        ArrayList<ItemMenu> temp = new ArrayList<ItemMenu>();
        ItemMenu menu;
        CommonItem item;
        for (int i = 0, len = list.size(); i < len; i++) {
            menu = new ItemMenu();
            item = list.get(i);
            menu.setName(item.getItem_name());
            menu.setItem_id(item.getItem_id());
            temp.add(menu);
        }
        return temp;
    }


    private String genItemNames() {
        // Joins item names with " / ", for example "A" and "B" give "A / B"; a null or empty list
        // gives "".
        String itemNames = "";
        if (itemsList == null) return "";
        for (int i = 0, len = itemsList.size(); i < len; i++) {
            itemNames = itemNames + itemsList.get(i).getName();
            if (i != itemsList.size() - 1) {
                itemNames += " / ";
            }
        }
        return itemNames;
    }

    private String genItemIds() {
        // Joins item ids with commas, for example ids 12 and 34 give "12,34"; this string is sent
        // as item_id.
        String itemIds = "";
        if (itemsList == null) return "";
        for (int i = 0, len = itemsList.size(); i < len; i++) {

            itemIds = itemIds + itemsList.get(i).getItem_id();
            if (i != itemsList.size() - 1) {
                itemIds += ",";
            }
        }
        return itemIds;
    }

    private RxPermissions mRxPermissions;
    /**
     * Thumbnail side in pixels, computed by setImgSize and recomputed in onActivityResult if it is
     * still zero.
     */
    private int wh;

    private void initView() {
        // The RxPermissions helper is created here and later used by clickImg to request storage
        // access.
        mRxPermissions = new RxPermissions(this);
        topBar = (TopBar) findViewById(R.id.topBar);
        topBar.setCenterTitle(R.string.add_calendarinfo);
        topBar.setTopBarBg(context.getResources().getColor(R.color.white));
        topBar.setRightText(R.string.button_done);
        topBar.getRightBtn().setBackgroundResource(R.drawable.more_exit_bg);
        topBar.getRightBtn().setPadding(SystemUtils.dip2px(context, 10),
                SystemUtils.dip2px(context, 5), SystemUtils.dip2px(context, 10), SystemUtils.dip2px(context, 5));
        topBar.setRightTextColor(context.getResources().getColor(R.color.white));
        topBar.setLeftImg(getResources().getDrawable(R.drawable.top_back_b));
        topBar.setCenterTitleColor(context.getResources().getColor(R.color.topbar_title));
        topBar.setLeftClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });
        topBar.setRightClick(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Saving needs at least one photo slot with a path; otherwise a toast is shown and
                // nothing is sent.
                if (checkImgNum()) {
                    addSecurityVerification();
                } else {
                    ToastUtils.showResToast(context, R.string.new_have_one_img);
                }
            }
        });

        items = (FlowLayout) findViewById(R.id.items);
        name = (SyTextView) findViewById(R.id.name);
        tvTime = (SyTextView) findViewById(R.id.tvTime);
        head = (ImageView) findViewById(R.id.head);
        // The header shows the logged-in user's avatar and nickname from UserDataSource.
        Tools.displayImageHead(context, UserDataSource.getInstance().getUser().getAvatar(), head);
        name.setText(UserDataSource.getInstance().getUser().getNickname());

        diary_img1 = (ImageView) findViewById(R.id.img_front);
        diary_img2 = (ImageView) findViewById(R.id.img45);
        diary_img3 = (ImageView) findViewById(R.id.img_ce);
        // A tap either picks a photo for an empty slot or opens the viewer for a filled one (see
        // clickImg).
        diary_img1.setOnClickListener(imgOnclick);
        diary_img2.setOnClickListener(imgOnclick);
        diary_img3.setOnClickListener(imgOnclick);
        //去掉提醒红点
        tips_layout = (RelativeLayout) findViewById(R.id.tips_layout);
        tips_layout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Saves that the tips were closed, then hides the tips layout.
                FlagSpUtils.saveTipsClosed(context);
                tips_layout.setVisibility(View.GONE);
            }
        });
        //图片长按重新选择or编辑
        diary_img1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long-press sheet opens only for a slot that holds a path; the handler
                // returns true so a long press never also counts as a click.
                if (!TextUtils.isEmpty(imgUrls.get(0))) {
                    //动画弹层
                    genEditImgView(0);
                }
                return true;
            }
        });
        diary_img2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!TextUtils.isEmpty(imgUrls.get(1))) {
                    //动画弹层
                    genEditImgView(1);
                }
                return true;
            }
        });
        diary_img3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!TextUtils.isEmpty(imgUrls.get(2))) {
                    //动画弹层
                    genEditImgView(2);
                }
                return true;
            }

        });

        // Runs before any image is loaded so that wh holds the thumbnail size used for loading.
        setImgSize();

        diary_img1_tip = (ImageView) findViewById(R.id.img_front_tips);
        diary_img2_tip = (ImageView) findViewById(R.id.img45_tips);
        diary_img3_tip = (ImageView) findViewById(R.id.img_ce_tips);
        edit_img_product = (ImageView) findViewById(R.id.edit_img_product);
        edit_img_doc = (ImageView) findViewById(R.id.edit_img_doc);
        edit_img_hos = (ImageView) findViewById(R.id.edit_img_hos);
        hos_name = (SyTextView) findViewById(R.id.hos_name);
        doc_name = (SyTextView) findViewById(R.id.doc_name);
        tvProduct = (SyTextView) findViewById(R.id.tvProduct);
        get_diary_pay_tv = (SyTextView) findViewById(R.id.get_diary_pay_tv);

        // The name text and the icon next to it start with the search listener; once a name is
        // present, changeRightImageStatus moves the icon to cancelClickListener.
        hos_name.setOnClickListener(searchOnclickListener);
        doc_name.setOnClickListener(searchOnclickListener);
        tvProduct.setOnClickListener(searchOnclickListener);

        edit_img_hos.setOnClickListener(searchOnclickListener);
        edit_img_doc.setOnClickListener(searchOnclickListener);
        edit_img_product.setOnClickListener(searchOnclickListener);

        get_diary_pay_tv.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/web_common").build().withString("url", AppBaseUrlConfig.getInstance().getH5Url() + "/post/postexplain").navigation(AddCalendarInfoActivity.this.context);
            }
        });

        // Each watcher is tied to its own field so changeRightImageStatus knows which icon to
        // switch.
        hos_name.addTextChangedListener(new MyTextWatcher(hos_name));
        doc_name.addTextChangedListener(new MyTextWatcher(doc_name));
        tvProduct.addTextChangedListener(new MyTextWatcher(tvProduct));

        // Must run before getIntentData and any photo callback, because those call imgUrls.set and
        // get on indexes 0 to 2, which need the list to already hold three entries.
        initImgUrls();

        pop_day_layout = (RelativeLayout) findViewById(R.id.pop_day_layout);
        // Tapping the dim background closes the sheet the same way as the cancel button: animate
        // the bottom panel out, then hide the overlay.
        pop_day_layout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Tools.hideListAnimation(pop_bottom_layout);
                pop_day_layout.setVisibility(View.GONE);
            }
        });
        pop_bottom_layout = (LinearLayout) findViewById(R.id.pop_bottom_layout);

        title_pop = (SyTextView) findViewById(R.id.title_pop);
        diary_cancle = (SyTextView) findViewById(R.id.diary_cancle);
        diary_ok = (SyTextView) findViewById(R.id.diary_ok);
        content_layout = (LinearLayout) findViewById(R.id.content_layout);

        // genEditImgView hides this title, so it only shows if another path makes it visible
        // again.
        title_pop.setText(R.string.how_much_day);
        diary_cancle.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                Tools.hideListAnimation(pop_bottom_layout);
                pop_day_layout.setVisibility(View.GONE);
            }
        });


    }

    private void showOneBtn() {
        //只显示一个居中的按钮
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        diary_cancle.setLayoutParams(params);
        diary_ok.setVisibility(View.GONE);
    }

    //showImgIndex图片的第几张，0开始
    private void genEditImgView(final int showImgIndex) {
        // Fills the bottom sheet with "set as cover" and, for a new diary only, "delete"; the
        // panel is 101dp tall with delete and 50dp without, so it fits the visible rows.
        showOneBtn();
        title_pop.setVisibility(View.GONE);
        content_layout.removeAllViews();
        int h = 0;
        View view = LayoutInflater.from(context).inflate(R.layout.show_img_edit_layout, null);
        SyTextView setFirst = (SyTextView) view.findViewById(R.id.set_first);
        SyTextView delImg = (SyTextView) view.findViewById(R.id.del_img);
        if ("imgshow".equals(activityType)) {
            delImg.setVisibility(View.VISIBLE);//显示删除图片
            h = 101;
        } else {
            delImg.setVisibility(View.GONE);//隐藏删除图片
            h = 50;
        }
        setFirst.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                // Setting a cover posts a statistic and a tracked action, then moves the cover tip
                // to this slot without uploading anything.
                statisticBuilder.setFromAction("write_diary:set_cover").setExtParams().setPassThrough("0");
                FenberexStatistic.getInstance().postStatistic(statisticBuilder.build());
                TongJiUtils.reportAction("dairy.write.setup");
                setCoverShow(showImgIndex);
                Tools.hideListAnimation(pop_bottom_layout);
                pop_day_layout.setVisibility(View.GONE);
            }
        });

        delImg.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                //删除这张图,封面要变
                delImg(showImgIndex);
                deleteSetCover();
                Tools.hideListAnimation(pop_bottom_layout);
                pop_day_layout.setVisibility(View.GONE);
            }
        });
        content_layout.addView(view);
        content_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(context, h)));
        pop_day_layout.setVisibility(View.VISIBLE);
        Tools.showListAnimation(pop_bottom_layout);
    }

    //imgIndex第几张图，0开始
    private void delImg(int imgIndex) {
        // Each case restores the slot's placeholder and clears its server URL; the cover tip and
        // cover_img are cleared only if this slot was the cover, while cover_index is left for
        // deleteSetCover to reassign.
        switch (imgIndex) {
            case 0:
                if (cover_index == imgIndex) {
                    diary_img1_tip.setVisibility(View.GONE);
                    cover_img = "";
                }
                diary_img1.setImageResource(R.drawable.dariy_front);
                img1 = "";
                break;
            case 1:
                if (cover_index == imgIndex) {
                    diary_img2_tip.setVisibility(View.GONE);
                    cover_img = "";
                }
                diary_img2.setImageResource(R.drawable.dariy_45);
                img2 = "";
                break;
            case 2:
                if (cover_index == imgIndex) {
                    diary_img3_tip.setVisibility(View.GONE);
                    cover_img = "";
                }
                diary_img3.setImageResource(R.drawable.dariy_ce);
                img3 = "";
                break;

        }
        // The slot becomes null rather than "", which checkImgNum and clickImg still treat as
        // empty.
        imgUrls.set(imgIndex, null);
    }

    //删除图片时自动设置封面
    private void deleteSetCover() {
        //按顺序把第一张有图的设为封面
        if (TextUtils.isEmpty(img1)) {
            if (TextUtils.isEmpty(img2)) {
                if (!TextUtils.isEmpty(img3)) {
                    setCoverShow(2);
                }
            } else {
                setCoverShow(1);
            }
        } else {
            setCoverShow(0);
        }
    }

    //设置cover_index
    private void setCoverShow(int showImgIndex) {
        // cover_index is set first, then exactly one tip is shown for 0..2 and all are hidden for
        // -1; any other value leaves the tips unchanged. cover_img is not touched here.
        cover_index = showImgIndex;

        switch (cover_index) {
            case -1:
                diary_img1_tip.setVisibility(View.GONE);
                diary_img2_tip.setVisibility(View.GONE);
                diary_img3_tip.setVisibility(View.GONE);
                break;
            case 0:
                diary_img1_tip.setVisibility(View.VISIBLE);
                diary_img2_tip.setVisibility(View.GONE);
                diary_img3_tip.setVisibility(View.GONE);
                break;
            case 1:
                diary_img1_tip.setVisibility(View.GONE);
                diary_img2_tip.setVisibility(View.VISIBLE);
                diary_img3_tip.setVisibility(View.GONE);
                break;
            case 2:
                diary_img1_tip.setVisibility(View.GONE);
                diary_img2_tip.setVisibility(View.GONE);
                diary_img3_tip.setVisibility(View.VISIBLE);
                break;
        }

    }

    //根据文本框内容操纵自身操作按钮
    private void changeRightImageStatus(View view, boolean status) {
        // status is true when the field has text: the icon becomes a cancel button that clears the
        // choice; when the text is empty it goes back to the input icon that opens search.
        if (view == hos_name) {
            edit_img_hos.setImageResource(status ? R.drawable.diarymodel_cancel : R.drawable.beauty_shuru);
            edit_img_hos.setOnClickListener(status ? cancelClickListener : searchOnclickListener);
        } else if (view == doc_name) {
            edit_img_doc.setImageResource(status ? R.drawable.diarymodel_cancel : R.drawable.beauty_shuru);
            edit_img_doc.setOnClickListener(status ? cancelClickListener : searchOnclickListener);
        } else if (view == tvProduct) {
            edit_img_product.setImageResource(status ? R.drawable.diarymodel_cancel : R.drawable.beauty_shuru);
            edit_img_product.setOnClickListener(status ? cancelClickListener : searchOnclickListener);
        }
    }

    HttpResponse.Listener listenerAddGroup = new HttpResponse.Listener<AddGroupModel>() {
        @Override
        public void onResponse(HttpResponse<AddGroupModel> response) {
            // The loading overlay from sendData is cleared before any result check, so it also
            // goes away on failure.
            onLoadingSucc();
            if (!response.isSuccess() || response.result == null) {
                // On a transport failure or an empty result, only the error's class name is shown.
                ToastUtils.showToast(context, response.error.getClass().getSimpleName());
                return;
            }

            String error = response.result.getErrorCode();
            String msg = response.result.getErrorMsg();
            // errorCode "0" means saved: the returned group id is kept for finalDo, and a task
            // toast appears only in the write-diary flow with a mission_status present; any other
            // code shows the server's errorMsg.
            if ("0".equalsIgnoreCase(error)) {
                mGroupId = response.result.getGroup_id();
                if (response.result.mission_status != null && isGoWriteDiary) {
                    TaskToastUtils.showTaskToast(context, response.result.mission_status, "");
                }
                finalDo();
            } else {
                ToastUtils.showToast(context, msg);
            }
        }
    };

    /**
     * Defaults to "1" and is overwritten only by a comment_yn extra on the product path.
     */
    private String mCommentYn = "1";

    //填写日记
    private void sendData(HashMap<String, String> map) {
        // The transparent loading overlay stays until listenerAddGroup calls onLoadingSucc.
        onLoading(R.color.transparent);
        sendRequest(new AddGroupNewRequest(map, listenerAddGroup));
    }

    //检查是否有图片
    private boolean checkImgNum() {
        // Returns true on the first slot with a non-empty path, so one photo in any of the three
        // slots is enough to save.
        for (int i = 0, len = imgUrls.size(); i < len; i++) {
            if (!TextUtils.isEmpty(imgUrls.get(i))) {
                return true;
            }

        }
        return false;
    }

    /**
     * Write-diary flow: closes the previous activity and the project chooser (ChooseProjectActivity), then opens the post
     * editor with the new group id. The two closes are wrapped because either may be missing from
     * the stack.
     */
    private void finalDo() {
        if (isGoWriteDiary) {

            try {
                AppManager.getInstance().getPreviousActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The post editor gets the joined item names, the largest max_day, the date title, the
            // chosen hospital and doctor, the saved group id and pid, and flags marking it a new
            // diary.
            new Router("/app/new_write_diary_post").build().withString("itemsName", genItemNames()).withInt("max_day", getMaxDay()).withString("titleText", titleText)
                    .withString("hospital_id", hos_id)
                    .withString("doctor_id", doc_id).withString("group_id", mGroupId).withString("pid", mPid)
                    .withBoolean("isDiary", true).withBoolean("isNewDiary", true).navigation(context);
            try {
                AppManager.getInstance().finishActivity(ChooseProjectActivity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        } else {
            // The caller treats the diary as saved.
            setResult(RESULT_OK);
            finish();
        }
        // Posted in both branches after finish() is requested, so any subscriber can refresh its
        // calendar view once a diary is saved.
        EventBus.getDefault().post(new CalendarCreateEvent());
    }

    private int getMaxDay() {
        // Raises max_day to the largest item value; for example items with 90 and 3650 give 3650,
        // and items all below 1800 give 1800. The field keeps the result, so later calls never go
        // lower.
        if (itemsList != null) {
            for (int i = 0, len = itemsList.size(); i < len; i++) {
                max_day = Math.max(max_day, itemsList.get(i).getMax_day());
            }
            if (max_day == 0) max_day = 1800;
        }
        return max_day;
    }


    private View.OnClickListener cancelClickListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            // isFastClick acts as a debounce: a second tap that comes too quickly is ignored.
            if (!CanClick.isFastClick()) {
                // Clearing the doctor is always allowed; clearing the hospital also clears the
                // doctor but is blocked by isComePrduct or a locked hospital; clearing the product
                // clears order, pid, hospital and doctor and unlocks the hospital.
                if (v == edit_img_doc) {
                    setEditBtnStatus("", "", 3);
                } else if (v == edit_img_hos) {
                    if (isComePrduct) {
                        return;
                    }
                    if (!isHosCanDo) {
                        return;
                    }
                    setEditBtnStatus("", "", 2);//删除把id清空
                    setEditBtnStatus("", "", 3);
                } else if (v == edit_img_product) {
                    if (isComePrduct) {
                        return;
                    }
                    tvProduct.setText("");
                    mOrderId = "";
                    mPid = "";
                    isHosCanDo = true;
                    setEditBtnStatus("", "", 2);
                    setEditBtnStatus("", "", 3);
                }
            }

        }
    };

    View.OnClickListener imgOnclick = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            // Maps each photo view id to its slot index 0, 1 or 2.
            switch (v.getId()) {
                case R.id.img_front:
                    clickImg(0);
                    break;
                case R.id.img45:
                    clickImg(1);
                    break;
                case R.id.img_ce:
                    clickImg(2);
                    break;
            }
        }
    };
    View.OnClickListener searchOnclickListener = new BaseOnClickListener() {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.hos_name://搜索医院
                case R.id.edit_img_hos://搜索医院
                    // Hospital search is blocked on the product path and when the hospital is
                    // locked by a product or event.
                    if (!CanClick.isFastClick()) {
                        if (isComePrduct) {
                            return;
                        }
                        if (!isHosCanDo) {
                            return;
                        }
                        // SOFT_INPUT_ADJUST_NOTHING is set before leaving, so the keyboard does
                        // not resize this layout when returning from search.
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        // Opens the shared list in hospital mode (type 3, flag "hos"), prefilled
                        // with the current name; the choice comes back under SEARCH_HOS.
                        new Router("/app/doctor_hos_list").build().withInt("type", 3).withString("flag", "hos").withString("name", hos_name.getText().toString()).withBoolean("visible_flag", true).navigation((Activity) context, SEARCH_HOS);
                    }

                    break;
                case R.id.doc_name://搜索医生
                case R.id.edit_img_doc://搜索医生
                    if (!CanClick.isFastClick()) {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                        // Doctor search runs in type 2 with the current hospital id, so results
                        // can be limited to that hospital; the choice comes back under SEARCH_DOC
                        // and fills both doctor and hospital.
                        new Router("/app/doctor_hos_list").build().withInt("type", 2).withString("flag", "doc").withString("hosId", hos_id).withBoolean("visible_flag", true).navigation((Activity) context, SEARCH_DOC);

                    }
                    break;
                case R.id.edit_img_product://商品
                case R.id.tvProduct:
                    // Product choice is ignored on quick double taps and on the product path,
                    // where the product is fixed by the caller.
                    if (CanClick.isFastClick()) {
                        return;
                    }
                    if (isComePrduct) {
                        return;
                    }

                    if (isMeiTao) {
                        new Router("/app/my_yu_yue").build().withBoolean("isMeiTao", isMeiTao).navigation((Activity) context, 55555);
                    } else {
                        new Router("/app/my_yu_yue").build().withString("select","select").navigation((Activity) context, SELECT_PRODUCT);

                    }

                    break;
            }
        }
    };

    class MyTextWatcher implements TextWatcher {

        private View view;

        public MyTextWatcher(View v) {
            view = v;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            changeRightImageStatus(view, s.length() > 0);
        }
    }

    private void setImgSize() {
        // Three square thumbnails share the screen width minus 30dp; for example a 1080px screen
        // at density 3 gives (1080 - 90) / 3 = 330px per side.
        wh = (Tools.getScreenWidth((Activity) context) - SystemUtils.dip2px(context, 30)) / 3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wh, wh);
        diary_img1.setLayoutParams(params);
        diary_img2.setLayoutParams(params);
        diary_img3.setLayoutParams(params);
    }

    //初始化
    private void initImgUrls() {
        // Adds three "" entries so that every slot index 0..2 exists before any set or get on
        // imgUrls.
        for (int i = 0; i < 3; i++) {
            imgUrls.add(i, "");
        }
    }


    private void clickImg(final int i) {
        // Both storage permissions are requested on each tap; the result decides between opening
        // the picker and showing a dialog that links to the app settings.
        mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    // An empty slot opens the picker for one image with the slot's request code. A
                    // filled slot opens the viewer with the mode, the index, the slot path, the
                    // cover path and all three paths, and answers under SHOW_IMG.
                    if (TextUtils.isEmpty(imgUrls.get(i))) {
                        int type = -1;
                        switch (i) {
                            case 0:
                                type = IMG_FRONT_CODE;
                                break;
                            case 1:
                                type = IMG45_CODE;
                                break;
                            case 2:
                                type = IMG_CE_CODE;
                                break;
                            default:
                                break;
                        }
                        PictureJumpUtils.toSelectPic(AddCalendarInfoActivity.this, 1, type, null);
                    } else {
                        new Router("/app/image_showe").build()
                                .withString("type", activityType).withInt("index", i).withString("selectImgUrl", imgUrls.get(i))
                                .withString("cover_img", cover_img).withStringArrayList("simple_list", imgUrls).navigation((Activity) context, SHOW_IMG);
                    }
                } else {
                    AlertDialogUtil.showDialog((Activity) context, R.string.help_text, R.string.permission_read_external_hint,
                            R.string.exit, R.string.seetings, null, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    FenberexPermissionUtils.openSetting((Activity) context);
                                }
                            }, false);
                }
            }
        });
    }

    public void editImg(String mPicturePath) {


        // Builds an output path under external storage in a sytmp folder, named by the current
        // time, with a .jpg ending replaced by png when the input ends in png; the paths are only
        // logged.
        String tempOutDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/sytmp" + File.separator;
        String outFileName = tempOutDir + System.currentTimeMillis() + ".jpg";
        if (mPicturePath.toLowerCase().endsWith("png")) {
            outFileName = outFileName.replaceAll("jpg", "png");
        }

        Log.e("=========mPicturePath==", mPicturePath);
        Log.e("=========outFilePath==", outFileName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The whole handler sits in a try, so a missing extra or an empty pick is printed instead
        // of crashing the screen.
        try {
            if (resultCode == RESULT_OK) {
                // wh may still be zero if layout sizing did not run, so it is recomputed with the
                // same formula as setImgSize before any thumbnail is loaded.
                if (wh <= 0) {
                    wh = (Tools.getScreenWidth((Activity) context) - SystemUtils.dip2px(context, 30)) / 3;
                }
                switch (requestCode) {
                    case SELECT_PRODUCT:
                        if (data != null) {
                            // Hospital and doctor from the product are used only when the user has
                            // neither; the product name, order id and product id each replace the
                            // current value only when non-empty.
                            if (TextUtils.isEmpty(doc_name_str) && TextUtils.isEmpty(hos_name_str)) {
                                if (!TextUtils.isEmpty(data.getStringExtra("docName"))) {
                                    doc_name.setText(data.getStringExtra("docName"));
                                    doc_id = data.getStringExtra("docId");
                                }
                                if (!TextUtils.isEmpty(data.getStringExtra("hosName"))) {
                                    hos_name.setText(data.getStringExtra("hosName"));
                                    hos_id = data.getStringExtra("hosId");
                                }
                            }
                            if (!TextUtils.isEmpty(data.getStringExtra("productName"))) {
                                tvProduct.setText(data.getStringExtra("productName"));
                            }
                            if (!TextUtils.isEmpty(data.getStringExtra("orderId"))) {
                                mOrderId = data.getStringExtra("orderId");
                            }
                            if (!TextUtils.isEmpty(data.getStringExtra("product_id"))) {
                                mPid = data.getStringExtra("product_id");
                            }
                        }
                        break;
                    case IMG_FRONT_CODE:
                        // imgindex is set before addPic so mAddPicListener knows which slot the
                        // upload result belongs to; only the first picked path is used and it is
                        // stored for display at once.
                        imgindex = 0;
                        ArrayList<String> selectedPicture = PictureSelector.obtainMultipleResultMy(data);
                        Log.e("===selectedPicture===", "====" + selectedPicture);
                        imgUrls.set(0, selectedPicture.get(0));
                        addPicList = new ArrayList<>();
                        addPicList.add(selectedPicture.get(0));
                        addPic(addPicList);
                        break;
                    case IMG45_CODE:
                        imgindex = 1;
                        ArrayList<String> selectedPicture45 = PictureSelector.obtainMultipleResultMy(data);
                        imgUrls.set(1, selectedPicture45.get(0));
                        addPicList = new ArrayList<>();
                        addPicList.add(selectedPicture45.get(0));
                        addPic(addPicList);
                        break;
                    case IMG_CE_CODE:
                        imgindex = 2;
                        ArrayList<String> selectedPictureCe = PictureSelector.obtainMultipleResultMy(data);
                        imgUrls.set(2, selectedPictureCe.get(0));
                        addPicList = new ArrayList<>();
                        addPicList.add(selectedPictureCe.get(0));
                        addPic(addPicList);
                        break;
                    case SEARCH_HOS:
                        //换了医院就清空医生
                        if (!hos_id.equals(data.getStringExtra("hosId"))) {
                            doc_id = "";
                            doc_name_str = "";
                            doc_name.setText(doc_name_str);
                        }
                        hos_id = data.getStringExtra("hosId");
                        hos_name_str = data.getStringExtra("hosName");
                        hos_name.setText(hos_name_str);
                        break;
                    case SEARCH_DOC:
                        //医生，医院自动填充
                        doc_id = data.getStringExtra("docId");
                        doc_name_str = data.getStringExtra("docName");
                        hos_id = data.getStringExtra("hosId");
                        hos_name_str = data.getStringExtra("hosName");
                        doc_name.setText(doc_name_str);
                        hos_name.setText(hos_name_str);
                        break;
                    case SHOW_IMG:
                        // The viewer returns the cover path and an action in doType: cover, del,
                        // paster or edit.
                        cover_img = data.getStringExtra("cover_img");
                        String url = data.getStringExtra("url");
                        String doType = data.getStringExtra("doType");
                        if ("cover".equalsIgnoreCase(doType)) {
                            // Finds the slot whose path matches the new cover, ignoring case; no
                            // match or an empty cover gives -1, and the tips are then updated as
                            // in setCoverShow.
                            cover_index = -1;
                            for (int i = 0, len = imgUrls.size(); i < len; i++) {
                                if (cover_img.equalsIgnoreCase(imgUrls.get(i))) {
                                    cover_index = i;
                                    break;
                                }
                            }
                            if (TextUtils.isEmpty(cover_img)) {
                                cover_index = -1;
                            }
                            switch (cover_index) {
                                case -1:
                                    diary_img1_tip.setVisibility(View.GONE);
                                    diary_img2_tip.setVisibility(View.GONE);
                                    diary_img3_tip.setVisibility(View.GONE);
                                    break;
                                case 0:
                                    diary_img1_tip.setVisibility(View.VISIBLE);
                                    diary_img2_tip.setVisibility(View.GONE);
                                    diary_img3_tip.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    diary_img1_tip.setVisibility(View.GONE);
                                    diary_img2_tip.setVisibility(View.VISIBLE);
                                    diary_img3_tip.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    diary_img1_tip.setVisibility(View.GONE);
                                    diary_img2_tip.setVisibility(View.GONE);
                                    diary_img3_tip.setVisibility(View.VISIBLE);
                                    break;
                            }
                        } else if ("del".equalsIgnoreCase(doType)) {
                            // Deletion works like delImg but finds the slot by the returned url;
                            // after the loop the cover moves to the first remaining uploaded
                            // photo.
                            for (int i = 0, len = imgUrls.size(); i < len; i++) {
                                if (url.equalsIgnoreCase(imgUrls.get(i))) {
                                    switch (i) {
                                        case 0:
                                            if (cover_img.equalsIgnoreCase(imgUrls.get(i))) {
                                                diary_img1_tip.setVisibility(View.GONE);
                                                cover_img = "";
                                            }
                                            diary_img1.setImageResource(R.drawable.dariy_front);
                                            img1 = "";
                                            break;
                                        case 1:
                                            if (cover_img.equalsIgnoreCase(imgUrls.get(i))) {
                                                diary_img2_tip.setVisibility(View.GONE);
                                                cover_img = "";
                                            }
                                            diary_img2.setImageResource(R.drawable.dariy_45);
                                            img2 = "";
                                            break;
                                        case 2:
                                            if (cover_img.equalsIgnoreCase(imgUrls.get(i))) {
                                                diary_img3_tip.setVisibility(View.GONE);
                                                cover_img = "";
                                            }
                                            diary_img3.setImageResource(R.drawable.dariy_ce);
                                            img3 = "";
                                            break;
                                    }
                                    imgUrls.set(i, null);
                                    break;
                                }
                            }
                            deleteSetCover();
                        } else if ("paster".equalsIgnoreCase(doType)) {
                            // Replaces the path of the slot that held oldUrl with the new url and
                            // reloads its thumbnail; the server URLs in img1..img3 are not changed
                            // by this branch.
                            String oldUrl = data.getStringExtra("oldUrl");
                            for (int i = 0, len = imgUrls.size(); i < len; i++) {
                                if (imgUrls.get(i) != null && imgUrls.get(i).equalsIgnoreCase(oldUrl)) {
                                    switch (i) {
                                        case 0:
                                            imgUrls.set(0, url);
                                            AlbumsUtils.loadImage(context, imgUrls.get(0), new ImageSize(wh, wh), diary_img1);
                                            break;
                                        case 1:
                                            imgUrls.set(1, url);
                                            AlbumsUtils.loadImage(context, imgUrls.get(1), new ImageSize(wh, wh), diary_img2);
                                            break;
                                        case 2:
                                            imgUrls.set(2, url);
                                            AlbumsUtils.loadImage(context, imgUrls.get(2), new ImageSize(wh, wh), diary_img3);
                                            break;
                                    }
                                    break;
                                }
                            }
                        } else if ("edit".equalsIgnoreCase(doType)) {
                            // Same replacement as paster, but the method returns at once after the
                            // loop.
                            String oldUrl = data.getStringExtra("oldUrl");
                            Log.e("====oldUrl====",oldUrl);
                            for (int i = 0, len = imgUrls.size(); i < len; i++) {
                                if (imgUrls.get(i) != null && imgUrls.get(i).equalsIgnoreCase(oldUrl)) {
                                    switch (i) {
                                        case 0:
                                            imgUrls.set(0, url);
                                            AlbumsUtils.loadImage(context, imgUrls.get(0), new ImageSize(wh, wh), diary_img1);
                                            break;
                                        case 1:
                                            imgUrls.set(1, url);
                                            AlbumsUtils.loadImage(context, imgUrls.get(1), new ImageSize(wh, wh), diary_img2);
                                            break;
                                        case 2:
                                            imgUrls.set(2, url);
                                            AlbumsUtils.loadImage(context, imgUrls.get(2), new ImageSize(wh, wh), diary_img3);
                                            break;
                                    }
                                    break;
                                }
                            }
                            return;
                        }
                        break;
                }
            } else {
                // Outside RESULT_OK, a result with request code 100 and result code 101 resumes
                // the save by calling passSecurity.
                if (requestCode  == 100 && resultCode  == 101) {
                    passSecurity();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //上传图片结果回调
    private HttpResponse.Listener<List<PostResult>> mAddPicListener = new HttpResponse.Listener<List<PostResult>>() {
        @Override
        public void onResponse(HttpResponse<List<PostResult>> response) {
            // Whatever the outcome, the loading overlay goes away and the Done button gets back
            // its text and clickability, which addPic removed.
            onLoadingSucc();
            topBar.setRightText(R.string.button_done);
            topBar.getRightBtn().setClickable(true);

            // A null result returns with no change, so the slot keeps its path and the uploaded
            // URL stays as it was.
            if (response.result == null) {
                return;
            }
            List<PostResult> results;
            boolean hasSucc = false;
            // On full success all results are used; otherwise only entries with status 200 are
            // kept, and hasSucc tells whether at least one remains.
            if (response.isSuccess()) {
                results = response.result;
                hasSucc = true;
            } else {
                results = new ArrayList<>();
                for (PostResult result : response.result) {
                    if (result.statusCode == 200) {
                        results.add(result);
                        hasSucc = true;
                    }
                }
            }
            if (hasSucc) {
                JSONObject object;
                for (PostResult result : results) {
                    try {
                        // Each result body is parsed as JSON and its "url" becomes the server URL
                        // for the slot in imgindex; the thumbnail itself is loaded from the path
                        // in imgUrls.
                        object = new JSONObject(result.body);
                        if (imgindex == 0) {
                            img1 = object.optString("url");
                            AlbumsUtils.loadImage(context, imgUrls.get(0), new ImageSize(wh, wh), diary_img1);
                            // The new photo becomes the cover only when no cover tip is visible,
                            // so the first photo uploaded becomes the cover and later uploads
                            // leave the cover unchanged.
                            if (diary_img1_tip.getVisibility() == View.GONE && diary_img2_tip.getVisibility() == View.GONE && diary_img3_tip.getVisibility() == View.GONE) {
                                cover_index = imgindex;
                                diary_img1_tip.setVisibility(View.VISIBLE);
                            }
                        } else if (imgindex == 1) {
                            img2 = object.optString("url");
                            AlbumsUtils.loadImage(context, imgUrls.get(1), new ImageSize(wh, wh), diary_img2);
                            if (diary_img1_tip.getVisibility() == View.GONE && diary_img2_tip.getVisibility() == View.GONE && diary_img3_tip.getVisibility() == View.GONE) {
                                cover_index = imgindex;
                                diary_img2_tip.setVisibility(View.VISIBLE);
                            }
                        } else if (imgindex == 2) {
                            img3 = object.optString("url");
                            AlbumsUtils.loadImage(context, imgUrls.get(2), new ImageSize(wh, wh), diary_img3);
                            if (diary_img1_tip.getVisibility() == View.GONE && diary_img2_tip.getVisibility() == View.GONE && diary_img3_tip.getVisibility() == View.GONE) {
                                cover_index = imgindex;
                                diary_img3_tip.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // When nothing succeeded the slot is reset, the cover is reassigned and an error
                // toast is shown.
                delImg(imgindex);
                deleteSetCover();
                ToastUtils.showToast(context, "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
            }
        }
    };

    private void addPic(List<String> imgList) {
        // While uploading, the Done button shows a progress label and stops taking clicks, so a
        // save cannot start before the server URL is known.
        onLoading(R.color.transparent);
        topBar.setRightText("\u4e0a\u4f20\u4e2d...");
        topBar.getRightBtn().setClickable(false);
        sendRequest(new AddPicRequest(imgList, mAddPicListener));
    }

    private void initDiaryImg(List<DiaryCalendarImgs> imgs) {
        // display_order "1", "2" and "3" place each photo into slots 0, 1 and 2, and cover_yn "1"
        // marks that slot as the cover.
        if ((imgs != null) && (imgs.size() > 0)) {
            for (int i = 0; i < imgs.size(); i++) {
                DiaryCalendarImgs img = imgs.get(i);
                // A null entry ends the whole loop, so photos after it are not shown; an entry
                // without img_new is skipped instead.
                if (img == null) return;

                if (img.getImg_new() == null) {
                    continue;
                }

                String cover_yn = img.getDisplay_order();
                if ("1".equals(cover_yn)) {
                    // The display URL goes into imgUrls, while the img value goes into img1..img3,
                    // which is what a save submits.
                    if ((img.getImg_new() != null) && !TextUtils.isEmpty(img.getImg_new().getU())) {
                        Tools.displayImage(context, img.getImg_new().getU(), diary_img1);
                        imgUrls.set(0, img.getImg_new().getU());
                        img1 = img.getImg();
                    }
                    if ("1".equals(img.getCover_yn())) {//如果是封面
                        cover_index = 0;
                        cover_img = img.getImg_new().getU();
                        diary_img1_tip.setVisibility(View.VISIBLE);
                    }
                } else if ("2".equals(cover_yn)) {
                    if ((img.getImg_new() != null) && !TextUtils.isEmpty(img.getImg_new().getU())) {
                        Tools.displayImage(context, img.getImg_new().getU(), diary_img2);
                        imgUrls.set(1, img.getImg_new().getU());
                        img2 = img.getImg();
                    }
                    if ("1".equals(img.getCover_yn())) {//如果是封面
                        cover_index = 1;
                        cover_img = img.getImg_new().getU();
                        diary_img2_tip.setVisibility(View.VISIBLE);
                    }
                } else if ("3".equals(cover_yn)) {
                    if ((img.getImg_new() != null) && !TextUtils.isEmpty(img.getImg_new().getU())) {
                        Tools.displayImage(context, img.getImg_new().getU(), diary_img3);
                        imgUrls.set(2, img.getImg_new().getU());
                        img3 = img.getImg();
                    }
                    if ("1".equals(img.getCover_yn())) {//如果是封面
                        cover_index = 2;
                        cover_img = img.getImg_new().getU();
                        diary_img3_tip.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    private View.OnClickListener gotoInfoCenter(final int type, final String id) {
        // Returns a listener that opens the user profile route with the type as a string and the
        // given id.
        return new BaseOnClickListener() {
            @Override
            public void onViewClick(View v) {
                new Router("/app/user_profile").build().withString("type", "" + type).withString("type_id", id).navigation(context);
            }
        };
    }

    public void addSecurityVerification() {
        // When Constant.defaultCount is "1" the server is asked first. "0" saves, "403" opens the
        // verification screen with the JSON, and "112" shows the message. Other codes and
        // checkFail do nothing, so the save silently stops; otherwise the save goes ahead at once.
        if (Constant.defaultCount.equals("1")) { //小流量添加验证
            new SecurityVerificationPresenter().checkIfLittleNumber(new SecurityVerificationPresenter.onCheckListener() {
                @Override
                public void checkSuccess(JSONObject jsonObject) {
                    String errorCode = jsonObject.optString("errorCode");
                    String errorMsg = jsonObject.optString("errorMsg");
                    switch (errorCode) {
                        case "0":
                            passSecurity();
                            break;
                        case "403":
                            SecurityVerificationActivity.launchActivity(AddCalendarInfoActivity.this, jsonObject.toString());
                            break;
                        case "112":
                            ToastUtils.showToast(AddCalendarInfoActivity.this, errorMsg);
                            break;
                    }
                }

                @Override
                public void checkFail() {

                }
            });
        } else {
            passSecurity();
        }
    }

    private void passSecurity() {
        // Builds the save form from the shared fields: date title, comma-joined item ids, hospital
        // and doctor, photo URLs, cover number, pid, order id and an optional group id.
        HashMap<String, String> map = new HashMap<>();
        map.put("str_date", titleText);
        map.put("item_id", genItemIds());
        map.put("hospital_id", hos_id);
        map.put("doctor_id", doc_id);
        try {
            // Hospital and doctor names are URL-encoded as UTF-8; if encoding throws, those keys
            // are left out.
            map.put("hospital_name", URLEncoder.encode(hos_name.getText().toString(), "UTF-8"));
            map.put("doctor_name", URLEncoder.encode(doc_name.getText().toString(), "UTF-8"));
            map.put("img1", URLEncoder.encode(img1, "UTF-8"));
            map.put("img2", URLEncoder.encode(img2, "UTF-8"));
            map.put("img3", URLEncoder.encode(img3, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("img1", img1);
        map.put("img2", img2);
        map.put("img3", img3);
        // Converts the zero-based cover slot to the server's one-based num: for example slot 1
        // gives "2", and no cover (-1) gives "0".
        if (cover_index == -1) {
            map.put("num", "0");
        } else {
            map.put("num", "" + (cover_index + 1));
        }
        map.put("pid", mPid);
        map.put("order_id", mOrderId);

        // group_id is sent only when present, so a new diary omits it and an edit passes the
        // existing group.
        if (!TextUtils.isEmpty(mGroupId)) {
            map.put("group_id", mGroupId);
        }
        sendData(map);
    }
}
