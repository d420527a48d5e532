/*
 * Runs the screen that creates a new diary book, or edits the settings of an existing one, and
 * submits it to the server. getIntentData picks the mode from the launch extras: "imgshow" creates
 * a book and "edit_img" edits one. The user picks items, a date, a hospital, a doctor and, in edit
 * mode, an order, and fills up to three photo slots. Each photo is uploaded as soon as it is
 * picked, and the returned URLs are kept in img1..img3. Pressing the title bar's right button runs
 * addSecurityVerification, then passSecurity, then sendData; the response listener ends in
 * finalDo. Stored diary data comes back through notifyView, and order, hospital and doctor choices
 * made elsewhere arrive as an AddCalendarInfoEvent on the EventBus.
 */
package com.selvarix.soyoungapp.ui.diary.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jakewharton.rxbinding2.view.RxView;
import com.kingja.loadsir.core.LoadSir;
import com.luck.picture.lib.PictureSelector;
import com.fenberex.arouter.Router;
import com.fenberex.common.AppManager;
import com.fenberex.common.imagework.GlideApp;
import com.fenberex.common.listener.BaseOnClickListener;
import com.fenberex.common.mvp.factory.CreatePresenter;
import com.fenberex.common.mvpbase.BaseActivity;
import com.fenberex.common.state_page.EmptyCallback;
import com.fenberex.common.state_page.LoadFailCallback;
import com.fenberex.common.state_page.LoadingCallback;
import com.fenberex.common.state_page.NoNetWorkCallback;
import com.fenberex.common.state_page.OverTimeCallback;
import com.fenberex.common.util.ToastUtils;
import com.fenberex.common.util.albums.AlbumsUtils;
import com.fenberex.common.util.albums.ImageSize;
import com.fenberex.common.util.date.CalendarUtil;
import com.fenberex.common.util.divice.SystemUtils;
import com.fenberex.common.util.res.ResUtils;
import com.fenberex.common.utils.PictureJumpUtils;
import com.fenberex.common.utils.TaskToastUtils;
import com.fenberex.common.utils.TimeUtils;
import com.fenberex.common.widget.CustomTitleBar;
import com.fenberex.common.widget.SyImageView;
import com.fenberex.common.widget.SyTextView;
import com.fenberex.component_data.Constant;
import com.fenberex.component_data.common_api.AddPicRequest;
import com.fenberex.component_data.entity.CommonItem;
import com.fenberex.component_data.entity.DiaryCalendarModel;
import com.fenberex.component_data.entity.ItemMenu;
import com.fenberex.component_data.statistics.TongJiUtils;
import com.fenberex.component_data.utils.LoginDataCenterController;
import com.fenberex.common.dialog.AlertDialogUtil;
import com.fenberex.dialog.common.AlertDialogCommonUtil;
import com.fenberex.module_experience.event.MyFreeExperienceEvent;
import com.fenberex.statistic_library.FenberexStatistic;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.selvarix.soyoungapp.R;
import com.selvarix.soyoungapp.event.AddCalendarInfoEvent;
import com.selvarix.soyoungapp.event.CalendarCreateEvent;
import com.selvarix.soyoungapp.model.AddGroupModel;
import com.selvarix.soyoungapp.net.AddGroupNewRequest;
import com.selvarix.soyoungapp.net.base.HttpManager;
import com.selvarix.soyoungapp.net.base.HttpResponse;
import com.selvarix.soyoungapp.net.base.PostResult;
import com.selvarix.soyoungapp.ui.diary.model.DiaryInfoModel;
import com.selvarix.soyoungapp.ui.diary.presenter.NewDiaryPresenter;
import com.selvarix.soyoungapp.ui.diary.view.NewDiaryView;
import com.selvarix.soyoungapp.ui.main.DiaryModelActivity;
import com.selvarix.soyoungapp.ui.main.calendar.view.ChooseProjectActivity;
import com.selvarix.soyoungapp.ui.main.dochosabout.dochos.DoctorHosListActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationActivity;
import com.selvarix.soyoungapp.ui.securityverification.SecurityVerificationPresenter;
import com.selvarix.soyoungapp.utils.Tools;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The router reaches this activity at the "/app/new_diary" path. CreatePresenter supplies a
 * NewDiaryPresenter, which initView casts from getMvpPresenter, and the presenter hands fetched
 * diary data back through the NewDiaryView callback notifyView.
 */
@Route(path = "/app/new_diary")
@CreatePresenter(NewDiaryPresenter.class)
public class NewDiaryActivity extends BaseActivity implements NewDiaryView {


    private CustomTitleBar mTitleBar;

    /**
     * These are the tappable rows of the form plus the overlay pair used by the bottom pop-up:
     * pop_day_layout is the dimmed backdrop and pop_bottom_layout is the sliding panel inside it.
     */
    private RelativeLayout root_layout, choose_project_layout, choose_time_layout,
            choose_hospital_layout, choose_doctor_layout, choose_order_layout, pop_day_layout;
    private SyTextView choose_doctor_tv, choose_hospital_tv, choose_time_tv, choose_project_tv, choose_order_tv;
    SyTextView title_pop;
    private SyTextView choose_doctor_tv_title, choose_hospital_tv_title, choose_project_tv_title, choose_time_tv_title,choose_order_tv_title;
    /**
     * The first three fields are the photo slots for indexes 0, 1 and 2. Each "_tips" view is the
     * cover marker of the matching slot, and at most one of the three markers is made visible at a
     * time.
     */
    private SyImageView choose_pic_zhengmian, choose_pic_cemian_45, choose_pic_cemian,choose_pic_zhengmian_tips,choose_pic_cemian_45_tips,choose_pic_cemian_tips;
    private LinearLayout content_layout,pop_bottom_layout;
    /**
     * Side length in pixels of each square photo slot. It is computed in initView and recomputed
     * in onActivityResult if it is still zero or below, because image loading and the slot layout
     * params depend on it.
     */
    private int wh;

    private NewDiaryPresenter mvpPresenter;

    /**
     * Request code for the project chooser. It is public, unlike the photo codes, and
     * onActivityResult also handles a non-OK result code of 101 for this request by submitting the
     * form directly.
     */
    public static final int CHOOSE_PROJECT = 100;
    /**
     * The three photo request codes map slot indexes 0, 1 and 2 to the picker result codes 1, 2
     * and 3, so onActivityResult knows which slot a picked picture belongs to.
     */
    private static final int IMG_FRONT_CODE = 1;
    private static final int IMG45_CODE = 2;
    private static final int IMG_CE_CODE = 3;
    /**
     * Corner radius in pixels for the rounded slot images. initData overwrites this default of 8
     * with the R.dimen.d_8 pixel offset before any image is loaded.
     */
    private int picture_angle=8;

    /**
     * Set by the date picker's negative button so that the next onDateSet call skips updating the
     * date. onDateSet resets it to false after every call.
     */
    boolean dateSetCancel = false;

    /**
     * The dialog is built lazily, once, by createDatePickerDialog and reused afterwards, so its
     * initial date and min/max limits come from the values current at first creation.
     */
    DatePickerDialog dp;
    DateSetListener _datePickerDialogCallback = new DateSetListener();

    /**
     * Holds one entry per photo slot, indexed 0 to 2, with the local path or remote URL currently
     * shown there. An empty string or null means the slot is empty. initImgUrls must fill it
     * before any get or set, because set on an empty list throws.
     */
    private ArrayList<String> imgUrls = new ArrayList<>(3);

    /**
     * A reusable list passed to addPic. It is cleared or created before each upload, so it carries
     * exactly one path per request.
     */
    List<String> addPicList = null;

    /**
     * The slot whose upload is in flight. mAddPicListener reads it to decide which img field,
     * image view and cover marker receive the response, so only one upload at a time maps cleanly
     * to a slot.
     */
    private int imgindex = -1;
    /**
     * img1, img2 and img3 hold the server URLs for slots 0, 1 and 2. They come from the upload
     * response body or from notifyView, and passSecurity sends them URL-encoded. An empty string
     * marks a slot with no uploaded image.
     */
    String img1 = "";
    String img2 = "";
    String img3 = "";
    /**
     * Index of the cover slot, or -1 for none. It is sent as the 1-based "num" field, and
     * cover_img holds the matching URL when the image viewer reports one.
     */
    private int cover_index = -1;
    String cover_img = "";

    /**
     * These are the date parts used to seed the date picker. month_txt is 1-based, which is why
     * createDatePickerDialog passes month_txt - 1 and onDateSet stores month + 1.
     */
    private int day_txt, year_txt;
    private String week_txt;
    private int month_txt;
    SyTextView diary_cancle, diary_ok;

    /**
     * The date string sent as "str_date". onDateSet writes it in "yyyy/MM/dd" form, while
     * notifyView stores the server's day string and splits it on "-".
     */
    private String select_date;

    private RxPermissions mRxPermissions;

    /**
     * Identifies the diary book. It comes from the intent or the parsed jsondata, is replaced by
     * the creation response before finalDo, and is sent on submit only when non-empty.
     */
    private String group_id;
    /**
     * Mode switch checked all over the class. "edit_img" hides the project and date rows, shows
     * the order row and relabels the submit button; "imgshow" is the create flow and the only mode
     * that requires items and logs a page view.
     */
    private String activityType = "imgshow";

    /**
     * The chosen items. It can be null when the launch intent has no "itemsList" extra;
     * genItemNames, genItemIds and getMaxDay all tolerate null.
     */
    private ArrayList<ItemMenu> itemsList = new ArrayList<ItemMenu>();

    /**
     * Builds the bottom pop-up for a filled slot with two actions, "set as cover" and "delete". It
     * reuses the shared content_layout, hides the title and the OK button, and gives the content a
     * fixed height of 101 dp before animating the panel in.
     */
    private void genEditImgView(final int showImgIndex) {
        showOneBtn();
        title_pop.setVisibility(View.GONE);
        content_layout.removeAllViews();
        View view = LayoutInflater.from(this).inflate(R.layout.show_img_edit_layout,null);
        SyTextView set_first = (SyTextView) view.findViewById(R.id.set_first);
        SyTextView del_img = (SyTextView) view.findViewById(R.id.del_img);

        set_first.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                // Logs the cover-setting action through both statistics APIs before changing any
                // state, so the event is recorded even though the pop-up closes right after.
                statisticBuilder.setFromAction("write_diary:set_cover").setFromActionExt().setPassThrough("0");
                FenberexStatistic.getInstance().track(statisticBuilder.build());
                TongJiUtils.onEvent("dairy.write.setup");

                // Moves the cover marker to this slot only. cover_img is not touched here, so it
                // may still hold a URL the viewer reported earlier.
                setCoverShow(showImgIndex);
                Tools.hideListAnimation(pop_bottom_layout);
                pop_day_layout.setVisibility(View.GONE);
            }
        });

        del_img.setOnClickListener(new BaseOnClickListener() {

            @Override
            public void onViewClick(View v) {
                // Order matters here: delImg first clears the slot and its img field, and only
                // then can deleteSetCover pick the first slot that still has an uploaded URL. For
                // example, deleting slot 0 while img3 is set moves the cover marker to slot 2.
                delImg(showImgIndex);

                deleteSetCover();

                Tools.hideListAnimation(pop_bottom_layout);
                pop_day_layout.setVisibility(View.GONE);
            }
        });

        content_layout.addView(view);
        // dip2px turns the 101 dp height into pixels for this device before it is applied as a
        // LinearLayout height.
        LinearLayout.LayoutParams rl1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2px(this, (float) 101));
        content_layout.setLayoutParams(rl1);
        pop_day_layout.setVisibility(View.VISIBLE);
        Tools.showListAnimation(pop_bottom_layout);
    }

    private boolean from_my_free_experience;//是否来自我的免费体验
    private String free_activity_id;//免费体验的活动id
    private String item_id, item_name;//从我的免费体验跳转过来的时候会传这2个参数

    private String change_relation_yn;

    /**
     * Wires every interactive view. Almost all clicks go through RxView with throttleFirst(900
     * ms), which passes the first click and drops the others in the same 900 ms window, so double
     * taps cannot open two pickers or screens.
     */
    @Override
    protected void setListener() {
        super.setListener();
        // The left button closes the screen without saving. The right button starts submission
        // through addSecurityVerification, and addPic disables it while an upload is running.
        mTitleBar.setTitleClickListener(new CustomTitleBar.TitleUpdateListener() {
            @Override
            public void onLeftClick() {
                super.onLeftClick();
                finish();
            }

            @Override
            public void onRightClick() {
                super.onRightClick();
                addSecurityVerification();
            }
        });
        RxView.clicks(choose_order_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
            // The order row opens the chooser only when the server reported change_relation_yn as
            // "1" in notifyView. Any other value, including null before data arrives, shows a
            // toast and stops.
            if (!"1".equals(change_relation_yn)) {
                ToastUtils.showShortToast(NewDiaryActivity.this.context, "该日记无法修改关联订单");
                return;
            }
            new Router("/app/choose_order")
                    .build()
                    .withString("pageFrom", NewDiaryActivity.class.getSimpleName())
                    .navigation(NewDiaryActivity.this.context);
        });
        // Tapping the dimmed backdrop or the cancel button hides the bottom panel with the same
        // animation and hides the overlay.
        RxView.clicks(pop_day_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
            Tools.hideListAnimation(pop_bottom_layout);
            pop_day_layout.setVisibility(View.GONE);
        });
        RxView.clicks(diary_cancle).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {

            Tools.hideListAnimation(pop_bottom_layout);
            pop_day_layout.setVisibility(View.GONE);

        });
        // A short tap on a slot either opens the picker, when the slot is empty, or opens the
        // full-screen viewer, when it is filled (see clickImg).
        RxView.clicks(choose_pic_zhengmian).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
            clickImg(0, choose_pic_zhengmian);

        });
        // A long press on a filled slot opens the cover/delete pop-up. On an empty slot it only
        // shows a hint, because there is nothing to edit.
        RxView.longClicks(choose_pic_zhengmian).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
            //已有图片，要弹出多个处理入口
            if (!TextUtils.isEmpty(imgUrls.get(0))) {
                genEditImgView(0);
            } else
                showMessage(ResUtils.getString(R.string.please_upload_a_picture));
        });
        RxView.clicks(choose_pic_cemian_45).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
            clickImg(1, choose_pic_cemian_45);
        });
        RxView.longClicks(choose_pic_cemian_45).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
            //已有图片，要弹出多个处理入口
            if (!TextUtils.isEmpty(imgUrls.get(1))) {
                genEditImgView(1);
            } else
                showMessage(ResUtils.getString(R.string.please_upload_a_picture));
        });
        RxView.clicks(choose_pic_cemian).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
            clickImg(2, choose_pic_cemian);
        });
        RxView.longClicks(choose_pic_cemian).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
            if (!TextUtils.isEmpty(imgUrls.get(2))) {
                genEditImgView(2);
            } else
                showMessage(ResUtils.getString(R.string.please_upload_a_picture));
        });
        // Opens the project chooser with the current items, and its result comes back to
        // onActivityResult as CHOOSE_PROJECT. "hasOrder" is set to false only when order_id is
        // empty or "0"; otherwise the extra is simply left out.
        RxView.clicks(choose_project_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
            Postcard postcard = new Router("/app/calendar_create").build().with(new Bundle()).withString("pageFrom", NewDiaryActivity.class.getSimpleName());
            if (TextUtils.isEmpty(order_id)||"0".equals(order_id)){
                postcard.withBoolean("hasOrder",false);
            }
            postcard.withParcelableArrayList("itemsList",itemsList).navigation((Activity) NewDiaryActivity.this.context, CHOOSE_PROJECT);
        });
        RxView.clicks(choose_time_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
            createDatePickerDialog();
        });

        // The hospital row can be blocked in three ways, checked in order: a linked order
        // (non-empty and not "0"), entry from a product page (isComePrduct), or isHosCanDo being
        // cleared after an AddCalendarInfoEvent.
        RxView.clicks(choose_hospital_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {
            //关联订单的时候将不可修改
            if (!TextUtils.isEmpty(order_id)&&!"0".equals(order_id)){
                ToastUtils.showShortToast(NewDiaryActivity.this.context, "该日记无法修改医院");
                return;
            }

            if(isComePrduct){
                //如果从产品页面进入，不可改变
                return;
            }

            if(!isHosCanDo){
                return;
            }

            // Soft input is set to ADJUST_NOTHING before leaving, which keeps this layout from
            // resizing when the keyboard opens during the search. The list opens with type 3 and
            // flag "hos", and its result returns as SEARCH_HOS.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            new Router("/app/doctor_hos_list")
                    .build()
                    .withInt("type", 3)
                    .withString("flag", "hos")
                    .withString("name", choose_hospital_tv.getText().toString())
                    .withBoolean("visible_flag", true)
                    .navigation((Activity) NewDiaryActivity.this.context, SEARCH_HOS);
        });
        RxView.clicks(choose_doctor_layout).throttleFirst(900, TimeUnit.MILLISECONDS).subscribe(o -> {

            Intent intent = new Intent(this, DoctorHosListActivity.class);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            // The doctor search passes the current hos_id, which may be empty, and its result
            // returns as SEARCH_DOC, carrying both the doctor and that doctor's hospital.
            new Router("/app/doctor_hos_list")
                    .build()
                    .withInt("type", 2)
                    .withString("flag", "doc")
                    .withString("hosId", hos_id)
                    .withBoolean("visible_flag", true)
                    .navigation((Activity) NewDiaryActivity.this.context, SEARCH_DOC);
        });
    }

    /**
     * Fills the form before any data arrives. The order is required: picture_angle and initImgUrls
     * come first so the slots are usable, getIntentData then sets the mode and preset fields, and
     * the visibility, title and colour choices read them. The server fetch starts last.
     */
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        picture_angle = getResources().getDimensionPixelOffset(R.dimen.d_8);//画圆角需要的

        initImgUrls();
        getIntentData();

        //如果有默认日期，则使用默认日期，如果没有，则使用今天
        if (TextUtils.isEmpty(select_date) || year_txt <= 0 || TextUtils.isEmpty(week_txt)) {
            // When no complete preset date exists, the picker's seed falls back to today's parts
            // from CalendarUtil, and the month is stored 1-based.
            month_txt = CalendarUtil.getMonth() + 1;
            day_txt = CalendarUtil.getDay();
            year_txt = CalendarUtil.getYear();
        } else {
            choose_time_tv.setText(select_date);
        }

        // select_date is set to Tools.getToday() on every start, so the time row shows that value
        // until the user picks a date or notifyView supplies the stored day.
        Tools.getTime();
        select_date = Tools.getToday();

        choose_time_tv.setText(select_date);

        // Edit mode only lets the hospital, doctor, order and photos change. The right button
        // reads as "modify" instead of "complete", and mAddPicListener restores the same label
        // after each upload.
        if ("edit_img".equals(activityType)) {
            choose_project_layout.setVisibility(View.GONE);
            choose_time_layout.setVisibility(View.GONE);
            choose_order_layout.setVisibility(View.VISIBLE);

            mTitleBar.setRightTitle(R.string.beauty_advisor_info_modify);
            mTitleBar.setMiddleTitle("日记本设置");
        } else {
            mTitleBar.setMiddleTitle(R.string.new_diary_book);
            choose_project_layout.setVisibility(View.VISIBLE);
            choose_time_layout.setVisibility(View.VISIBLE);
            choose_order_layout.setVisibility(View.GONE);

            // When the create flow comes with an order, the preset hospital and doctor names are
            // shown, and their trailing arrow drawables are removed to signal they are fixed.
            if (!TextUtils.isEmpty(order_id)) {
                if (!TextUtils.isEmpty(hos_name_str)) {
                    choose_hospital_tv.setText(hos_name_str);
                    choose_hospital_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }
                if(!TextUtils.isEmpty(doc_name_str)){
                    choose_doctor_tv.setText(doc_name_str);
                    choose_doctor_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }
            }

        }

        // The free-experience flow writes its item, hospital and doctor names straight into the
        // rows, and may show null text when an extra was missing.
        if (from_my_free_experience) {
            choose_project_tv.setText(item_name);
            choose_hospital_tv.setText(hos_name_str);
            choose_doctor_tv.setText(doc_name_str);
        }

        selectViewChangeColor();

        // Starts the base class refresh cycle. The same call is made by the LoadSir reload
        // listener set up in initCallbackView.
        onRefreshData();
    }

    /**
     * The doctor and hospital ids and names come from the intent, the search results, notifyView
     * or an AddCalendarInfoEvent. The ids are sent on submit, while the hospital and doctor names
     * are sent from the text views, not from these fields.
     */
    String doc_id = "";
    String hos_id = "";
    String doc_name_str = "";
    String hos_name_str = "";
    /**
     * isHosCanDo is cleared once an AddCalendarInfoEvent arrives, and isComePrduct is set when the
     * launch intent carries "pid". Either one makes the hospital row ignore taps.
     */
    private boolean isHosCanDo = true;
    private boolean isComePrduct = false;//是否来自产品页面，是的话医院不可改变
    private String orderTitle = "";
    private String mPid = "";
    private static final int SEARCH_HOS = 7;
    private static final int SEARCH_DOC = 8;

    /**
     * Reads the launch extras and decides the mode. It must run before the mode checks in
     * initData, because it sets activityType, itemsList, order_id and the preset hospital and
     * doctor fields.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        group_id = intent.getStringExtra("group_id");
        order_id = intent.getStringExtra("order_id");
        // Edit mode is chosen only when "pageFrom" names ChooseOrderActivity or
        // DiaryModelActivity. Any other value, or no "pageFrom" at all, gives the create flow.
        if (intent.hasExtra("pageFrom") && (intent.getStringExtra("pageFrom").equals(ChooseOrderActivity.class.getSimpleName()) || intent.getStringExtra("pageFrom").equals(DiaryModelActivity.class.getSimpleName()))) {
            activityType = "edit_img";

            if (intent.hasExtra("jsondata") && !TextUtils.isEmpty(intent.getStringExtra("jsondata"))) {
                String json_item_str = intent.getStringExtra("jsondata");

                // The "jsondata" extra is parsed with fastjson into a DiaryCalendarModel, and it
                // overrides the group_id and order_id read from the plain extras. Concatenating
                // with "" turns pid and order id into strings.
                DiaryCalendarModel data = JSON.parseObject(json_item_str, DiaryCalendarModel.class);
                itemsList = genExtrItems(data.getItems());
                group_id = data.getGroup_id();
                mPid = data.getPid() + "";
                order_id = data.getOrder_id() + "";
            }
        } else {
            activityType = "imgshow";
            // In create mode the items come from the caller as a Parcelable list and may be null.
            // The "isGoWriteDiary", "meitao" and "product_type" extras are read only when present,
            // so their defaults stay otherwise.
            itemsList = intent.getParcelableArrayListExtra("itemsList");

            if(intent.hasExtra("isGoWriteDiary")) {
                this.isGoWriteDiary = intent.getBooleanExtra("isGoWriteDiary", false);
            }

            if(intent.hasExtra("meitao")){
                this.isMeiTao = intent.getBooleanExtra("meitao",false);
            }
            if(intent.hasExtra("product_type")){
                this.product_type = intent.getStringExtra("product_type");
            }

          // Carrying "pid" marks entry from a product page, which presets the hospital and doctor
          // from the intent and locks the hospital row through isComePrduct.
          if(intent.hasExtra("pid")){
              isComePrduct = true;
              this.mPid=intent.getStringExtra("pid");
              this.hos_id=intent.getStringExtra("hospital_id");
              hos_name_str = intent.getStringExtra("hospital_name");
              doc_id=intent.getStringExtra("doctor_id");
              doc_name_str=intent.getStringExtra("doctor_name");
          }
        }
        // The free-experience flow adds one synthetic item, built from its extras, to the end of
        // itemsList and creates the list if it is null, so submission passes the item check even
        // without a chooser round trip.
        from_my_free_experience = intent.getBooleanExtra("from_my_free_experience", false);
        if (from_my_free_experience) {
            free_activity_id = intent.getStringExtra("free_activity_id");
            String first_menu_id = intent.getStringExtra("menu1_id");
            String second_menu_id = intent.getStringExtra("menu2_id");
            item_id = intent.getStringExtra("item_id");
            item_name = intent.getStringExtra("item_name");

            ItemMenu mModel = new ItemMenu();
            mModel.setItem_id(item_id + "");
            mModel.setName(item_name);
            mModel.setMenu1_id(first_menu_id + "");
            mModel.setMenu2_id(second_menu_id + "");
            if (itemsList == null) {
                itemsList = new ArrayList<>();
            }
            itemsList.add(mModel);
        }
    }

    /**
     * Converts server items into ItemMenu entries carrying only the name and id. It returns null,
     * not an empty list, for a null or empty input, which later code treats as "no items".
     */
    private ArrayList<ItemMenu> genExtrItems(List<CommonItem> items) {
        if (items == null || items.size() == 0) {
            return null;
        }
        ArrayList<ItemMenu> myItems = new ArrayList<>();
        for (CommonItem item : items) {
            ItemMenu itemMenu = new ItemMenu();
            itemMenu.setName(item.getItem_name());
            itemMenu.setItem_id(item.getItem_id());
            myItems.add(itemMenu);
        }
        return myItems;
    }

    /**
     * Colours each value row by whether it has text: grey col_aeaeae when empty and teal
     * col_2CC7C5 when filled. It must be called again after any row text changes.
     */
    private void selectViewChangeColor() {

        if (TextUtils.isEmpty(choose_order_tv.getText().toString())) {
            choose_order_tv.setTextColor(ContextCompat.getColor(this, R.color.col_aeaeae));
        } else
            choose_order_tv.setTextColor(ContextCompat.getColor(this, R.color.col_2CC7C5));

        if (TextUtils.isEmpty(choose_doctor_tv.getText().toString())) {
            choose_doctor_tv.setTextColor(ContextCompat.getColor(this, R.color.col_aeaeae));
        } else
            choose_doctor_tv.setTextColor(ContextCompat.getColor(this, R.color.col_2CC7C5));

        if (TextUtils.isEmpty(choose_hospital_tv.getText().toString())) {
            choose_hospital_tv.setTextColor(ContextCompat.getColor(this, R.color.col_aeaeae));
        } else
            choose_hospital_tv.setTextColor(ContextCompat.getColor(this, R.color.col_2CC7C5));

        if (TextUtils.isEmpty(choose_time_tv.getText().toString())) {
            choose_time_tv.setTextColor(ContextCompat.getColor(this, R.color.col_aeaeae));
        } else
            choose_time_tv.setTextColor(ContextCompat.getColor(this, R.color.col_2CC7C5));

        if (TextUtils.isEmpty(choose_project_tv.getText())) {
            choose_project_tv.setTextColor(ContextCompat.getColor(this, R.color.col_aeaeae));
        } else
            choose_project_tv.setTextColor(ContextCompat.getColor(this, R.color.col_2CC7C5));


    }

    /**
     * Gives the three slots equal square sizes. For example, on a 1080 px wide screen at density
     * 3, 30 dp is 90 px, so each side is (1080 − 90) / 3 = 330 px.
     */
    private void setImgSize() {
        //添加日记图片
        wh = (Tools.getScreenWidth(this) - SystemUtils.dip2px(this, (float) (1 * 30))) / 3;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wh, wh);
        choose_pic_zhengmian.setLayoutParams(layoutParams);
        choose_pic_cemian_45.setLayoutParams(layoutParams);
        choose_pic_cemian.setLayoutParams(layoutParams);

    }

    /**
     * Clears one slot. It hides that slot's cover marker and clears cover_img only if the slot is
     * the current cover, puts back the placeholder drawable and empties the matching img field.
     * cover_index itself is left unchanged here.
     */
    private void delImg(int index) {
        switch (index) {
            case 0:
                if (cover_index == index) {
                    choose_pic_zhengmian_tips.setVisibility(View.GONE);
                    cover_img = "";
                }
                choose_pic_zhengmian.setImageResource(R.drawable.new_diary_zhengmian_icon);

                img1 = "";
                break;
            case 1:
                if (cover_index == index) {
                    choose_pic_cemian_45_tips.setVisibility(View.GONE);
                    cover_img = "";
                }

                choose_pic_cemian_45.setImageResource(R.drawable.new_diary_cemian_45_icon);
                img2 = "";
                break;
            case 2:
                if (cover_index == index) {
                    choose_pic_cemian_tips.setVisibility(View.GONE);
                    cover_img = "";
                }

                choose_pic_cemian.setImageResource(R.drawable.new_diary_cemian_icon);
                img3 = "";
                break;
        }

        // The slot becomes null, not "", after a delete, and every later check uses
        // TextUtils.isEmpty or a null guard to treat both as empty.
        imgUrls.set(index, null);
    }

    /**
     * Stores the index and shows only that slot's marker; -1 hides all three. Any index outside -1
     * to 2 is stored but leaves the markers as they are.
     */
    private void setCoverShow(int setCoverIndex) {
        cover_index = setCoverIndex;
        switch (cover_index) {
            case -1:
                choose_pic_zhengmian_tips.setVisibility(View.GONE);
                choose_pic_cemian_45_tips.setVisibility(View.GONE);
                choose_pic_cemian_tips.setVisibility(View.GONE);
                break;
            case 0:
                choose_pic_zhengmian_tips.setVisibility(View.VISIBLE);
                choose_pic_cemian_45_tips.setVisibility(View.GONE);
                choose_pic_cemian_tips.setVisibility(View.GONE);
                break;
            case 1:
                choose_pic_zhengmian_tips.setVisibility(View.GONE);
                choose_pic_cemian_45_tips.setVisibility(View.VISIBLE);
                choose_pic_cemian_tips.setVisibility(View.GONE);
                break;
            case 2:
                choose_pic_zhengmian_tips.setVisibility(View.GONE);
                choose_pic_cemian_45_tips.setVisibility(View.GONE);
                choose_pic_cemian_tips.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the first slot, in order 0, 1, 2, whose uploaded URL is set, and makes it the cover.
     * When all three are empty it returns without touching the markers or cover_index.
     */
    private void deleteSetCover() {
        //删除后，更新封面的显示
        int firstImgIndex = -1;
        if (!TextUtils.isEmpty(img1)) {
            firstImgIndex = 0;
        } else {
            if (!TextUtils.isEmpty(img2)) {
                firstImgIndex = 1;
            } else {
                if (!TextUtils.isEmpty(img3)) {
                    firstImgIndex = 2;
                } else {
                    return;
                }
            }
        }
        setCoverShow(firstImgIndex);
    }

    /**
     * Opening a slot first needs storage permission. If it is granted, an empty slot opens the
     * picture selector for one image with that slot's request code, and a filled slot opens the
     * image viewer. If it is refused, a dialog offers the app settings.
     */
    private void clickImg(final int nowPosition, final View view) {
        final NewDiaryActivity activity = this;

        mRxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").subscribe(isOk -> {
            if (isOk) {
                if (TextUtils.isEmpty(imgUrls.get(nowPosition))) {
                    int imgCode = -1;

                    switch (nowPosition) {
                        case 0:
                            imgCode = IMG_FRONT_CODE;
                            break;
                        case 1:
                            imgCode = IMG45_CODE;
                            break;
                        case 2:
                            imgCode = IMG_CE_CODE;
                            break;
                    }
                    PictureJumpUtils.toPictureSelector(activity, 1, imgCode, null);
                } else {
                    // The slot's on-screen position and size are passed as x, y, w and h, plus a
                    // scale-up animation from the view's centre, so the viewer can animate out of
                    // the thumbnail. Its result returns as SHOW_IMG.
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    int left = location[0];
                    int top = location[1];
                    int width = view.getWidth();
                    int height = view.getHeight();
                    new Router("/app/image_showe")
                            .build()
                            .withString("type",activityType)
                            .withInt("index",nowPosition)
                            .withString("type", "edit_img")
                            .withString("selectImgUrl", imgUrls.get(nowPosition))
                            .withString("cover_img", cover_img)
                            .withStringArrayList("simple_list",imgUrls)
                            .withInt("x",left)
                            .withInt("y",top)
                            .withInt("w",width)
                            .withInt("h",height)
                            .withOptionsCompat(ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2, view.getHeight() / 2, 0, 0))
                            .navigation((Activity)NewDiaryActivity.this.context,SHOW_IMG);
                }
            } else {
                // The final false argument is passed to the dialog helper. The positive button
                // opens this app's system settings page so the user can grant storage permission
                // by hand.
                AlertDialogCommonUtil.showTwoButtonDialog(activity, R.string.help_text, R.string.permission_read_external_hint, R.string.exit, R.string.seetings, null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialogUtil.openAppSettings(activity);
                    }
                }, false);
            }
        });
    }

    /**
     * Routes each returning screen by request code. Most cases end by recolouring the rows, while
     * the photo and viewer cases return early because their visible change comes from image
     * loading or the upload callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result is ignored, except a CHOOSE_PROJECT result with code 101, which
        // submits the form straight away through passSecurity.
        if (resultCode != RESULT_OK) {
            if (requestCode == CHOOSE_PROJECT && resultCode == 101) {
                passSecurity();
            }
            return;
        }

        if (wh <= 0) {
            wh = (Tools.getScreenWidth(this) - SystemUtils.dip2px(this, (float) (1 * 30))) / 3;
        }
        switch (requestCode) {
            // Replaces the item list with the chooser's result. The row text changes only when the
            // joined names are non-empty, so an empty selection leaves the old label.
            case CHOOSE_PROJECT:
                if (data == null) {
                    return;
                }
                itemsList = data.getParcelableArrayListExtra("itemsList");

                String item_str = genItemNames();

                if (!TextUtils.isEmpty(item_str)) {
                    choose_project_tv.setText(item_str);
                }
                break;

            // The viewer reports what the user did in "doType": "cover", "del", "paster" or
            // "edit". It also returns its current cover_img, which replaces the local value before
            // the branches run.
            case SHOW_IMG:
                cover_img = data.getStringExtra("cover_img");

                final String url = data.getStringExtra("url");
                String doType = data.getStringExtra("doType");

                // Finds the slot whose shown URL equals the returned cover, ignoring case. An
                // empty cover or no match gives -1, which hides every marker.
                if ("cover".equalsIgnoreCase(doType)) {

                    cover_index = -1;
                    for (int i = 0; i < imgUrls.size(); i++) {
                        if (cover_img.equalsIgnoreCase(imgUrls.get(i))) {
                            cover_index = i;
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(cover_img)) {
                        cover_index = -1;
                    }

                    setCoverShow(cover_index);

                } else if ("del".equalsIgnoreCase(doType)) {
                    // Deletes the first slot whose URL matches, ignoring case, using the same
                    // steps as delImg, and then moves the cover to the first remaining uploaded
                    // image.
                    for (int i = 0; i < imgUrls.size(); i++) {
                        if (url.equalsIgnoreCase(imgUrls.get(i))) {
                            switch (i) {
                                case 0:
                                    if (cover_img.equalsIgnoreCase(imgUrls.get(i))) {
                                        choose_pic_zhengmian_tips.setVisibility(View.GONE);
                                        cover_img = "";
                                    }
                                    choose_pic_zhengmian.setImageResource(R.drawable.new_diary_zhengmian_icon);

                                    img1 = "";
                                    break;
                                case 1:
                                    if (cover_img.equalsIgnoreCase(imgUrls.get(i))) {
                                        choose_pic_cemian_45_tips.setVisibility(View.GONE);
                                        cover_img = "";
                                    }

                                    choose_pic_cemian_45.setImageResource(R.drawable.new_diary_cemian_45_icon);
                                    img2 = "";
                                    break;
                                case 2:
                                    if (cover_img.equalsIgnoreCase(imgUrls.get(i))) {
                                        choose_pic_cemian_tips.setVisibility(View.GONE);
                                        cover_img = "";
                                    }

                                    choose_pic_cemian.setImageResource(R.drawable.new_diary_cemian_icon);
                                    img3 = "";
                                    break;
                            }
                            imgUrls.set(i, null);
                            break;
                        }
                    }

                    deleteSetCover();

                } else if ("paster".equalsIgnoreCase(doType)) {
                    // "paster" swaps only the displayed image of the slot that showed oldUrl.
                    // Nothing is uploaded, so that slot's img field keeps its earlier server URL.
                    String oldUrl = data.getStringExtra("oldUrl");
                    for (int i = 0; i < imgUrls.size(); i++) {
                        // 已删除的位置为 null
                        if (imgUrls.get(i) != null && imgUrls.get(i).equalsIgnoreCase(oldUrl)) {
                            switch (i) {
                                case 0:
                                    imgUrls.set(0, url);
                                    AlbumsUtils.loadImage(this, url, new ImageSize(wh, wh), choose_pic_zhengmian, picture_angle);
                                    break;
                                case 1:
                                    imgUrls.set(1, url);
                                    AlbumsUtils.loadImage(this, url, new ImageSize(wh, wh), choose_pic_cemian_45, picture_angle);
                                    break;
                                case 2:
                                    imgUrls.set(2, url);
                                    AlbumsUtils.loadImage(this, url, new ImageSize(wh, wh), choose_pic_cemian, picture_angle);
                                    break;
                            }
                            break;
                        }
                    }

                } else if ("edit".equalsIgnoreCase(doType)) {
                    // "edit" swaps the displayed image and then uploads the new file as if it had
                    // just been picked, so the slot's img field is replaced when the upload
                    // succeeds.
                    String oldUrl = data.getStringExtra("oldUrl");
                    Log.e("====oldUrl====", oldUrl);
                    for (int i = 0; i < imgUrls.size(); i++) {
                        // 已删除的位置为 null
                        if (imgUrls.get(i) != null && imgUrls.get(i).equalsIgnoreCase(oldUrl)) {
                            switch (i) {
                                case 0:
                                    imgindex = 0;
                                    imgUrls.set(0, url);
                                    AlbumsUtils.loadImage(this, url, new ImageSize(wh, wh), choose_pic_zhengmian, picture_angle);
                                    if (addPicList != null) {
                                        addPicList.clear();
                                    } else {
                                        addPicList = new ArrayList<String>(1);
                                    }
                                    break;
                                case 1:
                                    imgindex = 1;
                                    imgUrls.set(1, url);
                                    AlbumsUtils.loadImage(this, url, new ImageSize(wh, wh), choose_pic_cemian_45, picture_angle);
                                    if (addPicList != null) {
                                        addPicList.clear();
                                    } else {
                                        addPicList = new ArrayList<String>(1);
                                    }
                                    break;
                                case 2:
                                    imgindex = 2;
                                    imgUrls.set(2, url);
                                    AlbumsUtils.loadImage(this, url, new ImageSize(wh, wh), choose_pic_cemian, picture_angle);
                                    if (addPicList != null) {
                                        addPicList.clear();
                                    } else {
                                        addPicList = new ArrayList<String>(1);
                                    }
                                    break;
                            }

                            addPicList.add(url);
                            addPic(addPicList);
                            break;
                        }
                    }

                }
                return;

            // Each picker case sets imgindex before uploading, so the response lands in the right
            // slot. Only the first picked path is used, matching the one-image limit passed to the
            // selector.
            case IMG_FRONT_CODE:
                imgindex = 0;
                List<String> selectedPicture = PictureSelector.obtainMultipleResultMy(data);
                Log.e("===selectedPicture===", "====" + selectedPicture);
                imgUrls.set(0, selectedPicture.get(0));

                if (addPicList != null) {
                    addPicList.clear();
                } else {
                    addPicList = new ArrayList<String>(1);
                }

                addPicList.add(selectedPicture.get(0));

                addPic(addPicList);
                return;

            case IMG45_CODE:
                imgindex = 1;
                List<String> selectedPicture1 = PictureSelector.obtainMultipleResultMy(data);
                imgUrls.set(1, selectedPicture1.get(0));

                if (addPicList != null) {
                    addPicList.clear();
                } else {
                    addPicList = new ArrayList<String>(1);
                }

                addPicList.add(selectedPicture1.get(0));

                addPic(addPicList);
                return;

            case IMG_CE_CODE:
                imgindex = 2;
                List<String> selectedPicture2 = PictureSelector.obtainMultipleResultMy(data);
                imgUrls.set(2, selectedPicture2.get(0));

                if (addPicList != null) {
                    addPicList.clear();
                } else {
                    addPicList = new ArrayList<String>(1);
                }

                addPicList.add(selectedPicture2.get(0));

                addPic(addPicList);
                return;

            // A doctor result also carries that doctor's hospital, so both ids and both rows are
            // replaced together.
            case SEARCH_DOC:
                doc_id = data.getStringExtra("docId");
                doc_name_str = data.getStringExtra("docName");
                hos_id = data.getStringExtra("hosId");
                hos_name_str = data.getStringExtra("hosName");

                choose_doctor_tv.setText(doc_name_str);
                choose_hospital_tv.setText(hos_name_str);
                break;

            // A new hospital id clears the chosen doctor, since the old doctor may not belong to
            // it. Choosing the same hospital keeps the doctor. The hos_id.equals call relies on
            // hos_id not being null.
            case SEARCH_HOS:
                if(!hos_id.equals(data.getStringExtra("hosId"))){//医院变更时清空医生
                    doc_id = "";
                    doc_name_str = "";
                    choose_doctor_tv.setText(doc_name_str);
                }
                hos_id = data.getStringExtra("hosId");
                hos_name_str = data.getStringExtra("hosName");

                choose_hospital_tv.setText(hos_name_str);

                break;

            default:
                return;
        }
        selectViewChangeColor();
    }

    /**
     * Blocks resubmission while uploading by disabling the right button and labelling it as
     * uploading. The one-path list goes to AddPicRequest with its other arguments fixed, and
     * mAddPicListener handles the reply.
     */
    private void addPic(List<String> mSelect) {
        mTitleBar.setRightTextColor(context.getResources().getColor(R.color.color_2cc7c5));
        mTitleBar.setRightTitle("上传中...");
        mTitleBar.setRightEnabled(false);
        HttpManager.send(new AddPicRequest(mSelect, "1", "", "1", "", "", mAddPicListener));
    }

    /**
     * Handles the photo upload result. The button is restored first, so it comes back even when
     * there is no result, which counts as a failed upload. On a failed response, only the parts
     * with code 200 count.
     */
    private HttpResponse.Listener<List<PostResult>> mAddPicListener = new HttpResponse.Listener<List<PostResult>>() {
        @Override
        public void onResponse(HttpResponse<List<PostResult>> response) {
            if ("edit_img".equals(activityType)) {
                mTitleBar.setRightTitle(R.string.beauty_advisor_info_modify);
            } else {
                mTitleBar.setRightTitle(R.string.complete);
            }
            mTitleBar.setRightEnabled(true);

            // flag becomes true when the response succeeded with a non-null result list, or when
            // it failed but at least one part returned HTTP 200. Only then are results applied.
            boolean flag = false;
            List<PostResult> results = null;

            if (response.isSuccess()) {
                results = response.result;
                flag = results != null;
            } else if (response.result != null) {
                results = new ArrayList<PostResult>();
                for (PostResult item : response.result) {
                    if (item.statusCode == 200) {
                        results.add(item);
                        flag = true;
                    }
                }
            }
            if (flag) {
                // Every result is written to the single slot named by imgindex. Each body is
                // parsed as JSON and its "url" field becomes the slot's server URL, while the
                // image shown is the local path kept in imgUrls.
                for (PostResult item : results) {
                    try {
                        JSONObject job = new JSONObject(item.body);
                        //尚未设置封面时，把刚上传的图片设为封面
                        if (imgindex == 0) {
                            img1 = job.optString("url");
                            AlbumsUtils.loadImage(NewDiaryActivity.this, imgUrls.get(0), new ImageSize(wh, wh), choose_pic_zhengmian, picture_angle);

                            // The new image becomes the cover only if no slot's marker is visible,
                            // so an existing cover is never moved by an upload.
                            if(choose_pic_zhengmian_tips.getVisibility() == View.GONE
                                    && choose_pic_cemian_45_tips.getVisibility() == View.GONE
                                    && choose_pic_cemian_tips.getVisibility() == View.GONE
                                    ){
                                cover_index = imgindex;
                                choose_pic_zhengmian_tips.setVisibility(View.VISIBLE);
                            }
                        } else if (imgindex == 1) {
                            img2 = job.optString("url");
                            AlbumsUtils.loadImage(NewDiaryActivity.this, imgUrls.get(1), new ImageSize(wh, wh), choose_pic_cemian_45, picture_angle);

                            if(choose_pic_zhengmian_tips.getVisibility() == View.GONE
                                    && choose_pic_cemian_45_tips.getVisibility() == View.GONE
                                    && choose_pic_cemian_tips.getVisibility() == View.GONE
                                    ){
                                cover_index = imgindex;
                                choose_pic_cemian_45_tips.setVisibility(View.VISIBLE);
                            }
                        } else if (imgindex == 2) {
                            img3 = job.optString("url");
                            AlbumsUtils.loadImage(NewDiaryActivity.this, imgUrls.get(2), new ImageSize(wh, wh), choose_pic_cemian, picture_angle);

                            if(choose_pic_zhengmian_tips.getVisibility() == View.GONE
                                    && choose_pic_cemian_45_tips.getVisibility() == View.GONE
                                    && choose_pic_cemian_tips.getVisibility() == View.GONE
                                    ){
                                cover_index = imgindex;
                                choose_pic_cemian_tips.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // On failure the slot is cleared and the cover moved to the first remaining
                // uploaded image, so a failed upload never stays on screen as if it had been
                // saved.
                delImg(imgindex);
                deleteSetCover();

                ToastUtils.showShortToast(NewDiaryActivity.this, "图片上传失败，请重试！");
            }
        }

    };

    public static final int SHOW_IMG = 9;
    /**
     * Handles the diary-book creation or update reply. Only errorCode "0" stores the returned
     * group_id and continues to finalDo; any other code shows the server message, and a transport
     * failure shows the error's class name.
     */
    HttpResponse.Listener<AddGroupModel> listener = new HttpResponse.Listener<AddGroupModel>() {
        @Override
        public void onResponse(HttpResponse<AddGroupModel> response) {
            if (response.isSuccess() && response.result != null) {
                String errorCode = response.result.getErrorCode();
                String errorMsg = response.result.getErrorMsg();
                if ("0".equalsIgnoreCase(errorCode)) {
                    group_id = response.result.getGroup_id();
                    // The task toast appears only when the server sent a mission status and the
                    // caller asked to continue into writing a post.
                    if(response.result.mission_status!=null&&isGoWriteDiary){
                        TaskToastUtils.showTaskToast(NewDiaryActivity.this,response.result.mission_status,"");
                    }
                    finalDo();
                } else {
                    ToastUtils.showShortToast(NewDiaryActivity.this, errorMsg);
                }
            } else {
                ToastUtils.showShortToast(NewDiaryActivity.this, response.error.getClass().getSimpleName());
            }
        }
    };
    private boolean isGoWriteDiary;
    public int mPageFrom = 0;

    private String product_type;

    /**
     * There are three exits: continue to writing a post (closing the previous activity and
     * ChooseProjectActivity), notify the free-experience list, or return RESULT_OK. Every path finishes
     * this screen and posts CalendarCreateEvent.
     */
    private void finalDo() {
        // The previous activity is closed before opening the post editor, and
        // ChooseProjectActivity afterwards. Each close is wrapped in a try block, so a missing
        // activity is only logged.
        if (isGoWriteDiary) {
            try {
                AppManager.getInstance().getPreviousActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The post editor gets the joined item names, the largest item day count from
            // getMaxDay, the order title and every id collected here, with both isDiary and
            // isNewDiary set to true.
            new Router("/app/new_write_diary_post")
                    .build()
                    .withString("itemsName", genItemNames())
                    .withInt("max_day", getMaxDay())
                    .withString("titleText", orderTitle)
                    .withString("hospital_id", hos_id)
                    .withString("doctor_id", doc_id)
                    .withString("group_id", group_id)
                    .withString("pid", mPid)
                    .withBoolean("isDiary", true)
                    .withBoolean("isNewDiary", true)
                    .navigation(context);

            try {
                AppManager.getInstance().finishActivity(ChooseProjectActivity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (from_my_free_experience) {
            MyFreeExperienceEvent mEvent = new MyFreeExperienceEvent();
            mEvent.setTag("1");
            mEvent.setFree_activity_id(free_activity_id);
            mEvent.setGroup_id(group_id);
            EventBus.getDefault().post(mEvent);
        } else {
            setResult(RESULT_OK);
        }
        finish();
        EventBus.getDefault().post(new CalendarCreateEvent());
    }

    /***
     * 返回日记的最大天数
     */
    private int getMaxDay() {

        // Takes the largest per-item max_day, starting from the field's current value of 1800. For
        // example, items with 90 and 2000 days give 2000, while items all below 1800 leave 1800. A
        // null item list returns the field unchanged.
        if (itemsList != null) {
            for (int i = 0; i < itemsList.size(); i++) {
                max_day = Math.max(max_day, itemsList.get(i).getMax_day());
            }

            if (max_day == 0) {
                max_day = 1800;
            }
        }


        return max_day;
    }

    /***
     * @return 将数据中选中的项，返回为字符串
     */
    private String genItemNames() {
        // Joins item names with a full-width comma and no trailing separator, giving "" for a null
        // list. Names are shown in the project row and passed to the post editor.
        if (itemsList == null) {
            return "";
        }
        String str = "";
        for (int i = 0; i < itemsList.size(); i++) {
            str += itemsList.get(i).getName();
            if (i != itemsList.size() - 1) {
                str += "，";
            }
        }
        return str;
    }

    /**
     * Sends the form map with AddGroupNewRequest, and the reply goes to listener.
     */
    private void sendData(HashMap<String, String> dataMap) {
        AddGroupNewRequest mRequest = new AddGroupNewRequest(dataMap, listener);
        HttpManager.send(mRequest);
    }

    /**
     * Returns true as soon as any slot holds a non-empty value. For example, ["", null, "x"] gives
     * true and ["", null, ""] gives false.
     */
    private boolean checkImgNum() {
        for (int i = 0; i < imgUrls.size(); i++) {
            if (!TextUtils.isEmpty(imgUrls.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The opposite check to checkImgNum, except that a null or empty list also counts as empty.
     * setTitleRightColor uses it to decide whether the submit button can be used.
     */
    private boolean imgUrlsEmpty() {
        if (imgUrls == null || imgUrls.size() == 0) {
            return true;
        }
        for (String item : imgUrls) {
            if (!TextUtils.isEmpty(item)) {
                return false;
            }
        }
        return true;
    }

    private boolean isMeiTao;
    private String order_id = "";

    /**
     * The server-side check runs only when Constant.currentTabId is "1"; otherwise the form is
     * submitted straight away.
     */
    public void addSecurityVerification() {
        if ("1".equals(Constant.currentTabId)) {
            SecurityVerificationPresenter mPresenter = new SecurityVerificationPresenter();
            mPresenter.checkIfLittleNumber(new SecurityVerificationPresenter.onCheckListener() {
                @Override
                public void checkFail() {

                }

                @Override
                public void checkSuccess(JSONObject obj) {
                    String errCode = obj.optString("errorCode");
                    String errMsg = obj.optString("errorMsg");
                    // errorCode "0" submits, "403" opens the verification screen with the whole
                    // JSON reply, and "112" shows the server message. Any other code and checkFail
                    // do nothing, so the user can press the button again.
                    switch (errCode) {
                        case "0":
                            passSecurity();
                            break;
                        case "403":
                            SecurityVerificationActivity.launchActivity(NewDiaryActivity.this, obj.toString());
                            break;
                        case "112":
                            showMessage(errMsg);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            //通过后逻辑
            passSecurity();
        }

    }

    /**
     * Builds and sends the form. In create mode it stops with a message when no items are chosen.
     * Ids and raw fields go in as they are, and the hospital and doctor text plus the three image
     * URLs are URL-encoded as UTF-8.
     */
    private void passSecurity() {

        String date_txt = select_date;

        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("str_date", date_txt);
        if (!TextUtils.isEmpty(activityType) && "imgshow".equals(activityType)) {
            if (itemsList == null || itemsList.size() <= 0) {
                showMessage(ResUtils.getString(R.string.not_select_item));
                return;
            }
        }
        dataMap.put("item_id", genItemIds());
        dataMap.put("hospital_id", hos_id);
        dataMap.put("doctor_id", doc_id);
        try {
            // An exception inside this block skips the encoded fields after it, but the request is
            // still sent with whatever the map holds by then.
            dataMap.put("hospital_name", URLEncoder.encode(choose_hospital_tv.getText().toString(), "UTF-8"));
            dataMap.put("doctor_name", URLEncoder.encode(choose_doctor_tv.getText().toString(), "UTF-8"));

            dataMap.put("img1", URLEncoder.encode(img1, "UTF-8"));
            dataMap.put("img2", URLEncoder.encode(img2, "UTF-8"));
            dataMap.put("img3", URLEncoder.encode(img3, "UTF-8"));

        }catch (Exception e){
            e.printStackTrace();
        }

        // The cover goes as a 1-based slot number with "0" for none. For example, cover_index 1
        // sends "2" and -1 sends "0".
        dataMap.put("num", cover_index == -1 ? "0" : "" + (cover_index + 1));
        dataMap.put("pid", mPid);
        dataMap.put("order_id", order_id);

        // group_id is sent only when known, which separates updating an existing book from
        // creating a new one. activity_id is added only in the free-experience flow.
        if (!TextUtils.isEmpty(group_id)) {
            dataMap.put("group_id", group_id);
        }

        if (from_my_free_experience) {
            dataMap.put("activity_id", free_activity_id);
        }

        sendData(dataMap);
    }

    /**
     * Joins item ids with ASCII commas. For example, items with ids 5 and 9 give "5,9", and a null
     * list gives "".
     */
    private String genItemIds() {
        if (itemsList == null) {
            return "";
        }
        String str_ids = "";
        for (int i = 0; i < itemsList.size(); i++) {
            str_ids += itemsList.get(i).getItem_id();

            if (i != itemsList.size() - 1) {
                str_ids += ",";
            }
        }
        return str_ids;
    }

    /**
     * Adds three empty strings so that imgUrls has a fixed size of three and every get or set by
     * slot index is in range.
     */
    private void initImgUrls(){
        for (int i = 0; i < 3; i++) {
            imgUrls.add(i, "");
        }
    }

    /**
     * Logs the page view on each resume, and only in create mode, with the current user's key.
     */
    private void thisPageStatis() {
        //pv 就在这打
        if ("imgshow".equals(activityType)) {
            statisticBuilder.setCurrentPage("create_new_calendar", LoginDataCenterController.getInstance().userKey).setPageExt("");
            FenberexStatistic.getInstance().track(statisticBuilder.build());
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_new_diary;
    }

    /**
     * Registers for EventBus here, paired with unregistering in onDestroy. The view lookups must
     * finish before setListener and initData use these fields.
     */
    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        mvpPresenter = (NewDiaryPresenter) getMvpPresenter();
        mRxPermissions = new RxPermissions(this);

        mTitleBar = (CustomTitleBar) findViewById(R.id.title_layout);
        // Top padding equal to the status-bar height keeps the title bar clear of the status bar.
        mTitleBar.setPadding(0,SystemUtils.getStatusBarHeight(this),0,0);
        mTitleBar.setLeftImage(R.drawable.top_back_b);
        mTitleBar.setMiddleTextSize(18);
        mTitleBar.setLineVisibility(View.VISIBLE);
        mTitleBar.setRightTitle(R.string.complete);
        mTitleBar.setRightTextSize(16);
        mTitleBar.setRightTextColor(context.getResources().getColor(R.color.color_2cc7c5));

        root_layout = (RelativeLayout) findViewById(R.id.root_layout);
        choose_project_layout = (RelativeLayout) findViewById(R.id.choose_project_layout);
        choose_time_layout = (RelativeLayout) findViewById(R.id.choose_time_layout);
        choose_hospital_layout = (RelativeLayout) findViewById(R.id.choose_hospital_layout);
        choose_doctor_layout = (RelativeLayout) findViewById(R.id.choose_doctor_layout);
        choose_order_layout = (RelativeLayout) findViewById(R.id.choose_order_layout);

        choose_doctor_tv = (SyTextView) findViewById(R.id.choose_doctor_tv);
        choose_hospital_tv = (SyTextView) findViewById(R.id.choose_hospital_tv);
        choose_time_tv = (SyTextView) findViewById(R.id.choose_time_tv);
        choose_project_tv = (SyTextView) findViewById(R.id.choose_project_tv);
        choose_order_tv = (SyTextView) findViewById(R.id.choose_order_tv);

        choose_doctor_tv_title = (SyTextView) findViewById(R.id.choose_doctor_tv_title);
        choose_hospital_tv_title = (SyTextView) findViewById(R.id.choose_hospital_tv_title);
        choose_project_tv_title = (SyTextView) findViewById(R.id.choose_project_tv_title);
        choose_time_tv_title = (SyTextView) findViewById(R.id.choose_time_tv_title);
        choose_order_tv_title = (SyTextView) findViewById(R.id.choose_order_tv_title);

        // Each row title is one string styled in two parts: the first five characters in black at
        // 16 dp and the rest in col_333333 at 12 dp. The split index 5 depends on the title prefix
        // staying five characters long.
        String itemStr = "请选择项目（+20氧分）";

        Spannable item_content = new SpannableString(itemStr);
        int text_size = SystemUtils.dip2px(this, 16);
        int hint_size = SystemUtils.dip2px(this, 12);

        item_content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_000000)), 0, 5, 0);
        item_content.setSpan(new AbsoluteSizeSpan(text_size), 0, 5, 0);

        item_content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.col_333333)), 5, itemStr.length(), 0);
        item_content.setSpan(new AbsoluteSizeSpan(hint_size), 5, itemStr.length(), 0);

        choose_project_tv_title.setText(item_content);


        // The same two-part style is repeated for the order, hospital and doctor titles, and
        // dip2px is recomputed for each one.
        itemStr = "请选择订单（+20氧分）";

        item_content = new SpannableString(itemStr);
        text_size = SystemUtils.dip2px(this, 16);
        hint_size = SystemUtils.dip2px(this, 12);

        item_content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_000000)), 0, 5, 0);
        item_content.setSpan(new AbsoluteSizeSpan(text_size), 0, 5, 0);

        item_content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.col_333333)), 5, itemStr.length(), 0);
        item_content.setSpan(new AbsoluteSizeSpan(hint_size), 5, itemStr.length(), 0);

        choose_order_tv_title.setText(item_content);

        itemStr = "请选择医院（+20氧分）";
        item_content = new SpannableString(itemStr);
        text_size = SystemUtils.dip2px(this, 16);
        hint_size = SystemUtils.dip2px(this, 12);

        item_content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_000000)), 0, 5, 0);
        item_content.setSpan(new AbsoluteSizeSpan(text_size), 0, 5, 0);

        item_content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.col_333333)), 5, itemStr.length(), 0);
        item_content.setSpan(new AbsoluteSizeSpan(hint_size), 5, itemStr.length(), 0);

        choose_hospital_tv_title.setText(item_content);

        itemStr = "请选择医生（+20氧分）";
        item_content = new SpannableString(itemStr);
        text_size = SystemUtils.dip2px(this, 16);
        hint_size = SystemUtils.dip2px(this, 12);

        item_content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_000000)), 0, 5, 0);
        item_content.setSpan(new AbsoluteSizeSpan(text_size), 0, 5, 0);

        item_content.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.col_333333)), 5, itemStr.length(), 0);
        item_content.setSpan(new AbsoluteSizeSpan(hint_size), 5, itemStr.length(), 0);

        choose_doctor_tv_title.setText(item_content);

        choose_pic_zhengmian = (SyImageView) findViewById(R.id.choose_pic_zhengmian);
        choose_pic_cemian_45 = (SyImageView) findViewById(R.id.choose_pic_cemian_45);
        choose_pic_cemian = (SyImageView) findViewById(R.id.choose_pic_cemian);

        choose_pic_zhengmian_tips = (SyImageView) findViewById(R.id.choose_pic_zhengmian_tips);
        choose_pic_cemian_45_tips = (SyImageView) findViewById(R.id.choose_pic_cemian_45_tips);
        choose_pic_cemian_tips = (SyImageView) findViewById(R.id.choose_pic_cemian_tips);

        pop_day_layout = (RelativeLayout) findViewById(R.id.pop_day_layout);
        title_pop = (SyTextView) findViewById(R.id.title_pop);
        title_pop.setText(R.string.how_much_day);
        content_layout = (LinearLayout) findViewById(R.id.content_layout);
        pop_bottom_layout = (LinearLayout) findViewById(R.id.pop_bottom_layout);
        diary_cancle = (SyTextView) findViewById(R.id.diary_cancle);
        diary_ok = (SyTextView) findViewById(R.id.diary_ok);

        // The slot size is computed before setImgSize and before any image loads, because both use
        // wh for the square size.
        wh = (Tools.getScreenWidth(this) - SystemUtils.dip2px(this, (float) (1 * 30))) / 3;
        setImgSize();
        initCallbackView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Serves both as the default and as the running maximum in getMaxDay, so it never drops below
     * its starting value of 1800.
     */
    private int max_day = 1800;

    /**
     * Enables and colours the submit button teal only when at least one item is chosen and at
     * least one slot is filled; otherwise it is grey and disabled.
     */
    private void setTitleRightColor() {
        boolean titleRightEnabled = false;
        if (itemsList != null && itemsList.size() > 0 && !imgUrlsEmpty()) {
            mTitleBar.setRightTextColor(context.getResources().getColor(R.color.color_2cc7c5));
            titleRightEnabled = true;
        }else{
            mTitleBar.setRightTextColor(ContextCompat.getColor(this, R.color.color_dedede));
        }
        mTitleBar.setRightEnabled(titleRightEnabled);
    }

    /**
     * Centres the cancel button on its own and hides OK, turning the pop-up into a single-button
     * sheet. The value -2 is WRAP_CONTENT for both dimensions.
     */
    private void showOneBtn() {
        int width = -2;
        int height = -2;
        RelativeLayout.LayoutParams item_time_tv_params = new RelativeLayout.LayoutParams(width, height);
        item_time_tv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        diary_cancle.setLayoutParams(item_time_tv_params);

        diary_ok.setVisibility(View.GONE);
    }

    /**
     * Copies the picked date into select_date, formatted as "yyyy/MM/dd", and into the stored
     * parts, and then recolours the rows. The month from DatePicker is zero-based, hence month +
     * 1.
     */
    private class DateSetListener implements DatePickerDialog.OnDateSetListener {
        @Override
        public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
            if (!dateSetCancel) {

                Calendar c = Calendar.getInstance();
                c.set(year, month, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                select_date = sdf.format(c.getTime());

                year_txt = year;
                month_txt = month + 1;
                day_txt = dayOfMonth;

                choose_time_tv.setText(select_date);
                selectViewChangeColor();

            }
            dateSetCancel = false;
        }

    }



    /**
     * Builds the dialog once with the stored date. Its confirm button clears the cancel flag and
     * calls the listener directly with the picker's values, and its cancel button only sets the
     * flag.
     */
    private void createDatePickerDialog() {
        if (dp == null) {
            dp = new DatePickerDialog(this,
                    AlertDialog.THEME_HOLO_LIGHT,
                    _datePickerDialogCallback,
                    year_txt, month_txt - 1, day_txt);

            dp.setButton(DialogInterface.BUTTON_POSITIVE, NewDiaryActivity.this.getString(R.string.queren), new DialogInterface.OnClickListener() {

                @Override
                @SuppressWarnings("deprecation")
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void onClick(DialogInterface dialog, int which) {
                    dateSetCancel = false;
                    DatePicker del = dp.getDatePicker();

                    _datePickerDialogCallback.onDateSet(del, del.getYear(), del.getMonth(), del.getDayOfMonth());
                }
            });
            dp.setButton(DialogInterface.BUTTON_NEGATIVE, NewDiaryActivity.this.getString(R.string.cancle), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dateSetCancel = true;


                }
            });

            DatePicker datePicker = dp.getDatePicker();
            // When an order is linked, the earliest selectable day is select_date parsed as
            // "yyyy-MM-dd". The latest selectable day is always now, so future dates cannot be
            // picked.
            if(!TextUtils.isEmpty(order_id) && !"0".equals(order_id)){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                datePicker.setMinDate(TimeUtils.getMillis(select_date, sdf));
            }
            datePicker.setMaxDate(System.currentTimeMillis());
            // Only the dialog's own buttons can close it; the back key and outside touches cannot.
            dp.setCancelable(false);
            dp.setCanceledOnTouchOutside(false);
        }
        dp.show();
    }

    /**
     * Wraps root_layout in LoadSir status pages with loading as the default. A reload tap calls
     * onRefreshData again.
     */
    @Override
    protected void initCallbackView() {
        mBaseLoadService = new LoadSir.Builder().addCallback(new LoadFailCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new OverTimeCallback())
                .addCallback(new NoNetWorkCallback())
                .setDefaultCallback(LoadingCallback.class)
                .build().register(root_layout, new com.kingja.loadsir.callback.Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        onRefreshData();
                    }
                });
    }

    /**
     * Fetches the stored diary by group_id and order_id, and the presenter returns the data in
     * notifyView.
     */
    @Override
    public void onRequestData() {
        super.onRequestData();
        mvpPresenter.getData(group_id, order_id);
    }

    /**
     * Replaces the form with the server's copy: hospital, doctor, date, order, items, photos and
     * covers. The hospital and doctor ids are always overwritten, while row text changes only for
     * non-empty names.
     */
    @Override
    public void notifyView(DiaryInfoModel data) {
        DiaryInfoModel.ResponseDataBean data_entity = data.getResponseData();

        String hosName = data_entity.getHospital_name();
        String docName = data_entity.getDoctor_name();

        hos_id = data_entity.getHospital_id();
        doc_id = data_entity.getDoctor_id();


        hos_name_str = hosName;
        doc_name_str = docName;
        select_date = data_entity.getDay();

        change_relation_yn = data_entity.change_relation_yn;

        //初始化时间
        if (!TextUtils.isEmpty(select_date)) {
            // The day is split on "-" into year, month and day for the picker seed. A part that
            // does not parse as a number is swallowed, and the values parsed before it are kept.
            String[] day1 = select_date.split("-");
            if (day1 != null && day1.length >= 3) {
                try {
                    year_txt = Integer.valueOf(day1[0]);
                    month_txt = Integer.valueOf(day1[1]);
                    day_txt = Integer.valueOf(day1[2]);
                } catch (Exception e) {
                }
            }
        }

        // Both branches leave the hospital row enabled. A linked order only removes the arrow
        // drawable, and the click handler then refuses changes.
        order_id=data_entity.getOrder_id();
        if(!TextUtils.isEmpty(order_id)&&!"0".equals(order_id)){
            choose_hospital_layout.setEnabled(true);
            choose_hospital_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }else{
            choose_hospital_layout.setEnabled(true);
        }

        orderTitle=data_entity.getOrder_name();
        if(!TextUtils.isEmpty(orderTitle)){
            choose_order_tv.setText(orderTitle);
        }

        if (!TextUtils.isEmpty(hosName)) {
            choose_hospital_tv.setText(hos_name_str);
        }

        if (!TextUtils.isEmpty(docName)) {
            choose_doctor_tv.setText(doc_name_str);

        }

        if (!TextUtils.isEmpty(select_date)) {
            choose_time_tv.setText(select_date);

        }

        // Server items replace the current list only when the server sends at least one, so an
        // empty server list keeps any items passed in the intent.
        List<DiaryInfoModel.ResponseDataBean.ItemBean> itemBeanList = data_entity.getItem();
        if(itemBeanList!=null&&itemBeanList.size()>0){

            if(itemsList==null){
                itemsList = new ArrayList<>();
            }

            if(itemsList!=null&&itemsList.size()>0) {
                itemsList.clear();
            }

            for(DiaryInfoModel.ResponseDataBean.ItemBean itemBean:itemBeanList){

                ItemMenu itemMenu = new ItemMenu();
                itemMenu.setItem_id(itemBean.getItem_id());
                itemMenu.setName(itemBean.getName());

                itemsList.add(itemMenu);
            }
        }

        choose_project_tv.setText(genItemNames());
        List<DiaryInfoModel.ResponseDataBean.ImgsBean> imgsBeanList = data_entity.getImgs();
        if(imgsBeanList!=null&&imgsBeanList.size()>0){

            for(DiaryInfoModel.ResponseDataBean.ImgsBean imgsBean:imgsBeanList){
                String imgUrl = imgsBean.getImg();
                // The display order "1", "2" or "3" selects slot 0, 1 or 2, and any other value is
                // skipped. Both img and imgUrls get the same remote URL, so resubmitting without
                // changes sends the URLs back as they were.
                switch (imgsBean.getDisplay_order()){
                    case "1":
                        img1 = imgUrl;
                        imgUrls.set(0,img1);
                        // Glide centre-crops each image, rounds its corners by picture_angle and
                        // fixes the size to the wh square, with a placeholder shown until it
                        // loads.
                        GlideApp.with(this)
                                .load(img1)
                                .placeholder(R.drawable.default_load_img)
                                .transforms(new Transformation[]{new CenterCrop(), new RoundedCornersTransformation(picture_angle, 0)}).override(wh,wh)
                                .into(choose_pic_zhengmian);

                        // A slot flagged with cover_yn "1" shows its marker and becomes
                        // cover_index. Markers already shown are not hidden, so a later flagged
                        // slot sets the index while earlier markers stay visible.
                        if("1".equals(imgsBean.getCover_yn())){
                            choose_pic_zhengmian_tips.setVisibility(View.VISIBLE);
                            cover_index = 0;
                        }
                        break;
                    case "2":
                        img2 = imgUrl;
                        imgUrls.set(1,img2);
                        GlideApp.with(this)
                                .load(img2)
                                .placeholder(R.drawable.default_load_img)
                                .transforms(new Transformation[]{new CenterCrop(), new RoundedCornersTransformation(picture_angle, 0)}).override(wh,wh)

                                .into(choose_pic_cemian_45);

                        if("1".equals(imgsBean.getCover_yn())){
                            choose_pic_cemian_45_tips.setVisibility(View.VISIBLE);
                            cover_index = 1;
                        }
                        break;
                    case "3":
                        img3 = imgUrl;
                        imgUrls.set(2,img3);
                        GlideApp.with(this)
                                .load(img3)
                                .placeholder(R.drawable.default_load_img)
                                .transforms(new Transformation[]{new CenterCrop(), new RoundedCornersTransformation(picture_angle, 0)}).override(wh,wh)
                                .into(choose_pic_cemian);

                        if("1".equals(imgsBean.getCover_yn())){
                            choose_pic_cemian_tips.setVisibility(View.VISIBLE);
                            cover_index = 2;
                        }
                        break;
                }
            }
        }
        selectViewChangeColor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        thisPageStatis();
    }

    /**
     * Applies order, hospital and doctor details chosen on another screen, on the main thread. An
     * empty hospital name or doctor id clears that field and its row, and a missing pid keeps the
     * current one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddCalendarInfoEvent event) {
        if(!TextUtils.isEmpty(event.order_id)){
            order_id = event.order_id;
        }
        if(!TextUtils.isEmpty(event.title)){
            orderTitle = event.title;
            choose_order_tv.setText(orderTitle);
        }

        if(!TextUtils.isEmpty(event.hospital_name)){
            hos_name_str = event.hospital_name;
            choose_hospital_tv.setText(hos_name_str);

            hos_id=event.hospital_id;

        }else{
            hos_id = "";
            choose_hospital_tv.setText("");
        }

        if(!TextUtils.isEmpty(event.doctor_id)){
            doc_name_str = event.doctor_name;
            choose_doctor_tv.setText(doc_name_str);

            doc_id=event.doctor_id;

        }else{
            doc_id ="";
            choose_doctor_tv.setText("");
        }

        if(!TextUtils.isEmpty(event.pid)){
            mPid = event.pid;
        }

        // event has already been dereferenced above, so this check passes, and after any such
        // event the hospital row stops responding to taps.
        if(event!=null){
            isHosCanDo = false;
        }

        // Removing the arrow drawable marks the filled hospital and doctor rows as fixed, matching
        // the locked hospital row.
        if (!TextUtils.isEmpty(hos_name_str)) {
            choose_hospital_tv.setText(hos_name_str);
            choose_hospital_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        if(!TextUtils.isEmpty(doc_name_str)){
            choose_doctor_tv.setText(doc_name_str);
            choose_doctor_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        selectViewChangeColor();
    }
}
